package menu;

/** A menu with its root menu. */
public abstract class MenuBuilder implements android.view.Menu {

    public abstract MenuBuilder getRootMenu();
}
