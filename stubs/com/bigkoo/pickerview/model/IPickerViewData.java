// Stand-in for the Android-PickerView 3.x library (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.model;

/** An option that names the text the picker shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
