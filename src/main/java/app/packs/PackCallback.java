package app.packs;

/** Told when a pack's session has ended. */
public interface PackCallback {

    void onFinished(String packName);
}
