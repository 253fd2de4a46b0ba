/*
 * Holds a release's version name, download url and description; DownloadApkUtil reads the last two
 * through its NewVersion interface.
 */
package cn.bridevex.midou.teacher.entities;

import com.leo.afbaselibrary.utils.download.DownloadApkUtil;

public class VersionEntity implements DownloadApkUtil.NewVersion {
    private String versionName;
    private String downloadUrl;
    private String description;

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
