/*
 * Holds the data for one gift event: order id, remark, gift identity, name, picture, count and
 * price, plus sender and timing fields. Each setter returns this, so values can be chained in one
 * expression. For example, new GiftInfo().setGiftId(5).setGiftCount(3) gives getGiftId() 5 and
 * getGiftCount() 3, and the getters read the values back unchanged.
 */
package com.caldatec.sixcourse.gift.widget;

public class GiftInfo {

    /**
     * This is a boxed Long, unlike the primitive fields, so getOrderId() returns null until
     * setOrderId is called. Unboxing that null into a long throws NullPointerException.
     */
    private Long orderId;
    private String remark;
    private int giftId;
    private String giftName;
    private String giftPic;
    /**
     * comboCount, sendTime, sendUserId, sendUserName, sendUserAvatar and freeGift have getters but
     * no setters in this class, so a plain new instance reports 0, null or false for them.
     */
    private int comboCount; // 连送礼物数
    private int giftCount; // 礼物数量
    private long sendTime; // 送礼物时间
    private long sendUserId;
    private int giftPrice;
    private String sendUserName;
    private String sendUserAvatar;
    private boolean freeGift;

    /**
     * Has no initializers, so every field starts at its Java default until a setter changes it.
     */
    public GiftInfo() {
    }

    public String getRemark() {
        return remark;
    }

    public GiftInfo setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public int getGiftId() {
        return giftId;
    }

    public GiftInfo setGiftId(int giftId) {
        this.giftId = giftId;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public GiftInfo setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftInfo setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public GiftInfo setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public GiftInfo setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
        return this;
    }

    public int getComboCount() {
        return comboCount;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * Accepts null, which clears a previously set order id.
     */
    public GiftInfo setOrderId(Long orderId) {
        this.orderId = orderId;
        return this;
    }

    public boolean isFreeGift() {
        return freeGift;
    }
}
