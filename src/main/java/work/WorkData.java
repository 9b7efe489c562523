package work;

import androidx.work.Data;

/** Work data stored as a blob. */
public final class WorkData {

    public static byte[] toByteArray(Data data) {
        return data == null ? null : data.toByteArray();
    }
}
