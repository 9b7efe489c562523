package events;

/** An event listener. */
public interface Listener {
}
