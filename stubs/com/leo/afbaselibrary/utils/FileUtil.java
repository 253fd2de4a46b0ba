// Stand-in for the base library's FileUtil.
package com.leo.afbaselibrary.utils;

import java.util.Locale;

/**
 * Stand-in for the base library's FileUtil: a byte count as B, KB, MB or GB.
 */
public class FileUtil {

    public static String convertFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
