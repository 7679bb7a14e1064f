/*
 * Holds one page of video results: data lists the videos, page gives the current and total page
 * numbers, and shareURL is the link they are shared under. Both nested types implement
 * Serializable too, because serializing the outer bean also serializes its list entries and its
 * page.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getVideoPage / getHomeVideoPage: one page of videos and the link videos are
 * shared under. Cached, so Serializable.
 */
public class VideoBean implements Serializable {

    private List<DataBean> data;
    private PageBean page;
    private String shareURL;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public String getShareURL() {
        return shareURL;
    }

    public static class DataBean implements Serializable {

        private int videoId;
        private String title;
        private String content;
        private String coverPic;
        private String videoUrl;
        private int second;
        private int count;
        /**
         * isTop and roomId are Integer, so either can be null when the reply leaves it out;
         * unboxing such a null to int throws NullPointerException.
         */
        private Integer isTop;
        private Integer roomId;
        private String roomName;

        public int getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getSecond() {
            return second;
        }

        public int getCount() {
            return count;
        }

        public Integer getIsTop() {
            return isTop;
        }

        public Integer getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    /**
     * currentPage and totalPage tell a caller whether more pages remain, for example currentPage 2
     * of totalPage 5 leaves three more.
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
