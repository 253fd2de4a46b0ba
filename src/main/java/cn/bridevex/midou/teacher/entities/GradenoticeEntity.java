/*
 * A notice row with its own id, a post_id, title, time text, description, an int type and an
 * unread flag.
 */
package cn.bridevex.midou.teacher.entities;

public class GradenoticeEntity {
    private String object_id;
    private String post_id;
    private String title;
    private String time;
    private String description;
    /**
     * type is a bare int with no constants defined here; it reads 0 when unset.
     */
    private int type;
    private boolean unread;

    public String getObject_id() {
        return object_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * This is the only mutator, letting a list mark a notice read in place.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
