package actions;

import java.util.function.Consumer;

/** Merged consumer; kind 2 removes an offline area's outline from the map. */
public final class IndexedConsumer implements Consumer {
    public final int kind;

    public IndexedConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        ((mapmodel.Polyline) listener).remove();
    }
}
