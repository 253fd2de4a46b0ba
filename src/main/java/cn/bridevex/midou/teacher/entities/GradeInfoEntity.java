/*
 * Holds a grade record: ids and names for the grade, school and position, a logo string, an author
 * flag and a nested block of five counters. Both the outer class and StatisticalBean implement
 * Serializable, so an instance serializes as one object graph. Every member is a plain accessor,
 * with no validation and no defaults beyond Java's null, false and zero.
 */
package cn.bridevex.midou.teacher.entities;

import java.io.Serializable;

public class GradeInfoEntity implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or renaming a field changes it, and copies serialized before the change can no longer be
     * read.
     */
    private String object_id;
    private String grade_name;
    private String school_id;
    private String school_name;
    private String position_name;
    private boolean author;
    /**
     * Stays null until setStatistical is called, so callers reading the counters through it must
     * check for null first.
     */
    private StatisticalBean statistical;
    private String logo;
    private String position_id;

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public StatisticalBean getStatistical() {
        return statistical;
    }

    public void setStatistical(StatisticalBean statistical) {
        this.statistical = statistical;
    }

    /**
     * Must stay Serializable because it is a field of the outer class; a non-serializable field
     * would make serializing the outer object throw NotSerializableException.
     */
    public static class StatisticalBean implements Serializable{

        /**
         * Five independent int counters, each zero until it is set; nothing relates them to one
         * another or bounds their values.
         */
        private int action;
        private int notice;
        private int baby;
        private int parents;
        private int teacher;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getBaby() {
            return baby;
        }

        public void setBaby(int baby) {
            this.baby = baby;
        }

        public int getParents() {
            return parents;
        }

        public void setParents(int parents) {
            this.parents = parents;
        }

        public int getTeacher() {
            return teacher;
        }

        public void setTeacher(int teacher) {
            this.teacher = teacher;
        }
    }
}
