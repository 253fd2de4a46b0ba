// Stand-in for Android-PickerView's IPickerViewData: items implementing it show this text on a wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
