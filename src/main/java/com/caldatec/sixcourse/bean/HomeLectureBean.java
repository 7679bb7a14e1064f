/*
 * Wraps one page of lecturers in two levels: the top object carries the success flag and message,
 * and DataBeanX holds the lecturer list and its PageBean. Each DataBean lecturer may carry a
 * QuestionBean with one question's text. Each lecturer also has a selected flag that, unlike the
 * other fields, has a setter and can be changed on the item in place. All nested types are
 * Serializable, so the cached object graph can be written out whole.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole reply of getLecturerApplyPage: one page of lecturers. Cached, so Serializable.
 */
public class HomeLectureBean implements Serializable {

    private boolean success;
    private String msg;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        /**
         * Null unless filled in; check it before iterating.
         */
        private List<DataBean> data;
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        public static class DataBean implements Serializable {

            private int applyLecturerId;
            private int userId;
            private String nickName;
            private String icon;
            private String introduce;
            /**
             * praise is a primitive and reads 0 when unset, while viewCount and answerCount below
             * are boxed and read null; unboxing those without a check, e.g. int n =
             * getViewCount(), throws NullPointerException.
             */
            private int praise;
            private Integer viewCount;
            private Integer answerCount;
            private QuestionBean question;
            /**
             * Defaults to false on every new item; setSelected changes it on the object itself, so
             * every holder of that same DataBean sees the new value.
             */
            private boolean selected;

            public int getApplyLecturerId() {
                return applyLecturerId;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getIcon() {
                return icon;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getPraise() {
                return praise;
            }

            public Integer getViewCount() {
                return viewCount;
            }

            public Integer getAnswerCount() {
                return answerCount;
            }

            public QuestionBean getQuestion() {
                return question;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class QuestionBean implements Serializable {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }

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
}
