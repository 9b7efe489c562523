package app.dispatch;

/** Runs when the action mode has faded in. */
public final class FadeInListener extends android.animation.AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public FadeInListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
