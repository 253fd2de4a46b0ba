// Stand-in for the short-video upload module's TXUGCPublish (Tencent VOD): PUTs the video and its cover to a
// plain file store, which the proxy setting sends to the server stand-in.
package cn.bridevex.midou.teacher.xiaoshipin.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Publishes a video and its cover: each file is PUT, with the server's signature, to the video
 * store (http://vod.stub.qcloud/{name}), which serves it back at the same url. Progress and the
 * result reach the listener on the main thread.
 */
public class TXUGCPublish {
    private static final String VOD_HOST = "http://vod.stub.qcloud/";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    /**
     * The context is ignored in this stub, unlike the real class, which uses it to set up its
     * uploader.
     */
    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public void publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        final TXUGCPublishTypeDef.ITXVideoPublishListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                try {
                    File video = new File(param.videoPath);
                    File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
                    long total = video.length() + (cover == null ? 0 : cover.length());
                    result.videoURL = put(param.signature, video, 0, total, target);
                    result.coverURL = cover == null ? "" : put(param.signature, cover, video.length(), total, target);
                    result.descMsg = "publish success";
                } catch (Exception e) {
                    result.retCode = -1;
                    result.descMsg = e.getMessage();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onPublishComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    private String put(String signature, File file, long done, final long total,
                       final TXUGCPublishTypeDef.ITXVideoPublishListener target) throws IOException {
        String name = file.getName();
        String url = VOD_HOST + UUID.randomUUID().toString() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // In this stub the signature is sent straight out as an Authorization header on one
            // plain PUT. The real class instead uses it to get upload credentials from the VOD
            // service, then sends the file to cloud storage.
            connection.setRequestProperty("Authorization", signature);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    final long uploaded = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.onPublishProgress(uploaded, total);
                            }
                        }
                    });
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("upload " + name + " failed: HTTP " + code);
            }
            return url;
        } finally {
            connection.disconnect();
        }
    }
}
