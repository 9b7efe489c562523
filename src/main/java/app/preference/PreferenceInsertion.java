/*
 * Writes a Preference as a key and long_value row of the WorkDatabase Preference table.
 */
package app.preference;

/** Inserts preference rows of the work database. */
public final class PreferenceInsertion implements db.Dao {
    public final MultiCallbackHandler owner;
    public final androidx.work.impl.WorkDatabase database;
    public final int kind;

    public PreferenceInsertion(MultiCallbackHandler owner, androidx.work.impl.WorkDatabase database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void insert(Preference preference) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("key", preference.key);
        // A null value is stored as SQL NULL.
        values.put("long_value", preference.value);
        // CONFLICT_REPLACE deletes a row that clashes on a unique constraint and inserts this one
        // instead of raising an error.
        database.getOpenHelper().getWritableDatabase().insert("Preference", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values);
    }
}
