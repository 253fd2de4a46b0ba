// Stand-in for Tencent qcloud-core's SessionQCloudCredentials: temporary keys with a session token.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    /**
     * This constructor drops secretId and secretKey, which the SDK keeps for request signing.
     */
    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return now >= beginTime && now < expiredTime;
    }
}
