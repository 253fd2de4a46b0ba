// Stand-in for Tencent UGC's TXVideoEditConstants: only the video info record.
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {
    public static class TXVideoInfo {
        public Bitmap coverImage;
        public int width;
        public int height;
    }
}
