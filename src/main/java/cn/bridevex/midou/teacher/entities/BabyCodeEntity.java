/*
 * Pairs a nested GradeBean with action, photo, video, url and three share strings. Nothing is set
 * or checked here, and grade is null when the source lacks it, so callers must test it before
 * using its getters.
 */
package cn.bridevex.midou.teacher.entities;

public class BabyCodeEntity {
    private GradeBean grade;
    private String action;
    private String photo;
    private String video;
    private String url;
    private String share_title;
    private String share_content;
    private String share_image;

    public GradeBean getGrade() {
        return grade;
    }

    public String getAction() {
        return action;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideo() {
        return video;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    /**
     * GradeBean is the nested grade object: grade and school names, a logo, and an authentication
     * flag that reads false when unset.
     */
    public static class GradeBean {
        private String grade_name;
        private String school_name;
        private String logo;
        private boolean authentication;

        public String getGrade_name() {
            return grade_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isAuthentication() {
            return authentication;
        }
    }
}
