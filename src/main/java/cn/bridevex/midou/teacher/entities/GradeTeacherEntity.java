/*
 * A teacher row of a grade, holding its object_id and teacher_id, photo, nickname, position text
 * and author flag. Only unread can be changed after the object is filled.
 */
package cn.bridevex.midou.teacher.entities;

public class GradeTeacherEntity {
    private String object_id;
    private String teacher_id;
    private String photo;
    private String nickname;
    private String position;
    private boolean author;
    private boolean unread;

    public String getObject_id() {
        return object_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPosition() {
        return position;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * Setting unread affects just this instance; other copies of the same row keep their own
     * value.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
