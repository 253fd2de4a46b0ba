/*
 * Holds a notice body: title, separate day and time strings, content text, and a list of image
 * strings that is null when absent.
 */
package cn.bridevex.midou.teacher.entities;

import java.util.List;

public class NoticeDetailEntity {
    private String title;
    private String day;
    private String time;
    private String content;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }
}
