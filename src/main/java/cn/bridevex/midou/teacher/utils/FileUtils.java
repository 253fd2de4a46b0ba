/*
 * Copies src to dest with one channel transfer. Try-with-resources closes both channels, and an
 * IOException is only printed, so the caller cannot tell that a copy failed.
 */
package cn.bridevex.midou.teacher.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static void fileChannelCopy(File src, File dest) {
        try (FileChannel in = new FileInputStream(src).getChannel();
             FileChannel out = new FileOutputStream(dest).getChannel()) {
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
