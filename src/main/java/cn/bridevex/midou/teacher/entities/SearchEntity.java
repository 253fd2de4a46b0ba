package cn.bridevex.midou.teacher.entities;

import java.util.List;

public class SearchEntity {
    private List<ActionListBean> action_list;

    public List<ActionListBean> getAction_list() {
        return action_list;
    }

    /** A post that matches the search; same keys as a DynamicEntity. */
    public static class ActionListBean extends DynamicEntity {
        public static class ReplyListBean extends DynamicEntity.ReplyListBean {
        }
    }
}
