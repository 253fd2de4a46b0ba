/*
 * Declares two private fields that no constructor or method sets or reads.
 */
package cn.bridevex.midou.teacher.entities;

public class DynamicDataEventBusEntity {
    private int type;
    private String object_id;

}
