package com.caldatec.sixcourse.bean;

import java.io.Serializable;

/**
 * Whole reply of getGuessShare: the share or upgrade texts for the guess screen. Put in a
 * Bundle, so it is Serializable.
 */
public class GuessShareBean implements Serializable {

    private boolean success;
    private String code;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String downloadUrl;
        private String enable;
        private String updateTip;
        private String versionName;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getEnable() {
            return enable;
        }

        public String getUpdateTip() {
            return updateTip;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
