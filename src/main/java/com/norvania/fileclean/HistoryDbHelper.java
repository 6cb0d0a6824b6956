package com.norvania.fileclean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens history.db and creates history_table. file_path is unique, so "replace into" replaces the
 * row of a file that is scanned again.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table history_table (file_time INTEGER, file_path TEXT UNIQUE,"
                + " filename TEXT, file_type TEXT)");
    }

    /**
     * There is only version 1, so this never runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
