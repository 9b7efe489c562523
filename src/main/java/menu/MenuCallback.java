package menu;

/** The callbacks of a menu and of its presenter. */
public interface MenuCallback {

    default void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    default boolean onOpenSubMenu(MenuBuilder menu) {
        return false;
    }

    default boolean onMenuItemSelected(MenuBuilder menu, android.view.MenuItem item) {
        return false;
    }

    default void onMenuModeChange(MenuBuilder menu) {
    }
}
