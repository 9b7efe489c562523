/*
 * Mutable holder of one work-spec row; fields left unset keep the defaults below or Java's.
 */
package app.preference;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import work.WorkConstraints;

/** A row of WorkManager's work-spec table, as the merged entity adapter binds it. */
public final class WorkSpecRecord {
    public String id;
    /**
     * A new record starts ENQUEUED with empty input and output, exponential backoff and
     * non-expedited running when out of quota; numeric fields start at 0.
     */
    public WorkInfo.State state = WorkInfo.State.ENQUEUED;
    public String workerClassName;
    public String inputMergerClassName;
    public Data input = Data.EMPTY;
    public Data output = Data.EMPTY;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public int runAttemptCount;
    public BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
    public long backoffDelayDuration;
    public long lastEnqueueTime;
    public long minimumRetentionDuration;
    public long scheduleRequestedAt;
    public boolean runInForeground;
    public OutOfQuotaPolicy outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
    public int periodCount;
    public int generation;
    /**
     * Stays null until set, as do id and the class names.
     */
    public WorkConstraints constraints;
}
