/*
 * Holds an advertisement's useable flag with its picture and web strings; there are no setters, so
 * values come only from the reader that fills the fields.
 */
package cn.bridevex.midou.teacher.entities;

public class AdvertisionEntity {
    private boolean useable;
    private String picture;
    private String web;

    public boolean isUseable() {
        return useable;
    }

    public String getPicture() {
        return picture;
    }

    public String getWeb() {
        return web;
    }
}
