/*
 * Holds a credential set plus the endpoint and bucket name for an upload, with getters only.
 */
package cn.bridevex.midou.teacher.entities;

import android.text.TextUtils;

/** Aliyun OSS STS parameters; expireTime is in epoch seconds. */
public class OssUploadParams {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long expireTime;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Returns true when any one of the three credential strings is null or empty, so a single
     * missing part marks the set as unusable; endpoint, bucketName and expireTime are not checked.
     */
    public boolean isStsEmpty() {
        return TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken);
    }
}
