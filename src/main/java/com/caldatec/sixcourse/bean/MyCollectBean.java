/*
 * Maps the paged collection reply as three layers: the outer data holds a DataBeanX, which holds
 * the item list and a PageBean. Each item carries both a NewsBean and an InteractionBean
 * reference; newsType tells which one describes the item. Nothing here has setters, so the whole
 * tree is read-only after mapping.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getCollectPage: one page of the user's collected news and Q&A.
 */
public class MyCollectBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The extra layer exists because the reply nests data inside data. getData().getData() reaches
     * the item list, and getData().getPage() reaches the paging info.
     */
    public static class DataBeanX {

        private List<DataBean> data;
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * newsType 1-3 are news, 4 a viewpoint and 5 a question.
         */
        public static class DataBean {

            /**
             * collectId identifies the collection entry, while newsId identifies the collected
             * item. Removing a collection and opening the item need different ids.
             */
            private int collectId;
            private int newsId;
            private int newsType;
            /**
             * Both references can be null after mapping, since object fields absent from the JSON
             * stay unset. Check newsType and null before reading one.
             */
            private NewsBean news;
            private InteractionBean interaction;

            public int getCollectId() {
                return collectId;
            }

            public int getNewsId() {
                return newsId;
            }

            public int getNewsType() {
                return newsType;
            }

            public NewsBean getNews() {
                return news;
            }

            public InteractionBean getInteraction() {
                return interaction;
            }

            public static class NewsBean {

                private String title;
                private String description;
                /**
                 * Kept as server text; nothing here parses it into a date.
                 */
                private String createTime;
                /**
                 * The four share fields carry what is needed to share the article: a title, a
                 * subtitle, a picture and a link.
                 */
                private String shareTitle;
                private String shareSubTitle;
                private String sharePic;
                private String shareUrl;

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public String getCreateTime() {
                    return createTime;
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

            public static class InteractionBean {

                private int interactionId;
                private int userId;
                private String nickName;
                private String headUrl;
                private String content;
                /**
                 * questionImage is a single string, not a list.
                 */
                private String questionImage;
                /**
                 * isTop is boxed, so it can be null when absent, while isLecturer, readCount and
                 * commentsCount are ints that fall back to 0.
                 */
                private Integer isTop;
                private int isLecturer;
                private int readCount;
                private int commentsCount;
                /**
                 * Boxed like isTop, so a missing count is null rather than 0.
                 */
                private Integer answerCount;
                private Integer eavesdropCount;

                public int getInteractionId() {
                    return interactionId;
                }

                public int getUserId() {
                    return userId;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public String getContent() {
                    return content;
                }

                public String getQuestionImage() {
                    return questionImage;
                }

                public Integer getIsTop() {
                    return isTop;
                }

                public int getIsLecturer() {
                    return isLecturer;
                }

                public int getReadCount() {
                    return readCount;
                }

                public int getCommentsCount() {
                    return commentsCount;
                }

                public Integer getAnswerCount() {
                    return answerCount;
                }

                public Integer getEavesdropCount() {
                    return eavesdropCount;
                }
            }
        }

        /**
         * Both fields are ints, so a page object without them reads as page 0 of 0. If the page
         * object itself is missing, getPage() returns null.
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
}
