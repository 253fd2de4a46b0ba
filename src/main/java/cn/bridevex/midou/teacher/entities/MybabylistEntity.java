/*
 * Carries one object_id string, which code can read through a getter but cannot set.
 */
package cn.bridevex.midou.teacher.entities;

public class MybabylistEntity {
    private String object_id;

    public String getObject_id() {
        return object_id;
    }
}
