/*
 * Abstract int generator with a shared serializable source and a platform-created default.
 */
package random.source;

import platform.Platform;

public abstract class RandomSource {

    public static final SerialRandomSource serialSource = new SerialRandomSource();

    public static final RandomSource defaultSource = Platform.current.createTool();

    public abstract int nextInt();
}
