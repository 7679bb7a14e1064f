/*
 * Holds one page of questions and viewpoints. Both it and DataBean implement Serializable, so the
 * whole list can be written out and read back. No serialVersionUID is declared, so the JVM derives
 * one from the class shape, and changing the fields can make earlier copies unreadable.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getInteractionPage: one page of questions and viewpoints. Cached, so Serializable.
 */
public class QuestionBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must be Serializable too, or writing the outer bean throws NotSerializableException when the
     * list holds entries.
     */
    public static class DataBean implements Serializable {

        private int interactionId;
        private int userId;
        /**
         * type is an int and reads as 0 when absent.
         */
        private int type;
        private String nickName;
        private String headUrl;
        private String content;
        private int readCount;
        private int answerCount;

        public int getInteractionId() {
            return interactionId;
        }

        public int getUserId() {
            return userId;
        }

        public int getType() {
            return type;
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

        public int getReadCount() {
            return readCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
