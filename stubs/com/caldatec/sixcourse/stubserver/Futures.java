/*
 * Registers the futures-contest handlers. Futures-account bindings are held in a local map and
 * checked by `refused` on sign-in and on each order. `getSessionStr.json` puts a random session
 * into `s.cowSessions`, which PriceSocket reads. An order first charges `cowOrderCurrency` through
 * `s.pay`, then records the live price from `s.prices` as its entry and logs an opening trade.
 * Closing stores profit as (close − entry) × hand, negated for direction 1: an entry of 100, a
 * close of 103 and 2 hands give +6 for direction 0 and −6 for direction 1. `getWinResult.json`
 * counts a closed order with profit 0 as a loss.
 */
package com.caldatec.sixcourse.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.caldatec.sixcourse.stubserver.StubServer.arr;
import static com.caldatec.sixcourse.stubserver.StubServer.fail;
import static com.caldatec.sixcourse.stubserver.StubServer.num;
import static com.caldatec.sixcourse.stubserver.StubServer.obj;
import static com.caldatec.sixcourse.stubserver.StubServer.ok;
import static com.caldatec.sixcourse.stubserver.StubServer.page;
import static com.caldatec.sixcourse.stubserver.StubServer.str;

/**
 * Part of the replacement of the app's server (see StubServer): the futures contest ("magic"
 * red/blue orders on contracts): contract lists, collected contracts, the futures-broker account
 * binding, price sessions, orders opened at the live price (PriceSocket) and closed with their
 * profit, win/loss counts (the calls of api.ApiManager).
 */
final class Futures {
    private Futures() {
    }

    static void register(final StubServer s) {
        final Map<Long, JsonObject> accounts = new HashMap<>();

        s.on("afancow/register.json", r -> {
            JsonObject u = r.user();
            JsonObject acc = accounts.get((long) num(u, "userId"));
            JsonObject shown = acc == null ? obj("userName", null, "companyID", null, "status", 0)
                    : obj("userName", str(acc, "userName"), "companyID", str(acc, "companyID"), "status", 1);
            return ok(obj("currency", s.balance(u), "platformList", s.seed.get("platforms"), "ucenterAfancow", shown));
        });
        s.on("afancow/login.json", r -> {
            JsonObject u = r.user();
            JsonObject refused = refused(s, accounts.get((long) num(u, "userId")), r);
            if (refused != null) return refused;
            accounts.put((long) num(u, "userId"), obj("userName", r.s("accounts"), "companyID", r.s("companyID"), "passWord", r.s("passWord")));
            return ok(null, "登录成功");
        });
        s.on("afancow/getSessionStr.json", r -> {
            JsonObject u = r.user();
            String session = s.hex(16);
            s.cowSessions.put(session, (long) num(u, "userId"));
            return ok(obj("sessionStr", session, "name", str(u, "nickName"), "userid", String.valueOf(num(u, "userId"))));
        });
        s.on("afancow/roomMagicList.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : s.list("magics")) {
                if (r.s("type") == null || num(m, "type") == r.i("type", 0)) list.add(magicView(s, m, r.uid()));
            }
            return ok(obj("magicList", list));
        });
        // ApiService names it with a trailing space, which the app's HTTP client trims from the address
        s.on("afancow/roomOrderList", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> orders = s.list("cowOrders");
            for (int i = orders.size() - 1; i >= 0 && list.size() < 10; i--) {
                list.add(obj("nickName", s.nick(num(orders.get(i), "userId")), "ky", str(orders.get(i), "ky")));
            }
            return ok(list);
        });
        s.on("afancow/getTemplateOrHand.json", r -> ok(obj("handList", s.seed.get("hands"), "templateList", s.seed.get("templates"))));
        s.on("afancow/index.json", r -> {
            List<JsonObject> found = new ArrayList<>();
            JsonArray contracts = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject m : s.list("magics")) {
                if (r.s("type") != null && num(m, "type") != r.i("type", 0)) continue;
                if (!names.contains(str(m, "contractCN"))) {
                    names.add(str(m, "contractCN"));
                    contracts.add(obj("text", str(m, "contractCN")));
                }
                if (r.s("contractCN") != null && !r.s("contractCN").equals(str(m, "contractCN"))) continue;
                if (r.s("code") != null && !r.s("code").equals(str(m, "cowStrategy"))) continue;
                found.add(magicView(s, m, r.uid()));
            }
            JsonObject p = page(found, r, 10);
            p.add("magicList", p.remove("data"));
            p.add("contractList", contracts);
            p.add("strategyList", s.seed.get("strategies"));
            return ok(p);
        });
        s.on("afancow/magicCollectPageList.json", r -> {
            long uid = num(r.user(), "userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.list("collects")) {
                if (num(c, "userId") == uid && num(c, "newsType") == 6) {
                    found.add(0, obj("collectId", num(c, "collectId"), "magic", magicView(s, s.find("magics", "magic", num(c, "newsId")), uid)));
                }
            }
            return ok(page(found, r, 10));
        });
        s.on("afancow/addOrder.json", r -> {
            JsonObject u = r.user();
            JsonObject m = null;
            for (JsonObject x : s.list("magics")) {
                for (JsonElement t : x.getAsJsonArray("magicTrendList")) {
                    if (num(t.getAsJsonObject(), "magicTrendId") == r.i("magicTrendId", -1)) {
                        m = x;
                    }
                }
            }
            if (m == null) return fail("合约不存在");
            JsonObject refused = refused(s, accounts.get((long) num(u, "userId")), r);
            if (refused != null) return refused;
            if (!s.pay(u, num(s.config, "cowOrderCurrency"), obj("orderType", 60, "orderSubTypeStr", "神马牛牛下单", "stockName", str(m, "contractCN")))) {
                return fail("牛币不足，请充值!");
            }
            // predict is the colour picked, K blue (down) or Y orange (up); multiple carries the order template
            int direction = "K".equals(r.s("predict")) ? 1 : 0;
            int hand = r.i("hand", 1);
            int price = s.prices.price(str(m, "contract"));
            int orderId = s.id();
            s.add("cowOrders", obj("orderId", orderId, "userId", num(u, "userId"), "magic", num(m, "magic"),
                    "contract", str(m, "contract"), "contractCN", str(m, "contractCN"), "direction", direction, "hand", hand,
                    "approachPoint", price, "closePoint", 0, "profit", 0, "state", 0, "roomId", r.i("roomId", 0),
                    "ky", r.s("predict"), "template", r.s("multiple"), "inputDate", s.now(), "closeDate", null));
            trade(s, orderId, direction, hand, price, 0);
            m.addProperty(direction == 0 ? "redCount" : "blueCount", num(m, direction == 0 ? "redCount" : "blueCount") + 1);
            return ok(null, "下单成功");
        });
        s.on("afancow/getOrderList.json", r -> {
            long uid = num(r.user(), "userId");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.list("cowOrders")) {
                if (num(o, "userId") == uid && (r.s("type") == null || num(o, "state") == r.i("type", 0))) mine.add(0, o);
            }
            JsonObject p = page(mine, r, 15);
            JsonObject res = ok(p.get("data"));
            res.add("page", p.get("page"));
            return res;
        });
        s.on("afancow/getOrderDetail.json", r -> {
            JsonObject o = own(s, r);
            if (o == null) return fail("订单不存在");
            List<JsonObject> trades = new ArrayList<>();
            for (JsonObject t : s.list("cowTrades")) if (num(t, "orderId") == num(o, "orderId")) trades.add(t);
            JsonObject res = ok(o);
            res.add("trades", arr(trades));
            return res;
        });
        StubServer.Handler close = r -> {
            JsonObject o = own(s, r);
            if (o == null) return fail("订单不存在");
            if (num(o, "state") != 0) return fail("订单已完成");
            int price = s.prices.price(str(o, "contract"));
            int direction = num(o, "direction");
            o.addProperty("closePoint", price);
            o.addProperty("profit", (price - num(o, "approachPoint")) * num(o, "hand") * (direction == 0 ? 1 : -1));
            o.addProperty("state", 1);
            o.addProperty("closeDate", s.now());
            trade(s, num(o, "orderId"), 1 - direction, num(o, "hand"), price, 1);
            return ok(null, "平仓成功");
        };
        s.on("afancow/stopOrder.json", close);
        s.on("afancow/closeOrder.json", close);
        s.on("afancow/getWinResult.json", r -> {
            long uid = num(r.user(), "userId");
            int win = 0, loss = 0;
            for (JsonObject o : s.list("cowOrders")) {
                if (num(o, "userId") != uid || num(o, "state") != 1) continue;
                if (num(o, "profit") > 0) win++;
                else loss++;
            }
            JsonObject res = ok(null);
            res.addProperty("winCount", win);
            res.addProperty("lossCount", loss);
            return res;
        });
    }

    /** The futures account a sign-in or an order names, checked against the one bound: the refusal, or null. */
    private static JsonObject refused(StubServer s, JsonObject acc, StubServer.Req r) {
        boolean known = false;
        for (JsonObject p : s.list("platforms")) known |= str(p, "companyID").equals(r.s("companyID"));
        if (!known) return fail("请选择期货公司");
        if (r.s("accounts") == null) return fail("请输入账号");
        if (r.s("passWord") == null) return fail("请输入密码");
        if (acc != null && str(acc, "userName").equals(r.s("accounts")) && str(acc, "companyID").equals(r.s("companyID"))
                && !str(acc, "passWord").equals(r.s("passWord"))) {
            return fail("账号或密码错误");
        }
        return null;
    }

    private static JsonObject own(StubServer s, StubServer.Req r) {
        JsonObject o = s.find("cowOrders", "orderId", r.i("orderId", 0));
        return o != null && num(o, "userId") == num(r.user(), "userId") ? o : null;
    }

    private static void trade(StubServer s, int orderId, int direction, int hand, int price, int tradeType) {
        s.add("cowTrades", obj("tradeId", s.id(), "orderId", orderId, "direction", direction, "hand", hand, "price", price,
                "tradeType", tradeType, "tradeTime", s.now()));
    }

    /** A contract's magic as the app reads it: live entry price, red/blue counts, the viewer's collect state. */
    static JsonObject magicView(StubServer s, JsonObject m, long viewer) {
        if (m == null) return null;
        JsonObject v = m.deepCopy();
        Integer collectId = Qa.collectId(s, viewer, num(m, "magic"), 6);
        v.addProperty("isCollect", collectId == null ? 0 : 1);
        v.addProperty("collectId", collectId);
        v.addProperty("totalCount", num(m, "redCount") + num(m, "blueCount"));
        v.add("magicTrend", obj("kPrice", s.prices.price(str(m, "contract")), "yPrice", num(m.getAsJsonObject("magicTrend"), "yPrice")));
        return v;
    }
}
