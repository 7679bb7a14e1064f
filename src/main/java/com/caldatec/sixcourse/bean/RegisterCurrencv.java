package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getRegisterCurrency: the coins a new account is given, and whether that
 * reward is on.
 */
public class RegisterCurrencv {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Integer currency;
        private String enable;

        public Integer getCurrency() {
            return currency;
        }

        public String getEnable() {
            return enable;
        }
    }
}
