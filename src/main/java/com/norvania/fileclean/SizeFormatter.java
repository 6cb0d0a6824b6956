package com.norvania.fileclean;

import java.util.Locale;

/**
 * Byte counts as short text: below 1024 "<n>B" (so 0 gives "0B"), above that KB, MB or GB with two
 * decimals, e.g. 1536 gives "1.50KB".
 */
public class SizeFormatter {

    public static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        String unit = "KB";
        if (value >= 1024) {
            value /= 1024;
            unit = "MB";
        }
        if (value >= 1024) {
            value /= 1024;
            unit = "GB";
        }
        return String.format(Locale.US, "%.2f%s", value, unit);
    }
}
