/*
 * Loads a class by name through the context's class loader.
 */
package com.aloompa.master.util;

import android.content.Context;

public final class ClassUtils {

    /**
     * The class of that name in the app's class loader, or null when there is none.
     */
    public static Class forName(Context context, String className) {
        try {
            // Passing true runs the class's static initializers on load, and errors they throw are
            // not caught here.
            return Class.forName(className, true, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
