package db;

/** A Room database. */
public abstract class RoomDb extends androidx.room.RoomDatabase {
}
