// 替身：应用自己的 HTTP 后端无法获得，这是它的小型可运行替代（钱包、流水、付款码、消费、充值下单、OSS 凭证与上传）
package stubbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MoneyApi {

    static final byte[] SECRET = new byte[32];

    static void register(StubBackend b) {
        AccountApi.RND.nextBytes(SECRET);

        b.on("api/account/userAccountInfo", r -> {
            JSONObject u = b.user(r.param("userId"));
            List<JSONObject> today = consumes(b, u, true);
            JSONObject o = new JSONObject(true);
            o.put("balance", u.getIntValue("balance"));
            o.put("allowances", today.stream().mapToInt(t -> t.getIntValue("amount") - t.getIntValue("realAmount")).sum());
            o.put("rewards", trades(b, u.getString("userId"), "reward").stream().mapToInt(t -> t.getIntValue("amount")).sum());
            o.put("dayUse", dayUse(b, u));
            o.put("monthUse", Math.max(0, b.db.getJSONObject("dictionary").getIntValue("MONTHLY_USAGE") - consumes(b, u, false).size()));
            return o;
        });

        b.on("api/trade/userConumesTrade", r -> {
            List<JSONObject> list = trades(b, b.user(r.param("userId")).getString("userId"), "consume");
            LocalDate day = null;
            try {
                day = LocalDate.parse(r.param("date").substring(0, 10));
            } catch (Exception e) {
                //日期格式不明时不按日过滤
            }
            LocalDate d = day;
            if (d != null) list.removeIf(t -> !date(t).toLocalDate().equals(d));
            return StubBackend.page(r, list);
        });
        b.on("api/trade/topupTrade", r -> StubBackend.page(r, trades(b, b.user(r.param("userId")).getString("userId"), "topup")));
        b.on("api/trade/disbursementTrade", r -> StubBackend.page(r, trades(b, b.user(r.param("userId")).getString("userId"), "consume")));
        b.on("api/trade/otherTrade", r -> StubBackend.page(r, trades(b, b.user(r.param("userId")).getString("userId"), "reward")));

        //已完成流水或尚未支付的线上订单
        b.on("api/trade/tradeDetail", r -> {
            JSONObject t = b.find("trades", "tradeId", r.param("tradeId"));
            if (t == null) t = b.get("orders", "tradeId", r.param("tradeId"));
            JSONObject o = (JSONObject) t.clone();
            JSONObject u = b.find("users", "userId", t.getString("userId"));
            JSONObject uc = new JSONObject(true);
            uc.put("userId", t.getString("userId"));
            uc.put("userphone", u == null ? "" : u.getString("phone"));
            o.put("ucenter", uc);
            o.put("allowances", t.getIntValue("amount") - t.getIntValue("realAmount"));
            JSONObject s = b.find("stations", "id", t.getString("stationId"));
            JSONObject st = new JSONObject(true);
            JSONArray products = new JSONArray();
            if (s != null) {
                st.put("stationId", s.getString("id"));
                st.put("stationName", s.getString("name"));
                st.put("stationAddress", s.getString("address"));
                st.put("picture", s.getString("picture"));
                st.put("lat", s.get("lat"));
                st.put("lng", s.get("lng"));
                for (int i = 0; i < s.getJSONArray("product").size(); i++) {
                    JSONObject p = s.getJSONArray("product").getJSONObject(i), q = new JSONObject(true);
                    q.put("name", p.getString("name"));
                    q.put("price", p.get("price"));
                    q.put("discountPrice", p.get("discountprice"));
                    q.put("discountprice", p.get("discountprice"));
                    products.add(q);
                }
            }
            st.put("products", products);
            o.put("station", st);
            return o;
        });

        b.on("api/pay/quickPaymentNew", r -> {
            JSONObject s = b.get("stations", "id", r.param("stationId"));
            JSONObject p = product(s, "name", r.param("name"));
            JSONObject u = b.find("users", "userId", r.param("userId"));
            boolean vip = u != null && u.getBooleanValue("vip");
            int amount = 20000, price = p.getIntValue("price");
            long payable = Math.round(amount * (double) p.getIntValue(vip ? "vipPrice" : "discountprice") / price);
            JSONArray num = new JSONArray();
            for (int i = 0; i < s.getJSONArray("guns").size(); i++) {
                JSONObject g = s.getJSONArray("guns").getJSONObject(i);
                if (g.getString("productId").equals(p.getString("id"))) num.add(g.getString("num"));
            }
            JSONObject o = new JSONObject(true);
            o.put("num", num);
            o.put("amount", amount + "");
            o.put("rise", String.format(Locale.ROOT, "%.2f", Math.ceil(amount * 100.0 / price) / 100));
            o.put("amountPayable", payable / 100.0);
            o.put("discount", (amount - payable) / 100.0);
            o.put("balance", u == null ? 0 : u.getIntValue("balance"));
            o.put("userIsVip", vip);
            o.put("refuelingMoney", 40000);
            return o;
        });

        //付款码：一次性 nonce，5 分钟有效，带 HMAC 签名
        b.on("api/pay/paymentCode", r -> {
            JSONObject u = b.user(r.param("userId"));
            int amount = r.intParam("amount", 0);
            if (amount <= 0) throw new StubBackend.Fail("10004", "参数错误");
            JSONObject c = new JSONObject(true);
            c.put("userId", u.getString("userId"));
            c.put("amount", amount + "");
            c.put("nonce", Long.toHexString(AccountApi.RND.nextLong()));
            c.put("sign", sign(c.getString("userId") + "|" + c.getString("amount") + "|" + c.getString("nonce")));
            JSONObject stored = (JSONObject) c.clone();
            stored.put("expires", System.currentTimeMillis() + 5 * 60000);
            b.rows("payCodes").add(stored);
            return c;
        });

        b.on("api/pay/consume", r -> consume(b, r.param("userId"), r.param("petrolStationId"), r.param("gunNum"), r.param("amount"),
                r.param("nonce"), r.param("sign"), r.intParam("realAmount", 0)));

        //替代油站收银台：扫用户最新的付款码扣款（油站按本站优惠价/会员价计算实付）
        b.on("stub/scan", r -> {
            JSONObject u = b.user(r.param("userId"));
            List<JSONObject> codes = b.all("payCodes", c -> c.getString("userId").equals(u.getString("userId")) && !c.getBooleanValue("used"));
            if (codes.isEmpty()) throw new StubBackend.Fail("10002", "付款码已失效");
            JSONObject c = codes.get(codes.size() - 1);
            JSONObject p = gun(b.get("stations", "id", r.param("stationId")), r.param("gunNum"));
            int amount = c.getIntValue("amount");
            int real = (int) Math.round(amount * (double) p.getIntValue(u.getBooleanValue("vip") ? "vipPrice" : "discountprice") / p.getIntValue("price"));
            JSONObject o = consume(b, u.getString("userId"), r.param("stationId"), r.param("gunNum"), c.getString("amount"), c.getString("nonce"), c.getString("sign"), real);
            //只有油站扫码才给付款码页留下本次优惠
            JSONObject po = new JSONObject(true);
            po.put("userId", u.getString("userId"));
            po.put("tradeId", o.getString("id"));
            po.put("amount", yuan(amount - real));
            b.rows("pullOuts").add(po);
            return o;
        });

        b.on("api/pay/pullOut", r -> {
            String uid = b.user(r.param("userId")).getString("userId");
            List<JSONObject> list = b.all("pullOuts", o -> o.getString("userId").equals(uid) && !o.getBooleanValue("delivered"));
            if (list.isEmpty()) throw new StubBackend.Fail("10002", "暂无");
            list.get(0).put("delivered", true);
            JSONObject o = new JSONObject(true);
            o.put("amount", list.get(0).getString("amount"));
            o.put("tradeId", list.get(0).getString("tradeId"));
            return o;
        });

        b.on("manage/other/dictionaryList/getPayAndScore", r -> {
            JSONObject dict = b.db.getJSONObject("dictionary");
            JSONArray configs = new JSONArray();
            for (int i = 0; i < dict.getJSONArray("TOPUP_CONFIGS").size(); i++) {
                JSONObject c = (JSONObject) dict.getJSONArray("TOPUP_CONFIGS").getJSONObject(i).clone();
                c.put("pay", true);
                c.put("ifCheck", false);
                configs.add(c);
            }
            JSONObject o = new JSONObject(true);
            o.put("uowTopup", r.param("userId") != null && !trades(b, r.param("userId"), "topup").isEmpty());
            o.put("showFlag", dict.getBooleanValue("TOPUP_SHOW_FLAG"));
            o.put("configs", configs);
            return o;
        });

        b.on("wechat/pay/unifiedOrderApp", r -> {
            JSONObject order = order(b, r, "wechat");
            JSONObject o = new JSONObject(true);
            o.put("appid", "stub");
            o.put("partnerid", "stub");
            o.put("prepayid", "wx" + order.getString("tradeId"));
            o.put("package", "Sign=WXPay");
            o.put("noncestr", Long.toHexString(AccountApi.RND.nextLong()));
            o.put("timestamp", System.currentTimeMillis() / 1000 + "");
            // The signature is an HMAC-SHA256 over prepayid, noncestr and timestamp joined by "|",
            // keyed with bytes drawn at random for each run, and appid and partnerid are fixed.
            // WeChat Pay differs: its app payment sign covers appid, partnerid, prepayid, package,
            // noncestr and timestamp and is made with the merchant key.
            o.put("sign", sign(o.getString("prepayid") + "|" + o.getString("noncestr") + "|" + o.getString("timestamp")));
            return o;
        });

        b.on("alipay/unifiedOrderApp", r -> {
            JSONObject order = order(b, r, "alipay");
            String biz = "{\"out_trade_no\":\"" + order.getString("tradeId") + "\",\"total_amount\":\""
                    + String.format(Locale.ROOT, "%.2f", order.getIntValue("realAmount") / 100.0) + "\"}";
            // The order string carries only app_id, biz_content and out_trade_no and is signed
            // with a hex HMAC-SHA256. Alipay differs: its app payment string also carries method,
            // charset, sign_type, timestamp and version and is signed with RSA.
            String info = "app_id=stub&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&out_trade_no=" + order.getString("tradeId");
            return info + "&sign=" + sign(info);
        });

        //替代支付平台的异步通知：把待支付订单记为已付
        b.on("stub/pay/notify", r -> {
            // Any request naming a pending order marks it paid, and for a top-up credits the
            // balance. No platform signature or amount is checked, unlike real WeChat Pay and
            // Alipay notifications, which the platform signs and the receiver must verify.
            JSONObject o = b.get("orders", "tradeId", r.param("orderId"));
            b.rows("orders").remove(o);
            o.put("status", "paid");
            o.put("tradeDate", System.currentTimeMillis());
            b.rows("trades").add(o);
            JSONObject u = b.user(o.getString("userId"));
            if (o.getString("kind").equals("topup")) {
                u.put("balance", u.getIntValue("balance") + o.getIntValue("amount"));
                for (Object x : b.db.getJSONObject("dictionary").getJSONArray("TOPUP_CONFIGS")) {
                    JSONObject c = (JSONObject) x;
                    if (c.getIntValue("money") == o.getIntValue("amount") && c.getIntValue("score") > 0) {
                        JSONObject t = trade(b, u, "reward", c.getIntValue("score") * 100, c.getIntValue("score") * 100);
                        b.rows("trades").add(t);
                    }
                }
                b.message(u.getString("userId"), "充值成功", "您已成功充值" + yuan(o.getIntValue("amount")) + "元");
            } else {
                b.message(u.getString("userId"), "加油支付成功", "您已支付" + yuan(o.getIntValue("realAmount")) + "元");
            }
            return o;
        });

        //OSS SDK（OSSAuthCredentialsProvider）取 STS 凭证，原样 JSON 不套信封
        b.on("api/image/imageUpload/signature", r -> {
            // AccessKeyId is fixed and the secret and token are random, and the PUT handling in
            // StubBackend never checks them. Real STS credentials differ: OSS validates them on
            // each signed request.
            JSONObject o = new JSONObject(true);
            o.put("StatusCode", HttpURLConnection.HTTP_OK);
            o.put("AccessKeyId", "STS.stub");
            o.put("AccessKeySecret", Long.toHexString(AccountApi.RND.nextLong()));
            o.put("SecurityToken", Long.toHexString(AccountApi.RND.nextLong()));
            o.put("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
            return StubBackend.text(HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", o.toJSONString());
        });

        b.on("api/image/imageUpload/uploadImgs", r -> {
            JSONArray urls = new JSONArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String key = "/static/uploads/" + b.id("f") + "_" + f.getKey().substring(f.getKey().indexOf('/') + 1);
                b.objects.put(key, f.getValue());
                urls.add(r.base + key);
            }
            return urls;
        });
    }

    static JSONObject consume(StubBackend b, String userId, String stationId, String gunNum, String amount, String nonce, String sign, int real) {
        JSONObject c = b.find("payCodes", "nonce", nonce);
        if (c == null || c.getBooleanValue("used") || c.getLongValue("expires") < System.currentTimeMillis()) {
            throw new StubBackend.Fail("10002", "付款码已失效");
        }
        if (!c.getString("userId").equals(userId) || !c.getString("amount").equals(amount)
                || !sign(userId + "|" + amount + "|" + nonce).equals(sign)) {
            throw new StubBackend.Fail("40007", "没有权限");
        }
        JSONObject s = b.get("stations", "id", stationId);
        JSONObject p = gun(s, gunNum);
        JSONObject u = b.user(userId);
        int face = Integer.parseInt(amount);
        if (real <= 0 || real > face) throw new StubBackend.Fail("10004", "参数错误");
        if (dayUse(b, u) <= 0) throw new StubBackend.Fail("10002", "今日加油次数已用完");
        if (u.getIntValue("balance") < real) throw new StubBackend.Fail("10002", "余额不足");
        c.put("used", true);
        u.put("balance", u.getIntValue("balance") - real);
        JSONObject t = trade(b, u, "consume", face, real);
        fuel(t, s, p, gunNum);
        t.put("payWay", "account");
        b.rows("trades").add(t);
        b.message(userId, "加油支付成功", "您在" + s.getString("name") + "加油" + yuan(face) + "元，实付" + yuan(real) + "元");
        JSONObject o = new JSONObject(true);
        o.put("id", t.getString("tradeId"));
        o.put("message", "支付成功");
        return o;
    }

    //线上支付下单：记一笔待支付订单（recordType 2 充值，3 加油）
    static JSONObject order(StubBackend b, StubBackend.Req r, String payWay) {
        JSONObject u = b.user(r.param("uid"));
        boolean fuel = "3".equals(r.param("recordType"));
        int amount = r.intParam("amount", 0), real = fuel ? r.intParam("realAmount", 0) : amount;
        if (amount <= 0 || real <= 0 || real > amount) throw new StubBackend.Fail("10004", "参数错误");
        JSONObject t = trade(b, u, fuel ? "consume" : "topup", amount, real);
        if (r.param("tradeId") != null) t.put("tradeId", r.param("tradeId"));
        t.put("recordType", fuel ? "3" : "2");
        t.put("payWay", payWay);
        t.put("status", "pending");
        if (fuel) {
            JSONObject s = b.get("stations", "id", r.param("petrolStationId"));
            fuel(t, s, gun(s, r.param("gunNum")), r.param("gunNum"));
        }
        b.rows("orders").removeIf(o -> ((JSONObject) o).getString("tradeId").equals(t.getString("tradeId")));
        b.rows("orders").add(t);
        return t;
    }

    static JSONObject trade(StubBackend b, JSONObject u, String kind, int amount, int real) {
        JSONObject t = new JSONObject(true);
        t.put("tradeId", b.id("t"));
        t.put("userId", u.getString("userId"));
        t.put("kind", kind);
        t.put("amount", amount);
        t.put("realAmount", real);
        t.put("tradeDate", System.currentTimeMillis());
        t.put("orderId", "CXH" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + b.seq.incrementAndGet());
        t.put("status", "paid");
        return t;
    }

    static void fuel(JSONObject t, JSONObject s, JSONObject p, String gunNum) {
        t.put("stationId", s.getString("id"));
        t.put("oilNum", p.getString("name"));
        t.put("gunNum", gunNum);
        t.put("litre", Math.round(t.getIntValue("amount") * 100.0 / p.getIntValue("price")) / 100.0);
    }

    //枪号对应的油品
    static JSONObject gun(JSONObject s, String gunNum) {
        for (int i = 0; i < s.getJSONArray("guns").size(); i++) {
            JSONObject g = s.getJSONArray("guns").getJSONObject(i);
            if (g.getString("num").equals(gunNum)) return product(s, "id", g.getString("productId"));
        }
        throw new StubBackend.Fail("10004", "参数错误");
    }

    static JSONObject product(JSONObject s, String key, String value) {
        for (int i = 0; i < s.getJSONArray("product").size(); i++) {
            JSONObject p = s.getJSONArray("product").getJSONObject(i);
            if (p.getString(key).equals(value)) return p;
        }
        throw new StubBackend.Fail("10004", "参数错误");
    }

    static List<JSONObject> trades(StubBackend b, String userId, String kind) {
        List<JSONObject> list = b.all("trades", t -> t.getString("userId").equals(userId) && t.getString("kind").equals(kind));
        list.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("tradeDate")).reversed());
        return list;
    }

    //本日（day）或本月的加油消费
    static List<JSONObject> consumes(StubBackend b, JSONObject u, boolean day) {
        LocalDate now = LocalDate.now();
        List<JSONObject> list = trades(b, u.getString("userId"), "consume");
        list.removeIf(t -> day ? !date(t).toLocalDate().equals(now)
                : date(t).getYear() != now.getYear() || date(t).getMonth() != now.getMonth());
        return list;
    }

    static int dayUse(StubBackend b, JSONObject u) {
        return Math.max(0, b.db.getJSONObject("dictionary").getIntValue("DAILY_USAGE") - consumes(b, u, true).size());
    }

    static LocalDateTime date(JSONObject t) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t.getLongValue("tradeDate")), ZoneId.systemDefault());
    }

    static String yuan(int fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return StubBackend.hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
