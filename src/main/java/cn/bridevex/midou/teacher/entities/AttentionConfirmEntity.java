/*
 * Holds the outcome of a confirmation: a handler flag with its result text and hint, and the
 * requester's relation, photo, nickname and note. With no setters, a field absent from the source
 * stays null or false.
 */
package cn.bridevex.midou.teacher.entities;

public class AttentionConfirmEntity {
    private boolean handler;
    private String handler_result;
    private String hint;
    private String relation;
    private String photo;
    private String nickname;
    private String note;
    private String baby_name_before;
    /**
     * baby_name_before, baby_name and baby_name_after are three separate strings, and nothing here
     * joins them.
     */
    private String baby_name;
    private String baby_name_after;

    public boolean isHandler() {
        return handler;
    }

    public String getHandler_result() {
        return handler_result;
    }

    public String getHint() {
        return hint;
    }

    public String getRelation() {
        return relation;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNote() {
        return note;
    }

    public String getBaby_name_before() {
        return baby_name_before;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getBaby_name_after() {
        return baby_name_after;
    }
}
