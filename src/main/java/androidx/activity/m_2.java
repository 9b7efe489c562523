package androidx.activity;

/** An activity whose options menu is rebuilt and whose full drawing is reported. */
public interface m_2 {

    void invalidateOptionsMenu();

    void reportFullyDrawn();
}
