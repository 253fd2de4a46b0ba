// Stand-in for the base library's OssSignUrlUtils.
package com.leo.afbaselibrary.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;

/**
 * Stand-in for the base library's OssSignUrlUtils. The storage stand-in serves files by plain
 * url, so a url needs no signature and is returned as it is.
 */
public class OssSignUrlUtils {

    private static final OssSignUrlUtils INSTANCE = new OssSignUrlUtils();

    public static OssSignUrlUtils getInstance() {
        return INSTANCE;
    }

    public String signOssUrl(Context context, String url) {
        return url;
    }

    public interface OssClientTokenProvider {
        OSSClient getOssClient(String endpoint);
    }
}
