/*
 * Holds a picker row with object_id, name, a parent id in pid, an int type and an immediate flag;
 * none of these have setters.
 */
package cn.bridevex.midou.teacher.entities;

import com.contrarywind.interfaces.IPickerViewData;

public class BetweenEntity implements IPickerViewData {
    private String object_id;
    private String name;
    private String pid;
    private int type;
    private boolean immediate;

    public String getObject_id() {
        return object_id;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public boolean isImmediate() {
        return immediate;
    }

    /**
     * The picker library asks each row for its label, so this row shows name, and null when name
     * was never filled.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
