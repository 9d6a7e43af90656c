/*
 * init opens two private preference files, app_preferences and user_preferences, and wraps each in
 * a holder that the static getters hand out; before init the getters return null. AppPreferences
 * reads flags named by AppConfig.Key. UserPreferences reads and writes the launch mode, the
 * onboarding flag and a per-install id under fixed keys. Writes go through apply, so they reach
 * memory at once and disk later.
 */
package com.aloompa.master.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.aloompa.master.AppConfig;

import java.util.UUID;

/**
 * App preferences and user preferences, each kept in its own SharedPreferences file.
 */
public final class PreferencesFactory {

    private static AppPreferences appPreferences;
    private static UserPreferences userPreferences;

    public static void init(Context context) {
        appPreferences = new AppPreferences(context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE));
        userPreferences = new UserPreferences(context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE));
    }

    public static AppPreferences getAppPreferences() {
        return appPreferences;
    }

    public static UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public enum LaunchMode {
        HOME, DISCOVER
    }

    public static final class AppPreferences {
        private final SharedPreferences prefs;

        AppPreferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean getBoolean(AppConfig.Key key) {
            // Stored under the enum constant's name, so AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR is
            // read under exactly that key, and an unset flag reads false.
            return prefs.getBoolean(key.name(), false);
        }
    }

    public static final class UserPreferences {
        private static final String LAUNCH_MODE = "launch_mode";
        private static final String ONBOARDING_COMPLETE = "onboarding_complete";
        private static final String UDID = "udid";

        private final SharedPreferences prefs;

        UserPreferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public LaunchMode getLaunchMode() {
            // Gives HOME when nothing is stored; a stored name that matches no LaunchMode constant
            // makes valueOf throw IllegalArgumentException.
            return LaunchMode.valueOf(prefs.getString(LAUNCH_MODE, LaunchMode.HOME.name()));
        }

        public boolean isOnboardingComplete() {
            return prefs.getBoolean(ONBOARDING_COMPLETE, false);
        }

        public void setOnboardingComplete(boolean complete) {
            // apply updates the in-memory value at once, so the next isOnboardingComplete call
            // sees it even before the disk write ends.
            prefs.edit().putBoolean(ONBOARDING_COMPLETE, complete).apply();
        }

        /**
         * Made on first use and kept, so one install always sends the same id.
         */
        public String getUdid() {
            String udid = prefs.getString(UDID, null);
            if (udid == null) {
                // A random UUID in its 36-character string form.
                udid = UUID.randomUUID().toString();
                prefs.edit().putString(UDID, udid).apply();
            }
            return udid;
        }
    }
}
