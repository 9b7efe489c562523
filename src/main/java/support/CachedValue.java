package support;

/** A value kept once made. */
public abstract class CachedValue {

    public abstract Object get();
}
