package com.caldatec.sixcourse.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.caldatec.sixcourse.stubserver.StubServer.fail;
import static com.caldatec.sixcourse.stubserver.StubServer.num;
import static com.caldatec.sixcourse.stubserver.StubServer.obj;
import static com.caldatec.sixcourse.stubserver.StubServer.ok;
import static com.caldatec.sixcourse.stubserver.StubServer.page;
import static com.caldatec.sixcourse.stubserver.StubServer.str;

/**
 * Part of the replacement of the app's server (see StubServer): questions (type 2) with paid
 * rewards, answers (3), viewpoints (0) and comments (1); likes, collections, reading a paid answer,
 * adopting an answer.
 */
final class Qa {
    private Qa() {
    }

    static void register(final StubServer s) {
        s.on("interaction/pagelist", r -> {
            List<String> types = Arrays.asList(String.valueOf(r.s("typeStr")).split(","));
            long uid = r.i("userType", 0) == 1 ? num(r.user(), "userId") : r.uid();
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> all = s.list("interactions");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject it = all.get(i);
                if (!types.contains(String.valueOf(num(it, "type"))) || num(it, "isDelete") != 0) continue;
                if (r.i("userType", 0) == 1 && num(it, "userId") != uid) continue;
                JsonObject v = view(s, it, uid);
                if (num(it, "type") == 2) v.add("answerList", children(s, it, uid));
                found.add(v);
            }
            return ok(page(found, r, 15));
        });
        s.on("interaction/get", r -> {
            JsonObject it = s.find("interactions", "interactionId", r.i("liveInteractionId", 0));
            if (it == null) return fail("内容不存在");
            it.addProperty("readCount", num(it, "readCount") + 1);
            JsonObject v = view(s, it, r.uid());
            v.add("answerList", children(s, it, r.uid()));
            return ok(v);
        });
        s.on("interaction/add.json", r -> {
            JsonObject u = r.user();
            int type = r.i("type", -1);
            String content = r.s("content");
            if (content == null) return fail("请输入内容");
            JsonObject it = obj("interactionId", s.id(), "type", type, "userId", num(u, "userId"), "parentId", 0,
                    "content", content, "questionImage", r.s("questionImage"), "answerType", r.i("answerType", 0),
                    "duration", r.i("duration", 0), "currency", 0, "hopeAnswerUserId", r.i("hopeAnswerUserId", -1),
                    "state", 0, "isDelete", 0, "isTop", 0, "readCount", 0, "clickGoodCount", 0, "eavesdropCount", 0,
                    "inputDate", s.now());
            boolean lecturer = num(u, "lecturerType") == 1;
            if (type == 2) {
                int reward = r.i("currency", 0);
                if (reward < 0 || !s.pay(u, reward, obj("orderType", 2, "orderSubTypeStr", "提问悬赏"))) return fail("牛币不足");
                it.addProperty("currency", reward);
                s.taskDone(u, "ask");
            } else if (type == 0) {
                if (!lecturer) return fail("您尚未开通讲师权限");
                s.taskDone(u, "opinion");
            } else if (type == 1 || type == 3) {
                JsonObject parent = s.find("interactions", "interactionId", r.i("parentId", 0));
                if (parent == null || num(parent, "isDelete") != 0 || num(parent, "type") != (type == 1 ? 0 : 2)) return fail("内容不存在");
                if (type == 3 && !lecturer) return fail("解答功能暂时仅讲师用户使用");
                if (type == 3 && num(parent, "userId") == num(u, "userId")) return fail("不能解答自己的提问");
                it.addProperty("parentId", num(parent, "interactionId"));
                s.notify(num(parent, "userId"), 15, type == 3 ? "您的提问有了新的解答" : "您的观点有了新的评论", content, null);
            } else {
                return fail("类型错误");
            }
            s.add("interactions", it);
            return ok(num(it, "interactionId"), "发布成功");
        });
        s.on("interaction/edit", r -> {
            JsonObject u = r.user();
            JsonObject it = s.find("interactions", "interactionId", r.i("interactionId", 0));
            if (it == null || num(it, "userId") != num(u, "userId")) return fail("只能删除自己发布的内容");
            it.addProperty("isDelete", r.i("isDelete", 1));
            return ok(null, "删除成功");
        });
        s.on("clickGood/addClickGood", r -> {
            JsonObject u = r.user();
            String key = num(u, "userId") + ":" + r.i("newsType", 0) + ":" + r.i("newsId", 0);
            if (!s.likes.add(key)) return fail("您已点过赞");
            JsonObject it = s.find("interactions", "interactionId", r.i("newsId", 0));
            if (it != null) it.addProperty("clickGoodCount", num(it, "clickGoodCount") + 1);
            s.taskDone(u, "like");
            return ok(null, "点赞成功");
        });
        s.on("clickGood/edit", r -> {
            JsonObject u = r.user();
            if (!s.likes.remove(num(u, "userId") + ":" + r.i("newsType", 0) + ":" + r.i("newsId", 0))) return fail("您还没有点赞");
            JsonObject it = s.find("interactions", "interactionId", r.i("newsId", 0));
            if (it != null) it.addProperty("clickGoodCount", Math.max(0, num(it, "clickGoodCount") - 1));
            return ok(null, "已取消点赞");
        });
        s.on("collect/add", r -> {
            JsonObject u = r.user();
            int newsId = r.i("newsId", 0), newsType = r.i("newsType", 0);
            if (collectId(s, num(u, "userId"), newsId, newsType) != null) return fail("您已收藏过");
            String list = newsType == 6 ? "magics" : newsType == 4 || newsType == 5 ? "interactions" : "news";
            if (s.find(list, newsType == 6 ? "magic" : list.equals("news") ? "newsId" : "interactionId", newsId) == null) return fail("内容不存在");
            int id = s.id();
            s.add("collects", obj("collectId", id, "userId", num(u, "userId"), "newsId", newsId, "newsType", newsType, "inputDate", s.now()));
            return ok(id, "收藏成功");
        });
        StubServer.Handler uncollect = r -> {
            JsonObject u = r.user();
            JsonObject c = s.find("collects", "collectId", r.i("collectId", 0));
            if (c == null || num(c, "userId") != num(u, "userId")) return fail("删除失败");
            JsonArray all = s.seed.getAsJsonArray("collects");
            all.remove(c);
            return ok(null, "已取消收藏");
        };
        s.on("collect/del", uncollect);
        s.on("collect/del.json", uncollect);
        s.on("collect/selectCollectPageList.json", r -> {
            long uid = num(r.user(), "userId");
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> all = s.list("collects");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i);
                int type = num(c, "newsType");
                if (num(c, "userId") != uid || type == 6) continue;
                JsonObject v = c.deepCopy();
                if (type == 4 || type == 5) {
                    v.add("interaction", view(s, s.find("interactions", "interactionId", num(c, "newsId")), uid));
                } else {
                    v.add("news", s.find("news", "newsId", num(c, "newsId")));
                }
                found.add(v);
            }
            return ok(page(found, r, 10));
        });
    }

    /** Adopting an answer (order type 67): the question's reward goes to the one who answered. */
    static JsonObject adopt(StubServer s, JsonObject u, int answerId, int questionId) {
        JsonObject q = s.find("interactions", "interactionId", questionId);
        JsonObject a = s.find("interactions", "interactionId", answerId);
        if (q == null || num(q, "type") != 2 || num(q, "userId") != num(u, "userId")) return fail("只能采纳自己提问的解答");
        if (a == null || num(a, "parentId") != questionId || num(a, "type") != 3) return fail("解答不存在");
        if (num(q, "state") == 1) return fail("该提问已采纳过解答");
        q.addProperty("state", 1);
        a.addProperty("state", 1);
        JsonObject answerer = s.users.get((long) num(a, "userId"));
        if (answerer != null && num(q, "currency") > 0) {
            s.credit(answerer, num(q, "currency"), obj("orderType", 67, "orderSubTypeStr", "解答被采纳"));
        }
        s.notify(num(a, "userId"), 15, "您的解答被采纳", str(q, "content"), null);
        return ok(null, "采纳成功");
    }

    /** Paying to read (or listen to) an answer (order type 68). */
    static JsonObject look(StubServer s, JsonObject u, int cost, int answerId) {
        JsonObject a = s.find("interactions", "interactionId", answerId);
        if (a == null || num(a, "type") != 3) return fail("解答不存在");
        String key = num(u, "userId") + ":" + answerId;
        if (num(view(s, a, num(u, "userId")), "isLook") == 1) return ok(null, "已解锁");
        if (cost <= 0 || !s.pay(u, cost, obj("orderType", 68, "orderSubTypeStr", "偷看解答"))) return fail("余额不足！");
        s.looks.add(key);
        a.addProperty("eavesdropCount", num(a, "eavesdropCount") + 1);
        return ok(null, "解锁成功");
    }

    /** An interaction as the app reads it, for this viewer: author, counts, like/collect/paid state, its question. */
    static JsonObject view(StubServer s, JsonObject it, long viewer) {
        if (it == null) return null;
        JsonObject v = it.deepCopy();
        long id = num(it, "interactionId"), author = num(it, "userId");
        int type = num(it, "type");
        JsonObject authorUser = s.users.get(author);
        v.addProperty("nickName", s.nick(author));
        v.addProperty("headUrl", s.icon(author));
        v.addProperty("isLecturer", num(authorUser, "lecturerType"));
        v.addProperty("answerCount", count(s, id, 3));
        v.addProperty("commentsCount", count(s, id, 1));
        int newsType = type <= 1 ? 4 : 5;
        v.addProperty("isClickGood", s.likes.contains(viewer + ":" + newsType + ":" + id) ? 1 : 0);
        Integer collectId = collectId(s, viewer, id, newsType);
        v.addProperty("isCollect", collectId == null ? 0 : 1);
        v.addProperty("collectId", collectId);
        if (type == 2) v.addProperty("time", Math.max(0, 48 - hoursSince(str(it, "inputDate"))));
        if (type == 1 || type == 3) {
            JsonObject q = s.find("interactions", "interactionId", num(it, "parentId"));
            if (q != null) {
                v.add("question", obj("interactionId", num(q, "interactionId"), "userId", num(q, "userId"), "type", num(q, "type"),
                        "nickName", s.nick(num(q, "userId")), "headUrl", s.icon(num(q, "userId")),
                        "content", str(q, "content"), "answerCount", count(s, num(q, "interactionId"), 3)));
            }
            boolean open = type == 1 || viewer == author || (q != null && num(q, "userId") == viewer) || s.looks.contains(viewer + ":" + id);
            v.addProperty("isLook", open ? 1 : 0);
        }
        return v;
    }

    private static int count(StubServer s, long parentId, int type) {
        int n = 0;
        for (JsonObject c : s.list("interactions")) {
            if (num(c, "parentId") == parentId && num(c, "type") == type && num(c, "isDelete") == 0) n++;
        }
        return n;
    }

    private static JsonArray children(StubServer s, JsonObject it, long viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject c : s.list("interactions")) {
            if (num(c, "parentId") == num(it, "interactionId") && num(c, "isDelete") == 0) list.add(view(s, c, viewer));
        }
        return list;
    }

    static Integer collectId(StubServer s, long userId, long newsId, int newsType) {
        for (JsonObject c : s.list("collects")) {
            if (num(c, "userId") == userId && num(c, "newsId") == newsId && num(c, "newsType") == newsType) return num(c, "collectId");
        }
        return null;
    }

    private static long hoursSince(String date) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime()) / 3600000L;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
