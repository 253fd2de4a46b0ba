/*
 * Holds upload settings: bucket name, a region string, a secret id and key, and a token. Unlike
 * OssUploadParams, it has no emptiness test, so nothing here checks that any value is present.
 */
package cn.bridevex.midou.teacher.entities;

public class TenXunUploadParams {
    private String bucketName;
    private String regional;
    private String secretId;
    private String secretKey;
    private String token;

    public String getBucketName() {
        return bucketName;
    }

    public String getRegional() {
        return regional;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }
}
