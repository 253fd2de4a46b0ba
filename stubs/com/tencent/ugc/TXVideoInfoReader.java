// Stand-in for Tencent UGC's TXVideoInfoReader: width, height and cover read from the boxes of the MP4 the
// recorder stand-in wrote.
package com.tencent.ugc;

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
        try {
            Mp4Boxes.read(file, info);
        } catch (IOException | RuntimeException e) {
            // not an MP4 we can read: size stays 0 and there is no cover
        }
        return info;
    }
}
