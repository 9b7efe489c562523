package views;

/** Told of a view's state. */
public interface ViewStateListener {

    void onStateChanged(int state);
}
