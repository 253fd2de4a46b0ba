/*
 * Holds a baby's profile: name, photo and age text, plus counts of actions, kinsfolk, teachers and
 * friends.
 */
package cn.bridevex.midou.teacher.entities;

public class BabyDetailEntity {
    private String name;
    private String photo;
    /**
     * sex is a bare int with no named values here; an absent key leaves it at 0.
     */
    private int sex;
    private String age;
    /**
     * The four counts are plain ints and read 0 when unset.
     */
    private int action_num;
    private int kinsfolk_num;
    private int teacher_num;
    private int friend_num;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getAction_num() {
        return action_num;
    }

    public int getKinsfolk_num() {
        return kinsfolk_num;
    }

    public int getTeacher_num() {
        return teacher_num;
    }

    public int getFriend_num() {
        return friend_num;
    }
}
