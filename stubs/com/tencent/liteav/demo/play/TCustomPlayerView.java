// Stand-in for Tencent LiteAV's TCustomPlayerView: a black FrameLayout that takes the video path and keeps
// the play/pause state; no decoding.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TCustomPlayerView extends FrameLayout {
    private String videoPath;
    private boolean playing;

    public TCustomPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initVodPlayer(String videoPath, int renderMode) {
        this.videoPath = videoPath;
        playing = videoPath != null;
    }

    public boolean isplay() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resum() {
        playing = videoPath != null;
    }

    public void destroy() {
        playing = false;
        videoPath = null;
    }
}
