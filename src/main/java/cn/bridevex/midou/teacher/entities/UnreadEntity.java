/*
 * Holds a single int count, zero until set, with no range check.
 */
package cn.bridevex.midou.teacher.entities;

public class UnreadEntity {

    private int unreadNumber;

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }
}
