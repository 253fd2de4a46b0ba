package cn.bridevex.midou.teacher.application;

import android.content.Context;

import com.google.gson.Gson;

/**
 * App-wide objects shared by the screens: the Gson that reads server json.
 */
public class AppContent {
    private static AppContent sInstance;

    private Gson gson;

    public static AppContent getInstance() {
        if (sInstance == null) {
            sInstance = new AppContent();
        }
        return sInstance;
    }

    public void init(Context context) {
        getGson();
    }

    /**
     * Drops what was built for the signed-in user; it is made again on the next use.
     */
    public void clear() {
        gson = null;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
