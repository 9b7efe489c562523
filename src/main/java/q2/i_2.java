package q2;

/** Maps a value. */
public interface i_2 {

    Object apply(Object value);
}
