// Stand-in for Android-PickerView's BasePickerView: shows the custom layout plus wheels in a bottom dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout contentContainer;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        if (options.layoutRes != 0) {
            contentContainer.addView(LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false));
        }
        if (options.customListener != null) {
            options.customListener.customLayout(contentContainer);
        }
        // This stub always shows the picker in a Dialog, while Android-PickerView adds it to the
        // activity's decor view unless it is asked to use a dialog.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A new row of count wheels above the layout. */
    protected List<WheelView> wheels(int count) {
        List<WheelView> wheels = new ArrayList<>();
        LinearLayout row = new LinearLayout(mPickerOptions.context);
        for (int i = 0; i < count; i++) {
            WheelView wheel = new WheelView(mPickerOptions.context);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
        }
        contentContainer.addView(row, 0);
        return wheels;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
