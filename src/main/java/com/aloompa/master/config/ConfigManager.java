/*
 * init wraps the app resources once, and getConfig then hands out that same Config. Its getters
 * read each value from the resources on every call and do not cache it. Before init, getConfig
 * returns null.
 */
package com.aloompa.master.config;

import android.content.Context;
import android.content.res.Resources;

import com.aloompa.master.ConfigKeys;
import com.aloompa.master.R;

/**
 * Hands out the app's settings, read from its resources.
 */
public final class ConfigManager {

    private static Config config;

    public static void init(Context context) {
        config = new Config(context.getResources());
    }

    public static Config getConfig() {
        return config;
    }

    public static final class Config {
        private final Resources resources;

        Config(Resources resources) {
            this.resources = resources;
        }

        public String getServerUrl() {
            return resources.getString(R.string.server_url);
        }

        public int getAppId() {
            return resources.getInteger(R.integer.app_id);
        }

        /**
         * Reads the integer resource named by the key, so adding a setting means adding an IntKey
         * constant together with its resource.
         */
        public int getInt(ConfigKeys.IntKey key) {
            return resources.getInteger(key.resId);
        }
    }
}
