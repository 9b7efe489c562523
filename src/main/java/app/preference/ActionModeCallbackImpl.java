package app.preference;

/** An action mode's callbacks, as ActionModeCallbackWrapper takes them; each does the default. */
public class ActionModeCallbackImpl implements actionmode.ActionModeCallback {
}
