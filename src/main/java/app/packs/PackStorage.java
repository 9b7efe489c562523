/*
 * Names a pack's numbered data and header files in one directory by fileCount.
 */
package app.packs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Numbered files of a pack being written, in one directory. */
public final class PackStorage {
    public final File directory;
    public int fileCount;

    public PackStorage(File directory) {
        this.directory = directory;
    }

    public File newFile() {
        // With fileCount 2 this is directory/2.dat; neither method advances the count.
        return new File(directory, fileCount + ".dat");
    }

    public void record(byte[] data) throws IOException {
        // Writes directory/N.hdr for the current count, replacing any earlier file of that name.
        try (FileOutputStream out = new FileOutputStream(new File(directory, fileCount + ".hdr"))) {
            out.write(data);
        }
    }
}
