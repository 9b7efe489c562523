/*
 * Supplies a new NoSuchElementException without a message for Optional.orElseThrow;
 * ElevationProfile uses kinds 0 and 1 for an empty point list.
 */
package app.elevation;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

public final class NoSuchElementSupplier implements Supplier<NoSuchElementException> {

    public final int kind;

    public NoSuchElementSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final NoSuchElementException get() {
        NoSuchElementException ex;
        // Every kind gives the same exception type, so the kind only tells instances apart.
        switch (this.kind) {
            case 0:
                ex = new NoSuchElementException();
                return ex;
            case 1:
                ex = new NoSuchElementException();
                return ex;
            case 2:
                ex = new NoSuchElementException();
                return ex;
            case 3:
                ex = new NoSuchElementException();
                return ex;
            case 4:
                ex = new NoSuchElementException();
                return ex;
            default:
                ex = new NoSuchElementException();
                return ex;
        }
    }
}
