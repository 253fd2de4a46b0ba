// Stand-in for Android-PickerView's WheelView: a NumberPicker showing a list of labels.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * This stub extends NumberPicker, while Android-PickerView's WheelView is its own View.
 */
public class WheelView extends NumberPicker {

    /**
     * This stub has only WRAP, while the library's DividerType also has FILL.
     */
    public enum DividerType {
        WRAP
    }

    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Shows the labels and selects index (clamped into range). */
    public void setItems(List<String> items, int index) {
        if (items.isEmpty()) {
            items = Collections.singletonList("");
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setValue(Math.max(0, Math.min(index, items.size() - 1)));
        setWrapSelectorWheel(cyclic);
    }
}
