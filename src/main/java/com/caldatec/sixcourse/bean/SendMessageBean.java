/*
 * Message value object assembled with a fluent Builder: create() returns a fresh Builder, each add
 * method stores one value and returns that same Builder, and build() copies all sixteen Builder
 * fields into a new SendMessageBean. Values that were never added stay null. ClientInfo pairs a
 * type string with a client id and is the type of the from and clientInfo fields. Once built, only
 * ten fields have getters and setters; clientInfo, clientId, s, d, t and lv have neither and can
 * only be reached as package-private fields.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;

public class SendMessageBean implements Serializable {
    String body;
    String extra;
    ClientInfo from;
    String image;
    String mesType;
    String name;
    String cmd;
    String time;
    String to;
    String v;
    ClientInfo clientInfo;
    String clientId;
    String s; // speak
    String d; // device
    String t; // type
    /**
     * Boxed Integer, so it stays null when addLv is never called instead of defaulting to 0.
     */
    Integer lv;

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrom(ClientInfo from) {
        this.from = from;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMesType(String mesType) {
        this.mesType = mesType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getBody() {
        return body;
    }

    public String getExtra() {
        return extra;
    }

    public ClientInfo getFrom() {
        return from;
    }

    public String getImage() {
        return image;
    }

    public String getMesType() {
        return mesType;
    }

    public String getName() {
        return name;
    }

    public String getCmd() {
        return cmd;
    }

    public String getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public String getV() {
        return v;
    }

    /**
     * Entry point for the builder chain; each call returns a separate Builder with all fields
     * null.
     */
    public static Builder create(){
        return new Builder();
    }

    /**
     * Copies the Builder's current values by reference. Later add calls on the same Builder do not
     * change a bean already built, but beans built from one Builder share the same ClientInfo
     * object.
     */
    public SendMessageBean(Builder b){
        this.body = b.body;
        this.extra = b.extra;
        this.from = b.from;
        this.image = b.image;
        this.mesType = b.mesType;
        this.name = b.name;
        this.cmd = b.cmd;
        this.time = b.time;
        this.to = b.to;
        this.v = b.v;
        this.clientInfo = b.clientInfo;
        this.clientId = b.clientId;
        this.s = b.s;
        this.d = b.d;
        this.t = b.t;
        this.lv = b.lv;
    }

    /**
     * Mutable and reusable: fields start null and keep their last value across build() calls, and
     * calling an add method twice keeps only the second value. No add method sets clientInfo, so
     * it stays null unless code in the same package assigns the package-private field.
     */
    public static class Builder{

        String body = null;
        String extra = null;
        ClientInfo from = null;
        String image = null;
        String mesType = null;
        String name = null;
        String cmd = null;
        String time = null;
        String to = null;
        String v = null;
        ClientInfo clientInfo = null;
        String clientId = null;
        String s = null;
        String d = null;
        String t = null;
        Integer lv = null;

        public Builder addBody(String body){
            this.body = body;
            return this;
        }

        public Builder addExtra(String extra){
            this.extra = extra;
            return this;
        }

        /**
         * Stores the ClientInfo reference itself, so later setType or setClientId calls on it also
         * change what the built bean returns from getFrom.
         */
        public Builder addFrom(ClientInfo from){
            this.from = from;
            return this;
        }

        public Builder addImage(String image){
            this.image = image;
            return this;
        }

        public Builder addMesType(String mesType){
            this.mesType = mesType;
            return this;
        }

        public Builder addName(String name){
            this.name = name;
            return this;
        }

        public Builder addCmd(String cmd){
            this.cmd = cmd;
            return this;
        }

        public Builder addTime(String time){
            this.time = time;
            return this;
        }

        public Builder addTo(String to){
            this.to = to;
            return this;
        }

        public Builder addV(String v){
            this.v = v;
            return this;
        }

        public Builder addClientId(String clientId){
            this.clientId = clientId;
            return this;
        }
        /**
         * The method names differ from the fields they set: addSpeak sets s, addDevice sets d and
         * addType sets t.
         */
        public Builder addSpeak(String s){
            this.s = s;
            return this;
        }

        public Builder addDevice(String d){
            this.d = d;
            return this;
        }

        public Builder addType(String t){
            this.t = t;
            return this;
        }

        public SendMessageBean build(){
            return new SendMessageBean(this);
        }

        /**
         * Accepts null, which leaves lv in the same state as never calling it.
         */
        public Builder addLv(Integer lv) {
            this.lv = lv;
            return this;
        }
    }

    /**
     * Pairs a type string t with a clientId; getType and setType read and write t. No no-argument
     * constructor is declared, so both values are given at creation.
     */
    public static class ClientInfo{
        public ClientInfo(String t, String clientId) {
            this.t = t;
            this.clientId = clientId;
        }

        String t;
        String clientId;

        public String getType() {
            return t;
        }

        public String getClientId() {
            return clientId;
        }

        public void setType(String t) {
            this.t = t;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }
}
