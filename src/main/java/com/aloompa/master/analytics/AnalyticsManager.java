/*
 * Writes each screen view as an info line in the log under TAG; the context is not used.
 */
package com.aloompa.master.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The analytics service can't be had here: a screen view is logged under one tag.
 */
public final class AnalyticsManager {

    /**
     * OnboardingActivityTest finds screen views by reading the log under this tag.
     */
    public static final String TAG = "Analytics";

    public static void trackScreen(Context context, String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }
}
