/*
 * Carries the grade tabs in three levels: the top object holds the success flag and message, data
 * wraps gradeList, and each GradeListBean pairs an int id with a display name.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole reply of getGuessTitles: the grade tabs of the guess screen. Cached, so Serializable.
 */
public class GuessTitleBean implements Serializable {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Has no initializer, so it stays null unless filled in; check it, and getData() before
         * it, ahead of any iteration.
         */
        private List<GradeListBean> gradeList;

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public static class GradeListBean implements Serializable {

            private int gradeId;
            private String gradeName;

            public int getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }
        }
    }
}
