// Stand-in for the device's media index (the MediaStore provider behind the "media" authority),
// which Robolectric does not have.
package com.norvania.fileclean;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;

/**
 * Answers MediaStore's Images, Audio and Video media URIs and the Files "external" URI from one
 * SQLite table, running the caller's projection, selection and sort order for real.
 */
public class MediaIndexProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No file name: the table lives in memory, so each registered provider starts empty.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER,"
                        + " media_type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The URI's second path segment picks the rows: content://media/external/images/media,
     * .../audio/media and .../video/media keep one media type, .../file keeps every row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        switch (uri.getPathSegments().get(1)) {
            case "images":
                builder.appendWhere(FileColumns.MEDIA_TYPE + "=" + FileColumns.MEDIA_TYPE_IMAGE);
                break;
            case "audio":
                builder.appendWhere(FileColumns.MEDIA_TYPE + "=" + FileColumns.MEDIA_TYPE_AUDIO);
                break;
            case "video":
                builder.appendWhere(FileColumns.MEDIA_TYPE + "=" + FileColumns.MEDIA_TYPE_VIDEO);
                break;
            default:
                break;
        }
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("files", null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    // The app never calls these three.
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Adds one file to the index. The title is the name without its extension, and the media type
     * follows the MIME type's prefix (image/, audio/, video/; anything else, or a null MIME type,
     * gives none).
     */
    public static void index(Context context, File file, String mimeType) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The media index keeps modification times in seconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(FileColumns.MEDIA_TYPE, mediaType(String.valueOf(mimeType)));
        context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    private static int mediaType(String mimeType) {
        if (mimeType.startsWith("image/")) {
            return FileColumns.MEDIA_TYPE_IMAGE;
        } else if (mimeType.startsWith("audio/")) {
            return FileColumns.MEDIA_TYPE_AUDIO;
        } else if (mimeType.startsWith("video/")) {
            return FileColumns.MEDIA_TYPE_VIDEO;
        }
        return FileColumns.MEDIA_TYPE_NONE;
    }
}
