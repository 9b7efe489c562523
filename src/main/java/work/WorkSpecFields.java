package work;

/** The request settings the scheduler fills before it creates the request. */
public final class WorkSpecFields {
    public boolean expedited;
    public int quotaPolicy;
    public Object input;
}
