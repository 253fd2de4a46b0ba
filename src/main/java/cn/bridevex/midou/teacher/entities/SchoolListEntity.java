/*
 * A picker row for a school list, holding object_id and name; name is also the label the picker
 * shows.
 */
package cn.bridevex.midou.teacher.entities;

import com.contrarywind.interfaces.IPickerViewData;

public class SchoolListEntity implements IPickerViewData {
    private String object_id;
    private String name;

    public String getObject_id() {
        return object_id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
