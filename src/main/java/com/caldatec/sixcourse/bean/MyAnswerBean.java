/*
 * Holds the parsed answers list, where each DataBean is one of the user's answers with its
 * question nested inside as a QuestionBean. Only the like count and like flag have setters; every
 * other field has no setter or constructor, so it can be filled only by reflection, for example by
 * a JSON mapper.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getMyAnswerPage: the user's answers with the question each belongs to.
 */
public class MyAnswerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One answer. Its interactionId identifies the answer itself, and the nested question carries
     * a separate id.
     */
    public static class DataBean {

        private int interactionId;
        private String content;
        private int answerType;
        /**
         * Boxed Integer rather than int, so a missing value stays null instead of 0. Callers must
         * null-check before unboxing.
         */
        private Integer clickGoodCount;
        private Integer isClickGood;
        private QuestionBean question;

        public int getInteractionId() {
            return interactionId;
        }

        public String getContent() {
            return content;
        }

        public int getAnswerType() {
            return answerType;
        }

        public Integer getClickGoodCount() {
            return clickGoodCount;
        }

        /**
         * Together with setIsClickGood, these are the only mutators, so the like fields are the
         * only part of an answer that can change after parsing.
         */
        public void setClickGoodCount(Integer clickGoodCount) {
            this.clickGoodCount = clickGoodCount;
        }

        public Integer getIsClickGood() {
            return isClickGood;
        }

        public void setIsClickGood(Integer isClickGood) {
            this.isClickGood = isClickGood;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        /**
         * Holds the question the answer belongs to. Its interactionId and userId are the
         * question's own, not the answer's.
         */
        public static class QuestionBean {

            private int interactionId;
            private int userId;
            private int type;
            private String content;

            public int getInteractionId() {
                return interactionId;
            }

            public int getUserId() {
                return userId;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
