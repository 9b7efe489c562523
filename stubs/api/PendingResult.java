// Stand-in for a Play services Task (play-services-tasks): the result of an API call, handed to a
// success listener on the main looper.
package api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import tasks.SuccessListener;

public final class PendingResult {
    public final Object result;

    public PendingResult(Object result) {
        this.result = result;
    }

    public PendingResult addOnSuccessListener(Activity activity, SuccessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
