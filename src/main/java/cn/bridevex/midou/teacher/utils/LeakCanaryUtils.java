package cn.bridevex.midou.teacher.utils;

/**
 * LeakCanary is not part of this build, so there is nothing to watch.
 */
public class LeakCanaryUtils {

    public static void watchLeakCanary(Object watchedReference) {
    }
}
