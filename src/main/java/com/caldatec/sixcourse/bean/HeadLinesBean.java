/*
 * Models one page of news items as a data list beside a PageBean that gives the current and total
 * page numbers. Each DataBean item carries display fields (id, title, tag, top flag, author, time,
 * images) and share fields. The display fields have setters, so an item can be built or edited in
 * place, while the description, picture and share fields can only be read. Every nested type is
 * Serializable too, so the whole graph can be written out.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getNewsPage / getNewsPageByType: one page of news. Cached, so Serializable.
 */
public class HeadLinesBean implements Serializable {

    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DataBean implements Serializable {

        private int newsId;
        private String title;
        private String tag;
        /**
         * Boxed, so an unset value reads null rather than 0; a check like getIsTop() == 1 unboxes
         * and throws NullPointerException when it is null.
         */
        private Integer isTop;
        private String author;
        private String createTime;
        /**
         * Several image addresses per item; null unless set, so check before calling size() or
         * iterating.
         */
        private List<String> headlineImg;
        private String description;
        private String newsPic;
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Integer getIsTop() {
            return isTop;
        }

        public void setIsTop(Integer isTop) {
            this.isTop = isTop;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<String> getHeadlineImg() {
            return headlineImg;
        }

        public void setHeadlineImg(List<String> headlineImg) {
            this.headlineImg = headlineImg;
        }

        public String getDescription() {
            return description;
        }

        public String getNewsPic() {
            return newsPic;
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
     * With no value filled in, both counts read 0, so currentPage < totalPage gives false, just as
     * it does on a true last page such as 5 of 5.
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
