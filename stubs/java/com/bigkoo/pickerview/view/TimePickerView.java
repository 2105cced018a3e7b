// Stand-in for Android-PickerView 4.1 (not served): a year/month/day picker within the given range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Returned Date keeps the preset's time of day, or now's if unset; the picker supplies only year,
 * month and day.
 */
public class TimePickerView extends BasePickerView {

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    protected View createContent() {
        DatePicker picker = new DatePicker(mPickerOptions.context);
        if (mPickerOptions.startDate != null) {
            picker.setMinDate(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null) {
            picker.setMaxDate(mPickerOptions.endDate.getTimeInMillis());
        }
        Calendar date = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    protected void returnData(View content) {
        DatePicker picker = (DatePicker) content;
        Calendar selected = Calendar.getInstance();
        if (mPickerOptions.date != null) {
            selected.setTime(mPickerOptions.date.getTime());
        }
        selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), content);
    }
}
