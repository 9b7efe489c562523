package androidx.fragment.app;

/** An activity whose menu is rebuilt and whose full drawing is reported. */
public abstract class a0_2 extends android.app.Activity implements androidx.activity.m_2 {
}
