package com.caldatec.sixcourse.utils;

import a.f;

import okhttp3.ad;
import okhttp3.ah;
import okhttp3.ai;

import org.json.JSONException;
import org.json.JSONObject;

import com.caldatec.sixcourse.net.RxBus;

public class PriceSocketListener extends ai {

    private String sessionStr;
    private String name;
    private String userid;
    private String contractId;

    public PriceSocketListener(String sessionStr, String name, String userid, String contractId) {
        this.sessionStr = sessionStr;
        this.name = name;
        this.userid = userid;
        this.contractId = contractId;
    }

    @Override
    public void a(ah webSocket, ad response) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userid);
            object.put("name", name);
            object.put("sessionStr", sessionStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webSocket.send(object.toString());
    }

    @Override
    public void a(ah webSocket, String text) {
        LogUtils.error("TAG", text);
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject(text);
            String contract = (String) dataObject.get("contract");
            if (contractId.equals(contract)) {
                LogUtils.error("TAG", "onMessage: " + dataObject.get("price"));
                RxBus.getInstance().post("WEB_COW_INFO", dataObject.get("price"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(ah webSocket, f byteString) {
        LogUtils.error("TAG", "onMessage: byteString--" + byteString);
    }

    @Override
    public void b(ah webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void a(ah webSocket, int code, String reason) {

    }

    @Override
    public void a(ah webSocket, Throwable t, ad response) {
        LogUtils.error("TAG", "onFailure: " + t.getMessage());
    }
}
