// Stand-in for Android-PickerView 4.1 (not served): two linked wheels (first level, second level).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    @Override
    protected View createContent() {
        LinearLayout layout = new LinearLayout(mPickerOptions.context);
        wheel1 = new NumberPicker(mPickerOptions.context);
        wheel2 = new NumberPicker(mPickerOptions.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(wheel1, lp);
        layout.addView(wheel2, new LinearLayout.LayoutParams(lp));
        fill(wheel1, options1Items, mPickerOptions.option1);
        fill(wheel2, secondLevel(wheel1.getValue()), mPickerOptions.option2);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, secondLevel(newVal), 0));
        return layout;
    }

    private List<T> secondLevel(int option1) {
        return options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, size)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    @Override
    protected void returnData(View content) {
        // The third index is always 0 here, since this stub has no third wheel; the library's
        // picker can show a third level and reports its choice.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, content);
    }
}
