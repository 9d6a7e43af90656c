/*
 * Gives one listener to every view passed; a null view in the list throws NullPointerException.
 */
package com.aloompa.master.base;

import android.view.View;

public final class ViewClickUtils {

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
