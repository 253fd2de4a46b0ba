// Stand-in for Android-PickerView's TimePickerView: year/month/day wheels kept inside the range; returnData() reports the date.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private final List<WheelView> wheels;
    private int year, month, day, firstMonth, firstDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        // This stub always builds three wheels (year, month, day), whatever type the builder was
        // given.
        wheels = wheels(3);
        for (WheelView wheel : wheels) {
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fromWheels());
        }
        update(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    private void update(int y, int m, int d) {
        int startYear = start.get(Calendar.YEAR), endYear = end.get(Calendar.YEAR);
        year = clamp(y, startYear, endYear);
        firstMonth = year == startYear ? start.get(Calendar.MONTH) : 0;
        int lastMonth = year == endYear ? end.get(Calendar.MONTH) : 11;
        month = clamp(m, firstMonth, lastMonth);
        firstDay = year == startYear && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = year == endYear && month == end.get(Calendar.MONTH) ? end.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(d, firstDay, lastDay);
        wheels.get(0).setItems(labels(startYear, endYear, "年"), year - startYear);
        wheels.get(1).setItems(labels(firstMonth + 1, lastMonth + 1, "月"), month - firstMonth);
        wheels.get(2).setItems(labels(firstDay, lastDay, "日"), day - firstDay);
    }

    private void fromWheels() {
        update(start.get(Calendar.YEAR) + wheels.get(0).getValue(), firstMonth + wheels.get(1).getValue(), firstDay + wheels.get(2).getValue());
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static List<String> labels(int from, int to, String unit) {
        List<String> labels = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            labels.add(i + unit);
        }
        return labels;
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            fromWheels();
            mPickerOptions.timeSelectListener.onTimeSelect(new GregorianCalendar(year, month, day).getTime(), null);
        }
    }
}
