/*
 * Names the keys of the app preferences; PreferencesFactory reads each flag under its constant's
 * exact name.
 */
package com.aloompa.master;

/**
 * Names of the app preferences.
 */
public final class AppConfig {

    public enum Key {
        AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR
    }
}
