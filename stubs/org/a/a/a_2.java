/*
 * Stand-in for the app-rating library, which can't be had here: it keeps the weighted count of
 * the app's rating events in SharedPreferences, where a prompt to rate the app would read it.
 */
package org.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {

    public static final String PREFERENCES = "app_rating";
    public static final String EVENT_COUNT = "event_count";

    /**
     * Records one event of the given weight.
     */
    public static void a(Context context, int weight) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putInt(EVENT_COUNT, prefs.getInt(EVENT_COUNT, 0) + weight).apply();
    }
}
