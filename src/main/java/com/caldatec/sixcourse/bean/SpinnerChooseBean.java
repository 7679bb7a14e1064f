/*
 * Mutable pair of a number string and a selected flag, set together by the constructor and changed
 * one at a time by the setters.
 */
package com.caldatec.sixcourse.bean;

public class SpinnerChooseBean {

    public SpinnerChooseBean(String number, boolean isSelect) {
        this.number = number;
        this.isSelect = isSelect;
    }

    private String number;
    private boolean isSelect;

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Changes only this instance; nothing here clears the flag on other instances.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
