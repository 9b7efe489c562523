package app.list;

/** Told when the adapter's list changed. */
public final class ListChangeObserver implements Runnable {
    public final RowAdapter adapter;

    public ListChangeObserver(RowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
    }
}
