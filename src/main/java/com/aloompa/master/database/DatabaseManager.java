/*
 * init only builds the open helper. The database file is opened, and on its first creation filled
 * by onCreate, when getAppDatabase is first called.
 */
package com.aloompa.master.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aloompa.master.R;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app database, made on first use from the statements in res/raw/app_database.sql.
 */
public final class DatabaseManager {

    private static SQLiteOpenHelper appDatabase;

    public static void init(final Context context) {
        appDatabase = new SQLiteOpenHelper(context, "app.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                InputStream in = context.getResources().openRawResource(R.raw.app_database);
                // Splits the script at every semicolon, so each piece between semicolons must be
                // one complete statement.
                Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";");
                while (statements.hasNext()) {
                    String statement = statements.next().trim();
                    // Skips the blank piece after the last semicolon and any empty ones between
                    // statements.
                    if (!statement.isEmpty()) {
                        db.execSQL(statement);
                    }
                }
                statements.close();
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getAppDatabase() {
        // SQLiteOpenHelper hands back a writable database here when it can, so the first call
        // creates the file and runs onCreate.
        return appDatabase.getReadableDatabase();
    }
}
