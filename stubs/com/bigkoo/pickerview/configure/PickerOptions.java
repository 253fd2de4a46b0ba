// Stand-in for Android-PickerView's PickerOptions: the settings the builders collect.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean[] cyclic = new boolean[3];
}
