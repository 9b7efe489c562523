package androidx.lifecycle;

/** Receives the process lifecycle events. */
public interface LifecycleEvents {

    void m(m_2 event);
}
