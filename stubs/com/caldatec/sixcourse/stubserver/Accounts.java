package com.caldatec.sixcourse.stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import static com.caldatec.sixcourse.stubserver.StubServer.fail;
import static com.caldatec.sixcourse.stubserver.StubServer.num;
import static com.caldatec.sixcourse.stubserver.StubServer.obj;
import static com.caldatec.sixcourse.stubserver.StubServer.ok;
import static com.caldatec.sixcourse.stubserver.StubServer.str;

/**
 * Part of the replacement of the app's server (see StubServer): accounts, SMS codes (issued at
 * random, written to the log), tokens, profile, binding, password, feedback, app version, and the
 * file-upload host (Qiniu's form upload: qiniu/up with a token from qiniu/gettoken.json).
 */
final class Accounts {
    private Accounts() {
    }

    static void register(final StubServer s) {
        final Set<Long> phoneChecked = new HashSet<>();

        s.on("user/sms.json", r -> {
            String phone = r.s("phone");
            if (!isPhone(phone)) return fail("手机号格式不正确");
            if (!md5("<sign-salt>" + phone).equalsIgnoreCase(String.valueOf(r.s("key")))) return fail("签名错误");
            String code = s.code(6);
            s.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 600000L)});
            s.log("SMS code for " + phone + ": " + code);
            return ok(null, "验证码已发送");
        });
        s.on("reg.json", r -> {
            String phone = r.s("phone");
            if (!isPhone(phone)) return fail("手机号格式不正确");
            if (s.userByPhone(phone) != null) return fail("该手机号已注册");
            if (!codeOk(s, phone, r.s("code"))) return fail("验证码错误或已过期");
            String password = r.s("password");
            if (password == null || password.length() < 6 || password.length() > 16) return fail("密码格式必须为6-16位字符");
            String invite = r.s("invite");
            if (invite != null && inviter(s, invite) == null) return fail("邀请码不存在");
            JsonObject u = newUser(s, phone, password);
            u.addProperty("code", invite);
            JsonObject open = s.config.getAsJsonObject("registerCurrency");
            if ("1".equals(str(open, "enable"))) s.credit(u, num(open, "currency"), obj("orderSubTypeStr", "注册赠送"));
            return ok(s.userView(u), "注册成功");
        });
        s.on("login.json", r -> {
            JsonObject u = s.userByPhone(r.s("phone"));
            if (u == null) return fail("该手机号未注册");
            if (str(u, "password") == null || !str(u, "password").equals(r.s("password"))) return fail("手机号或密码错误");
            return ok(s.userView(signIn(s, u)), "登录成功");
        });
        s.on("otherWiseLogin.json", r -> {
            String field = thirdField(r.i("type", 0));
            String id = r.s("otherWiseId");
            if (field == null || id == null) return fail("授权失败");
            JsonObject u = null;
            for (JsonObject x : s.users.values()) if (id.equals(str(x, field))) u = x;
            if (u == null) {
                u = newUser(s, null, null);
                u.addProperty(field, id);
                u.addProperty("type", r.i("type", 0));
                if (r.s("nickName") != null) u.addProperty("nickName", r.s("nickName"));
                if (r.s("icon") != null) u.addProperty("icon", r.s("icon"));
                if (r.s("sex") != null) u.addProperty("sex", r.s("sex"));
            }
            return ok(s.userView(signIn(s, u)), "登录成功");
        });
        s.on("findPwd.json", r -> {
            JsonObject u = s.userByPhone(r.s("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!codeOk(s, r.s("phone"), r.s("code"))) return fail("验证码错误或已过期");
            String password = r.s("password");
            if (password == null || password.length() < 6 || password.length() > 16) return fail("密码至少6位数");
            u.addProperty("password", password);
            return ok(s.userView(u), "密码重置成功");
        });
        s.on("loginOut.json", r -> {
            if (r.token != null) s.tokens.remove(r.token);
            return ok(null, "退出成功");
        });
        s.on("user/get.json", r -> ok(s.userView(r.user())));
        s.on("user/getAccountDetail.json", r -> {
            JsonObject u = r.user();
            int unread = 0;
            for (JsonObject m : s.messages) if (num(m, "userId") == num(u, "userId") && num(m, "readType") == 0) unread++;
            double all = 0, today = 0;
            for (JsonObject st : s.list("settlements")) {
                if (num(st, "brokerId") != num(u, "userId")) continue;
                all += st.get("amount").getAsDouble();
                if (str(st, "createDate").startsWith(s.today())) today += st.get("amount").getAsDouble();
            }
            JsonObject account = obj("amount", s.balance(u), "settlementAmount", all, "todayRevenue", today);
            return ok(obj("account", account, "isMessage", unread > 0 ? 1 : 0, "haMessage", unread > 0));
        });
        s.on("user/edit.json", r -> {
            JsonObject u = r.user();
            String code = r.s("code");
            if (code != null) {
                if (str(u, "code") != null) return fail("您已绑定邀请码");
                JsonObject by = inviter(s, code);
                if (by == null || by == u) return fail("邀请码不存在");
                u.addProperty("code", code);
            }
            if (r.s("nickName") != null) {
                u.addProperty("nickName", r.s("nickName"));
                s.taskDone(u, "nickName");
            }
            if (r.s("icon") != null) {
                u.addProperty("icon", r.s("icon"));
                s.taskDone(u, "icon");
            }
            if (r.s("sex") != null) u.addProperty("sex", r.s("sex"));
            if (r.s("birthday") != null) u.addProperty("birthday", r.s("birthday"));
            return ok(null, "修改成功");
        });
        s.on("qiniu/gettoken.json", r -> {
            r.user();
            // the upload service's token form: access key, signature, then the URL-safe Base64 policy (scope, deadline)
            String policy = obj("scope", "avatar", "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
            // The middle part here is random hex, not the signature the upload service computes
            // (an HMAC-SHA1 of the encoded policy under the secret key), so the token is accepted
            // only by this stub's qiniu/up.
            String token = "stub:" + s.hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            s.uploadTokens.add(token);
            return ok(obj("uploadToken", token, "accessLink", s.base + "upload/"));
        });
        s.on("qiniu/up", r -> {
            byte[] file = r.files.get("file");
            // Only membership in the set of issued tokens is checked in this stub; the policy's
            // deadline and scope are not read, while the upload service rejects an expired token.
            if (!s.uploadTokens.contains(r.s("token"))) throw new StubServer.Unauthorized();
            s.uploads.put(r.s("key"), file);
            // The hash returned is the MD5 hex of the file's bytes, not the upload service's own
            // etag, which is built from SHA-1 digests of the file's blocks.
            return obj("key", r.s("key"), "hash", md5(new String(file, StandardCharsets.ISO_8859_1)));
        });
        s.on("changePhone.json", r -> {
            JsonObject u = r.user();
            String phone = r.s("phone");
            if (!isPhone(phone)) return fail("手机号格式不正确");
            if (!codeOk(s, phone, r.s("code"))) return fail("验证码错误或已过期");
            long uid = num(u, "userId");
            if (r.i("count", 2) == 1) {
                if (!phone.equals(str(u, "phone"))) return fail("手机号与绑定手机不一致");
                phoneChecked.add(uid);
                return ok(s.userView(u), "验证成功");
            }
            if (str(u, "phone") != null && !phoneChecked.contains(uid)) return fail("请先验证原手机号");
            JsonObject other = s.userByPhone(phone);
            if (other != null && other != u) return fail("该手机号已被绑定");
            phoneChecked.remove(uid);
            u.addProperty("phone", phone);
            return ok(s.userView(u), "绑定成功");
        });
        s.on("otherWiseBand.json", r -> {
            JsonObject u = r.user();
            String field = thirdField(r.i("type", 0));
            String id = r.s("userName");
            if (field == null || id == null) return fail("授权失败");
            for (JsonObject x : s.users.values()) if (x != u && id.equals(str(x, field))) return fail("该账号已绑定其他用户");
            u.addProperty(field, id);
            return ok(s.userView(u), "绑定成功");
        });
        s.on("changePwd.json", r -> {
            JsonObject u = r.user();
            String password = r.s("password");
            if (str(u, "password") != null && !str(u, "password").equals(r.s("pwd"))) return fail("原始密码错误");
            if (password == null || password.length() < 6 || password.length() > 16) return fail("密码格式必须为6-16位字符");
            u.addProperty("password", password);
            return ok(s.userView(u), "密码修改成功");
        });
        s.on("feedback/add.json", r -> {
            JsonObject u = r.user();
            if (r.s("content") == null) return fail("请输入内容");
            s.add("feedback", obj("userId", num(u, "userId"), "content", r.s("content"), "inputDate", s.now()));
            return ok(null, "感谢您的反馈");
        });
        s.on("configuration/isopen.json", r -> ok(s.config.getAsJsonObject("registerCurrency")));
        s.on("configuration/getCurrency.json", r -> ok(num(s.config, "currency")));
        s.on("appVersion/getByCode.json", r -> ok(s.config.getAsJsonObject("appVersion")));
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String thirdField(int type) {
        return type == 3 ? "qqUserId" : type == 2 ? "wxUserId" : null;
    }

    static JsonObject inviter(StubServer s, String myCode) {
        for (JsonObject u : s.users.values()) if (myCode.equalsIgnoreCase(String.valueOf(str(u, "myCode")))) return u;
        return null;
    }

    /** A code issued for this phone, not yet used and not older than 10 minutes; used up when it matches. */
    private static boolean codeOk(StubServer s, String phone, String code) {
        String[] c = s.smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        s.smsCodes.remove(phone);
        return true;
    }

    private static JsonObject signIn(StubServer s, JsonObject u) {
        String token = s.hex(16);
        s.tokens.put(token, u.get("userId").getAsLong());
        u.addProperty("app_token", token);
        return u;
    }

    private static JsonObject newUser(StubServer s, String phone, String password) {
        long id = s.id();
        String myCode = Long.toString(id, 36).toUpperCase() + s.code(2);
        JsonObject u = obj("userId", id, "phone", phone, "password", password,
                "nickName", phone == null ? "用户" + id : "用户" + phone.substring(7), "icon", s.base + "img/avatar.png",
                "sex", "1", "birthday", null, "code", null, "myCode", myCode, "invitationNewCode", "{}",
                "gradeId", 1, "gradeName", "Lv1", "gradeIcon", s.base + "img/grade", "broker", 0, "type", 1,
                "shortUrl", s.base + "s/" + myCode, "locationId", 1, "speak", 0, "lecturerType", 0,
                "settlementAmount", 0, "isMessage", 1, "amount", 0, "createTime", s.now());
        s.users.put(id, u);
        return u;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
