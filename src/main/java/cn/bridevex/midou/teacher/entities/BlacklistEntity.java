/*
 * One blacklist entry holding object_id, name and photo strings, with no setters.
 */
package cn.bridevex.midou.teacher.entities;

public class BlacklistEntity {
    private String object_id;
    private String name;
    private String photo;

    public String getObject_id() {
        return object_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
