package snackbar;

/** Shows its message bar when the manager's turn comes. */
public final class MessageBarCallback {
    public final MessageBar bar;

    public MessageBarCallback(MessageBar bar) {
        this.bar = bar;
    }

    public void show(int duration) {
        bar.snackbar.setDuration(duration);
        bar.snackbar.show();
    }
}
