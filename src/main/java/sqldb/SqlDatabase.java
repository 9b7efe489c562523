package sqldb;

import androidx.room.RoomDatabase;

/**
 * The app's Room database, as its data access code names it.
 */
public abstract class SqlDatabase extends RoomDatabase {
}
