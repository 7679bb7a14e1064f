package com.caldatec.sixcourse.bean;

/**
 * Payload of addBusinessOrder: the order number, the recharge option it is for, and in data the
 * payment charge as JSON text for the payment SDK.
 */
public class OrderBean {

    private String data;
    private String orderNo;
    private int configurationId;

    public String getData() {
        return data;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getConfigurationId() {
        return configurationId;
    }
}
