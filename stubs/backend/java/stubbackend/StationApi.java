// 替身：应用自己的 HTTP 后端无法获得，这是它的小型可运行替代（城市、轮播、资讯、加油站、维保店、评价）
package stubbackend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class StationApi {

    static void register(StubBackend b) {
        b.on("api/other/cityList/list", r -> {
            String name = r.param("cityName");
            List<JSONObject> list = b.all("cities", c -> name == null || c.getString("cityName").equals(name));
            if (list.isEmpty() && name != null) {
                String other = name.endsWith("市") ? name.substring(0, name.length() - 1) : name + "市";
                list = b.all("cities", c -> c.getString("cityName").equals(other));
            }
            list.replaceAll(StationApi::city);
            return list;
        });

        b.on("api/other/cityList/getHotList", r -> {
            List<JSONObject> list = b.all("cities", c -> c.getBooleanValue("hot"));
            list.replaceAll(StationApi::city);
            return list;
        });

        b.on("api/other/shufflingList/selectAll", r ->
                b.all("banners", o -> o.getString("type").equals(r.param("type"))));

        b.on("api/other/consulting/list", r -> {
            List<JSONObject> list = b.all("news", o -> true);
            list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("creatdate")).reversed());
            return StubBackend.page(r, list);
        });

        b.on("api/other/petrolStation/nearby", r -> {
            List<JSONObject> list = nearby(b, "stations", r);
            list.replaceAll(s -> station(b, s, r));
            if ("Y".equals(r.param("isSort"))) list.sort(Comparator.comparingInt(StationApi::lowest));
            if ("S".equals(r.param("isSort"))) list.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("score")).reversed());
            return StubBackend.page(r, list);
        });

        b.on("api/other/petrolStation/detail", r -> station(b, b.get("stations", "id", r.param("stationId")), r));

        b.on("api/other/petrolStation/reposition", r -> {
            JSONObject s = b.get("stations", "id", r.param("stationId"));
            if (r.doubleParam("lat") == null || r.doubleParam("lng") == null) throw new StubBackend.Fail("10004", "参数错误");
            JSONObject o = new JSONObject();
            o.put("distance", Math.round(km(r, s) * 1000) / 1000.0);
            return o;
        });

        b.on("api/other/petrolStation/selectOilGunAll", r -> {
            JSONObject s = b.get("stations", "id", r.param("stationId"));
            JSONArray guns = new JSONArray();
            for (int i = 0; i < s.getJSONArray("guns").size(); i++) {
                JSONObject g = (JSONObject) s.getJSONArray("guns").getJSONObject(i).clone();
                g.put("petrolStationId", s.getString("id"));
                if (r.param("oilGunId") == null || r.param("oilGunId").equals(g.getString("productId"))) guns.add(g);
            }
            return guns;
        });

        b.on("api/other/garages/nearby", r -> {
            List<JSONObject> list = nearby(b, "garages", r);
            list.replaceAll(g -> garage(g, r));
            return StubBackend.page(r, list);
        });

        b.on("api/other/garages/detail", r -> garage(b.get("garages", "id", r.param("garagesId")), r));

        b.on("api/other/infoCommon/create", r -> {
            String primaryId = r.need("primaryId");
            JSONObject u = b.user(r.param("userId"));
            if (b.find("stations", "id", primaryId) == null && b.find("garages", "id", primaryId) == null) {
                throw new StubBackend.Fail("10004", "参数错误");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", b.id("c"));
            c.put("primaryId", primaryId);
            c.put("userId", u.getString("userId"));
            c.put("content", r.need("content"));
            c.put("createDate", System.currentTimeMillis());
            //评分只来自网页评价页（H5 evaluate），app 的评论不带
            c.put("score", r.intParam("score", 0));
            b.rows("infoComments").add(c);
            return null;
        });

        b.on("api/other/infoCommon/list", r -> {
            List<JSONObject> list = b.all("infoComments", c -> c.getString("primaryId").equals(r.param("primaryId")));
            list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createDate")).reversed());
            list.replaceAll(c -> {
                JSONObject u = b.find("users", "userId", c.getString("userId"));
                JSONObject o = new JSONObject(true);
                o.put("id", c.getString("id"));
                o.put("primaryId", c.getString("primaryId"));
                o.put("userId", c.getString("userId"));
                o.put("nickName", u == null ? "" : u.getString("nickname"));
                o.put("headImage", u == null ? "" : u.getString("headImage"));
                o.put("commonContent", c.getString("content"));
                o.put("createDate", c.getLongValue("createDate"));
                o.put("score", c.getIntValue("score"));
                return o;
            });
            return StubBackend.page(r, list);
        });
    }

    static JSONObject city(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("cityId", c.getString("cityId"));
        o.put("cityName", c.getString("cityName"));
        return o;
    }

    //按城市过滤、按距离由近到远（没有定位时保持原顺序）
    static List<JSONObject> nearby(StubBackend b, String table, StubBackend.Req r) {
        List<JSONObject> list = b.all(table, o -> r.param("cityId") == null || o.getString("cityId").equals(r.param("cityId")));
        list.sort(Comparator.comparingDouble(o -> km(r, o)));
        return list;
    }

    //haversine 距离（km），请求没带经纬度时为 0
    static double km(StubBackend.Req r, JSONObject o) {
        Double lat = r.doubleParam("lat"), lng = r.doubleParam("lng");
        if (lat == null || lng == null) return 0;
        double dLat = Math.toRadians(o.getDoubleValue("lat") - lat), dLng = Math.toRadians(o.getDoubleValue("lng") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(o.getDoubleValue("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    static String distance(StubBackend.Req r, JSONObject o) {
        return String.format(Locale.ROOT, "%.2f", km(r, o));
    }

    static JSONObject station(StubBackend b, JSONObject s, StubBackend.Req r) {
        JSONObject o = (JSONObject) s.clone();
        o.remove("guns");
        JSONArray products = new JSONArray();
        for (int i = 0; i < s.getJSONArray("product").size(); i++) {
            JSONObject p = (JSONObject) s.getJSONArray("product").getJSONObject(i).clone();
            p.put("discountPrice", p.get("discountprice"));
            products.add(p);
        }
        o.put("product", products);
        o.put("distance", distance(r, s));
        //评分取有分评价的平均值
        List<JSONObject> scored = b.all("infoComments", c -> c.getString("primaryId").equals(s.getString("id")) && c.getIntValue("score") > 0);
        o.put("score", (int) Math.round(scored.stream().mapToInt(c -> c.getIntValue("score")).average().orElse(0)));
        return o;
    }

    static int lowest(JSONObject s) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < s.getJSONArray("product").size(); i++) {
            min = Math.min(min, s.getJSONArray("product").getJSONObject(i).getIntValue("discountprice"));
        }
        return min;
    }

    static JSONObject garage(JSONObject g, StubBackend.Req r) {
        JSONObject o = (JSONObject) g.clone();
        o.put("distance", distance(r, g));
        return o;
    }
}
