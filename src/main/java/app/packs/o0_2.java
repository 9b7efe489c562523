package app.packs;

import android.database.Cursor;

/**
 * The column lookup of the generated data access code (s).
 */
public final class o0_2 {
    private o0_2() {}

    public static int s(Cursor cursor, String column) {
        return FavoriteUtils.columnIndex(cursor, column);
    }
}
