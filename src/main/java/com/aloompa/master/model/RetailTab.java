/*
 * Reads one column of one retail_tab row, found by its id.
 */
package com.aloompa.master.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A retail tab of the app database.
 */
public final class RetailTab {

    /**
     * The stored sort order of the tab with this id, or 0 when there is no such tab.
     */
    public static int getSortOrder(SQLiteDatabase db, long retailTabId) {
        // The id is passed as a bound argument rather than joined into the SQL text.
        Cursor cursor = db.rawQuery("SELECT sort_order FROM retail_tab WHERE _id = ?", new String[]{String.valueOf(retailTabId)});
        try {
            // moveToFirst is false when no row matches, which gives 0. The finally block closes
            // the cursor on both paths and also when getInt throws.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
