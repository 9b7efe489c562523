package com.google.android.gms.gcm;

/** A one-off task for the GCM network manager. */
public final class OneoffTask {
    public String c;
    public String d;
    public boolean e;
    public boolean f;
    public int g;
    public java.util.Set h = new java.util.HashSet();
    public boolean i;
    public android.os.Bundle k;
    public long l;
    public long m;
}
