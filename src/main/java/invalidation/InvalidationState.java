package invalidation;

/** The count of invalidation clients. */
public final class InvalidationState {
    public static int counter;
}
