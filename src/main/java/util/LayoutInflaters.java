/*
 * Gives a fragment its own layout inflater.
 */
package util;

import android.app.Fragment;
import android.view.LayoutInflater;

public final class LayoutInflaters {
    private LayoutInflaters() {
    }

    /**
     * The inflater, cloned into a component context made for the fragment.
     */
    public static LayoutInflater cloneFor(LayoutInflater inflater, Fragment fragment) {
        // cloneInContext keeps the inflater's settings but gives inflated views the wrapper, which
        // is built around the inflater's own context.
        return inflater.cloneInContext(ComponentContexts.createContextWrapper(inflater.getContext(), fragment));
    }
}
