package cn.bridevex.midou.teacher.entities;

import java.util.List;

/**
 * Holds hint text plus a list of teachers, each a TeacherListBean with name, school name and
 * photo. The list is returned as stored and is null when the key is missing.
 */
public class UserThacherEntity {
    private String hint;
    private List<TeacherListBean> teacher_list;

    public String getHint() {
        return hint;
    }

    public List<TeacherListBean> getTeacher_list() {
        return teacher_list;
    }

    public static class TeacherListBean {
        private String name;
        private String school_name;
        private String photo;

        public String getName() {
            return name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
