/*
 * Callback that receives a selected piece of text as one string.
 */
package com.caldatec.sixcourse.listener;

public interface OnTextSelectListener {
    void onTextSelected(String text);
}
