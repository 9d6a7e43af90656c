/*
 * Looks up a string key through several bundles, in the order given.
 */
package com.aloompa.master.util;

import android.os.Bundle;

public final class BundleUtils {

    /**
     * The value of the first bundle that holds the key; null bundles are skipped.
     */
    public static String getString(String key, String defaultValue, Bundle... bundles) {
        for (Bundle bundle : bundles) {
            // containsKey, not a null check, decides the match, so a key stored with a null value
            // returns null rather than the default.
            if (bundle != null && bundle.containsKey(key)) {
                return bundle.getString(key);
            }
        }
        return defaultValue;
    }
}
