/*
 * Holds the parsed list of the user's questions, where each DataBean has its own answers nested as
 * AnswerListBean entries. Only the like fields of an answer have setters; everything else is set
 * once, by reflection, when the reply is mapped.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getMyAskPage: the user's questions with their answers.
 */
public class MyAskBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question. The answers in answerList belong to this question's interactionId.
     */
    public static class DataBean {

        private int interactionId;
        private int userId;
        private int type;
        private String content;
        /**
         * currency and state are plain ints, so they read as 0 when the reply omits them; 0 cannot
         * be told apart from a real zero.
         */
        private int currency;
        private int state;
        /**
         * Can be null if the reply has no answer list, so iterate only after a null check.
         */
        private List<AnswerListBean> answerList;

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

        public int getCurrency() {
            return currency;
        }

        public int getState() {
            return state;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public static class AnswerListBean {

            private int interactionId;
            private String nickName;
            private String content;
            private int answerType;
            /**
             * Boxed, so a missing like count or like flag stays null. A caller doing arithmetic on
             * it must handle null first.
             */
            private Integer clickGoodCount;
            private Integer isClickGood;

            public int getInteractionId() {
                return interactionId;
            }

            public String getNickName() {
                return nickName;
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
             * The setters let a like be recorded on this answer object in place. Any list built
             * from it sees the change without a new fetch.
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
        }
    }
}
