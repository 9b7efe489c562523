package inject;

/** Provides a value. */
public interface ValueProvider extends InstanceProvider {
}
