package androidx.lifecycle;

/** The lifecycle events the process owner dispatches. */
public enum m_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
