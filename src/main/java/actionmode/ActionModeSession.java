package actionmode;

/** An action mode. */
public final class ActionModeSession {
}
