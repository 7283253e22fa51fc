// 替身：应用自己的 HTTP 后端无法获得，这是它的小型可运行替代（社区文章分类、文章、评论、浏览量）
package stubbackend;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

class CommunityApi {

    static void register(StubBackend b) {
        b.on("api/other/community/category", r -> b.all("categories", c -> true));

        b.on("api/other/community/articleList", r -> articles(b, r, r.param("cateId"), null, null));

        b.on("api/other/otherActiveNews/list", r -> articles(b, r, r.param("uscategoryIderId"), r.param("userId"), r.param("title")));

        b.on("api/other/otherActiveNews/query", r -> article(b, b.get("articles", "newsuuid", r.param("id"))));

        b.on("api/other/otherActiveNews/create", r -> {
            JSONObject u = b.find("users", "userId", r.param("newsUpdateUuid"));
            JSONObject c = b.find("categories", "categoryId", r.param("categoryId"));
            if (u == null || c == null) throw new StubBackend.Fail("10004", "参数错误");
            JSONObject a = new JSONObject(true);
            a.put("newsuuid", b.id("a"));
            a.put("newstitle", r.need("newsTitle"));
            a.put("newscontent", r.param("newsContent") == null ? "" : r.param("newsContent"));
            a.put("newsphoto", r.param("newsPhoto") == null ? "" : r.param("newsPhoto"));
            a.put("userId", u.getString("userId"));
            a.put("looknum", 0);
            a.put("newsupdatetime", System.currentTimeMillis());
            a.put("categoryId", c.getString("categoryId"));
            b.rows("articles").add(a);
            return null;
        });

        b.on("api/other/community/addComment", r -> {
            JSONObject a = b.get("articles", "newsuuid", r.param("articleId"));
            JSONObject u = b.user(r.param("userId"));
            JSONObject c = new JSONObject(true);
            c.put("commonid", b.id("cm"));
            c.put("activeid", a.getString("newsuuid"));
            c.put("commonuserid", u.getString("userId"));
            c.put("commoncontent", r.need("content"));
            c.put("commoncreatedate", System.currentTimeMillis());
            b.rows("articleComments").add(c);
            return null;
        });

        b.on("api/other/community/addViewNum", r -> {
            JSONObject a = b.get("articles", "newsuuid", r.param("articleId"));
            a.put("looknum", a.getIntValue("looknum") + 1);
            return null;
        });

        b.on("api/other/community/comment", r -> {
            List<JSONObject> list = b.all("articleComments", c -> c.getString("activeid").equals(r.param("articleId")));
            list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("commoncreatedate")).reversed());
            list.replaceAll(c -> {
                JSONObject o = (JSONObject) c.clone();
                JSONObject u = b.find("users", "userId", c.getString("commonuserid"));
                o.put("nickname", u == null ? "" : u.getString("nickname"));
                o.put("headimage", u == null ? "" : u.getString("headImage"));
                o.put("userphone", u == null ? "" : u.getString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                return o;
            });
            return StubBackend.page(r, list);
        });
    }

    //文章按分类、作者、标题（或内容）关键字过滤，新的在前
    static JSONObject articles(StubBackend b, StubBackend.Req r, String categoryId, String userId, String title) {
        List<JSONObject> list = b.all("articles", a -> (categoryId == null || a.getString("categoryId").equals(categoryId))
                && (userId == null || a.getString("userId").equals(userId))
                && (title == null || (a.getString("newstitle") + a.getString("newscontent")).toLowerCase().contains(title.toLowerCase())));
        list.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("newsupdatetime")).reversed());
        list.replaceAll(a -> article(b, a));
        return StubBackend.page(r, list);
    }

    static JSONObject article(StubBackend b, JSONObject a) {
        JSONObject o = (JSONObject) a.clone();
        JSONObject u = b.find("users", "userId", a.getString("userId"));
        o.put("nickname", u == null ? "" : u.getString("nickname"));
        o.put("headimage", u == null ? "" : u.getString("headImage"));
        o.put("commoncount", b.all("articleComments", c -> c.getString("activeid").equals(a.getString("newsuuid"))).size() + "");
        return o;
    }
}
