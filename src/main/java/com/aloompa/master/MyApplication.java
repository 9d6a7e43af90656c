/*
 * Sets up, once at app start, the static holders that the rest of the code reads through their
 * getters.
 */
package com.aloompa.master;

import android.app.Application;

import com.aloompa.master.config.ConfigManager;
import com.aloompa.master.database.DatabaseManager;
import com.aloompa.master.preferences.PreferencesFactory;

/**
 * Base application: sets up the config, the preferences and the app database that the static
 * getters of the framework hand out.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so that every holder exists before any activity asks for it;
        // their getters return null until these calls.
        ConfigManager.init(this);
        PreferencesFactory.init(this);
        DatabaseManager.init(this);
    }
}
