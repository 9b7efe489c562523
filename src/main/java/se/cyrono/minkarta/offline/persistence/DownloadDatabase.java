/*
 * Holds one process-wide Room database named download_database and exposes its two DAOs through
 * abstract getters.
 */
package se.cyrono.minkarta.offline.persistence;

import android.content.Context;

import offline.dao.DownloadDao;
import offline.dao.OfflineStore;

import e1.z_2;

import androidx.room.Room;

public abstract class DownloadDatabase extends z_2 {

    public abstract DownloadDao getDownloadedAreaDao();
    public abstract OfflineStore getTileDao();

    public static volatile DownloadDatabase INSTANCE;

    /**
     * Double-checked locking on the class, with INSTANCE volatile, builds the database at most
     * once. The application context is used so the singleton does not keep the caller's context
     * alive.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = (DownloadDatabase) Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "download_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
