package app.packs;

/** Work run on the session store under its lock. */
public interface SessionAction {

    Object call();
}
