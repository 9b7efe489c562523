/*
 * Callbacks of an action mode session; every one has a default, so implementers override only what
 * they need: menu steps return false, destroy does nothing.
 */
package actionmode;

/** The callbacks of an action mode. */
public interface ActionModeCallback {

    default boolean onCreateMenu(ActionModeSession mode, menu.MenuModel menu) {
        return false;
    }

    default boolean onPrepareMenu(ActionModeSession mode, menu.MenuModel menu) {
        return false;
    }

    default boolean onActionItemSelected(ActionModeSession mode, android.view.MenuItem item) {
        return false;
    }

    default void onDestroyMode(ActionModeSession mode) {
    }
}
