/*
 * Supplies Alibaba OSS STS credentials by fetching them from the app server's
 * common/ossUploadParams endpoint with OkHttp and turning the response into an OSSFederationToken.
 * The constructor fills the cached token in the background through updateCachedToken.
 * getValidFederationToken refreshes it on demand, first from STS info kept in
 * DataSharedPreferences and only then with a blocking request. Every successful fetch also stores
 * its parameters, so later checks can reuse them without a request. A token counts as usable until
 * ten minutes before its expiry.
 */
package cn.bridevex.midou.teacher.nets;

import cn.bridevex.midou.teacher.application.AppContent;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.OssUploadParams;
import cn.bridevex.midou.teacher.utils.DeviceIdCreate;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.entities.ResultEntity;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CustomOssAuthCredentialsProvider extends OSSFederationCredentialProvider {

    /**
     * Written by the background refresh thread and by getValidFederationToken, and read without a
     * lock by getCachedToken, hence volatile.
     */
    private volatile OSSFederationToken mCachedToken;
    /**
     * Set while a background refresh runs, so repeated updateCachedToken calls start no second
     * thread.
     */
    private volatile boolean updating;

    public CustomOssAuthCredentialsProvider() {
        // 主动请求一次，进行缓存token
        updateCachedToken();
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            // 直接访问获取stsToken服务，由于需要自己管理缓存，直接访问即可。
            // 获取阿里OSS的参数
            String url = NetApi.baseUrl + "common/ossUploadParams";
            OkHttpClient client = new OkHttpClient();
            //构造request对象
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("token", DataSharedPreferences.getToken())
                    .addHeader("AndroidDeviceId", DeviceIdCreate.getSoleID())
                    .addHeader("ApiVersion", String.valueOf(1))
                    .get()
                    .build();
            //client发送请求
            Call call = client.newCall(request);
            // execute() blocks the calling thread until the response arrives.
            Response response = call.execute();

            String responseBody;
            // A missing body fails with code 10000; the body string can be read only once.
            if (response.body() != null) {
                responseBody = response.body().string();
            } else {
                throw new ClientException(new ResultException(10000, "请求失败"));
            }

            ResultEntity resultEntity = AppContent.getInstance().getGson().fromJson(responseBody, ResultEntity.class);
            JsonElement contentJson = resultEntity.getContent();
            // A non-200 status in the JSON envelope, or a content field that is absent or JSON
            // null, fails with code 10001.
            if (resultEntity.getStatus() != 200 || contentJson == null || contentJson.isJsonNull()) {
                throw new ClientException(new ResultException(10001, "请求失败"));
            }

            OssUploadParams oss = AppContent.getInstance().getGson().fromJson(contentJson, OssUploadParams.class);
            // 缓存阿里OSS的直接STS认证密钥
            DataSharedPreferences.saveStsInfo(oss);


            // The params are already stored before this check; an empty STS set fails with code
            // 10002.
            if (oss == null || oss.isStsEmpty()) {
                throw new ClientException(new ResultException(10002, "请求失败"));
            }
            return new OSSFederationToken(oss.getAccessKeyId(), oss.getAccessKeySecret(), oss.getSecurityToken(), oss.getExpireTime());
        } catch (Exception e) {
            // Every failure, including the ClientExceptions thrown above, leaves here wrapped in a
            // new ClientException.
            throw new ClientException(e);
        }
    }

    // 获取有效的sts token
    @Override
    public synchronized OSSFederationToken getValidFederationToken() throws ClientException {
        // Refreshes when there is no token or less than ten minutes remain. For example, with an
        // expiration of 1,000,000 s and a skew-corrected current time of 999,500 s, 999,500 >
        // 999,400, so the token is replaced.
        if (isOssTokenInvalid(mCachedToken)) {
            if (mCachedToken != null) {
                OSSLog.logDebug("token expired! current time: " + DateUtil.getFixedSkewedTimeMillis()
                        / 1000 + " token expired: " + mCachedToken.getExpiration());
            }

            // 用缓存的STS去构造CacheToken
            OssUploadParams stsInfo = DataSharedPreferences.getStsInfo();
            // Stored STS info from an earlier fetch is tried first, to avoid a request.
            if (stsInfo != null && !stsInfo.isStsEmpty()) {
                OSSFederationToken ossToken = new OSSFederationToken(stsInfo.getAccessKeyId(), stsInfo.getAccessKeySecret(),
                        stsInfo.getSecurityToken(), stsInfo.getExpireTime());
                // An expired stored token falls back to a blocking fetch. If that fetch throws,
                // the exception reaches the caller and mCachedToken stays unchanged.
                if (isOssTokenInvalid(ossToken)) {
                    mCachedToken = getFederationToken(); // 同步获取新的token
                    Logger.w("\toss token by service failed!");
                } else {
                    Logger.w("\toss token by service success!");
                    mCachedToken = ossToken;
                }
            } else {
                mCachedToken = getFederationToken(); // 同步获取新的token
            }
        }


        return mCachedToken;
    }

    // 判断ossToken是否有效
    private boolean isOssTokenInvalid(OSSFederationToken token) {
        // 判断是否过期，请注意过期时间戳的单位为s，当前时间戳的单位为ms。
        return token == null || (DateUtil.getFixedSkewedTimeMillis() / 1000) > (token.getExpiration() - (10 * 60));
        // 此处减去10分钟，以便在过期前进行更换。
    }

    // 异步调用STS更新缓存
    public synchronized void updateCachedToken() {
        // The method is synchronized, so only one caller can flip the flag to true.
        if (updating) {
            return;
        }
        updating = true;
        Logger.w("\toss token request start %s", Thread.currentThread().getName());
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Makes up to two attempts; the first token obtained ends the loop.
                for (int i = 0; i < 2; i++) {
                    try {
                        Logger.w("\toss token request start %s", Thread.currentThread().getName());
                        final OSSFederationToken ossToken = getFederationToken();
                        if (ossToken != null) {
                            mCachedToken = ossToken;
                            Logger.w("\toss token request end success!");
                            break;
                        } else {
                            Logger.w("\toss token request end failed!");
                            Thread.sleep(500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.w(e.getMessage());
                        Logger.w("\toss token request end error!");
                        try {
                            // Waits 500 ms after a failed attempt before trying again.
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Cleared after success or after both attempts, so the next call can start a new
                // refresh.
                updating = false;
            }
        }).start();
    }

    /**
     * Returns whatever is cached, possibly null or expired, without starting a refresh.
     */
    @Override
    public OSSFederationToken getCachedToken() {
        return mCachedToken;
    }

}
