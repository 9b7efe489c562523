/*
 * Dispatches on `kind` to many small deferred actions, each casting `target` and `payload` to the
 * types that kind expects. The actions include serial-executor steps, fragment transition
 * completion, a strict-mode violation rethrow, a delayed profile write, table invalidation
 * fan-out, and future cancellation or forwarding. Others apply listener updates, a thread-priority
 * wrapper, callable completion, elevation-profile display, offline-area overlay setup and
 * offline-area deletion. The caller must pair each kind with matching objects or a cast throws
 * ClassCastException. Kinds 3, 11, 15 and any value outside 0–21 fall through to the area-deletion
 * default.
 */
package app.dispatch;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.i1_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Objects;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;

import app.elevation.ElevationProfile;
import app.maputil.MapUtils;
import app.offline.OfflineAreaRefresher;
import app.offline.OfflineMapViewModel;
import app.splash.FunctionDispatcher;
import completion.TaskSource;
import components.DeferredProvider;
import components.LazyProviderSet;
import concurrent.AsyncResult;
import controllers.ConstraintListener;
import foreground.ForegroundRunnable;
import futures.CancelledState;
import futures.SettableResult;
import inject.ValueProvider;
import invalidation.InvalidationClient;
import invalidation.InvalidationState;
import invalidation.ObserverWrapper;
import invalidation.TableObserver;
import invalidation.TableTracker;
import mapmodel.Polyline;
import mapmodel.PolylineOptions;
import measure.MeasureController;
import messaging.IntentReceiver;
import messaging.ValueSupplier;
import offline.dao.AreaWriteTask;
import offline.dao.DownloadRepository;
import offline.dao.DownloadedArea;
import offline.dao.ListQueryCallable;
import offline.dao.OfflineStore;
import profiling.AsyncHandlers;
import profiling.ProfileWriteTask;
import remote.ParcelCodec;
import ipc.proxy.BaseProxy;
import resolvable.BaseFuture;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.height.HeightProfileView;
import settings.AppPreferences;
import strictmode.PolicyViolation;
import strictmode.StrictModeChecks;
import strictmode.StrictPolicy;
import logging.Log2;
import support.ReceiverConstants;
import support.ThreadConfig;
import tasks.CompletionHandle;
import tiles.TileAction;
import trackers.StateTracker;
import workrunner.WorkerRunner;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * This constructor always uses kind 7, the wrapper SerialExecutor builds in its non-zero
     * modes.
     */
    public TaskRunnable(SerialExecutor executor, Runnable command) {
        this.kind = 7;
        this.payload = command;
        this.target = executor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable command = (Runnable) this.payload;
                executor.getClass();
                try {
                    command.run();
                } finally {
                    executor.scheduleNext();
                }
            }
            return;
            case 1:
                ((AppPreferences) this.target).applyTypeface((Typeface) this.payload);
                return;
            case 2: {
                androidx.fragment.app.i_2 transitionInfo = (androidx.fragment.app.i_2) this.target;
                i1_2 operation = (i1_2) this.payload;
                Log2.checkParameter(transitionInfo, "$transitionInfo");
                Log2.checkParameter(operation, "$operation");
                transitionInfo.c();
                if (androidx.fragment.app.o0_2.H(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
            }
            return;
            case 4: {
                String str = (String) this.target;
                PolicyViolation violation = (PolicyViolation) this.payload;
                StrictPolicy policy = StrictModeChecks.defaultPolicy;
                Log2.checkParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation);
                // The violation is logged and then thrown, so this kind never returns normally.
                throw violation;
            }
            case 5: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.payload;
                initializer.getClass();
                // API 28 and later get an async main-looper handler; earlier versions use a plain
                // one.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay is 5000 ms plus 0–999 ms. For example,
                // nextInt returning 250 gives 5250 ms.
                handler.postDelayed(new ProfileWriteTask(context, 0), new Random().nextInt(Math.max(1000, 1)) + 5000);
            }
            return;
            case 6: {
                InvalidationClient owner = (InvalidationClient) this.target;
                String[] tables = (String[]) this.payload;
                // static read that makes sure the class is initialized
                int counter = InvalidationState.counter;
                Log2.checkParameter(owner, "this$0");
                Log2.checkParameter(tables, "$tables");
                TableTracker tracker = owner.tracker;
                // Observers get a copy, so later changes to the caller's array do not reach them.
                String[] tableNames = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                Log2.checkParameter(tableNames, "tables");
                // Iteration holds the observers' monitor, so registrations under the same lock
                // wait until the fan-out finishes.
                synchronized (tracker.observers) {
                    Iterator iterator = tracker.observers.iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Log2.checkValue(entry, "(observer, wrapper)");
                        TableObserver observer = (TableObserver) entry.getKey();
                        ObserverWrapper wrapper = (ObserverWrapper) entry.getValue();
                        // Remote observers are skipped; only local ones are told about the tables.
                        if (!observer.isRemote()) {
                            wrapper.notifyTables(tableNames);
                        }
                    }
                }
            }
            return;
            case 7: {
                Runnable command = (Runnable) this.payload;
                SerialExecutor executor = (SerialExecutor) this.target;
                Log2.checkParameter(command, "$command");
                Log2.checkParameter(executor, "this$0");
                try {
                    command.run();
                } finally {
                    executor.scheduleNext();
                }
            }
            return;
            case 8: {
                WorkerRunner owner = (WorkerRunner) this.target;
                AsyncResult future = (AsyncResult) this.payload;
                // Cancellation propagates one way: a cancelled owner result cancels the inner
                // future, with interruption.
                if (owner.resultFuture.value instanceof CancelledState) {
                    future.cancel(true);
                }
            }
            return;
            case 9: {
                java.util.List list = (java.util.List) this.target;
                StateTracker owner = (StateTracker) this.payload;
                Log2.checkParameter(list, "$listenersList");
                Log2.checkParameter(owner, "this$0");

                for (ConstraintListener listener : (Iterable<? extends ConstraintListener>) list) {
                    Object value = owner.currentState;
                    // lastValue is stored before the callback runs, and every listener receives
                    // the same currentState read.
                    listener.lastValue = value;
                    listener.updateCallback(listener.callback, value);
                }
            }
            return;
            case 10: {
                ForegroundRunnable owner = (ForegroundRunnable) this.target;
                SettableResult future = (SettableResult) this.payload;
                // The worker's foreground-info future is forwarded into `future` unless the
                // owner's future is already cancelled, in which case `future` is cancelled too.
                if (!(owner.future.value instanceof CancelledState)) {
                    future.setFuture(owner.worker.getForegroundInfoAsync());
                }else {
                    future.cancel(true);
                }
            }
            return;
            case 12: {
                JobService service = (JobService) this.target;
                JobParameters params = (JobParameters) this.payload;
                int schedulerState = JobInfoSchedulerService.c;
                // false tells the scheduler not to reschedule the job.
                service.jobFinished(params, false);
            }
            return;
            case 13:
                deliverProvided();
                return;
            case 14:
                addToSet();
                return;
            case 16: {
                ThreadConfig config = (ThreadConfig) this.target;
                Runnable command = (Runnable) this.payload;
                // Priority and policy are applied to the thread that runs the command and are not
                // restored afterwards. The policy is set only when one is configured.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                command.run();
            }
            return;
            case 17: {
                Callable callable = (Callable) this.target;
                CompletionHandle future = (CompletionHandle) this.payload;
                try {
                    Object result = callable.call();
                    ReceiverConstants holder = (ReceiverConstants) future.result;
                    int marker = ReceiverConstants.state;
                    holder.getClass();
                    Object value;
                    // A null result is replaced by the nullValue sentinel, because the CAS below
                    // treats a null value field as "not yet completed".
                    if (result == null) {
                        value = BaseFuture.nullValue;
                    } else {
                        value = result;
                    }
                    // The CAS succeeds only if no value was set yet. A holder already completed or
                    // cancelled keeps its state, and completion listeners are not run again.
                    if (BaseFuture.atomicHelper.casValue(holder, null, value)) {
                        BaseFuture.complete(holder);
                    }
                } catch (Exception exception) {
                    // An exception from the callable or from the completion step fails the handle.
                    future.fail(exception);
                }
            }
            return;
            case 18: {
                IntentReceiver receiver = (IntentReceiver) this.target;
                Intent intent = (Intent) this.payload;
                receiver.getClass();
                IntentReceiver.handleIntent(intent);
            }
            return;
            case 19: {
                ValueSupplier owner = (ValueSupplier) this.target;
                TaskSource callback = (TaskSource) this.payload;
                owner.getClass();
                try {
                    Object result = owner.compute();
                    // The computed value or the thrown exception, not both, reaches the task
                    // source.
                    callback.setResult(result);
                } catch (Exception exception) {
                    callback.task.setException(exception);
                }
            }
            return;
            case 20: {
                MeasureController controller = (MeasureController) this.target;
                ElevationProfile profile = (ElevationProfile) this.payload;
                HeightProfileView view = controller.heightProfileView;
                view.profile = profile;
                // Both invalidate and requestLayout are needed so the new profile is redrawn and
                // its size measured again.
                view.invalidate();
                view.requestLayout();
                view.setVisibility(View.VISIBLE);
            }
            return;
            case 21: {
                DownloadedArea area = (DownloadedArea) this.target;
                PolylineOptions options = (PolylineOptions) this.payload;
                area.getClass();
                area.overlay = MapsActivity.instance.map.addPolyline(options);
                // Tagging the polyline with the area id lets the deletion branch find it by tag.
                area.overlay.setTag(area.areaId);
                Polyline overlay = area.overlay;
                int state;
                // Overlay visibility follows the "show_offlinemaps" preference, hidden when unset.
                if (AppPreferences.preferences.getBoolean("show_offlinemaps", false)) {
                    state = 1;
                } else {
                    state = 0;
                }
                overlay.getClass();
                try {
                    // never taken; keeps the RemoteException handler valid for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    BaseProxy provider = overlay.delegate;
                    Parcel parcel = provider.obtainData();
                    int version = ParcelCodec.version;
                    parcel.writeInt(state);
                    // The 1/0 flag goes through the binder proxy. A RemoteException is rethrown
                    // unchecked as RuntimeRemoteException.
                    provider.transact(parcel, 11);
                } catch (RemoteException remoteException) {
                    throw new com.google.android.gms.maps.model.RuntimeRemoteException(remoteException);
                }
            }
            return;
            default: {
                OfflineMapViewModel model = (OfflineMapViewModel) this.target;
                DownloadedArea area = (DownloadedArea) this.payload;
                model.getClass();
                NotificationManager manager = (NotificationManager) MapsActivity.instance.getApplicationContext().getSystemService("notification");
                // The notification cancelled is the one whose id is the area id's hashCode.
                manager.cancel(area.areaId.hashCode());
                java.util.ArrayList listeners = model.listeners;

                Polyline existing = null;
                for (Polyline listener : (Iterable<? extends Polyline>) listeners) {
                    // Every polyline tagged with this area is removed from the map. Only the last
                    // match is then dropped from the list, after the loop, so the list is never
                    // changed while being iterated.
                    if (listener.getTag().equals(area.areaId)) {
                        listener.remove();
                        existing = listener;
                    }
                }

                if (existing != null) {
                    listeners.remove(existing);
                }

                DownloadRepository manager2 = model.manager;
                // When the repository lists exactly one area, downloads are restarted and no tile
                // sets are computed.
                if (manager2.getAreas().size() == 1) {
                    model.restartDownloads();
                }else {
                    java.util.List existingTiles;
                    try {
                        AbstractExecutorService executor = MapsActivity.instance.getExecutor();
                        OfflineStore store = manager2.dubbletterDao;
                        Objects.requireNonNull(store);
                        // Blocks the current thread until the query finishes. On any failure the
                        // list falls back to empty, so no tiles are subtracted below.
                        existingTiles = (java.util.List) executor.submit(new ListQueryCallable(1, store)).get();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        existingTiles = new java.util.ArrayList();
                    }

                    java.util.ArrayList missingTiles = MapUtils.tilesInBounds(area.getBounds(), area.startLevel);
                    // removeAll keeps tiles of the area's bounds at its start level that are
                    // absent from the query result. For example, 20 tiles in bounds with 15 listed
                    // leaves 5.
                    missingTiles.removeAll(existingTiles);
                    java.util.ArrayList pending = new java.util.ArrayList();
                    missingTiles.stream().forEach(new OfflineAreaRefresher(area, pending));
                    pending.stream().forEach(new TileAction(1));
                    model.adjustOverlapCount(area, 2);
                    // The overlap count adjustment and the write task both use mode 2; the write
                    // runs on the activity executor.
                    MapsActivity.instance.getExecutor().execute(new AreaWriteTask(manager2, area, 2));
                }
            }
            return;
        }
    }

    private final void deliverProvided() {
        DeferredProvider tracker = (DeferredProvider) this.target;
        ValueProvider provider = (ValueProvider) this.payload;
        // provide may succeed once: the delegate must still be the emptyProvider sentinel,
        // otherwise this throws.
        if (tracker.delegate != DeferredProvider.emptyProvider) {
            throw new IllegalStateException("provide() can be called only once.");
        }else {
            FunctionDispatcher handler;
            // The handler is taken and cleared, and the delegate set, in one locked step, so a
            // concurrent reader never sees only half of the swap.
            synchronized (tracker) {
                handler = tracker.handler;
                tracker.handler = null;
                tracker.delegate = provider;
            }
            handler.getClass();
        }
    }

    private final void addToSet() {
        Object value = (LazyProviderSet) this.target;
        ValueProvider provider = (ValueProvider) this.payload;
        LazyProviderSet tracker = (LazyProviderSet) value;
        Object element = provider;
        synchronized (tracker) {
            Set targetSet;
            // Before values are materialized, the provider itself is stored; afterwards
            // provider.get() is called and its result is added instead.
            if (tracker.values == null) {
                targetSet = tracker.providers;
            } else {
                targetSet = tracker.values;
                element = provider.get();
            }

            targetSet.add(element);
        }
    }

    /**
     * General constructor; `kind` must match the runtime types of target and payload expected by
     * run.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
