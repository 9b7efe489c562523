package factories;

/** Creates an instance. */
public interface InstanceFactory {

    Object create();
}
