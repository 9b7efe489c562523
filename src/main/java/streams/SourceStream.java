package streams;

import java.io.InputStream;

/** A byte source read to its end. */
public abstract class SourceStream extends InputStream {
}
