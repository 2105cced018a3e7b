// Stand-in for Android-PickerView 4.1 (not served): what the builders hand to the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Shared field bag: builders fill it, picker views read it.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle;
    public int textColorConfirm;
    public int textColorCancel;
    public int option1;
    public int option2;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
