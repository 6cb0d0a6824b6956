package com.norvania.fileclean;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static file helpers: listing order, type by extension, date text, opening a file in another app
 * and the details dialog.
 */
public class FileUtils {
    /** Authority of the FileProvider declared in the manifest. */
    public static final String AUTHORITY = "com.norvania.fileclean.fileprovider";

    private static final List<String> IMAGE_EXTS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> DOC_EXTS = Arrays.asList("txt", "doc", "docx", "xls", "xlsx", "xlsm",
            "ppt", "pptx", "pdf", "vcf", "vcs");
    private static final List<String> AUDIO_EXTS = Arrays.asList("mp3", "wav", "ogg", "flac", "m4a", "aac", "amr");
    private static final List<String> VIDEO_EXTS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm");

    /** Folders first, then by name ignoring case. */
    public static Comparator<File> comparator = (a, b) -> {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    };

    /** The type by the extension after the last dot, any case; folders are directory. */
    public static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.directory;
        }
        String ext = extensionOf(file);
        if (ext.equals("apk")) {
            return FileType.apk;
        } else if (IMAGE_EXTS.contains(ext)) {
            return FileType.image;
        } else if (DOC_EXTS.contains(ext)) {
            return FileType.txt;
        } else if (AUDIO_EXTS.contains(ext)) {
            return FileType.music;
        } else if (VIDEO_EXTS.contains(ext)) {
            return FileType.video;
        }
        return FileType.other;
    }

    /** The lower-cased text after the last dot of the name, or "" when there is no dot. */
    private static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Last-modified time as "yyyy-MM-dd HH:mm". */
    public static String getModifiedDate(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(file.lastModified()));
    }

    /** Opens the file with the opener for its type; other types, and none, use openOther. */
    public static void openByType(Context context, File file, FileType fileType) {
        if (fileType == FileType.apk) {
            openApk(context, file);
        } else if (fileType == FileType.image) {
            openImage(context, file);
        } else if (fileType == FileType.txt) {
            openText(context, file);
        } else if (fileType == FileType.music) {
            openAudio(context, file);
        } else if (fileType == FileType.video) {
            openVideo(context, file);
        } else {
            openOther(context, file);
        }
    }

    public static void openApk(Context context, File file) {
        open(context, file, "application/vnd.android.package-archive");
    }

    public static void openImage(Context context, File file) {
        open(context, file, "image/*");
    }

    /** With the MIME type of the extension, or text/plain when it has none. */
    public static void openText(Context context, File file) {
        // MimeTypeMap knows no type for "", so a name without an extension also gets text/plain.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(file));
        open(context, file, type == null ? "text/plain" : type);
    }

    public static void openAudio(Context context, File file) {
        open(context, file, "audio/*");
    }

    public static void openVideo(Context context, File file) {
        open(context, file, "video/*");
    }

    public static void openOther(Context context, File file) {
        open(context, file, "*/*");
    }

    /** Views the file's content URI with the given MIME type; does nothing when no app handles it. */
    private static void open(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** A dialog with the file's name, path, size and modified date. */
    public static void showFileDetails(Context context, File file) {
        String message = context.getString(R.string.file_details_message, file.getName(),
                file.getAbsolutePath(), Formatter.formatFileSize(context, file.length()),
                getModifiedDate(file));
        new AlertDialog.Builder(context)
                .setTitle(R.string.file_details_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
