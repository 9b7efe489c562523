package controllers;

/** A constraint controller listening to a tracker. */
public class ConstraintListener {
    public Object lastValue;
    public Object callback;

    public void updateCallback(Object callback, Object value) {
    }
}
