package shared;

import androidx.room.RoomDatabase;

/**
 * A shared statement of the data access code.
 */
public abstract class SharedStatement extends i.d_2 {
    public SharedStatement(RoomDatabase database) {
        super(database);
    }
}
