package y3;

/** Answers a request. */
public interface a_2 {

    Object h(r_2 request);
}
