/*
 * Holds one page of invited users, each with nickname, phone and creation time as text, plus the
 * page's current and total page numbers.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getInvitePage: one page of the users the broker invited.
 */
public class WorkTabInvite {

    private List<UserListBean> userList;
    private PageBean page;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public PageBean getPage() {
        return page;
    }

    public static class UserListBean {

        private String nickName;
        private String phone;
        private String createTime;

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * This PageBean is its own nested type, so it cannot stand in for the PageBean classes nested
     * in the other paged beans, even though the fields match.
     */
    public static class PageBean {

        private int currentPage;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
