// Stand-in for Android-PickerView's wheelview 4.1 (not served): an item that gives its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
