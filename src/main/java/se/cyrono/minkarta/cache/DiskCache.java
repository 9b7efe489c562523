/*
 * Manages the on-disk tile cache folder for one WMS tile source and deletes outdated files when
 * the main activity is destroyed. The constructor creates a "MinKartaCache" folder under the app
 * cache directory only when cacheVersion is positive, clearing cacheAvailable if creating it or
 * making it writable fails. It then observes the lifecycle of MapsActivity.instance, which must
 * therefore exist before construction. tileFilePath builds a path inside the same folder from a
 * tile key, and onDestroy removes files that StaleFileFilter matches for this version.
 */
package se.cyrono.minkarta.cache;

import android.graphics.BitmapFactory;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.cache.StaleFileFilter;

import logging.Log2;

import app.tiles.BaseTileProvider;

import melsalor.WmsRequest;

import java.util.Objects;

import java.io.File;

import se.cyrono.minkarta.MapsActivity;

public class DiskCache implements DefaultLifecycleObserver {
    public final WmsRequest tileSource;
    public final int cacheVersion;
    public final BitmapFactory.Options bitmapOptions;
    public File cacheDir;
    public boolean cacheAvailable;
    public boolean isPaused, isStopped;

    public DiskCache(WmsRequest tileSource, int cacheVersion) {
        this.tileSource = tileSource;
        this.cacheVersion = cacheVersion;
        this.bitmapOptions = new BitmapFactory.Options();
        isPaused = false;
        isStopped = false;
        // Mutable bitmaps let decoded tiles be modified in place after loading.
        bitmapOptions.inMutable = true;
        // With a version of zero or below, cacheDir stays null and cacheAvailable false, so
        // onDestroy skips cleanup as well.
        if (this.cacheVersion > 0) {
            cacheAvailable = true;
            cacheDir = new File(MapsActivity.instance.getApplicationContext().getCacheDir(), "MinKartaCache");
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdir())
                    cacheAvailable = false;
                // Writability is only set on a newly created folder; an existing folder keeps its
                // current permissions.
                if (!cacheDir.setWritable(true))
                    cacheAvailable = false;
            }
        }

        MapsActivity.instance.getLifecycle().addObserver(this);
    }

    public static String tileFilePath(int zoom, int y, int x, String layerName) {
        File cacheDir = new File(MapsActivity.instance.getApplicationContext().getCacheDir(), "MinKartaCache");
        // Static, so the folder is rebuilt from the context rather than read from the instance
        // field; the result is the folder path, a separator and the key from
        // BaseTileProvider.tileKey.
        return cacheDir + File.separator + BaseTileProvider.tileKey(zoom, y, x, layerName);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            StaleFileFilter filter = new StaleFileFilter(cacheVersion);
            // Each file StaleFileFilter accepts for the current version is deleted; requireNonNull
            // throws if listFiles returns null, for example on an I/O error.
            for (File file : Objects.requireNonNull(cacheDir.listFiles(filter))) {
                if (!file.delete())
                    Log2.log(4, "Could not delete file from cache");
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {

    }
}
