/*
 * Holds a share payload of title, content, image and url strings, each null when absent.
 */
package cn.bridevex.midou.teacher.entities;

public class ShareLinkEntity {
    private String title;
    private String content;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
