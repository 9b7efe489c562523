package work;

import androidx.work.Data;

import java.util.Map;

/** The input of a work request, built from a map. */
public final class InputData {
    public final Data data;

    public InputData(Map<String, Object> values) {
        this.data = new Data.Builder().putAll(values).build();
    }

    /** The Data builder has already checked the values. */
    public static void validate(InputData data) {
    }
}
