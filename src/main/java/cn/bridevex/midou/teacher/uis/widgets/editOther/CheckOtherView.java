package cn.bridevex.midou.teacher.uis.widgets.editOther;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of checkable options followed by a text field that shows while a checked option needs
 * text (such as "其它").
 */
public class CheckOtherView extends LinearLayout {

    private final List<CompoundButton> mButtons = new ArrayList<>();
    private final EditText mEditText;

    public CheckOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setHint("请输入其它内容");
        mEditText.setVisibility(GONE);
        addView(mEditText);
    }

    /**
     * Adds one option per item, each inflated from itemLayoutId, whose root must be a
     * CompoundButton (e.g. a CheckBox); multiChoice false keeps at most one checked.
     */
    public void setCheckAdapter(int itemLayoutId, List<OtherImpl> options, final boolean multiChoice) {
        for (OtherImpl option : options) {
            final CompoundButton button = (CompoundButton) LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            button.setText(option.getNameText());
            button.setTag(option);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && !multiChoice) {
                        for (CompoundButton other : mButtons) {
                            if (other != button) {
                                other.setChecked(false);
                            }
                        }
                    }
                    mEditText.setVisibility(needEdit() ? VISIBLE : GONE);
                }
            });
            mButtons.add(button);
            addView(button, getChildCount() - 1);
        }
    }

    private boolean needEdit() {
        for (OtherImpl option : getCheckedOptions()) {
            if (option.needEdit()) {
                return true;
            }
        }
        return false;
    }

    private List<OtherImpl> getCheckedOptions() {
        List<OtherImpl> checked = new ArrayList<>();
        for (CompoundButton button : mButtons) {
            if (button.isChecked()) {
                checked.add((OtherImpl) button.getTag());
            }
        }
        return checked;
    }

    public boolean hasCheckedItem() {
        return !getCheckedOptions().isEmpty();
    }

    /**
     * The keys of the checked options joined with ",", e.g. "OPTION1,OTHER".
     */
    public String getCheckedResultKeys() {
        List<String> keys = new ArrayList<>();
        for (OtherImpl option : getCheckedOptions()) {
            keys.add(option.getUniqueKey());
        }
        return TextUtils.join(",", keys);
    }

    public boolean editShowed() {
        return mEditText.getVisibility() == VISIBLE;
    }

    public boolean hasEdited() {
        return !TextUtils.isEmpty(getEditText());
    }

    public String getEditHint() {
        return mEditText.getHint().toString();
    }

    /**
     * The typed text, or "" while the field is hidden.
     */
    public String getEditText() {
        return editShowed() ? mEditText.getText().toString().trim() : "";
    }
}
