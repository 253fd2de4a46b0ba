package cn.bridevex.midou.teacher.entities;

public class VersionEntity {
    private String versionName;

    public String getVersionName() {
        return versionName;
    }
}
