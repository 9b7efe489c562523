package j5;

/** Merged runnable of the event transport: kind and its subject. */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object subject;

    public a_2(int kind, Object subject) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public void run() {
    }
}
