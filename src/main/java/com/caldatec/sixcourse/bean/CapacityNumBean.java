package com.caldatec.sixcourse.bean;

import java.io.Serializable;

/**
 * Payload of selectGuessPeopleCount: how many guessed rise and fall on a stock. The screen adds
 * the stock and the stakes before handing it to the dialog in a Bundle, so it is Serializable.
 */
public class CapacityNumBean implements Serializable {

    private int winCount;
    private int lossCount;
    private int allCount;
    private String stockCode;
    private String title;
    private int guessCurrency;
    private int awardCurrency;

    public int getWinCount() {
        return winCount;
    }

    public int getLossCount() {
        return lossCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGuessCurrency() {
        return guessCurrency;
    }

    public void setGuessCurrency(int guessCurrency) {
        this.guessCurrency = guessCurrency;
    }

    public int getAwardCurrency() {
        return awardCurrency;
    }

    public void setAwardCurrency(int awardCurrency) {
        this.awardCurrency = awardCurrency;
    }
}
