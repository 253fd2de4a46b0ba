/*
 * Declares an empty type with no fields or methods.
 */
package cn.bridevex.midou.teacher.entities;

public class RegisterIdEntity {
}
