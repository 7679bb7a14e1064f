package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getRoomOrderList: the latest orders shown in the live room's marquee.
 */
public class RoomOrderBean {

    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nickName;
        private String ky;

        public String getNickName() {
            return nickName;
        }

        public String getKy() {
            return ky;
        }
    }
}
