package components;

/** A set of providers, turned into values once values is made. */
public final class LazyProviderSet {
    public final java.util.Set providers = new java.util.HashSet();
    public java.util.Set values;
}
