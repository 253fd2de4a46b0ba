/*
 * Links a baby to a grade: its own object_id plus baby_id, with the photo, nickname and age text
 * to show.
 */
package cn.bridevex.midou.teacher.entities;

public class GradeBabyEntity {
    private String object_id;
    private String baby_id;
    private String photo;
    private String nickname;
    private String age;

    public String getObject_id() {
        return object_id;
    }

    public String getBaby_id() {
        return baby_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }
}
