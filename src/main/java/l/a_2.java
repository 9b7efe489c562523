package l;

/** Takes a value. */
public interface a_2 {

    void a(Object value);
}
