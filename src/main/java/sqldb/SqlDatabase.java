package sqldb;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's Room database, as its data access code names it.
 */
public abstract class SqlDatabase extends RoomDatabase {
    /** The schema delegate hands over the opened database. */
    public final void onOpened(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }
}
