/*
 * Gson target for one question or viewpoint and its answers. The top level holds the asker, the
 * content, an optional image, counters and the collect state, and answerList holds AnswerListBean
 * rows. Most counters are boxed Integers that stay null when absent. userId and time, and a row's
 * interactionId, userId, answerType, isLook and state, are primitives that default to 0. Only
 * answer rows have setters, for isLook, clickGoodCount and isClickGood, so a row can be changed in
 * place without parsing again.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getInteractionDetail: a question or viewpoint with its answers.
 */
public class DisabuseDetailBean {

    private int userId;
    private String nickName;
    private String headUrl;
    private String content;
    private String questionImage;
    private String inputDate;
    /**
     * Boxed, so a missing currency reads as null and differs from 0.
     */
    private Integer currency;
    private Integer state;
    private int time;
    private Integer readCount;
    private Integer answerCount;
    private Integer eavesdropCount;
    private Integer isDelete;
    /**
     * isCollect and collectId are both boxed and stay null when the JSON leaves them out.
     */
    private Integer isCollect;
    private Integer collectId;
    /**
     * Null, not empty, when the JSON has no answerList.
     */
    private List<AnswerListBean> answerList;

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

    public String getInputDate() {
        return inputDate;
    }

    public Integer getCurrency() {
        return currency;
    }

    public Integer getState() {
        return state;
    }

    public int getTime() {
        return time;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public Integer getEavesdropCount() {
        return eavesdropCount;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public Integer getCollectId() {
        return collectId;
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public static class AnswerListBean {

        private int interactionId;
        private int userId;
        private String nickName;
        private String headUrl;
        private String content;
        private String inputDate;
        private int answerType;
        /**
         * Boxed, so it stays null when absent.
         */
        private Integer duration;
        private Integer eavesdropCount;
        private int isLook;
        private int state;
        /**
         * Both have setters. A caller that raises the count must handle null first, because
         * unboxing a null Integer throws NullPointerException.
         */
        private Integer clickGoodCount;
        private Integer isClickGood;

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

        public String getInputDate() {
            return inputDate;
        }

        public int getAnswerType() {
            return answerType;
        }

        public Integer getDuration() {
            return duration;
        }

        public Integer getEavesdropCount() {
            return eavesdropCount;
        }

        public int getIsLook() {
            return isLook;
        }

        /**
         * The only changeable field on a row that is a primitive, so it can never be null.
         */
        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }

        public int getState() {
            return state;
        }

        public Integer getClickGoodCount() {
            return clickGoodCount;
        }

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
