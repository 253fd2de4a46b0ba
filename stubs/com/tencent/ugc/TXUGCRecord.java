// Stand-in for Tencent UGC's TXUGCRecord: no camera. Recording time runs on the main looper's clock; stopping
// writes a small 540x960 MP4 (duration and size in its boxes) and a solid-colour JPEG cover, then reports both paths.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TXUGCRecord {
    private static final int WIDTH = 540;
    private static final int HEIGHT = 960;
    private static TXUGCRecord instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private String videoPath;
    private String coverPath;
    private long startTime = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= config.maxDuration) {
                finish(TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION);
                return;
            }
            if (listener != null) {
                listener.onRecordProgress(elapsed);
            }
            main.postDelayed(this, 100);
        }
    };

    private TXUGCRecord(Context context) {
        this.context = context;
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This only stores the config and returns 0, so no camera opens and videoView stays blank,
     * while the SDK starts the camera and draws its preview into that view.
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView videoView) {
        this.config = config;
        return 0;
    }

    /**
     * This is empty here, while the SDK stops the camera at this call.
     */
    public void stopCameraPreview() {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startRecord() {
        File dir = new File(context.getCacheDir(), "TXUGC");
        String name = "TXUGC_" + System.currentTimeMillis();
        return startRecord(new File(dir, name + ".mp4").getPath(), new File(dir, name + ".jpg").getPath());
    }

    private int startRecord(String videoPath, String coverPath) {
        if (startTime >= 0) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        startTime = SystemClock.uptimeMillis();
        main.postDelayed(tick, 100);
        return TXRecordCommon.START_RECORD_OK;
    }

    public int stopRecord() {
        if (startTime < 0) {
            return -1;
        }
        boolean tooShort = SystemClock.uptimeMillis() - startTime < config.minDuration;
        finish(tooShort ? TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION : TXRecordCommon.RECORD_RESULT_OK);
        return 0;
    }

    public void release() {
        main.removeCallbacks(tick);
        startTime = -1;
        listener = null;
    }

    private void finish(int retCode) {
        long duration = Math.min(SystemClock.uptimeMillis() - startTime, config.maxDuration);
        main.removeCallbacks(tick);
        startTime = -1;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        try {
            Bitmap cover = Bitmap.createBitmap(WIDTH / 4, HEIGHT / 4, Bitmap.Config.ARGB_8888);
            cover.eraseColor(Color.rgb(0x40, 0x60, 0x80));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            cover.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            new File(videoPath).getAbsoluteFile().getParentFile().mkdirs();
            new File(coverPath).getAbsoluteFile().getParentFile().mkdirs();
            Files.write(new File(coverPath).toPath(), jpeg.toByteArray());
            // The file holds only header boxes and the cover JPEG, with no audio or video frames,
            // unlike a recording made by the SDK.
            Mp4Boxes.write(new File(videoPath), WIDTH, HEIGHT, duration, jpeg.toByteArray());
            result.retCode = retCode;
            result.descMsg = "record ok";
            result.videoPath = videoPath;
            result.coverPath = coverPath;
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = e.toString();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordComplete(result);
                }
            }
        });
    }
}
