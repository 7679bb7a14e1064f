/*
 * Holds a sender name, user id, gift id, gift picture and a count, and is Serializable so it can
 * go through Java serialization.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;

public class GiftVo implements Serializable{
    private String sendUserName;
    private String userId;
    private String giftId;
    private String giftPic;
    /**
     * The count is not range-checked here, so zero or negative values are stored unchanged.
     */
    private int num;

    /**
     * There is no no-argument constructor, so every instance starts from these five values; each
     * setter can change one of them later.
     */
    public GiftVo(String sendUserName, String userId, String giftId, String giftPic, int num) {
        this.sendUserName = sendUserName;
        this.userId = userId;
        this.giftId = giftId;
        this.giftPic = giftPic;
        this.num = num;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getNum() {
        return num;
    }
}
