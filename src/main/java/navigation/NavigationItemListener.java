package navigation;

/** Handles a navigation item. */
public interface NavigationItemListener {
}
