/*
 * Pairs a spinner text with a selection flag that starts false, so a new item is unselected until
 * setSelected is called.
 */
package com.caldatec.sixcourse.bean;

public class CowSpinnerBean {
    private boolean isSelected = false;
    private String spinner;


    public boolean isSelected() {
        return isSelected;
    }

    public String getSpinner() {
        return spinner;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpinner(String spinner) {
        this.spinner = spinner;
    }
}
