// Stand-in for Android-PickerView 4.1 (not served): shows the picker in a bottom dialog with cancel and
// confirm; confirm hands the choice to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Content is built anew per show; button colours apply after show, when getButton works, and
 * colour 0 means unset.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    protected abstract View createContent();

    protected abstract void returnData(View content);

    public void show() {
        final View content = createContent();
        AlertDialog dialog = new AlertDialog.Builder(mPickerOptions.context)
                .setTitle(mPickerOptions.textContentTitle)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> returnData(content))
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        if (mPickerOptions.textColorConfirm != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mPickerOptions.textColorConfirm);
        }
        if (mPickerOptions.textColorCancel != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mPickerOptions.textColorCancel);
        }
    }
}
