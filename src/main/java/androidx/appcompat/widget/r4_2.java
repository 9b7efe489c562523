package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Merged class of the library code. As the component container it keeps the instances registered
 * for each type. As the share intent builder it holds the context a, the intent b, the chooser
 * title c, the address lists d, e, f and the streams g.
 */
public final class r4_2 {
    public final Map<Class, Set> instances = new HashMap<>();
    public Object a;
    public Object b;
    public CharSequence c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public r4_2() {
    }

    public r4_2(Context context, int kind) {
        this.a = context;
        this.b = new Intent(Intent.ACTION_SEND).putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
    }

    public Set h(Class type) {
        Set set = instances.get(type);
        return set != null ? set : new HashSet();
    }

    /** Adds the addresses to the intent's extra of that name, after those already there. */
    public void g(String extra, ArrayList addresses) {
        Intent intent = (Intent) b;
        String[] current = intent.getStringArrayExtra(extra);
        int old = current != null ? current.length : 0;
        String[] combined = new String[old + addresses.size()];
        addresses.toArray(combined);
        if (current != null) {
            System.arraycopy(current, 0, combined, addresses.size(), old);
        }
        intent.putExtra(extra, combined);
    }
}
