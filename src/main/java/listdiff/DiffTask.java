/*
 * Computes a DiffUtil result between two list snapshots on the thread that runs the task. It then
 * applies the result to its ListDiffer on the main thread, but only if no newer list has been
 * scheduled since. generation ties the task to one submission, and the differ's
 * maxScheduledGeneration holds the newest one.
 */
package listdiff;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Collections;
import java.util.List;

/** Works out the difference of two lists off the main thread, then shows the new list unless a newer one came. */
public final class DiffTask implements Runnable {
    public final ListDiffer differ;
    public final List oldList;
    public final List newList;
    public final int generation;

    public DiffTask(ListDiffer differ, List oldList, List newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public void run() {
        DiffUtil.ItemCallback callback = differ.config.diffCallback;
        // Both lists are read by index throughout the diff, so they must not change until it ends.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            // For example, tasks with generations 3 and 4 both run; when the result of task 3
            // arrives maxScheduledGeneration is already 4, so it is dropped and only task 4 shows
            // its list.
            if (differ.maxScheduledGeneration == generation) {
                // The lists are swapped before the updates are dispatched, so the adapter reads
                // the new list when it receives the callbacks.
                differ.list = newList;
                differ.currentList = Collections.unmodifiableList(newList);
                result.dispatchUpdatesTo(differ.updateCallback);
                // Listeners run after the adapter has been updated, and no commit callback is
                // passed.
                differ.onCurrentListChanged(null);
            }
        });
    }
}
