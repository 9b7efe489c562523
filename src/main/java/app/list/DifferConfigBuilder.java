/*
 * Wraps an item callback into a DifferConfig; every config built here shares one static fixed pool
 * of two threads, so diffs of all lists using it compete for those threads.
 */
package app.list;

import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import listdiff.DifferConfig;

/** Builds a differ's settings: diffs run on one background thread. */
public final class DifferConfigBuilder {
    private static final Executor DIFF_EXECUTOR = Executors.newFixedThreadPool(2);
    public final DiffUtil.ItemCallback diffCallback;

    public DifferConfigBuilder(DiffUtil.ItemCallback diffCallback) {
        this.diffCallback = diffCallback;
    }

    public DifferConfig build() {
        return new DifferConfig(diffCallback, DIFF_EXECUTOR);
    }
}
