/*
 * Hands out one Android Context both directly and through the InstanceProvider contract.
 */
package app.packs;

import android.content.Context;

import inject.InstanceProvider;

/** Provides the application context. */
public final class ContextHolder implements InstanceProvider {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same context as getContext, typed as Object for the provider.
     */
    @Override
    public Object get() {
        return context;
    }
}
