package listdiff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.Executor;

/** The item callback of a list differ and the executor its diffs run on. */
public final class DifferConfig {
    public final DiffUtil.ItemCallback diffCallback;
    public final Executor backgroundExecutor;

    public DifferConfig(DiffUtil.ItemCallback diffCallback, Executor backgroundExecutor) {
        this.diffCallback = diffCallback;
        this.backgroundExecutor = backgroundExecutor;
    }
}
