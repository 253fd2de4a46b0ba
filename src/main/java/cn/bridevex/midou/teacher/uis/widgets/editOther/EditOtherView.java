package cn.bridevex.midou.teacher.uis.widgets.editOther;

import android.content.Context;
import android.util.AttributeSet;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.constants.Constants;

/**
 * CheckOtherView with one choice among Constants.Test's options; it also tells whether an option
 * is chosen and its "其它" text typed.
 */
public class EditOtherView extends CheckOtherView {

    public EditOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckAdapter(R.layout.layout_option_item, Constants.Test.getTestOptions(), false);
    }

    public String getChooseTag() {
        return getCheckedResultKeys();
    }

    /**
     * True when an option is chosen (or chooseOptional) and any text it asks for is typed (or
     * editOptional).
     */
    public boolean hasResult(boolean chooseOptional, boolean editOptional) {
        return getResultTip(chooseOptional, editOptional).isEmpty();
    }

    /**
     * What is still missing: "请选择", the text field's hint, or "" when nothing is.
     */
    public String getResultTip(boolean chooseOptional, boolean editOptional) {
        if (!chooseOptional && !hasCheckedItem()) {
            return "请选择";
        }
        if (!editOptional && editShowed() && !hasEdited()) {
            return getEditHint();
        }
        return "";
    }
}
