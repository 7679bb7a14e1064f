/*
 * Wraps the guest list under a result flag rather than a success flag; each DataBean carries a
 * long id, a name, an avatar address and isSub.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getRoomUserList: the guests invited to a room and whether the user follows
 * each.
 */
public class LecturerBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long invitedUserId;
        private String invitedNickName;
        private String invitedHeadUrl;
        /**
         * A primitive, so a guest with no value reads 0; there is no setter, so a follow change
         * cannot be stored on this object.
         */
        private int isSub;

        public long getInvitedUserId() {
            return invitedUserId;
        }

        public String getInvitedNickName() {
            return invitedNickName;
        }

        public String getInvitedHeadUrl() {
            return invitedHeadUrl;
        }

        public int getIsSub() {
            return isSub;
        }
    }
}
