/*
 * Holds the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package cn.bridevex.midou;

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "cn.bridevex.midou.teacher.permission.JPUSH_MESSAGE";
    }
}
