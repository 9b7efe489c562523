/*
 * Adapts an activity to n6.a_2: calling a() reports it fully drawn and returns null.
 */
package androidx.activity;

import androidx.fragment.app.a0_2;

public final class c_2 implements n6.a_2 {
    public final m_2 c;

    public c_2(a0_2 activity) {
        this.c = activity;
    }

    @Override // n6.a_2
    public final Object a() {
        this.c.reportFullyDrawn();
        return null;
    }
}
