package cn.bridevex.midou.teacher.uis.widgets.editOther;

/**
 * An option offered by CheckOtherView: its key, its label, and whether choosing it asks for text.
 */
public interface OtherImpl {

    String getUniqueKey();

    CharSequence getNameText();

    boolean needEdit();
}
