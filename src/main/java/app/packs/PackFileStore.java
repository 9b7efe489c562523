/*
 * Builds and cleans pack paths under one root: finished packs at root/pack/version/timestamp,
 * temporary ones under root/_tmp with the same layout. readFilter turns version directory names
 * back into numbers, and deletion walks a tree depth first.
 */
package app.packs;

import java.io.File;

/** The pack directories under one root: root/packName/version/timestamp. */
public final class PackFileStore {
    public final File root;
    /**
     * This source reports 0 on every call.
     */
    public final FilterSource filterSource = () -> 0;

    public PackFileStore(File root) {
        this.root = root;
    }

    /**
     * For pack "maps", version 3 and timestamp 1700 this gives root/maps/3/1700.
     */
    public File packDirectory(String packName, int version, long timestamp) {
        return new File(new File(new File(root, packName), String.valueOf(version)), String.valueOf(timestamp));
    }

    /**
     * Same shape below root/_tmp, e.g. root/_tmp/maps/3/1700, apart from finished packs.
     */
    public File tempDirectory(String packName, int version, long timestamp) {
        return new File(new File(new File(new File(root, "_tmp"), packName), String.valueOf(version)), String.valueOf(timestamp));
    }

    public static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or a read failure, and then only the file itself
        // is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a directory must be empty to delete; a false result is
        // ignored.
        file.delete();
    }

    /** The number a pack's version directory is named with, or -1. */
    public static int readFilter(File file, boolean directoryOnly) {
        // With directoryOnly, a plain file named "12" still gives -1.
        if (directoryOnly && !file.isDirectory()) {
            return -1;
        }
        try {
            // A name "12" gives 12; "_tmp" or "12a" gives -1.
            return Integer.parseInt(file.getName());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void deleteFile(File file) {
        deleteRecursively(file);
    }

    /** The pack files directly under the root. */
    public java.util.ArrayList<File> listPackFiles() {
        java.util.ArrayList<File> files = new java.util.ArrayList<>();
        File[] children = root.listFiles();
        if (children != null) {
            // Holds the _tmp directory too when it exists, and stays empty when root cannot be
            // listed.
            java.util.Collections.addAll(files, children);
        }
        return files;
    }

    /** The server filter the packs are fetched with. */
    public interface FilterSource {

        int getFilter();
    }
}
