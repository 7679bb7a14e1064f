package com.caldatec.sixcourse.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.caldatec.sixcourse.stubserver.StubServer.arr;
import static com.caldatec.sixcourse.stubserver.StubServer.fail;
import static com.caldatec.sixcourse.stubserver.StubServer.num;
import static com.caldatec.sixcourse.stubserver.StubServer.obj;
import static com.caldatec.sixcourse.stubserver.StubServer.ok;
import static com.caldatec.sixcourse.stubserver.StubServer.page;
import static com.caldatec.sixcourse.stubserver.StubServer.str;

/**
 * Part of the replacement of the app's server (see StubServer): coins. Daily check-in and task
 * rewards, the weekly gift sign-in, stock guesses and their settlement, paid orders (answers,
 * lecturer contacts), recharge orders (created unpaid; only markPaid, the billing stand-in's
 * confirmation, credits them), spending and income records, the broker workbench.
 */
final class Coins {
    private Coins() {
    }

    static void register(final StubServer s) {
        final Set<String> giftSigns = new HashSet<>();

        s.on("taskConfig/getTaskList.json", r -> {
            JsonObject u = r.user();
            JsonObject checkin = s.config.getAsJsonObject("checkin").deepCopy();
            checkin.addProperty("nowDate", s.today());
            checkin.add("taskList", arr(checkins(s, num(u, "userId"))));
            List<JsonObject> data = new ArrayList<>();
            data.add(checkin);
            for (JsonObject t : s.list("tasks")) {
                JsonObject v = t.deepCopy();
                v.addProperty("status", status(s, u, t));
                data.add(v);
            }
            return ok(arr(data));
        });
        s.on("taskConfig/executeTask.json", r -> {
            JsonObject u = r.user();
            int id = r.i("taskConfigId", 0);
            JsonObject checkin = s.config.getAsJsonObject("checkin");
            if (id == num(checkin, "taskConfigId")) {
                List<JsonObject> done = checkins(s, num(u, "userId"));
                JsonObject last = done.isEmpty() ? null : done.get(done.size() - 1);
                if (last != null && str(last, "executeDate").startsWith(s.today())) return fail("今日已签到");
                int reward = num(checkin, "reward");
                if (last != null && str(last, "executeDate").startsWith(dayBefore(s.today()))) {
                    reward = Math.min(num(last, "reward") + num(checkin, "increase"), num(checkin, "upperLimit"));
                }
                s.credit(u, reward, obj("orderType", 1, "orderSubTypeStr", "每日签到", "taskConfigId", id));
                return ok(reward, "签到成功");
            }
            JsonObject task = s.find("tasks", "taskConfigId", id);
            if (task == null) return fail("任务不存在");
            int status = status(s, u, task);
            if (status == -1) return fail("任务尚未完成");
            if (status == 1) return fail("奖励已领取");
            s.taskStates.get(num(u, "userId") + ":" + id).addProperty("received", true);
            s.credit(u, num(task, "reward"), obj("orderType", 1, "orderSubTypeStr", str(task, "taskConfigName"), "taskConfigId", id));
            return ok(num(task, "reward"), "领取成功");
        });
        s.on("liveGoodsSigin/list", r -> {
            long uid = r.uid();
            List<JsonObject> goods = s.list("signGoods");
            JsonArray list = new JsonArray();
            String monday = addDays(s.today(), -Math.floorMod(weekday(s.today()) - Calendar.MONDAY, 7));
            for (int d = 0; d < 5; d++) {
                String date = addDays(monday, d);
                int id = Integer.parseInt(date.replace("-", ""));
                JsonObject g = goods.get(Math.floorMod(id, goods.size()));
                int state = giftSigns.contains(uid + ":" + id) ? 1 : date.compareTo(s.today()) < 0 ? 2 : 0;
                list.add(obj("goodsSiginId", id, "goodsSiginDate", date, "icon", str(g, "icon"), "name", str(g, "name"),
                        "state", state, "current", date.equals(s.today()) ? 1 : 0));
            }
            return ok(list);
        });
        s.on("liveSigin/add", r -> {
            JsonObject u = r.user();
            int id = r.i("goodsSiginId", 0);
            if (id != Integer.parseInt(s.today().replace("-", ""))) return fail("只能签到当天");
            if (!giftSigns.add(num(u, "userId") + ":" + id)) return fail("今日已签到");
            return ok(null, "签到成功");
        });

        s.on("recommendStock/pagelist", r -> {
            JsonObject p = page(s.list("stocks"), r, 15);
            JsonArray rooms = new JsonArray();
            for (JsonObject room : s.list("rooms")) rooms.add(Content.roomView(s, room));
            JsonArray marquee = new JsonArray();
            List<JsonObject> guesses = s.list("guessOrders");
            for (int i = guesses.size() - 1; i >= 0 && marquee.size() < 5; i--) {
                JsonObject o = guesses.get(i);
                if (num(o, "type") == 6) {
                    marquee.add(s.nick(num(o, "userId")) + (num(o, "direction") == 0 ? " 猜涨 " : " 猜跌 ") + str(o, "stockName"));
                }
            }
            p.add("roomList", rooms);
            p.add("messageList", marquee);
            p.addProperty("guessCurrency", num(s.config, "guessCurrency"));
            p.addProperty("awardCurrency", num(s.config, "awardCurrency"));
            return ok(p);
        });
        s.on("recommendStock/selectGuessPeopleCount", r -> {
            int up = 0, down = 0;
            for (JsonObject o : s.list("guessOrders")) {
                if (num(o, "type") != 6 || num(o, "stockId") != r.i("stockId", 0) || num(o, "guessState") == 4) continue;
                if (num(o, "direction") == 0) up++;
                else down++;
            }
            return ok(obj("winCount", up, "lossCount", down, "allCount", up + down));
        });
        s.on("guess/list", r -> ok(obj("gradeList", s.seed.get("grades"))));
        s.on("guess/gradelist.json", r -> {
            settle(s, false);
            JsonObject u = r.optUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject loc : s.list("locations")) {
                if (num(loc, "gradeId") != r.i("gradeId", 0)) continue;
                JsonObject v = s.find("stocks", "stockId", num(loc, "stockId")).deepCopy();
                v.addProperty("locationId", num(loc, "locationId"));
                v.addProperty("currency", num(loc, "currency"));
                rows.add(v);
            }
            int hour = Integer.parseInt(s.now().substring(11, 13));
            JsonObject hours = s.config.getAsJsonObject("guessHours");
            boolean open = hour >= num(hours, "from") && hour < num(hours, "to");
            return ok(obj("data", arr(rows), "amount", u == null ? 0 : s.balance(u), "baseNumber", num(s.config, "baseNumber"),
                    "isTime", open, "resultTime", open));
        });
        s.on("showBusinessOrder/createBusinessOrder", r -> {
            JsonObject u = r.user();
            switch (r.i("type", 0)) {
                case 6:
                    return guess(s, u, r.i("stockId", 0), r.i("direction", 0));
                case 9:
                    return bet(s, u, r.i("locationId", 0), r.i("direction", 0), r.i("currency", 0));
                case 12:
                    return unlock(s, u, r.i("locationId", 0));
                case 67:
                    return Qa.adopt(s, u, r.i("interactionId", 0), r.i("parentId", 0));
                default:
                    return fail("订单类型错误");
            }
        });
        s.on("showBusinessOrder/createBusinessOrder.json", r -> {
            JsonObject u = r.user();
            if (r.i("type", 0) == 68) return Qa.look(s, u, r.i("currency", 0), r.i("interactionId", 0));
            if (r.i("type", 0) != 74) return fail("订单类型错误");
            long lecturer = r.i("adminId", 0);
            String key = num(u, "userId") + ":" + lecturer;
            if (Content.application(s, lecturer) == null || lecturer == num(u, "userId")) return fail("讲师不存在");
            if (s.contacts.contains(key)) return ok(null, "已购买");
            int cost = r.i("currency", 0);
            if (cost <= 0 || !s.pay(u, cost, obj("orderType", 74, "orderSubTypeStr", "查看讲师联系方式"))) return fail("余额不足！");
            s.contacts.add(key);
            return ok(null, "购买成功");
        });
        s.on("showBusinessOrder/cancelStockOrder", r -> {
            JsonObject u = r.user();
            JsonObject o = s.find("guessOrders", "showBusinessOrderId", r.i("showBusinessOrderId", 0));
            if (o == null || num(o, "userId") != num(u, "userId")) return fail("订单不存在");
            if (num(o, "guessState") != 0) return fail("该竞猜已不能取消");
            o.addProperty("guessState", 4);
            o.addProperty("updateDate", s.now());
            s.credit(u, num(o, "currency"), obj("orderType", 6, "orderSubTypeStr", "取消竞猜退还", "stockName", str(o, "stockName")));
            return ok(null, "取消成功");
        });
        s.on("showBusinessOrder/selectStockOrderPageList", r -> ok(page(orders(s, r.user(), 6), r, 15)));
        s.on("showBusinessOrder/selectJudgeOrderPageList", r -> ok(page(orders(s, r.user(), 9), r, 15)));

        s.on("configuration/list.json", r -> ok(obj("data", s.seed.get("rechargeOptions"), "dtoList", s.seed.get("payChannels"))));
        s.on("showBusinessOrder/add.json", r -> {
            JsonObject u = r.user();
            JsonObject option = s.find("rechargeOptions", "configurationId", r.i("configurationId", 0));
            if (option == null) return fail("请选择充值金额");
            String orderNo = "R" + s.now().replaceAll("\\D", "") + s.code(4);
            String channel = r.s("payChannel") != null ? r.s("payChannel") : r.s("channel");
            s.add("recharges", obj("orderNo", orderNo, "userId", num(u, "userId"), "configurationId", num(option, "configurationId"),
                    "amount", option.get("amount"), "currency", num(option, "currency"), "channel", channel, "paid", false,
                    "inputDate", s.now()));
            String charge = obj("id", "ch_" + s.hex(12), "object", "charge", "order_no", orderNo, "channel", channel,
                    "amount", Math.round(option.get("amount").getAsDouble() * 100), "currency", "cny", "livemode", false,
                    "paid", false, "subject", "牛币充值", "body", num(option, "currency") + "牛币", "credential", new JsonObject()).toString();
            return ok(obj("data", charge, "orderNo", orderNo, "configurationId", num(option, "configurationId")), "下单成功");
        });
        StubServer.Handler rechargeState = r -> {
            JsonObject u = r.user();
            JsonObject o = null;
            for (JsonObject x : s.list("recharges")) if (x.get("orderNo").getAsString().equals(r.s("orderNo"))) o = x;
            if (o == null || num(o, "userId") != num(u, "userId")) return fail("订单不存在");
            boolean paid = o.get("paid").getAsBoolean();
            JsonObject res = paid ? ok(num(o, "currency"), "充值成功") : fail("订单未支付");
            res.addProperty("data", paid ? num(o, "currency") : 0);
            res.addProperty("orderNo", str(o, "orderNo"));
            res.addProperty("configurationId", num(o, "configurationId"));
            return res;
        };
        s.on("showOrder/updatestate.json", rechargeState);
        s.on("ping/selectcharge.json", rechargeState);
        s.on("user/getConsume.json", r -> ok(page(records(s, r.user(), false), r, 15)));
        s.on("showBusinessOrder/getUserOrderPageList.json", r -> ok(page(records(s, r.user(), true), r, 15)));

        s.on("workbench/index.json", r -> {
            JsonObject u = broker(r);
            if (u == null) return fail("您还不是经纪人");
            int todayInvite = 0, totalInvite = 0, todayPayers = 0;
            double todayMoney = 0, allMoney = 0, todayRevenue = 0, revenue = 0;
            Set<Long> payers = new HashSet<>();
            for (JsonObject x : invitees(s, u)) {
                totalInvite++;
                if (str(x, "createTime").startsWith(s.today())) todayInvite++;
            }
            for (JsonObject st : settlements(s, u, false)) {
                revenue += st.get("amount").getAsDouble();
                allMoney += st.get("rechargeAmount").getAsDouble();
                if (str(st, "createDate").startsWith(s.today())) {
                    todayRevenue += st.get("amount").getAsDouble();
                    todayMoney += st.get("rechargeAmount").getAsDouble();
                    if (payers.add(st.get("payerId").getAsLong())) todayPayers++;
                }
            }
            int rank = 1;
            for (JsonObject other : s.users.values()) {
                if (other != u && num(other, "broker") == 1 && total(settlements(s, other, false)) > revenue) rank++;
            }
            return ok(obj("todayRevenue", todayRevenue, "isTop", revenue > 0 && rank <= 3 ? rank : 9999, "todayInvite", todayInvite,
                    "todayTopUpPopulation", todayPayers, "todayTopUpMoney", todayMoney, "balance", revenue,
                    "revenueRecord", revenue, "totalInvite", totalInvite, "historyTopUpMoney", allMoney));
        });
        // The reports send their type as kind: 0 today's rows, 1 all rows.
        s.on("workbench/getSettlementPageList.json", r -> {
            JsonObject u = broker(r);
            return u == null ? fail("您还不是经纪人") : ok(page(settlements(s, u, r.i("kind", 1) == 0), r, 15));
        });
        s.on("workbench/invitePagelist.json", r -> {
            JsonObject u = broker(r);
            if (u == null) return fail("您还不是经纪人");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : invitees(s, u)) {
                if (r.i("kind", 1) == 0 && !str(x, "createTime").startsWith(s.today())) continue;
                rows.add(obj("nickName", str(x, "nickName"), "phone", tail(str(x, "phone")), "createTime", str(x, "createTime")));
            }
            JsonObject p = page(rows, r, 15);
            p.add("userList", p.remove("data"));
            return ok(p);
        });
        s.on("workbench/topUpPagelist.json", r -> {
            JsonObject u = broker(r);
            if (u == null) return fail("您还不是经纪人");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : settlements(s, u, r.i("kind", 1) == 0)) {
                rows.add(obj("phone", str(st, "phone"), "payMoney", st.get("rechargeAmount"), "inputDate", str(st, "createDate")));
            }
            JsonObject p = page(rows, r, 15);
            p.add("showOrderList", p.remove("data"));
            return ok(p);
        });
    }

    /** The billing stand-in's confirmation of a recharge: credits the coins, and the inviting broker's commission. */
    static boolean markPaid(StubServer s, String orderNo) {
        for (JsonObject o : s.list("recharges")) {
            if (!orderNo.equals(str(o, "orderNo")) || o.get("paid").getAsBoolean()) continue;
            o.addProperty("paid", true);
            JsonObject u = s.users.get((long) num(o, "userId"));
            s.credit(u, num(o, "currency"), obj("orderType", 0, "orderSubTypeStr", "充值", "money", o.get("amount")));
            JsonObject by = str(u, "code") == null ? null : Accounts.inviter(s, str(u, "code"));
            if (by != null && num(by, "broker") == 1) {
                double money = o.get("amount").getAsDouble();
                s.add("settlements", obj("brokerId", num(by, "userId"), "payerId", num(u, "userId"), "phone", tail(str(u, "phone")),
                        "rechargeAmount", money, "amount", money * num(s.config, "commissionPercent") / 100.0, "createDate", s.now()));
            }
            s.notify(num(u, "userId"), 14, "充值成功", num(o, "currency") + "牛币已到账", null);
            return true;
        }
        return false;
    }

    /**
     * Settles pending guesses against the stocks' rise (increase): guesses of earlier days, or all
     * pending ones when all is set. Right: the award (type 6) or twice the stake (type 9); no move:
     * the stake back (停牌补贴); wrong: nothing.
     */
    static void settle(StubServer s, boolean all) {
        for (JsonObject o : s.list("guessOrders")) {
            if (num(o, "guessState") != 0 || (!all && str(o, "inputDate").startsWith(s.today()))) continue;
            JsonObject stock = s.find("stocks", "stockId", num(o, "stockId"));
            double move = stock == null ? 0 : Double.parseDouble(str(stock, "increase"));
            JsonObject u = s.users.get((long) num(o, "userId"));
            int state = move == 0 ? 3 : (move > 0) == (num(o, "direction") == 0) ? 1 : 2;
            o.addProperty("guessState", state);
            o.addProperty("updateDate", s.now());
            int prize = state == 3 ? num(o, "currency") : state == 2 ? 0 : num(o, "type") == 6 ? num(s.config, "awardCurrency") : 2 * num(o, "currency");
            if (prize > 0) s.credit(u, prize, obj("orderType", num(o, "type"), "orderSubTypeStr", state == 3 ? "停牌补贴" : "竞猜奖励", "stockName", str(o, "stockName")));
            s.notify(num(u, "userId"), 6, "竞猜结果", str(o, "stockName") + (state == 1 ? " 猜中" : state == 2 ? " 未猜中" : " 停牌补贴"), null);
        }
    }

    private static JsonObject guess(StubServer s, JsonObject u, int stockId, int direction) {
        JsonObject stock = s.find("stocks", "stockId", stockId);
        if (stock == null) return fail("标的不存在");
        for (JsonObject o : s.list("guessOrders")) {
            if (num(o, "userId") == num(u, "userId") && num(o, "type") == 6 && num(o, "stockId") == stockId
                    && num(o, "guessState") != 4 && str(o, "inputDate").startsWith(s.today())) {
                return fail("201", "今日已竞猜过该标的，明天再来吧");
            }
        }
        int cost = num(s.config, "guessCurrency");
        if (!s.pay(u, cost, obj("orderType", 6, "orderSubTypeStr", "猜涨跌", "stockName", str(stock, "stockName")))) {
            return fail("205", "牛币不足");
        }
        addOrder(s, u, 6, stock, direction, cost, null);
        return ok(null, "竞猜成功");
    }

    private static JsonObject bet(StubServer s, JsonObject u, int locationId, int direction, int multiple) {
        JsonObject loc = s.find("locations", "locationId", locationId);
        if (loc == null) return fail("选股位不存在");
        if (num(u, "locationId") < locationId) return fail("请先解锁该选股位");
        if (multiple <= 0) return fail("请输入竞猜倍率");
        int cost = multiple * num(s.config, "baseNumber");
        JsonObject stock = s.find("stocks", "stockId", num(loc, "stockId"));
        if (!s.pay(u, cost, obj("orderType", 9, "orderSubTypeStr", "股票预判", "stockName", str(stock, "stockName")))) {
            return fail("205", "牛币不足");
        }
        addOrder(s, u, 9, stock, direction, cost, str(loc, "remark"));
        return ok(s.balance(u), "预判成功");
    }

    private static JsonObject unlock(StubServer s, JsonObject u, int locationId) {
        JsonObject loc = s.find("locations", "locationId", locationId);
        if (loc == null) return fail("选股位不存在");
        if (num(u, "locationId") >= locationId) return fail("该选股位已解锁");
        if (num(u, "locationId") + 1 != locationId) return fail("请先解锁上一个选股位");
        if (!s.pay(u, num(loc, "currency"), obj("orderType", 12, "orderSubTypeStr", "解锁选股位"))) return fail("205", "牛币不足");
        u.addProperty("locationId", locationId);
        u.addProperty("gradeId", 1 + (locationId - 1) / 6);
        u.addProperty("gradeName", "Lv" + (1 + (locationId - 1) / 6));
        return ok(s.balance(u), "解锁成功");
    }

    private static void addOrder(StubServer s, JsonObject u, int type, JsonObject stock, int direction, int cost, String remark) {
        s.add("guessOrders", obj("showBusinessOrderId", s.id(), "userId", num(u, "userId"), "type", type,
                "stockId", num(stock, "stockId"), "stockName", str(stock, "stockName"), "stockCode", str(stock, "stockCode"),
                "roomId", num(stock, "roomId"), "direction", direction, "guessState", 0, "currency", cost, "remark", remark,
                "inputDate", s.now(), "updateDate", s.now()));
    }

    private static List<JsonObject> orders(StubServer s, JsonObject u, int type) {
        settle(s, false);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : s.list("guessOrders")) if (num(o, "userId") == num(u, "userId") && num(o, "type") == type) mine.add(0, o);
        return mine;
    }

    /** The user's coin records: income (positive) or spending (shown as the amount spent). */
    private static List<JsonObject> records(StubServer s, JsonObject u, boolean income) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : s.ledger) {
            if (num(e, "userId") != num(u, "userId") || (num(e, "currency") > 0) != income) continue;
            JsonObject v = e.deepCopy();
            v.addProperty("currency", Math.abs(num(e, "currency")));
            rows.add(v);
        }
        return rows;
    }

    private static List<JsonObject> checkins(StubServer s, long userId) {
        List<JsonObject> list = new ArrayList<>();
        int id = num(s.config.getAsJsonObject("checkin"), "taskConfigId");
        for (int i = s.ledger.size() - 1; i >= 0; i--) {
            JsonObject e = s.ledger.get(i);
            if (num(e, "userId") == userId && num(e, "taskConfigId") == id) {
                list.add(obj("executeDate", str(e, "inputDate"), "reward", num(e, "currency"), "userId", userId));
            }
        }
        return list;
    }

    /** -1 not done yet, 0 done with the reward waiting, 1 reward received (daily tasks start again each day). */
    private static int status(StubServer s, JsonObject u, JsonObject task) {
        JsonObject state = s.taskStates.get(num(u, "userId") + ":" + num(task, "taskConfigId"));
        if (state == null || (num(task, "taskConfigType") == 3 && !s.today().equals(str(state, "date")))) return -1;
        return state.get("received").getAsBoolean() ? 1 : 0;
    }

    private static JsonObject broker(StubServer.Req r) {
        JsonObject u = r.user();
        return num(u, "broker") == 1 ? u : null;
    }

    private static List<JsonObject> invitees(StubServer s, JsonObject broker) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : s.users.values()) {
            if (str(x, "code") != null && str(x, "code").equalsIgnoreCase(str(broker, "myCode"))) list.add(0, x);
        }
        return list;
    }

    private static List<JsonObject> settlements(StubServer s, JsonObject broker, boolean todayOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : s.list("settlements")) {
            if (num(st, "brokerId") == num(broker, "userId") && (!todayOnly || str(st, "createDate").startsWith(s.today()))) list.add(0, st);
        }
        return list;
    }

    private static double total(List<JsonObject> settlements) {
        double sum = 0;
        for (JsonObject st : settlements) sum += st.get("amount").getAsDouble();
        return sum;
    }

    /** The last four digits of a phone number ("尾号" in the workbench reports). */
    private static String tail(String phone) {
        return phone == null || phone.length() < 4 ? phone : phone.substring(phone.length() - 4);
    }

    private static String addDays(String day, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calendar.MONDAY .. Calendar.SUNDAY of the day. */
    private static int weekday(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return c.get(Calendar.DAY_OF_WEEK);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dayBefore(String day) {
        return addDays(day, -1);
    }
}
