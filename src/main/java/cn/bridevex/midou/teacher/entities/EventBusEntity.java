/*
 * Bundles a context string and an int type with one optional extra, either a SearchMusicEntity or
 * a string id, chosen by which constructor is called.
 */
package cn.bridevex.midou.teacher.entities;

public class EventBusEntity {
    private String context;
    private int type;
    private String dynamicid;

    public SearchMusicEntity getBean() {
        return bean;
    }

    public void setBean(SearchMusicEntity bean) {
        this.bean = bean;
    }

    private SearchMusicEntity bean;
    /**
     * Leaves dynamicid null; the string-id constructor leaves bean null, and the two-argument
     * constructor leaves both null until a setter runs.
     */
    public EventBusEntity(String context, int type,SearchMusicEntity bean) {
        this.context = context;
        this.type = type;
        this.bean =bean;
    }
    public EventBusEntity(String context, int type, String dynamicid) {
        this.context = context;
        this.type = type;
        this.dynamicid = dynamicid;
    }

    public EventBusEntity(String context, int type) {
        this.context = context;
        this.type = type;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
