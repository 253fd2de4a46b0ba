/*
 * Declares no fields or methods, so only its type can tell one instance from another.
 */
package cn.bridevex.midou.teacher.entities;

public class BabyNumberEntity {
}
