/*
 * Enables a button and gives it a red background only while text input is complete, and otherwise
 * disables it with a gray background. watch() registers the watcher on each field passed in. On
 * every text change, onTextChanged() checks all of those fields, trimmed, for emptiness. If no
 * fields were registered through watch(), only the changed text decides.
 */
package com.caldatec.sixcourse.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.StringUtils;

/**
 * @brief： EditText 监听者
 */
public class ButtonStateWatcher implements TextWatcher {
    private Button button;
    private EditText[] watchedFields;


    public ButtonStateWatcher(Button button) {
        this.button = button;
    }


    public void watch(EditText... editTexts) {

        // The array is kept so that each change re-checks every field, not just the one being
        // edited. If watch() gets no arguments, the array is empty, the loop below never runs, and
        // the form counts as complete.
        watchedFields = editTexts;
        for (EditText text : editTexts) {
            text.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        boolean isFormComplete;

        // Without watched fields, only the changed text decides
        if (watchedFields == null) {
            isFormComplete = !StringUtils.isEmpty(charSequence);
        } else {
            isFormComplete = true;

            for (EditText editText : watchedFields) {
                // Trimming makes a field that holds only spaces count as empty. The branch above,
                // used when no fields are registered, does not trim.
                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                    isFormComplete = false;
                    break;
                }
            }
        }


        if (!isFormComplete) {
            button.setBackgroundResource(R.drawable.common_btn_gray);
            button.setEnabled(false);
        } else {
            button.setBackgroundResource(R.drawable.common_btn_red);
            button.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
