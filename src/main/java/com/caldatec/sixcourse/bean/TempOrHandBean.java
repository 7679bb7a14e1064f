/*
 * Holds the getTemplateOrHand reply: success and msg say whether the call worked, and data carries
 * the handList and templateList strings; AfMyCollectPresenter.requestMagic reads success to choose
 * between the dialog and msg.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getTemplateOrHand: the order-size (hand) options and the order templates.
 */
public class TempOrHandBean {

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

    public static class DataBean {

        private List<String> handList;
        private List<String> templateList;

        public List<String> getHandList() {
            return handList;
        }

        public List<String> getTemplateList() {
            return templateList;
        }
    }
}
