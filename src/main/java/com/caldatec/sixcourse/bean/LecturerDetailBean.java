package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getLecturerDetail: the state of the user's lecturer application and the
 * reason given when it was turned down.
 */
public class LecturerDetailBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int state;
        private String reason;
        private String data;

        public int getState() {
            return state;
        }

        public String getReason() {
            return reason;
        }

        public String getData() {
            return data;
        }
    }
}
