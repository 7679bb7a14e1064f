package com.caldatec.sixcourse.bean;

import java.util.ArrayList;

/**
 * Payload of getBenefitRank: the rows of the live room's benefit ranking.
 */
public class BenefitRankBean {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {

        private String nickName;
        private int currency;

        public String getNickName() {
            return nickName;
        }

        public int getCurrency() {
            return currency;
        }
    }
}
