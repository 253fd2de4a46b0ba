// Stand-in for ShareSDK's Platform: no WeChat app. Sign-in answers the identity given by the system properties
// wechat.openid/unionid/nickname/photo/sex (default: a new teacher); share records the last ShareParams.
// Answers come on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private static ShareParams lastShareParams;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform() {
    }

    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The account argument is ignored: ShareSDK asks WeChat for the user, while this stub signs in
     * whoever the wechat system properties name.
     */
    public void showUser(String account) {
        signIn();
    }

    /**
     * Every share completes at once and never reaches WeChat, so onError and onCancel are never
     * called here, while ShareSDK reports what WeChat answers.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn() {
        String openid = System.getProperty("wechat.openid", "wx-new-teacher");
        String unionid = System.getProperty("wechat.unionid", "wx-new-teacher-union");
        String nickname = System.getProperty("wechat.nickname", "新老师");
        String photo = System.getProperty("wechat.photo", "");
        String sex = System.getProperty("wechat.sex", "2");
        db.put("userID", openid);
        db.put("unionid", unionid);
        db.put("nickname", nickname);
        db.put("icon", photo);
        HashMap<String, Object> res = new HashMap<>();
        res.put("sex", sex.matches("\\d+") ? Integer.valueOf(sex) : 0);
        complete(ACTION_USER_INFOR, res);
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        // The stand-in shares every type the same way.
        public void setShareType(int shareType) {
        }
    }
}
