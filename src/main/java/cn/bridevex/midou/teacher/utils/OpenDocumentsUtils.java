package cn.bridevex.midou.teacher.utils;

import java.net.URLConnection;

public class OpenDocumentsUtils {
    private static OpenDocumentsUtils sInstance;

    public static OpenDocumentsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OpenDocumentsUtils();
        }
        return sInstance;
    }

    // "a.JPG" gives "image/jpeg"; an unknown name gives */*
    public String getMimeTypeByFileName(String fileName) {
        String mimeType = URLConnection.guessContentTypeFromName(fileName.toLowerCase());
        return mimeType == null ? "*/*" : mimeType;
    }

    /**
     * The extension with its dot ("a.jpg" gives ".jpg"), or "" when the name has none.
     */
    public String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }
}
