/*
 * A parent row of a grade, holding its object_id and parent_id, photo, nickname, relation and
 * author flag. unread is the only field with a setter, so a screen can mark the row read in place.
 */
package cn.bridevex.midou.teacher.entities;

public class GradeParentEntity {
    private String object_id;
    private String parent_id;
    private String photo;
    private String nickname;
    private String relation;
    private boolean author;
    private boolean unread;

    public String getObject_id() {
        return object_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRelation() {
        return relation;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * This changes only this object; whether anything else learns of the change is up to the
     * caller.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
