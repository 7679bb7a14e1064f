/*
 * Models a page of live rooms in three parts: the room list, a separate list of recommended rooms,
 * and a PageBean. The two room types share most fields but are distinct: only DataBean has
 * showState, and only RecommendRoomListBean has roomType and roomCount. Both use the one AdminBean
 * type declared here, and all nested types are Serializable, so the whole page can be written out
 * as one graph.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getRoomPage / getUserRoomList: one page of live rooms, plus the recommended rooms.
 * Cached, so Serializable.
 */
public class LiveListBean implements Serializable {

    /**
     * Both lists are null unless filled in and are set independently, so check each one separately
     * before iterating.
     */
    private List<DataBean> data;
    private List<RecommendRoomListBean> recommendRoomList;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public List<RecommendRoomListBean> getRecommendRoomList() {
        return recommendRoomList;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DataBean implements Serializable {

        private int roomId;
        private String roomName;
        private String roomLogo;
        private String code;
        /**
         * isLive and showState are separate ints, each 0 when unset; nothing here derives one from
         * the other, so a room can read isLive 1 and showState 0.
         */
        private int isLive;
        private int showState;
        private AdminBean admin;
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomLogo() {
            return roomLogo;
        }

        public String getCode() {
            return code;
        }

        public int getIsLive() {
            return isLive;
        }

        public int getShowState() {
            return showState;
        }

        public AdminBean getAdmin() {
            return admin;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    public static class RecommendRoomListBean implements Serializable {

        private int roomId;
        private String roomName;
        private String roomLogo;
        private String roomType;
        /**
         * Reads 0 when unset, the same as a real count of zero, so the two cases cannot be told
         * apart.
         */
        private int roomCount;
        private int isLive;
        private String code;
        /**
         * Typed as LiveListBean.AdminBean, not HomeMainBean.LiveBean.AdminBean; the two are
         * separate classes with the same field.
         */
        private AdminBean admin;
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomLogo() {
            return roomLogo;
        }

        public String getRoomType() {
            return roomType;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public int getIsLive() {
            return isLive;
        }

        public String getCode() {
            return code;
        }

        public AdminBean getAdmin() {
            return admin;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * The room's lecturer; only the stream address is read.
     */
    public static class AdminBean implements Serializable {

        private String pullAddress;

        public String getPullAddress() {
            return pullAddress;
        }
    }

    /**
     * Belongs to the page as a whole; recommendRoomList has no paging fields of its own. Unset
     * counts read 0.
     */
    public static class PageBean implements Serializable {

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
