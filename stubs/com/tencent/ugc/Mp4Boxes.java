// Part of the Tencent UGC stand-in: writes the recorder's minimal MP4 (ftyp, moov/mvhd duration, trak/tkhd size,
// and a "covr" box holding the cover JPEG) and reads size and cover back from it.
package com.tencent.ugc;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Mp4Boxes {
    private Mp4Boxes() {
    }

    static void write(File file, int width, int height, long durationMs, byte[] cover) throws IOException {
        ByteBuffer mvhd = ByteBuffer.allocate(100);
        mvhd.putInt(12, 1000).putInt(16, (int) durationMs).putInt(20, 0x00010000).putShort(24, (short) 0x0100).putInt(96, 2);
        ByteBuffer tkhd = ByteBuffer.allocate(84);
        tkhd.putInt(0, 3).putInt(12, 1).putInt(20, (int) durationMs).putInt(76, width << 16).putInt(80, height << 16);
        byte[] trak = box("trak", box("tkhd", tkhd.array()));
        byte[] moov = box("moov", concat(box("mvhd", mvhd.array()), trak));
        byte[] ftyp = box("ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        Files.write(file.toPath(), concat(concat(ftyp, moov), box("covr", cover)));
    }

    /** Fills width, height and coverImage from the boxes write() makes. */
    static void read(File file, TXVideoEditConstants.TXVideoInfo info) throws IOException {
        walk(ByteBuffer.wrap(Files.readAllBytes(file.toPath())), info);
    }

    private static void walk(ByteBuffer buf, TXVideoEditConstants.TXVideoInfo info) {
        while (buf.remaining() >= 8) {
            int start = buf.position();
            int size = buf.getInt();
            String type = new String(new byte[]{buf.get(), buf.get(), buf.get(), buf.get()}, StandardCharsets.US_ASCII);
            if (size < 8 || start + size > buf.limit()) {
                break;
            }
            ByteBuffer body = ((ByteBuffer) buf.duplicate().position(start + 8).limit(start + size)).slice();
            if (type.equals("moov") || type.equals("trak")) {
                walk(body, info);
            } else if (type.equals("tkhd")) {
                info.width = body.getInt(76) >>> 16;
                info.height = body.getInt(80) >>> 16;
            } else if (type.equals("covr")) {
                byte[] jpeg = new byte[body.remaining()];
                body.get(jpeg);
                info.coverImage = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
            buf.position(start + size);
        }
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(8 + body.length);
        data.writeBytes(type);
        data.write(body);
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
