/*
 * Maps work-spec enums to ints by their ordinals and packs trigger sets into a byte blob.
 */
package converters;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Set;

/** The integer and blob columns of the work-spec enums and triggers. */
public final class WorkConverters {

    /**
     * Ordinal-based, so reordering or inserting enum constants changes what every stored value
     * means when read back.
     */
    public static int stateToInt(WorkInfo.State state) {
        return state.ordinal();
    }

    public static int backoffPolicyToInt(BackoffPolicy policy) {
        return policy.ordinal();
    }

    public static int outOfQuotaPolicyToInt(OutOfQuotaPolicy policy) {
        return policy.ordinal();
    }

    public static int networkTypeToInt(NetworkType type) {
        return type.ordinal();
    }

    /** The trigger count, then each trigger as text. */
    public static byte[] triggersToBytes(Set<Object> triggers) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // Layout: a 4-byte big-endian count, then for each trigger a 2-byte length and
            // modified UTF-8 text; a null or empty set gives just four zero bytes.
            out.writeInt(triggers == null ? 0 : triggers.size());
            if (triggers != null) {
                for (Object trigger : triggers) {
                    out.writeUTF(String.valueOf(trigger));
                }
            }
        } catch (IOException e) {
            // ByteArrayOutputStream itself doesn't fail, but writeUTF throws for text over 65535
            // encoded bytes, and that surfaces here as an unchecked exception.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
