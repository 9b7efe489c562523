package db;

/** Inserts a preference row. */
public interface Dao {

    void insert(app.preference.Preference preference);
}
