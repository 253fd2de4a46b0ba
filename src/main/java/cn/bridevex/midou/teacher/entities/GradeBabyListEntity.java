/*
 * A list row with id, name, type, photo and description, plus a choose flag that is the only field
 * with a setter.
 */
package cn.bridevex.midou.teacher.entities;

/** choose is set locally by the single-choice list. */
public class GradeBabyListEntity {
    private String object_id;
    private String name;
    private String type;
    private String photo;
    private String description;
    private boolean choose;

    public String getObject_id() {
        return object_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * Only this row changes here; a single-choice list must clear the previously chosen row
     * itself.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
