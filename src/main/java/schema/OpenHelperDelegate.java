/*
 * Gives Room's open helper the offline database schema. Room runs createAllTables on a new file to
 * build both tables and record its identity hash, runs dropAllTables when tables must be rebuilt,
 * and runs onOpen after each open, which hands the database to SqlDatabase. Schema validation here
 * always passes.
 */
package schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import sqldb.SqlDatabase;

/**
 * Kind 1: the schema of the offline database, version 1: downloaded_areas (one row an area) and
 * dubbletter (tiles that several areas share, with their count).
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final RoomDatabase database;
    public final int kind;

    public OpenHelperDelegate(RoomDatabase database, int kind, int version) {
        // Room compares this version with the one stored in the file to decide whether the file is
        // created or migrated.
        super(version);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Holds one row per area keyed by its text id. The swLat, swLon, neLat and neLon columns
        // store the bounds from which the map outline is drawn. IF NOT EXISTS makes a repeated run
        // harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_areas` (`id` TEXT NOT NULL, `name` TEXT, `size` REAL NOT NULL, "
                + "`actualSize` INTEGER NOT NULL, `created` TEXT, `downLoading` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, "
                + "`paused` INTEGER NOT NULL, `visibleOnMap` INTEGER NOT NULL, `identifier` TEXT, `urlType` TEXT, "
                + "`startLevel` INTEGER NOT NULL, `number_levels` INTEGER NOT NULL, `numberTilesAtTopLevel` INTEGER NOT NULL, "
                + "`numberTilesAtTopLevelDownloadedSofar` INTEGER NOT NULL, `timeToDownloadLatestTilePyramide` INTEGER NOT NULL, "
                + "`swLat` REAL NOT NULL, `swLon` REAL NOT NULL, `neLat` REAL NOT NULL, `neLon` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by an autoincremented id, with number_references counting how many areas share the
        // tile at row, col and zoom.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dubbletter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `row` INTEGER NOT NULL, "
                + "`col` INTEGER NOT NULL, `zoom` INTEGER NOT NULL, `number_references` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so repeated creation rewrites
        // the hash rather than adding another row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2c587e86d17ef88e70c0995b83ce778')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped, and room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `downloaded_areas`");
        db.execSQL("DROP TABLE IF EXISTS `dubbletter`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * The cast throws ClassCastException unless the database given to the constructor is an
     * SqlDatabase.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ((SqlDatabase) database).onOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Reports a valid schema with no message, so the file is accepted without its columns
        // being compared.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
