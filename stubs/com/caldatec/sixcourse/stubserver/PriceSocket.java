/*
 * Serves prices on a free loopback port, seeding each contract from its magic's
 * `magicTrend.kPrice`. The constructor waits up to ten seconds for the server to start, and
 * `onError` also releases that wait. Every second each price moves by −3 to +3 with a floor of 1.
 * The new prices go only to connections whose first message matched a session and user in
 * `s.cowSessions`.
 */
package com.caldatec.sixcourse.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import static com.caldatec.sixcourse.stubserver.StubServer.num;
import static com.caldatec.sixcourse.stubserver.StubServer.obj;
import static com.caldatec.sixcourse.stubserver.StubServer.str;

/**
 * Stands for the futures price WebSocket (ws://…:18222/websocket) that the price listeners of the
 * app open: a client first sends {"userid","name","sessionStr"} with a session from
 * afancow/getSessionStr.json, then gets {"contract","price"} frames for every contract, once at
 * once and then every second as the prices move. Part of the replacement server (StubServer).
 */
final class PriceSocket extends WebSocketServer {
    private final StubServer s;
    private final Map<String, Integer> prices = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "price-ticker");
        t.setDaemon(true);
        return t;
    });

    PriceSocket(StubServer s) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.s = s;
        for (JsonObject m : s.list("magics")) prices.putIfAbsent(str(m, "contract"), num(m.getAsJsonObject("magicTrend"), "kPrice"));
        setReuseAddr(true);
        setDaemon(true);
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ticker.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    int price(String contract) {
        return prices.getOrDefault(contract, 0);
    }

    void shutdown() {
        ticker.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void tick() {
        for (Map.Entry<String, Integer> e : prices.entrySet()) {
            e.setValue(Math.max(1, e.getValue() + ThreadLocalRandom.current().nextInt(-3, 4)));
        }
        for (WebSocket conn : getConnections()) {
            if (conn.getAttachment() != null) sendPrices(conn);
        }
    }

    private void sendPrices(WebSocket conn) {
        for (Map.Entry<String, Integer> e : prices.entrySet()) {
            if (conn.isOpen()) conn.send(obj("contract", e.getKey(), "price", e.getValue()).toString());
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JsonObject hello = new JsonParser().parse(message).getAsJsonObject();
            Long userId = s.cowSessions.get(String.valueOf(str(hello, "sessionStr")));
            if (userId == null || !String.valueOf(userId).equals(str(hello, "userid"))) {
                conn.close(1008, "invalid session");
                return;
            }
            conn.setAttachment(userId);
            sendPrices(conn);
        } catch (RuntimeException e) {
            conn.close(1003, "bad message");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        s.log("price socket: " + ex);
        started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
