// Stand-in for Tencent UGC's TXVideoInfoReader: file size, and duration, width, height and cover read from the MP4's
// boxes; a cover not found there is asked of MediaMetadataRetriever (which may give none under Robolectric).
package com.tencent.ugc;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String videoPath) {
        File file = videoPath == null ? null : new File(videoPath);
        if (file == null || !file.isFile()) {
            return null;
        }
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.fileSize = file.length();
        try {
            Mp4Boxes.read(file, info);
        } catch (IOException | RuntimeException e) {
            // not an MP4 we can read: duration and size stay 0
        }
        if (info.coverImage == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                info.coverImage = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                // no frame: the cover stays null
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException e) {
                    // nothing to free
                }
            }
        }
        return info;
    }
}
