package cn.bridevex.midou.teacher.xiaoshipin.videochoose;

import java.io.Serializable;

/**
 * One picked media file, passed between screens in an intent extra.
 */
public class TCVideoFileInfo implements Serializable {
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return filePath;
    }
}
