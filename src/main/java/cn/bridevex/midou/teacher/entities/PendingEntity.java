/*
 * Records three yes/no flags about school, grade and phone binding; each is false until its setter
 * runs, and the class is Serializable so it travels as one object.
 */
package cn.bridevex.midou.teacher.entities;

import java.io.Serializable;

public class PendingEntity implements Serializable {

    private boolean has_school;
    private boolean has_grade;
    private boolean has_bind_phone;

    public boolean isHas_school() {
        return has_school;
    }

    public void setHas_school(boolean has_school) {
        this.has_school = has_school;
    }

    public boolean isHas_grade() {
        return has_grade;
    }

    public void setHas_grade(boolean has_grade) {
        this.has_grade = has_grade;
    }

    public boolean isHas_bind_phone() {
        return has_bind_phone;
    }

    public void setHas_bind_phone(boolean has_bind_phone) {
        this.has_bind_phone = has_bind_phone;
    }
}
