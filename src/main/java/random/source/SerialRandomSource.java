/*
 * Serializable source forwarding each nextInt call to RandomSource.defaultSource.
 */
package random.source;

import java.io.Serializable;

public final class SerialRandomSource extends RandomSource implements Serializable {
    @Override
    public final int nextInt() {
        return defaultSource.nextInt();
    }
}
