package gpxdata;

/**
 * The metadata of a GPX document; any part may be missing.
 */
public final class GpxMetadata {
    public String name;
    public String description;
    public Person author;

    /** A GPX person: the author's name. */
    public static final class Person {
        public String name;
    }
}
