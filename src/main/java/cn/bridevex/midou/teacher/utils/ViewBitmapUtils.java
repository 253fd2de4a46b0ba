/*
 * Supplies a public Pictures subfolder for saving images and draws QR code bitmaps pixel by pixel
 * from a ZXing bit matrix. Neither method reads its Context argument.
 */
package cn.bridevex.midou.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ViewBitmapUtils {

    /**
     * The gallery folder for saved pictures (Pictures/midou), created when missing.
     */
    public static String getSavePath(Context context) {
        // Public external storage, not app-private storage, so files saved here are visible to
        // other apps.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "midou");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A black-on-white QR code of content, width x height pixels; null if it can't be encoded.
     */
    public static Bitmap createQrCode(Context context, String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone instead of ZXing's wider default border.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel array: point (x, y) sits at y * width + x, so with width 200 the
            // point (5, 2) is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // An empty content string or a non-positive size ends here too, and the caller
            // receives null.
            e.printStackTrace();
            return null;
        }
    }
}
