/*
 * Orders strings ascending by case-sensitive String.compareTo; a null argument throws.
 */
package cn.bridevex.midou.teacher.nets;

import java.util.Comparator;

class StringComparator implements Comparator<String> {

    @Override
    public int compare(String obj1, String obj2) {
        // 升序排序
        return obj1.compareTo(obj2);
    }
}
