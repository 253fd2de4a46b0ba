/*
 * Two-level picker data: each type row holds its own ChBean sub-rows, and both levels show name as
 * their label. Unlike most entities here, every field has a setter, so rows can be built in code
 * rather than only read.
 */
package cn.bridevex.midou.teacher.entities;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.ArrayList;
import java.util.List;

/** A school type with its sub-types; ch stays null until addlist is called. */
public class SchoolTypeEntity implements IPickerViewData {
    private String object_id;
    private String name;
    private String pid;
    private List<ChBean> ch;

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns null for a type with no sub-rows, so callers must check before iterating.
     */
    public List<ChBean> getCh() {
        return ch;
    }

    /**
     * Appends in call order with no duplicate check, so adding the same bean twice lists it twice.
     */
    public void addlist(ChBean bean) {
        if (ch == null) {
            ch = new ArrayList<>();
        }
        ch.add(bean);
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * ChBean is a sub-type row; its pid is a plain string that nothing here ties to a parent's
     * object_id.
     */
    public static class ChBean implements IPickerViewData {
        private String object_id;
        private String name;
        private String pid;

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
