package strictmode;

/** A fragment strict-mode violation. */
public class PolicyViolation extends RuntimeException {

    public PolicyViolation(String message) {
        super(message);
    }
}
