/*
 * getFolderSize adds up file lengths through the whole tree, deleteFolderFile removes a tree from
 * the bottom up, and getFormatSize turns a byte count into text with a unit.
 */
package cn.bridevex.midou.teacher.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and empties cache folders (Glide keeps its disk cache inside the app's cache dir).
 */
public class GlideCacheUtil {
    private static GlideCacheUtil sInstance;

    public static GlideCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCacheUtil();
        }
        return sInstance;
    }

    /**
     * A null or missing path gives 0 and a plain file gives its length; a folder whose listing
     * fails counts as 0.
     */
    public long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything below filePath; the folder itself only when deleteThisPath is true.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first, each with its own contents, because File.delete does
                // not remove a folder that still has entries.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Example: 1536 becomes 1.5 after one division, giving "1.50KB"; 500 stays "500B" with no
        // decimals; anything from 1024 TB up stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
