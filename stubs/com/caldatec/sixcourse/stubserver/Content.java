/*
 * Registers handlers on the StubServer for banners, the home feed, news, videos, rooms, the live
 * room, lecturers, messages and the financial calendar, answering from the seed lists and
 * `s.config`. Per-user room history, per-room chat keys, live-alert subscriptions and room-code
 * applications live in maps created once in `register`. The handlers share these maps through
 * their closures, so the state lasts as long as the server object. `room/get.json` feeds the
 * history and creates a room's chat keys on first use, and `v1/topics/` only recognises rooms
 * whose keys exist. `roomView` and `lecturerView` build the copies that lists return, so seed
 * objects keep their server-side lists.
 */
package com.caldatec.sixcourse.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.caldatec.sixcourse.stubserver.StubServer.arr;
import static com.caldatec.sixcourse.stubserver.StubServer.fail;
import static com.caldatec.sixcourse.stubserver.StubServer.num;
import static com.caldatec.sixcourse.stubserver.StubServer.obj;
import static com.caldatec.sixcourse.stubserver.StubServer.ok;
import static com.caldatec.sixcourse.stubserver.StubServer.page;
import static com.caldatec.sixcourse.stubserver.StubServer.str;

/**
 * Part of the replacement of the app's server (see StubServer): banners, home feed, news, videos,
 * rooms with their passwords, the live room (chat keys, blacklist, subscriptions, online count),
 * lecturers and lecturer applications, messages, the financial calendar.
 */
final class Content {
    private Content() {
    }

    static void register(final StubServer s) {
        final Map<Long, LinkedList<Long>> history = new HashMap<>();
        final Map<Long, JsonObject> chatRooms = new HashMap<>();
        final Set<String> subscriptions = new HashSet<>();
        final Set<String> roomCodeApplications = new HashSet<>();

        s.on("banner/startBanner", r -> ok(obj("banner", s.seed.get("startBanner"))));
        s.on("banner/popupBanner", r -> ok(obj("banner", s.seed.get("popupBanner"))));
        s.on("home/newIndex.json", r -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : s.list("rooms")) rooms.add(roomView(s, room));
            rooms.sort((a, b) -> num(b, "isLive") - num(a, "isLive"));
            List<JsonObject> news = s.list("news");
            return ok(obj("banner", arr(s.list("banners")), "newsList", arr(news.subList(0, Math.min(5, news.size()))),
                    "live", arr(rooms), "moduleList", arr(s.list("modules")), "recommendStockList", arr(s.list("stocks")),
                    "guessCurrency", num(s.config, "guessCurrency"), "awardCurrency", num(s.config, "awardCurrency")));
        });
        s.on("news/pagelist.json", r -> {
            int type = r.i("type", 0);
            String tag = r.s("tag");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject n : s.list("news")) {
                if (type != 0 && num(n, "type") != type) continue;
                if (tag != null && !Arrays.asList(tag.split(",")).contains(str(n, "tag"))) continue;
                found.add(n);
            }
            return ok(page(found, r, 10));
        });
        s.on("news/getNewsTagList.json", r -> {
            JsonArray tags = new JsonArray();
            for (JsonElement t : s.seed.getAsJsonArray("newsTags")) tags.add(obj("text", t));
            return ok(obj("tagList", tags));
        });
        s.on("video/pagelist.json", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : s.list("videos")) {
                if (r.s("type") != null && num(v, "type") != r.i("type", 0)) continue;
                if (r.i("isHome", 0) == 1 && num(v, "isHome") != 1) continue;
                found.add(v);
            }
            JsonObject p = page(found, r, 10);
            p.addProperty("shareURL", str(s.config, "shareURL"));
            return ok(p);
        });
        s.on("video/edit.json", r -> {
            JsonObject v = s.find("videos", "videoId", r.i("liveVideoId", 0));
            if (v == null) return fail("视频不存在");
            v.addProperty("count", num(v, "count") + 1);
            return ok(null);
        });
        s.on("room/pagelist.json", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject room : s.list("rooms")) {
                if (r.s("roomType") == null || r.s("roomType").equals(str(room, "roomType"))) found.add(roomView(s, room));
            }
            return ok(page(found, r, 15));
        });
        s.on("applicationRoomCode/add.json", r -> {
            JsonObject u = r.user();
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            if (room == null) return fail("直播间不存在");
            if (str(room, "code") == null || str(room, "code").isEmpty()) return fail("该课堂无需口令");
            if (!roomCodeApplications.add(num(u, "userId") + ":" + num(room, "roomId"))) return fail("您已申请过，请耐心等待主播回复");
            s.notify(num(room, "adminId"), 8, "口令申请", s.nick(num(u, "userId")) + "申请课堂口令", (long) num(room, "roomId"));
            return ok(null, "申请已提交，请等待主播回复");
        });
        s.on("user/addInvitationCode.json", r -> {
            JsonObject u = r.user();
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            if (room == null) return fail("直播间不存在");
            if (r.s("code") == null || !r.s("code").equals(str(room, "code"))) return fail("课堂口令错误");
            JsonObject codes = new JsonParser().parse(str(u, "invitationNewCode")).getAsJsonObject();
            codes.addProperty(String.valueOf(num(room, "roomId")), str(room, "code"));
            u.addProperty("invitationNewCode", codes.toString());
            return ok(null, "口令正确");
        });
        s.on("room/getRoomListByUserId.json", r -> {
            JsonObject u = r.user();
            List<Long> seen = history.getOrDefault((long) num(u, "userId"), new LinkedList<>());
            List<JsonObject> rooms = new ArrayList<>();
            for (long id : seen) rooms.add(roomView(s, s.find("rooms", "roomId", id)));
            JsonArray recommend = new JsonArray();
            for (JsonObject room : s.list("rooms")) if (!seen.contains((long) num(room, "roomId"))) recommend.add(roomView(s, room));
            JsonObject p = page(rooms, r, 15);
            p.add("recommendRoomList", recommend);
            return ok(p);
        });
        s.on("room/delRoomForQuickCam.json", r -> {
            JsonObject u = r.user();
            List<Long> seen = history.get((long) num(u, "userId"));
            if (seen == null || !seen.remove((long) r.i("toId", 0))) return fail("删除失败");
            return ok(null, "删除成功");
        });
        s.on("room/get.json", r -> {
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            if (room == null) return fail("直播间不存在");
            JsonObject u = r.optUser();
            long roomId = num(room, "roomId");
            String code = str(room, "code");
            if (code != null && !code.isEmpty()) {
                if (u == null) return fail("请先登录");
                JsonObject codes = new JsonParser().parse(str(u, "invitationNewCode")).getAsJsonObject();
                if (!code.equals(str(codes, String.valueOf(roomId)))) return fail("请输入正确的课堂口令");
            }
            if (u != null) {
                LinkedList<Long> seen = history.computeIfAbsent((long) num(u, "userId"), k -> new LinkedList<>());
                seen.remove(roomId);
                seen.addFirst(roomId);
            }
            JsonObject chat = chatRooms.computeIfAbsent(roomId, k -> obj("topic", "room" + k, "pubKey", "pub_" + s.hex(8),
                    "subKey", "sub_" + s.hex(8), "sKey", s.hex(16)));
            long adminId = num(room, "adminId");
            long uid = r.uid();
            JsonObject lecturer = obj("userId", adminId, "nickName", s.nick(adminId), "headUrl", s.icon(adminId),
                    "pullAddress", str(room, "pullAddress"));
            return ok(obj("room", roomView(s, room), "lecturer", lecturer, "chatRoom", chat,
                    "user", obj("userId", uid, "speak", contains(room, "muted", uid) ? 1 : 0),
                    "message", obj("liveAlert", subscriptions.contains(uid + ":" + adminId) ? 1 : 0),
                    "invitationList", room.has("invitationList") ? room.get("invitationList") : new JsonArray(),
                    "barrageCurrency", num(s.config, "barrageCurrency")));
        });
        s.on("v1/topics/", r -> {
            String topic = r.path.split("/")[2];
            for (JsonObject chat : chatRooms.values()) {
                if (!topic.equals(str(chat, "topic"))) continue;
                if (!("dms " + str(chat, "sKey")).equals(r.token)) throw new StubServer.Unauthorized();
                JsonArray online = new JsonArray();
                for (String clientId : s.topicClients.getOrDefault(topic, new HashSet<>())) online.add(clientId);
                return obj("total", online.size(), "list", online);
            }
            return obj("total", 0, "list", new JsonArray());
        });
        s.on("virtualUser/count.json", r -> {
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            return room == null ? fail("直播间不存在") : ok(num(room, "virtualUsers"));
        });
        s.on("room/watchTimeAward.json", r -> {
            s.taskDone(r.user(), "listen");
            return ok(null);
        });
        StubServer.Handler ranking = r -> {
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            if (room == null) return fail("直播间不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : room.has("ranking") ? room.getAsJsonArray("ranking") : new JsonArray()) rows.add(e.getAsJsonObject());
            return ok(page(rows, r, 10));
        };
        s.on("ranking/roomRankingPageList", ranking);
        s.on("room/leaderboardpagelist.json", ranking);
        s.on("blacklist/getIsShield.json", r -> {
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            return ok(room != null && contains(room, "blacklist", r.uid()));
        });
        s.on("message/updateLiveAlert.json", r -> {
            JsonObject u = r.user();
            String key = num(u, "userId") + ":" + r.i("adminId", 0);
            if ("0".equals(r.s("liveAlert")) || ("1".equals(r.s("liveAlert")) && subscriptions.contains(key))) {
                subscriptions.remove(key);
                return ok(null, "已取消订阅");
            }
            subscriptions.add(key);
            s.taskDone(u, "subscribe");
            return ok(null, "订阅成功");
        });
        s.on("room/getUserListByRoomId.json", r -> {
            JsonObject room = s.find("rooms", "roomId", r.i("roomId", 0));
            if (room == null) return fail("直播间不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : room.getAsJsonArray("lecturers")) {
                long id = e.getAsLong();
                list.add(obj("invitedUserId", id, "invitedNickName", s.nick(id), "invitedHeadUrl", s.icon(id),
                        "isSub", subscriptions.contains(r.uid() + ":" + id) ? 1 : 0));
            }
            return ok(list);
        });

        s.on("liveApplyLecturer/pagelist.json", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : s.list("lecturers")) if (num(a, "state") == 1) found.add(lecturerView(s, a));
            return ok(page(found, r, 15));
        });
        s.on("liveApplyLecturer/get.json", r -> {
            JsonObject a = s.find("lecturers", "applyLecturerId", r.i("applyLecturerId", 0));
            if (a == null || num(a, "state") != 1) return fail("讲师不存在");
            a.addProperty("viewCount", num(a, "viewCount") + 1);
            long lecturerId = num(a, "userId");
            long uid = r.uid();
            boolean contact = uid == lecturerId || s.contacts.contains(uid + ":" + lecturerId);
            JsonObject d = lecturerView(s, a);
            d.addProperty("isContact", contact ? 1 : 0);
            // The app offers the contact only when a code is sent, and shows the codes once isContact is 1 (H3).
            d.addProperty("qqCode", str(a, "qqCode"));
            d.addProperty("wxCode", str(a, "wxCode"));
            JsonArray rooms = new JsonArray();
            for (JsonObject room : s.list("rooms")) if (contains(room, "lecturers", lecturerId)) rooms.add(roomView(s, room));
            d.add("roomList", rooms);
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject it : s.list("interactions")) {
                if (num(it, "userId") == lecturerId && num(it, "type") == 3 && num(it, "isDelete") == 0) answers.add(Qa.view(s, it, uid));
            }
            d.add("interactionMap", page(answers, r, 15));
            return ok(d);
        });
        s.on("liveApplyLecturer/add.json", r -> {
            JsonObject u = r.user();
            JsonObject mine = application(s, num(u, "userId"));
            if (mine != null && num(mine, "state") != 2) return fail("您已提交过申请");
            for (String k : new String[]{"realName", "nickName", "phone", "handCard", "frontCard", "reverseCard", "icon", "introduce"}) {
                if (r.s(k) == null) return fail("请完善申请资料");
            }
            JsonObject a = obj("applyLecturerId", s.id(), "userId", num(u, "userId"), "state", 0, "reason", null,
                    "praise", 0, "viewCount", 0, "inputDate", s.now());
            for (String k : new String[]{"realName", "nickName", "phone", "province", "city", "area", "adress", "handCard",
                    "frontCard", "reverseCard", "icon", "introduce", "type"}) {
                a.addProperty(k, r.s(k));
            }
            s.add("lecturers", a);
            s.log("lecturer application " + num(a, "applyLecturerId") + " from user " + num(u, "userId"));
            return ok(null, "申请提交成功");
        });
        s.on("liveApplyLecturer/getLecturerById.json", r -> {
            JsonObject a = application(s, num(r.user(), "userId"));
            if (a == null) return ok(null);
            return ok(obj("applyLecturerId", num(a, "applyLecturerId"), "state", num(a, "state"), "reason", str(a, "reason"),
                    "data", String.valueOf(num(a, "applyLecturerId"))));
        });

        s.on("message/findMessagesByUserId.json", r -> {
            long uid = num(r.user(), "userId");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : s.messages) if (num(m, "userId") == uid) mine.add(m.deepCopy());
            for (JsonObject m : s.list("messages")) mine.add(m);
            JsonObject p = page(mine, r, 15);
            for (JsonObject m : s.messages) if (num(m, "userId") == uid) m.addProperty("readType", 1);
            return ok(p);
        });
        s.on("financial/pagelist.json", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject f : s.list("financial")) {
                // the app sends the day as yyyyMMdd
                if (r.s("time") == null || str(f, "financialDate").replace("-", "").startsWith(r.s("time").replace("-", ""))) found.add(f);
            }
            return ok(page(found, r, 15));
        });
        s.on("credit/getCreditUrl", r -> ok(str(s.config, "creditUrl")));
        s.on("liveLog/add.json", r -> {
            s.add("liveLogs", obj("userId", r.s("userId"), "type", r.i("type", 0), "description", r.s("description"), "inputDate", s.now()));
            return ok(null);
        });
        s.on("appVersion/getByType.json", r -> ok(s.config.get("shareConfigure")));
        s.on("appVersion/getByType", r -> ok(s.config.get("guessShare")));
    }

    /** A room as lists show it: seed fields without the server-side lists, plus admin and viewer count. */
    static JsonObject roomView(StubServer s, JsonObject room) {
        JsonObject v = room.deepCopy();
        for (String k : new String[]{"blacklist", "muted", "ranking", "lecturers", "invitationList"}) v.remove(k);
        long adminId = num(room, "adminId");
        v.add("admin", obj("userId", adminId, "nickName", s.nick(adminId), "headUrl", s.icon(adminId),
                "pullAddress", str(room, "pullAddress")));
        return v;
    }

    static boolean contains(JsonObject o, String listName, long id) {
        if (!o.has(listName)) return false;
        for (JsonElement e : o.getAsJsonArray(listName)) if (e.getAsLong() == id) return true;
        return false;
    }

    static JsonObject application(StubServer s, long userId) {
        JsonObject found = null;
        for (JsonObject a : s.list("lecturers")) if (num(a, "userId") == userId) found = a;
        return found;
    }

    static JsonObject lecturerView(StubServer s, JsonObject a) {
        long id = num(a, "userId");
        JsonObject v = obj("applyLecturerId", num(a, "applyLecturerId"), "userId", id, "nickName", str(a, "nickName"),
                "icon", str(a, "icon"), "introduce", str(a, "introduce"), "praise", num(a, "praise"),
                "viewCount", num(a, "viewCount"), "state", num(a, "state"), "reason", str(a, "reason"));
        int answers = 0;
        JsonObject question = null;
        for (JsonObject it : s.list("interactions")) {
            if (num(it, "userId") == id && num(it, "type") == 3) answers++;
            if (num(it, "type") == 2 && num(it, "hopeAnswerUserId") == id && num(it, "isDelete") == 0) question = obj("content", str(it, "content"));
        }
        v.addProperty("answerCount", answers);
        v.add("question", question);
        return v;
    }
}
