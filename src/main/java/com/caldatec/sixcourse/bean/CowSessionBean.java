/*
 * Gson target: success and msg at the top, and data with sessionStr, name and userid, all three
 * Strings.
 */
package com.caldatec.sixcourse.bean;

/**
 * Whole reply of cowSession: the trading session that the price socket signs in with.
 */
public class CowSessionBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * data is null when the reply has none, so check it before reading sessionStr.
     */
    public static class DataBean {

        private String sessionStr;
        private String name;
        private String userid;

        public String getSessionStr() {
            return sessionStr;
        }

        public String getName() {
            return name;
        }

        public String getUserid() {
            return userid;
        }
    }
}
