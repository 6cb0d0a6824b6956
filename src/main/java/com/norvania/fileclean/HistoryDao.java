/*
 * Reads and writes history rows in the SQLite table history_table through HistoryDbHelper.
 * insertRecord writes one HistoryRecord, loadHistory maps every row back through readRecord, and
 * clearHistory empties the table. All callers share one instance, and the helper is built from
 * FileCleanApplication.instance, so that must be set before the first getInstance call.
 */
package com.norvania.fileclean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao implements HistoryStore {

    public HistoryDbHelper database;
    public static HistoryDao instance;

    public HistoryDao() {
        this.database = new HistoryDbHelper(FileCleanApplication.instance);
    }

    public static HistoryDao getInstance() {
        if (instance == null) {
            synchronized (HistoryDao.class) {
                if (instance == null) {
                    instance = new HistoryDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns every row in table order, with no filter or sort, and closes the cursor and the
     * database afterwards.
     */
    public List<HistoryRecord> loadHistory() {
        // A writable handle is used here even though the method only reads.
        SQLiteDatabase db = this.database.getWritableDatabase();
        Cursor cursor = db.query("history_table", null, null, null, null, null, null);
        List<HistoryRecord> records = new ArrayList<>();

        while (cursor.moveToNext()) {
            HistoryRecord record = readRecord(cursor);
            records.add(record);
        }

        cursor.close();
        db.close();
        return records;
    }

    public void insertRecord(HistoryRecord item) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        long time = item.getTime();
        String type = item.getType();
        String path = item.getPath();
        String fileName = item.getFileName();
        // replace into inserts, or first removes any row the new values clash with on a unique or
        // primary key; which columns carry such a key is set where the table is created.
        String sql = "replace into history_table (file_time,file_path,filename,file_type)"
                + " values (?,?,?,?)";
        // Bound values follow the column list: time, path, file name, type.
        db.execSQL(sql, new Object[]{time, path, fileName, type});
    }

    public int clearHistory() {
        SQLiteDatabase db = this.database.getWritableDatabase();
        // A null where clause deletes every row and returns how many were removed.
        return db.delete("history_table", null, null);
    }

    /**
     * Columns are looked up by name, so their table order does not matter; note that the
     * constructor takes type first.
     */
    public final HistoryRecord readRecord(Cursor cursor) {
        long time = cursor.getLong(cursor.getColumnIndex("file_time"));
        String path = cursor.getString(cursor.getColumnIndex("file_path"));
        String filename = cursor.getString(cursor.getColumnIndex("filename"));
        String type = cursor.getString(cursor.getColumnIndex("file_type"));
        return new HistoryRecord(type, time, path, filename);
    }
}
