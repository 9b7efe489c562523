/*
 * Wraps a ByteBuffer window defined by offset and size, and makes sure a SharedInstance exists
 * before any subclass reads from it.
 */
package buffer;

import java.nio.ByteBuffer;

import shared.SharedInstance;

public abstract class BufferReader {
    public ByteBuffer data;
    public int cursor;
    public int size;
    public int offset;

    public BufferReader() {
        // Create the shared instance on first use
        if (SharedInstance.instance == null) {
            SharedInstance.instance = new SharedInstance(5);
        }
    }

    /**
     * A read happens only when fields is below size. In that case it reads the short at offset
     * plus fields; otherwise it returns 0.
     */
    public final int readShort(int fields) {
        return fields < this.size ? this.data.getShort(this.offset + fields) : 0;
    }
}
