package androidx.appcompat.widget;

/**
 * Kind 2 is the builder of a logged event of the merged library code: f its metadata, d and e its
 * times, b its code.
 */
public final class x_2 {
    public Object b;
    public Object d;
    public Object e;
    public Object f;
    public String name;
    public Object payload;

    public x_2(int kind) {
    }

    public void l(String name) {
        this.name = name;
    }

    public void j(Object payload) {
        this.payload = payload;
    }

    public k2.h_2 c() {
        return new k2.h_2(name, payload, (Long) d, (Long) e, (java.util.Map) f);
    }

    /** As a popup menu at the anchor: b its menu, d what shows it. */
    public x_2(android.content.Context context, android.view.View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        b = new app.menu.MenuContainer(popup);
        d = new app.menu.PopupController(popup, anchor);
    }
}
