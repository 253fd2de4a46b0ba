package cn.bridevex.midou.teacher.entities;

/** Qiniu upload token and the domain that serves uploaded keys. */
public class UploadParamsEntity {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
