// 替身：应用自己的 HTTP 后端无法获得，这是它的小型可运行替代（账号、短信验证码、消息、字典）
package stubbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;

class AccountApi {

    static final SecureRandom RND = new SecureRandom();

    static void register(StubBackend b) {
        //种子里的明文密码换成加盐散列
        for (int i = 0; i < b.rows("users").size(); i++) {
            JSONObject u = b.rows("users").getJSONObject(i);
            setPassword(u, (String) u.remove("password"));
        }

        b.on("api/message/verificationCode/sendCode", r -> {
            String phone = r.need("phoneNum"), type = r.need("modelType");
            if (!phone.matches("1\\d{10}")) throw new StubBackend.Fail("10004", "手机号格式不正确");
            boolean exists = b.find("users", "phone", phone) != null;
            if (type.equals("1") && exists) throw new StubBackend.Fail("10002", "该手机号已注册");
            if (!type.equals("1") && !exists) throw new StubBackend.Fail("40002", "账号不存在");
            JSONObject c = new JSONObject(true);
            c.put("phone", phone);
            c.put("type", type);
            c.put("code", String.format("%06d", RND.nextInt(1000000)));
            c.put("expires", System.currentTimeMillis() + 5 * 60000);
            b.rows("codes").removeIf(o -> phone.equals(((JSONObject) o).getString("phone")) && type.equals(((JSONObject) o).getString("type")));
            b.rows("codes").add(c);
            return null;
        });

        //替代手机短信收件箱：取某号码最后一次收到的验证码（不给 type 时取任一类型）
        b.on("stub/lastCode", r -> {
            List<JSONObject> list = b.all("codes", o -> o.getString("phone").equals(r.param("phone"))
                    && (r.param("type") == null || o.getString("type").equals(r.param("type"))));
            return list.isEmpty() ? StubBackend.text(HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "")
                    : StubBackend.text(HttpURLConnection.HTTP_OK, "text/plain", list.get(list.size() - 1).getString("code"));
        });

        b.on("api/ucenter/ucenterUser/registerUser", r -> {
            String phone = r.need("phone"), password = r.need("password");
            if (b.find("users", "phone", phone) != null) throw new StubBackend.Fail("10002", "该手机号已注册");
            checkCode(b, phone, "1", r.param("vCode"));
            JSONObject u = new JSONObject(true);
            u.put("userId", b.id("u"));
            u.put("phone", phone);
            u.put("nickname", r.param("nickName") == null ? phone : r.param("nickName"));
            u.put("headImage", "");
            u.put("vip", false);
            u.put("compayid", "INV" + b.seq.incrementAndGet());
            u.put("balance", 0);
            JSONObject inviter = b.find("users", "compayid", r.param("inviteCode"));
            if (inviter != null) u.put("inviterId", inviter.getString("userId"));
            setPassword(u, password);
            b.rows("users").add(u);
            b.message(u.getString("userId"), "注册成功", "欢迎注册，祝您用车愉快");
            return null;
        });

        b.on("api/ucenter/ucenterUser/login", r -> {
            JSONObject u = byPhone(b, r.need("phone"));
            if (!u.getString("pwdHash").equals(hash(u.getString("salt"), r.need("password")))) {
                throw new StubBackend.Fail("40001", "密码错误");
            }
            return userBean(u);
        });

        b.on("api/ucenter/ucenterUser/vlogin", r -> {
            JSONObject u = byPhone(b, r.need("phone"));
            checkCode(b, u.getString("phone"), "2", r.param("vCode"));
            return userBean(u);
        });

        b.on("api/ucenter/ucenterUser/resetPassword", r -> {
            JSONObject u = byPhone(b, r.need("phone"));
            String password = r.need("password");
            checkCode(b, u.getString("phone"), "3", r.param("vCode"));
            setPassword(u, password);
            return null;
        });

        b.on("api/ucenter/ucenterUser/update", r -> {
            JSONObject u = b.user(r.param("userId"));
            if (r.param("nickname") != null) u.put("nickname", r.param("nickname"));
            if (r.param("headImage") != null) u.put("headImage", r.param("headImage"));
            return userBean(u);
        });

        b.on("api/ucenter/ucenterUser/getUserInfoForApp", r -> userBean(b.user(r.param("uid"))));

        b.on("api/message/messages/list", r -> {
            String uid = b.user(r.param("uid")).getString("userId");
            List<JSONObject> list = b.all("messages", m -> m.getString("userId").isEmpty() || m.getString("userId").equals(uid));
            list.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createDate")).reversed());
            list.replaceAll(m -> {
                JSONObject o = new JSONObject(true);
                o.put("id", m.getString("id"));
                o.put("title", m.getString("title"));
                o.put("content", m.getString("content"));
                o.put("createDate", m.getLongValue("createDate"));
                boolean read = m.getJSONArray("readBy").contains(uid);
                o.put("read", read);
                o.put("isRead", read ? 1 : 0);
                return o;
            });
            return StubBackend.page(r, list);
        });

        b.on("api/message/messages/updateRead", r -> {
            String uid = b.user(r.param("uid")).getString("userId");
            JSONArray readBy = b.get("messages", "id", r.param("messageId")).getJSONArray("readBy");
            if (!readBy.contains(uid)) readBy.add(uid);
            return null;
        });

        b.on("manage/other/dictionaryList/query", r -> value(b, r.param("key")));

        b.on("manage/other/dictionaryList/isUpdateAPP", r -> {
            JSONObject o = new JSONObject(true);
            o.put("dictionaryKey", r.param("key"));
            o.put("dictionaryValue", JSON.toJSONString(value(b, r.param("key"))));
            return o;
        });
    }

    static Object value(StubBackend b, String key) {
        Object v = key == null ? null : b.db.getJSONObject("dictionary").get(key);
        if (v == null) throw new StubBackend.Fail("10004", "参数错误");
        return v;
    }

    static JSONObject byPhone(StubBackend b, String phone) {
        JSONObject u = b.find("users", "phone", phone);
        if (u == null) throw new StubBackend.Fail("40002", "账号不存在");
        return u;
    }

    //验证码按手机号+类型保存，5 分钟有效，用过即作废
    static void checkCode(StubBackend b, String phone, String type, String vCode) {
        List<JSONObject> list = b.all("codes", o -> o.getString("phone").equals(phone) && o.getString("type").equals(type)
                && o.getString("code").equals(vCode) && o.getLongValue("expires") > System.currentTimeMillis());
        if (list.isEmpty()) throw new StubBackend.Fail("10002", "验证码错误");
        b.rows("codes").remove(list.get(0));
    }

    static void setPassword(JSONObject u, String password) {
        String salt = Long.toHexString(RND.nextLong());
        u.put("salt", salt);
        u.put("pwdHash", hash(salt, password));
    }

    static String hash(String salt, String password) {
        try {
            return StubBackend.hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject userBean(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"userId", "phone", "nickname", "headImage", "vip", "compayid"}) o.put(k, u.get(k));
        o.put("isVip", u.getBooleanValue("vip"));
        return o;
    }
}
