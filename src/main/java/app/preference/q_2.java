package app.preference;

import java.util.List;

/** A work spec with its tags and progress, as the mapper reads it. */
public final class q_2 {
    public String a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public List g;
}
