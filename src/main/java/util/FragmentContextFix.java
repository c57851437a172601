/*
 * Reads an opt-out flag from the application's manifest meta-data.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FragmentContextFix {
    /** Application meta-data that, set to true, keeps a fragment's context after it is detached. */
    private static final String DISABLED_KEY = "util.FragmentContextFix.disabled";

    private FragmentContextFix() {
    }

    /**
     * True only when the app's meta-data bundle exists and holds the key as true; an absent key
     * reads as false.
     */
    public static boolean isDisabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(DISABLED_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            // An own package name that cannot be resolved is treated as not disabled.
            return false;
        }
    }
}
