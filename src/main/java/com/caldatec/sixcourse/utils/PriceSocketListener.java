/*
 * OkHttp WebSocket listener that logs in on open and forwards price updates for one contract to
 * RxBus. onOpen sends userid, name and sessionStr as one JSON object. Each text message is parsed
 * as JSON, and when its contract field equals contractId its price value is posted under
 * EventInfo.WEB_COW_INFO.
 */
package com.caldatec.sixcourse.utils;

import okio.ByteString;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.net.RxBus;

public class PriceSocketListener extends WebSocketListener {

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
    public void onOpen(WebSocket webSocket, Response response) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userid);
            object.put("name", name);
            object.put("sessionStr", sessionStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the partly filled object is still sent.
        webSocket.send(object.toString());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        LogUtils.error("TAG", text);
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject(text);
            // A message without a contract field throws JSONException, which is only logged.
            String contract = (String) dataObject.get("contract");
            // Messages for other contracts are dropped; contractId must be non-null or this
            // comparison throws.
            if (contractId.equals(contract)) {
                LogUtils.error("TAG", "onMessage: " + dataObject.get("price"));
                RxBus.getInstance().post(EventInfo.WEB_COW_INFO, dataObject.get("price"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString byteString) {
        LogUtils.error("TAG", "onMessage: byteString--" + byteString);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close with status 1000, normal closure, which completes the close
        // handshake.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Failures are only logged, and no reconnect is tried here.
        LogUtils.error("TAG", "onFailure: " + t.getMessage());
    }
}
