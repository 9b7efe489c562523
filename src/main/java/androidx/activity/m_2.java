package androidx.activity;

/** An activity whose options menu is rebuilt. */
public interface m_2 {

    void invalidateOptionsMenu();
}
