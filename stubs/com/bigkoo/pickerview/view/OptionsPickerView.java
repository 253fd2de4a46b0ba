// Stand-in for Android-PickerView's OptionsPickerView: one wheel, or two linked wheels; returnData() reports the picked indexes.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<WheelView> wheels = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /**
     * This stub supports only one wheel or two linked wheels, while Android-PickerView's setPicker
     * also takes a third linked level.
     */
    public void setPicker(final List<T> options1Items, final List<List<T>> options2Items) {
        wheels = wheels(options2Items == null ? 1 : 2);
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setCyclic(mPickerOptions.cyclic[i]);
        }
        wheels.get(0).setItems(labels(options1Items), 0);
        if (options2Items != null) {
            final WheelView wheel2 = wheels.get(1);
            wheel2.setItems(labels(options2Items.isEmpty() ? null : options2Items.get(0)), 0);
            wheels.get(0).setOnValueChangedListener((picker, oldVal, newVal) ->
                    wheel2.setItems(labels(newVal < options2Items.size() ? options2Items.get(newVal) : null), 0));
        }
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                labels.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return labels;
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null && !wheels.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels.get(0).getValue(),
                    wheels.size() > 1 ? wheels.get(1).getValue() : 0, 0, null);
        }
    }
}
