package cn.bridevex.midou.teacher.application;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        FileDownloader.setup(this);
        // Logger keeps its adapters in a static list, so a second start must not add a second one.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.init(this);
    }
}
