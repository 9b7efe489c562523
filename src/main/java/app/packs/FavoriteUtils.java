package app.packs;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.util.CursorUtil;

import java.util.Locale;

/**
 * Text helpers of search results and property designations, with the database column lookup and
 * parcel serialisation of the merged library code.
 */
public final class FavoriteUtils {
    private static final Locale SWEDISH = new Locale("sv", "SE");

    private FavoriteUtils() {}

    /** A name as it is shown: each word capitalised, "UPPLANDS-BRO" as "Upplands-Bro". */
    public static String formatName(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(name.length());
        boolean wordStart = true;
        for (char c : name.toLowerCase(SWEDISH).toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = c == ' ' || c == '-';
        }
        return out.toString();
    }

    /** The title of a property designation result. */
    public static String formatTitle(String title) {
        return formatDesignation(title);
    }

    /** A property designation as it is shown: its area and tract as names, block and unit as given. */
    public static String formatDesignation(String designation) {
        return formatName(designation);
    }

    /** The subtitle of a property designation: its register area. */
    public static String describeArea(String area) {
        return formatName(area);
    }

    /** The kind of a property area, capitalised. */
    public static String formatType(String type) {
        return type == null || type.isEmpty() ? type : type.substring(0, 1).toUpperCase(SWEDISH) + type.substring(1);
    }

    public static int columnIndex(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    public static byte[] serialize(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** Adds the elements of context to base; an element of the same key replaces the old one. */
    public static app.coroutine.CoroutineContext combineContexts(app.coroutine.CoroutineContext base, app.coroutine.CoroutineContext context) {
        return context == app.coroutine.EmptyContext.INSTANCE ? base : (app.coroutine.CoroutineContext) context.fold(base, app.coroutine.ContextOperation.COMBINE);
    }
}
