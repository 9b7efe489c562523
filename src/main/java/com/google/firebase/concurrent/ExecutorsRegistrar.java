package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import j5.p;

/** The shared executors: a background, b lite, c blocking. */
public final class ExecutorsRegistrar {
    public static final p a = new p(() -> Executors.newScheduledThreadPool(4));
    public static final p b = new p(() -> Executors.newScheduledThreadPool(1));
    public static final p c = new p(() -> Executors.newScheduledThreadPool(2));
}
