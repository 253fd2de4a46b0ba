/*
 * Groups the types of a video publish call: its input parameters, a listener for byte progress and
 * completion, and the result.
 */
package cn.bridevex.midou.teacher.xiaoshipin.videoupload;

public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        /**
         * Progress is in bytes; uploadBytes / totalBytes gives the fraction, so 512 of 2048 is
         * 25%.
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /**
     * retCode 0 is success, with both urls set; otherwise descMsg says what failed.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoURL;
        public String coverURL;
    }
}
