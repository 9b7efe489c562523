package menu;

/** The menu of an action mode. */
public abstract class MenuModel extends MenuBuilder {
}
