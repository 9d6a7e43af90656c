/*
 * Turns a screen class into its simple name, without the package, and logs it through
 * AnalyticsManager.trackScreen.
 */
package com.aloompa.master.analytics;

import android.content.Context;

/**
 * Reports a screen view named after the class that shows it.
 */
public final class AnalyticsTracker {

    public static void trackScreenView(Context context, Class<?> screenClass) {
        AnalyticsManager.trackScreen(context, screenClass.getSimpleName());
    }
}
