/*
 * Builds per-category file lists and counts for a cleaning app from two sources: the Android
 * MediaStore index, and two fixed directories read straight from disk. The get*Files methods turn
 * each matched row's DATA path into a File and return the list. The scan* methods run the same
 * kind of query, insert one HistoryRecord per row through HistoryDao, and return the matched row
 * count. Every MediaStore method shares the projection array and the content resolver of
 * FileCleanApplication.instance, so that instance must be set before any of them runs. Errors are
 * printed and turned into 0 or an empty or partial list. The directory methods keep only
 * non-hidden top-level files in FileUtils.comparator order.
 */
package com.norvania.fileclean;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state besides projection, so each call runs a fresh query and reflects the index or
 * directory as it is at call time, not a cached snapshot.
 */
public class FileQuery {
    /**
     * Column list passed to every MediaStore query here. Of these columns, only DATA is read back,
     * through getColumnIndex, so DATA must stay in the array for those index lookups to find it.
     */
    public static String[] projection = new String[] {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED};

    /**
     * 汇总数据库中所有的压缩文件
     * @return 行数
     */
    public static int scanZipFiles() {
        // Declared outside the try so the finally block can close it. It stays null if the query
        // call itself throws, which the null check before close covers.
        Cursor cursor = null;
        try {
            // Builds a WHERE clause of the form _data not like 'null' and (mime_type like
            // 'application/zip' or _data like '%.rar' or ...). The parentheses keep the OR group
            // under the AND; without them SQL would read it as (A and B) or C, letting suffix
            // matches skip the first test.
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            // appendEscapedSQLString wraps the value in single quotes and doubles any quote inside
            // it, but leaves % and _ as LIKE wildcards. A NULL _data makes NOT LIKE yield NULL, so
            // rows without a path fail this test as well as rows holding the text null.
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            selection.append(" and (" + MediaStore.MediaColumns.MIME_TYPE + " like ");
            // This pattern has no wildcard, so it only matches a MIME type equal to the given
            // text.
            DatabaseUtils.appendEscapedSQLString(selection, "application/zip");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            // Suffix tests catch archives whose MIME type the index does not store as
            // application/zip. The pattern '%.rar' matches /sdcard/x/a.rar but not a.rar.bak,
            // since nothing may follow the suffix.
            DatabaseUtils.appendEscapedSQLString(selection, "%.rar");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.zip");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.tar");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.7z");
            selection.append(")");
            // The external Files table covers every indexed file type, not just media, which is
            // why this query needs its own selection while the image, audio and video methods use
            // their typed tables with none.
            Uri fileUri = MediaStore.Files.getContentUri("external");
            // Ordering by _ID ascending makes records get inserted in the index's row order.
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, projection, selection.toString(), null, MediaStore.MediaColumns._ID + " asc");
            // If query returned null, moveToNext throws; the catch logs it and the method falls
            // through to return 0.
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // File.lastModified returns 0 when the path no longer exists on disk, so an index
                // row for a deleted file still yields a record, with time 0.
                long lastModified = new File(filePath).lastModified();
                // Each row becomes one HistoryRecord tagged zip, holding the modification time,
                // the full path and the last path segment; for example /sdcard/a/b.zip gives the
                // name b.zip. Nothing here skips paths already recorded by an earlier scan.
                HistoryDao.getInstance().insertRecord(new HistoryRecord("zip", lastModified, filePath, new File(filePath).getName()));
            }
            // getCount is evaluated before finally closes the cursor, so moving it after the close
            // would read a closed cursor. It is only reached once every row was inserted, so it
            // equals the number of records added.
            return cursor.getCount();
        } catch (Exception e) {
            // Any failure, including one part way through the loop, ends here; records already
            // inserted stay in place, but the method reports 0.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path. An
            // error from close is swallowed so it cannot replace the return value or the exception
            // already logged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached only after an exception, so a caller sees the same 0 for a failed scan as for an
        // empty one.
        return 0;
    }

    /**
     * 汇总所有的图片文件
     * @return 文件数量
     */
    public static int scanImages() {
        // The typed image table needs no selection, so every indexed image row is recorded with
        // the tag image.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            // Passing null for selection and its arguments returns all rows of the table, sorted
            // by _ID.
            cursor = FileCleanApplication.instance.getContentResolver().query(uri,projection,null, null,MediaStore.MediaColumns._ID + " asc");
            while(cursor.moveToNext()){
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                long lastModified = new File(filePath).lastModified();
                HistoryDao.getInstance().insertRecord(new HistoryRecord("image", lastModified, filePath, new File(filePath).getName()));
            }
            // Same count rule as scanZipFiles: it is the number of matched rows, read before the
            // cursor is closed.
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * Returns File handles for every indexed image path in _ID order, without writing to
     * HistoryDao. Creating a File does not check existence, so entries may name files that are
     * gone from disk.
     */
    public static List<File> getImageFiles() {
        List<File> files = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = FileCleanApplication.instance.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            // On failure the list built so far is returned, so the caller cannot tell a partial
            // list from a complete one.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * 获取所有的安装包文件
     * @return 返回包含所有安装包的List集合
     */
    public static List<File> getApkFiles() {
        // Runs the same selection as scanApks but collects paths instead of writing records. Both
        // selections must stay identical for the list and the count to agree.
        List<File> files = new ArrayList();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            selection.append(" and (" + MediaStore.MediaColumns.MIME_TYPE + " like ");
            // Matches rows typed as an Android package or whose path ends in .apk, so an .apk file
            // the index stored under another MIME type is still found.
            DatabaseUtils.appendEscapedSQLString(selection, "application/vnd.android.package-archive");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.apk");
            selection.append(")");
            Uri fileUri = MediaStore.Files.getContentUri("external");
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, projection, selection.toString(), null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * 获得所有的音频文件
     * @return 返回包含所有音频的List集合
     */
    public static List<File> getAudioFiles() {
        // Lists every row of the external audio table in _ID order; scanMusic runs the same query
        // and records the rows instead.
        List<File> files = new ArrayList();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = FileCleanApplication.instance.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * 搜索手机中包含指定字符串的文件
     * @param dstStr 要搜索的字符串
     * @return 返回包含搜索结果的List集合
     */
    public static List<File> searchFiles(String dstStr) {
        // Matches the search text anywhere in the full path, so a folder name also hits; for
        // example, music matches every file under /sdcard/music/.
        List<File> files = new ArrayList();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            selection.append(" and " + MediaStore.MediaColumns.DATA + " like ");
            // The text is placed between two % signs and only quote-escaped, so % and _ inside
            // dstStr still act as wildcards: a_b also matches a path containing axb. A null dstStr
            // becomes the text null through string concatenation.
            DatabaseUtils.appendEscapedSQLString(selection, "%" + dstStr + "%");
            Uri fileUri = MediaStore.Files.getContentUri("external");
            // No sort order is passed, so rows arrive in whatever order the provider returns them.
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, FileQuery.projection, selection.toString(), null, null);
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * 获得所有的蓝牙传输文件
     * @return 返回包含所有蓝牙传输文件的List集合
     */
    public static List<File> getBluetoothFiles() {
        List<File> files = new ArrayList();
        // Reads a fixed directory directly from disk rather than through MediaStore, so files the
        // index has not seen are included.
        File bluetoothRootFile = new File("/sdcard/bluetooth");
        if (bluetoothRootFile.exists() && bluetoothRootFile.isDirectory()) {
            // listFiles returns null when the path cannot be read as a directory, hence the
            // separate null check even after exists and isDirectory passed.
            File[] bluetoothFiles = bluetoothRootFile.listFiles();
            if (bluetoothFiles != null) {
                List<File> list = new ArrayList();
                Collections.addAll(list, bluetoothFiles);
                // Sorting happens before filtering, so the result keeps FileUtils.comparator
                // order.
                Collections.sort(list, FileUtils.comparator);
                for (File f : list) {
                    // Only top-level non-directory entries are kept: subfolders are not descended
                    // into, and names starting with a dot count as hidden on Android. For example,
                    // a listing of a.jpg, .nomedia and sub/ yields just a.jpg.
                    if (!f.isHidden() && !f.isDirectory()) {
                            files.add(f);
                    }
                }
            }
        }
        return files;
    }

    /**
     * 获得所有的蓝牙传输文件个数
     * @return 蓝牙传输文件个数
     */
    public static int countBluetoothFiles() {
        // Repeats the getBluetoothFiles walk step for step and returns only the size, so the two
        // agree only while their filters match. The result is 0 when the folder is missing or
        // unreadable.
        List<File> files = new ArrayList();
        File bluetoothRootFile = new File("/sdcard/bluetooth");
        if (bluetoothRootFile.exists() && bluetoothRootFile.isDirectory()) {
            File[] bluetoothFiles = bluetoothRootFile.listFiles();
            if (bluetoothFiles != null) {
                List<File> list = new ArrayList();
                Collections.addAll(list, bluetoothFiles);
                Collections.sort(list, FileUtils.comparator);
                for (File f : list) {
                    if (!f.isHidden() && !f.isDirectory()) {
                        files.add(f);
                    }
                }
            }
        }
        return files.size();
    }

    /**
     *  获得所有的下载文件
     *  @return 返回包含所有下载文件的List集合
     */
    public static List<File> getDownloadFiles() {
        // Same walk as getBluetoothFiles over the fixed download folder. Returns that folder's
        // non-hidden, non-directory entries in FileUtils.comparator order, or an empty list when
        // the folder is absent or cannot be listed.
        List<File> files = new ArrayList();
        File downloadRootFile = new File("/sdcard/download");
        if (downloadRootFile.exists() && downloadRootFile.isDirectory()) {
            File[] downloadFiles = downloadRootFile.listFiles();
            if (downloadFiles != null) {
                List<File> list = new ArrayList();
                Collections.addAll(list, downloadFiles);
                Collections.sort(list, FileUtils.comparator);
                for (File f : list) {
                    if (!f.isHidden() && !f.isDirectory()) {
                        files.add(f);
                    }
                }
            }
        }
        return files;
    }

    /**
     * 获得所有的下载文件数量
     * @return 下载目录文件个数
     */
    public static int countDownloadFiles() {
        // Same walk as getDownloadFiles, returning only the number of entries kept.
        List<File> files = new ArrayList();
        File downloadRootFile = new File("/sdcard/download");
        if (downloadRootFile.exists() && downloadRootFile.isDirectory()) {
            File[] downloadFiles = downloadRootFile.listFiles();
            if (downloadFiles != null) {
                List<File> list = new ArrayList();
                Collections.addAll(list, downloadFiles);
                Collections.sort(list, FileUtils.comparator);
                for (File f : list) {
                    if (!f.isHidden() && !f.isDirectory()) {
                        files.add(f);
                    }
                }
            }
        }
        return files.size();
    }

    /**
     * 获取所有的压缩文件
     * @return 以列表形式返回包含所有的压缩文件
     */
    public static List<File> getZipFiles() {
        // Uses the same archive selection as scanZipFiles; any suffix added to one has to be added
        // to the other so the list and the count stay in step.
        List<File> files = new ArrayList();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            selection.append(" and (" + MediaStore.MediaColumns.MIME_TYPE + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "application/zip");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.rar");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.zip");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.tar");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.7z");
            selection.append(")");
            Uri fileUri = MediaStore.Files.getContentUri("external");
            // Files table, archive selection, _ID order: the rows match those scanZipFiles
            // records, so list positions line up with record insertion order.
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, projection, selection.toString(), null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * 汇总所有的安装包文件
     * @return 文件数量
     */
    public static int scanApks() {
        // Records each package file with the tag apk. On failure it returns 0 while keeping any
        // records inserted before the error.
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            selection.append(" and (" + MediaStore.MediaColumns.MIME_TYPE + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "application/vnd.android.package-archive");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.apk");
            selection.append(")");
            Uri fileUri = MediaStore.Files.getContentUri("external");
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, projection, selection.toString(), null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                long lastModified = new File(filePath).lastModified();
                HistoryDao.getInstance().insertRecord(new HistoryRecord("apk", lastModified, filePath, new File(filePath).getName()));
            }
            // Matched-row count, read before finally closes the cursor.
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * 汇总所有的音频文件
     * @return 文件数量
     */
    public static int scanMusic() {
        // Records each row of the external audio table with the tag music. The result is that
        // table's row count, or 0 on any failure.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = FileCleanApplication.instance.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                long lastModified = new File(filePath).lastModified();
                HistoryDao.getInstance().insertRecord(new HistoryRecord("music", lastModified, filePath, new File(filePath).getName()));
            }
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * 获取所有的文档文件
     * @return 以列表形式返回包含所有的文档文件
     */
    public static List<File> getDocumentFiles() {
        // Document types are matched only by path suffix, with no MIME test, over the ten suffixes
        // listed below.
        List<File> files = new ArrayList();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            // Each pattern must match the end of the path, so %.doc does not match report.docx.
            // That is why the x-suffixed forms have entries of their own.
            selection.append(" and (" + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.doc");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.xls");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.ppt");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.docx");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.xlsx");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.xlsm");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.pptx");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.pdf");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.vcf");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.vcs");
            selection.append(")");
            Uri fileUri = MediaStore.Files.getContentUri("external");
            // Same Files table, _ID order and fixed-suffix selection as the archive query, so
            // scanDocuments sees the same rows.
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, projection, selection.toString(), null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * 汇总所有的文档文件
     * @return 文件数量
     */
    public static int scanDocuments() {
        // Same ten-suffix selection as getDocumentFiles, recording each row with the tag txt. Keep
        // both suffix lists in step so the count matches the list.
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append(MediaStore.MediaColumns.DATA + " not like ");
            DatabaseUtils.appendEscapedSQLString(selection, "null");
            selection.append(" and (" + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.doc");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.xls");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.ppt");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.docx");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.xlsx");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.xlsm");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.pptx");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.pdf");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.vcf");
            selection.append(" or " + MediaStore.MediaColumns.DATA + " like ");
            DatabaseUtils.appendEscapedSQLString(selection, "%.vcs");
            selection.append(")");
            Uri fileUri = MediaStore.Files.getContentUri("external");
            cursor = FileCleanApplication.instance.getContentResolver().query(fileUri, projection, selection.toString(), null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // A path whose file has been deleted still gets a record, with a modification time
                // of 0.
                long lastModified = new File(filePath).lastModified();
                HistoryDao.getInstance().insertRecord(new HistoryRecord("txt", lastModified, filePath, new File(filePath).getName()));
            }
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * 获取所有的视频文件
     * @return 以列表形式返回包含所有的视频文件
     */
    public static List<File> getVideoFiles() {
        // Lists every row of the external video table in _ID order; scanVideos records the same
        // rows.
        List<File> files = new ArrayList();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = FileCleanApplication.instance.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                files.add(new File(filePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }

    /**
     * Records each video-table row with the tag video and returns the matched row count, or 0 if
     * the query or an insert throws.
     */
    public static int scanVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = FileCleanApplication.instance.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns._ID + " asc");
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                long lastModified = new File(filePath).lastModified();
                // As in the other scans, the name stored is the last path segment, and repeated
                // scans insert the same paths again.
                HistoryDao.getInstance().insertRecord(new HistoryRecord("video", lastModified, filePath, new File(filePath).getName()));
            }
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }
}
