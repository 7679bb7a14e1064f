/*
 * Models the getSignList reply as a list of DataBean days, each with its date, id, icon, name,
 * state and current values, which the getters hand back unchanged.
 */
package com.caldatec.sixcourse.bean;

import java.util.ArrayList;

/**
 * Whole reply of getSignList: the check-in days with their rewards.
 */
public class SignListBean {

    /**
     * getData returns this list itself, so edits made through it change the bean.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goodsSiginDate;
        private int goodsSiginId;
        private String icon;
        private String name;
        private int state;
        private int current;

        public String getGoodsSiginDate() {
            return goodsSiginDate;
        }

        public int getGoodsSiginId() {
            return goodsSiginId;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        /**
         * state is the only field with a setter, so a day's state can be changed on the parsed
         * bean without a new reply.
         */
        public void setState(int state) {
            this.state = state;
        }

        public int getCurrent() {
            return current;
        }
    }
}
