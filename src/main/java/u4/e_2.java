package u4;

/** An end-icon delegate: t sets its state. */
public class e_2 {
    public boolean state;

    public void t(boolean state) {
        this.state = state;
    }
}
