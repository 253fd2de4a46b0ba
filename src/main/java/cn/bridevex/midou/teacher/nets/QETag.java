/*
 * Computes a file's Qiniu-style key. calcETag reads the file in 4 MB blocks through readBlock and
 * hashes each block with SHA-1. Callers share one lazily created instance.
 */
package cn.bridevex.midou.teacher.nets;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Qiniu's content hash of a file: SHA-1 of each 4 MB block, url-safe base64 with a one-byte prefix
 * (0x16 for a single block, 0x96 with the SHA-1 of the block hashes otherwise).
 */
public class QETag {
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;
    private static QETag sInstance;

    public static QETag getInstance() {
        if (sInstance == null) {
            sInstance = new QETag();
        }
        return sInstance;
    }

    public String calcETag(String fileName) throws IOException, NoSuchAlgorithmException {
        MessageDigest blocks = MessageDigest.getInstance("SHA-1");
        byte[] last = null;
        int count = 0;
        byte[] buffer = new byte[BLOCK_SIZE];
        try (InputStream in = new FileInputStream(fileName)) {
            int read;
            // The count == 0 clause lets an empty file pass once, hashing zero bytes as a single
            // block. A short block ends the loop and a full one reads again, so a file of exactly
            // 4 MB stops on the next read of 0 with count 1.
            while ((read = readBlock(in, buffer)) > 0 || count == 0) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(buffer, 0, Math.max(read, 0));
                last = sha1.digest();
                blocks.update(last);
                count++;
                if (read < BLOCK_SIZE) {
                    break;
                }
            }
        }
        // Example: a 9 MB file gives blocks of 4, 4 and 1 MB and count 3, so the tag uses the
        // SHA-1 over the three 20-byte block hashes.
        byte[] hash = count == 1 ? last : blocks.digest();
        byte[] tag = new byte[hash.length + 1];
        tag[0] = (byte) (count == 1 ? 0x16 : 0x96);
        System.arraycopy(hash, 0, tag, 1, hash.length);
        return Base64.encodeToString(tag, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Loops because one read may return fewer bytes than asked. The buffer is filled unless the
     * stream ends first, so a block is short only at end of file.
     */
    private int readBlock(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int read;
        while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) > 0) {
            total += read;
        }
        return total;
    }
}
