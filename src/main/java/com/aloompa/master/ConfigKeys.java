/*
 * Maps each integer setting to the resource that holds its value, and ConfigManager.Config.getInt
 * reads it through resId.
 */
package com.aloompa.master;

/**
 * Keys of the app's settings, each with the resource that holds its value.
 */
public final class ConfigKeys {

    public enum IntKey {
        GP_APP_RATING_VIEW_POI_EVENT_WEIGHT(R.integer.gp_app_rating_view_poi_event_weight);

        public final int resId;

        IntKey(int resId) {
            this.resId = resId;
        }
    }
}
