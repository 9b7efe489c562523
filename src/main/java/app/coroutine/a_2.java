package app.coroutine;

/** Context element base of the merged library code. */
public abstract class a_2 extends ContextElement {

    public a_2(Key key) {
        super(key);
    }
}
