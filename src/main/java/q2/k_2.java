package q2;

/** The event transport's scheduler: r runs a task; h is its encoding. */
public class k_2 {
    public static h2.b_2 h;

    /** Applies the function to the cursor and closes it. */
    public static Object B(android.database.Cursor cursor, q2.i_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public void r(Runnable task) {
        task.run();
    }
}
