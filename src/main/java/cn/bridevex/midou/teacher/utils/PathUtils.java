package cn.bridevex.midou.teacher.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.bridevex.midou.teacher.application.App;
import cn.bridevex.midou.teacher.entities.AdvertisionEntity;

import java.io.File;

public class PathUtils {

    /**
     * Where the ad picture is kept between launches: files/advertision/<last segment of its url>.
     * Null when the ad has no picture.
     */
    public static File getAdvertisionDownloadFile(AdvertisionEntity advert) {
        String name = advert == null || TextUtils.isEmpty(advert.getPicture()) ? null : Uri.parse(advert.getPicture()).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new File(new File(App.getContext().getFilesDir(), "advertision"), name);
    }
}
