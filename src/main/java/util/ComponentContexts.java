/*
 * Wraps a base context in a new ContextWrapper for a fragment's components; calls fall through to
 * the base, and ContextLookup can unwrap it.
 */
package util;

import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;

public final class ComponentContexts {
    private ComponentContexts() {
    }

    /**
     * The context that a fragment's components see: a wrapper around its host's context.
     */
    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return new ContextWrapper(base);
    }
}
