/*
 * Holds five display values, two strings and three ints, all set at once through the constructor
 * and each replaceable later through its setter.
 */
package cn.bridevex.midou.teacher.entities;

public class TransitionEntity {

    private int coverRes;
    private String name;
    private String subName;
    private int subSize;
    private int subStyle;

    /**
     * There is no no-argument constructor, so every instance starts with all five values; nothing
     * checks the ints' ranges or the strings for null.
     */
    public TransitionEntity(int coverRes, String name, String subName, int subSize, int subStyle) {
        this.coverRes = coverRes;
        this.name = name;
        this.subName = subName;
        this.subSize = subSize;
        this.subStyle = subStyle;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public void setCoverRes(int coverRes) {
        this.coverRes = coverRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getSubSize() {
        return subSize;
    }

    public void setSubSize(int subSize) {
        this.subSize = subSize;
    }

    public int getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(int subStyle) {
        this.subStyle = subStyle;
    }
}
