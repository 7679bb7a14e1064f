/*
 * Maps the paged messages reply: the result flag and msg sit at the top, and data holds a
 * DataBeanX with the message list and a PageBean. All fields are read-only after mapping.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getMessagePage: one page of the user's messages.
 */
public class NewsBean {

    /**
     * result and msg report how the call went. Check result before trusting data, which can be
     * null.
     */
    private boolean result;
    private String msg;
    private DataBeanX data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Like the other paged replies, the message list sits one level down, at getData().getData().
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

        public static class DataBean {

            private int messageType;
            private String title;
            private String alias;
            private String messageText;
            /**
             * redText and roomId are boxed and may be null, while messageType and readType are
             * ints that default to 0 when absent.
             */
            private Integer redText;
            private String messageDate;
            private int readType;
            private Integer roomId;
            /**
             * qqNum is text, so any leading zeros are kept.
             */
            private String qqNum;

            public int getMessageType() {
                return messageType;
            }

            public String getTitle() {
                return title;
            }

            public String getAlias() {
                return alias;
            }

            public String getMessageText() {
                return messageText;
            }

            public Integer getRedText() {
                return redText;
            }

            public String getMessageDate() {
                return messageDate;
            }

            public int getReadType() {
                return readType;
            }

            public Integer getRoomId() {
                return roomId;
            }

            public String getQqNum() {
                return qqNum;
            }
        }

        /**
         * Read-only page position; a missing page object makes getPage() null.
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
