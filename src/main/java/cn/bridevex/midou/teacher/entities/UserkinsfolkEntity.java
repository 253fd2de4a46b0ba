/*
 * Holds hint text and three lists, invitation, immediate and lineal, that share one KinsfolkBean
 * row type. Each getter returns its stored list or null independently of the others, so any one
 * list may be missing while the rest are filled.
 */
package cn.bridevex.midou.teacher.entities;

import java.util.List;

public class UserkinsfolkEntity {
    private String hint;
    private List<KinsfolkBean> invitation_list;
    private List<KinsfolkBean> immediate_list;
    private List<KinsfolkBean> lineal_list;

    public String getHint() {
        return hint;
    }

    public List<KinsfolkBean> getInvitation_list() {
        return invitation_list;
    }

    public List<KinsfolkBean> getImmediate_list() {
        return immediate_list;
    }

    public List<KinsfolkBean> getLineal_list() {
        return lineal_list;
    }

    /**
     * KinsfolkBean is one person, holding object_id, nickname, photo and relation strings with
     * getters only.
     */
    public static class KinsfolkBean {
        private String object_id;
        private String nickname;
        private String photo;
        private String relation;

        public String getObject_id() {
            return object_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRelation() {
            return relation;
        }
    }
}
