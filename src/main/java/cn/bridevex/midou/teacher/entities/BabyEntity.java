/*
 * Holds an item with its object_id, logo, name, city, address and two flags, and carries a nested
 * list of GradeListBean entries. The list getter returns the stored list itself, so a caller that
 * changes it changes this object's data; the list is null if the source had no grade_list.
 */
package cn.bridevex.midou.teacher.entities;

import java.util.List;

public class BabyEntity {
    private String object_id;
    private String logo;
    private String name;
    private String city;
    private String address;
    private boolean author;
    private boolean authentication;
    private List<GradeListBean> grade_list;

    public String getObject_id() {
        return object_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public List<GradeListBean> getGrade_list() {
        return grade_list;
    }

    /**
     * GradeListBean is one grade under the item: its id, name, description, notice and author
     * flags, and babysum, an int that reads 0 when absent.
     */
    public static class GradeListBean {
        private String object_id;
        private String name;
        private String description;
        private boolean notice;
        private boolean author;
        private int babysum;

        public String getObject_id() {
            return object_id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean isNotice() {
            return notice;
        }

        public boolean isAuthor() {
            return author;
        }

        public int getBabysum() {
            return babysum;
        }
    }
}
