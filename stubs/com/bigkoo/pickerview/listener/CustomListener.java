// Stand-in for the Android-PickerView 3.x library (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the custom layout given to OptionsPickerView.Builder.setLayoutRes once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
