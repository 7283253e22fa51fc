// 替身：应用自己的 HTTP 后端无法获得，这是它的小型可运行替代（核心、路由、信封、静态文件与 OSS 对象存储）
package stubbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {

    interface Api {
        Object call(Req r) throws Exception;
    }

    //业务失败：code/message 进信封
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    //原样返回（不套信封）的应答
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    //一次请求：query 与表单参数合并
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        String param(String k) {
            String v = params.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String need(String k) {
            String v = param(k);
            if (v == null) throw new Fail("10004", "参数错误：缺少" + k);
            return v;
        }

        int intParam(String k, int def) {
            try {
                return Integer.parseInt(param(k));
            } catch (Exception e) {
                return def;
            }
        }

        Double doubleParam(String k) {
            try {
                return Double.valueOf(param(k));
            } catch (Exception e) {
                return null;
            }
        }
    }

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public final JSONObject db;
    final Map<String, Api> routes = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final AtomicLong seq = new AtomicLong(1000);
    private HttpServer server;

    StubBackend() throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        for (String t : new String[]{"codes", "payCodes", "orders", "pullOuts"}) db.put(t, new JSONArray());
        AccountApi.register(this);
        StationApi.register(this);
        CommunityApi.register(this);
        MoneyApi.register(this);
    }

    public static StubBackend start(int port) throws Exception {
        StubBackend b = new StubBackend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://" + b.server.getAddress().getAddress().getHostAddress() + ":" + b.port() + "/");
    }

    void on(String path, Api api) {
        routes.put(path, api);
    }

    private synchronized void handle(HttpExchange ex) {
        try {
            byte[] in = read(ex.getRequestBody());
            //"//api/..." 会被 URI 当成主机名，只能按原样拆路径和 query
            String[] uri = ex.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(uri[0].replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
            Req r = new Req();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Raw out;
            Api api = routes.get(path.substring(1));
            if (ex.getRequestMethod().equals("PUT")) {
                //OSS SDK 上传对象
                objects.put(objectKey(ex, path), in);
                // Any PUT is stored without checking its Authorization header or signature, unlike
                // OSS, which rejects requests not signed with valid credentials. Objects are kept
                // only in memory for the life of this process.
                ex.getResponseHeaders().add("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(in)) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", "stub" + seq.incrementAndGet());
                out = new Raw(HttpURLConnection.HTTP_OK, "text/plain", new byte[0]);
            } else if (api != null) {
                form(r, uri.length > 1 ? uri[1] : null, ex.getRequestHeaders().getFirst("Content-Type"), in);
                out = call(api, r);
            } else if (objects.containsKey(objectKey(ex, path))) {
                out = new Raw(HttpURLConnection.HTTP_OK, "application/octet-stream", objects.get(objectKey(ex, path)));
            } else if (path.startsWith("/static/img/")) {
                out = new Raw(HttpURLConnection.HTTP_OK, "image/png", PNG);
            } else if (path.startsWith("/static/")) {
                out = new Raw(HttpURLConnection.HTTP_OK, "text/html; charset=UTF-8", ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                out = new Raw(HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes());
            }
            ex.getResponseHeaders().add("Content-Type", out.type);
            ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
            if (out.body.length > 0) ex.getResponseBody().write(out.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    //调用接口并套信封 {"code","message","data"}，data 为 JSON 文本字符串
    private Raw call(Api api, Req r) {
        JSONObject env = new JSONObject(true);
        try {
            Object data = api.call(r);
            if (data instanceof Raw) return (Raw) data;
            env.put("code", "10001");
            env.put("message", "成功");
            if (data != null) env.put("data", abs(r, data instanceof String ? (String) data
                    : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)));
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", "10003");
            env.put("message", "系统异常");
        }
        return new Raw(HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    //种子里的 /static/... 改成请求所用地址下的绝对 URL
    static String abs(Req r, String text) {
        return text.replace("\"/static/", "\"" + r.base + "/static/").replace(",/static/", "," + r.base + "/static/");
    }

    //虚拟主机式 bucket.127.0.0.1 与路径式 /bucket/key 存到同一个键
    private static String objectKey(HttpExchange ex, String path) {
        Matcher m = Pattern.compile("^([a-z][a-z0-9-]*)\\.(localhost|[\\d.]+)(:\\d+)?$").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Host")));
        return m.matches() ? "/" + m.group(1) + path : path;
    }

    private static void form(Req r, String query, String type, byte[] body) throws Exception {
        parse(r, query);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (file.find()) {
                    r.files.put(name.group(1) + "/" + file.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    r.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            parse(r, new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void parse(Req r, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) r.params.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- 数据访问 ----

    JSONArray rows(String table) {
        return db.getJSONArray(table);
    }

    List<JSONObject> all(String table, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows(table).size(); i++) {
            JSONObject o = rows(table).getJSONObject(i);
            if (filter.test(o)) list.add(o);
        }
        return list;
    }

    public JSONObject find(String table, String key, String value) {
        List<JSONObject> list = all(table, o -> value != null && value.equals(o.getString(key)));
        return list.isEmpty() ? null : list.get(0);
    }

    //app 不带 token，以 userId/uid 识别登录用户
    JSONObject user(String userId) {
        JSONObject u = find("users", "userId", userId);
        if (u == null) throw new Fail("40002", "账号不存在");
        return u;
    }

    JSONObject get(String table, String key, String value) {
        JSONObject o = find(table, key, value);
        if (o == null) throw new Fail("10004", "参数错误");
        return o;
    }

    String id(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    void message(String userId, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("id", id("m"));
        m.put("userId", userId);
        m.put("title", title);
        m.put("content", content);
        m.put("createDate", System.currentTimeMillis());
        m.put("readBy", new JSONArray());
        rows("messages").add(m);
    }

    //分页外壳 {total,page,pageAll,limit,num,data}
    static JSONObject page(Req r, List<?> list) {
        int page = Math.max(1, r.intParam("page", 1)), limit = Math.max(1, r.intParam("limit", 10));
        List<?> data = list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit));
        JSONObject p = new JSONObject(true);
        p.put("total", list.size());
        p.put("page", page);
        p.put("pageAll", (list.size() + limit - 1) / limit);
        p.put("limit", limit + "");
        p.put("num", data.size() + "");
        p.put("data", new ArrayList<>(data));
        return p;
    }

    static Raw text(int status, String type, String body) {
        return new Raw(status, type, body.getBytes(StandardCharsets.UTF_8));
    }
}
