package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** The job service of the event transport. */
public final class JobInfoSchedulerService {
    public static int c;
}
