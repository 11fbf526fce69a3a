package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static stub.server.Store.arr;
import static stub.server.Store.err;
import static stub.server.Store.i;
import static stub.server.Store.newest;
import static stub.server.Store.ok;
import static stub.server.Store.page;
import static stub.server.Store.s;

/** Questions and answers, circles and posts, replies, likes, collects, records, dictionaries and search. */
final class SocialApi {
    private SocialApi() {
    }

    static void routes(Map<String, StubServer.Handler> m) {
        // ---- questions and answers ----
        m.put("view/listRecomd", r -> problems(r, r.st.where("problems", p -> i(p, "recomd") == 1), newest("createTime", "problemId")));
        m.put("view/listProblem", r -> problems(r, r.st.t("problems"), Comparator.comparingInt((JsonObject p) -> -r.st.count("replies", "problem", i(p, "problemId")))
                .thenComparing(newest("createTime", "problemId"))));
        m.put("view/detailProblem", r -> {
            JsonObject p = r.st.get("problems", "problemId", r.i("id"));
            return p == null ? err("问题不存在") : problem(r.st, p);
        });
        m.put("view/listReply", r -> replies(r, "problem", r.i("problemId")));
        m.put("user/praiseReply", r -> like(r, "reply", r.st.get("replies", "commentId", r.i("commentId")) != null, r.i("commentId")));
        m.put("user/saveProblem", r -> {
            if (r.s("title").isEmpty()) return err("问题标题不能为空");
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.userId());
            p.addProperty("problemTitle", r.s("title"));
            p.addProperty("problemContent", r.s("content"));
            p.addProperty("createTime", Store.now());
            Store.putStage(p, r.user());
            r.st.add("problems", "problemId", p);
            return ok("提问成功");
        });
        m.put("user/saveReply", r -> {
            if (r.st.get("problems", "problemId", r.i("problemId")) == null) return err("问题不存在");
            if (r.s("content").isEmpty()) return err("回答内容不能为空");
            addReply(r, "problem", r.i("problemId"));
            return ok("回答成功");
        });
        m.put("user/listUserProblem", r -> problems(r, r.st.where("problems", p -> i(p, "userId") == r.userId()), newest("createTime", "problemId")));
        m.put("user/listUserReply", r -> arr(page(repliedBy(r.st, "problem", r.userId()), r.i("pageNum")).stream()
                .map(id -> r.st.get("problems", "problemId", id)).filter(Objects::nonNull).map(p -> problem(r.st, p)).collect(Collectors.toList())));

        // ---- circles ----
        m.put("view/listPostBar", r -> {
            int v = r.viewer();
            List<JsonObject> l = r.st.where("postBars", c -> member(r.st, i(c, "postBarId"), v) == null);
            l.sort(Comparator.comparingInt((JsonObject c) -> i(c, "sort")).thenComparingInt(c -> i(c, "postBarId")));
            return arr(l.stream().map(c -> circle(r.st, c, v)).collect(Collectors.toList()));
        });
        m.put("user/listUserPostBar", r -> {
            List<JsonObject> l = r.st.where("members", x -> i(x, "userId") == r.userId());
            l.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "sort")).thenComparingInt(x -> i(x, "userPostBarId")));
            return arr(l.stream().map(x -> r.st.get("postBars", "postBarId", i(x, "postBarId"))).filter(Objects::nonNull)
                    .map(c -> circle(r.st, c, r.userId())).collect(Collectors.toList()));
        });
        m.put("user/addUserPostBar", r -> {
            if (r.st.get("postBars", "postBarId", r.i("postBarId")) == null) return err("圈子不存在");
            if (member(r.st, r.i("postBarId"), r.userId()) != null) return err("您已经加入该圈子");
            JsonObject x = new JsonObject();
            x.addProperty("userId", r.userId());
            x.addProperty("postBarId", r.i("postBarId"));
            x.addProperty("sort", 0);
            r.st.add("members", "userPostBarId", x);
            return ok("加入圈子成功");
        });
        m.put("user/delUserPostBar", r -> {
            JsonObject x = ownMembership(r);
            if (x == null) return err("您没有加入该圈子");
            r.st.t("members").remove(x);
            return ok("退出圈子成功");
        });
        m.put("user/recomendUserPostBar", r -> {
            JsonObject x = ownMembership(r);
            if (x == null) return err("您没有加入该圈子");
            int max = r.st.where("members", y -> i(y, "userId") == r.userId()).stream().mapToInt(y -> i(y, "sort")).max().orElse(0);
            x.addProperty("sort", max + 1);
            return ok("置顶成功");
        });
        m.put("view/detailPostBar", r -> {
            JsonObject c = r.st.get("postBars", "postBarId", r.i("postBarId"));
            return c == null ? err("圈子不存在") : circle(r.st, c, r.viewer());
        });

        // ---- posts ----
        m.put("view/listPostByPostBar", r -> posts(r, r.st.where("posts", p -> i(p, "postBarId") == r.i("postBarId")), newest("createTime", "postId")));
        m.put("view/listHotPost", r -> posts(r, r.st.t("posts"), Comparator.comparingInt((JsonObject p) ->
                -r.st.count("likes", "post", i(p, "postId")) - r.st.count("replies", "post", i(p, "postId"))).thenComparing(newest("createTime", "postId"))));
        m.put("user/savePost", r -> {
            if (r.st.get("postBars", "postBarId", r.i("postBarId")) == null) return err("请选择圈子");
            if (r.s("title").isEmpty() || r.s("content").isEmpty()) return err("标题和内容不能为空");
            String photos = photos(r.s("photos"));
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.userId());
            p.addProperty("postBarId", r.i("postBarId"));
            p.addProperty("postTitle", r.s("title"));
            p.addProperty("content", r.s("content"));
            p.addProperty("photos", photos);
            p.addProperty("createTime", Store.now());
            p.addProperty("isTop", 1);
            Store.putStage(p, r.user());
            p.addProperty("t5", photos.split(",")[0]);
            r.st.add("posts", "postId", p);
            return ok("发帖成功");
        });
        m.put("view/detailPost", r -> {
            JsonObject p = r.st.get("posts", "postId", r.i("id"));
            return p == null ? err("帖子不存在") : post(r.st, p, r.viewer());
        });
        m.put("view/listPostReply", r -> replies(r, "post", r.i("postId")));
        m.put("user/savePostReply", r -> {
            if (r.st.get("posts", "postId", r.i("postId")) == null) return err("帖子不存在");
            if (r.s("content").isEmpty()) return err("回复内容不能为空");
            addReply(r, "post", r.i("postId"));
            return ok("回复成功");
        });
        m.put("user/likePost", r -> like(r, "post", r.st.get("posts", "postId", r.i("postId")) != null, r.i("postId")));
        m.put("user/collectPost", r -> {
            if (r.st.get("posts", "postId", r.i("postId")) == null) return err("帖子不存在");
            if (r.st.mark("collects", "post", r.i("postId"), r.userId()) != 0) return err("您已经收藏过了");
            r.st.addMark("collects", "post", r.i("postId"), r.userId());
            return ok("收藏成功");
        });
        m.put("user/deleteCollectByResId", r -> {
            int mark = r.st.mark("collects", r.i("type") == 0 ? "post" : "news", r.i("resId"), r.userId());
            if (mark == 0) return err("您没有收藏");
            r.st.t("collects").remove(r.st.get("collects", "id", mark));
            return ok("取消收藏成功");
        });
        m.put("user/deletePost", r -> {
            int n = 0;
            for (String id : r.s("postIds").split(",")) {
                JsonObject p = r.st.get("posts", "postId", id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
                if (p == null || i(p, "userId") != r.userId()) continue;
                int pid = i(p, "postId");
                r.st.t("posts").remove(p);
                r.st.t("replies").removeIf(x -> s(x, "kind").equals("post") && i(x, "resId") == pid);
                r.st.t("likes").removeIf(x -> s(x, "kind").equals("post") && i(x, "resId") == pid);
                r.st.t("collects").removeIf(x -> s(x, "kind").equals("post") && i(x, "resId") == pid);
                n++;
            }
            return n == 0 ? err("只能删除自己的帖子") : ok("删除成功");
        });
        m.put("user/listUserPost", r -> posts(r, r.st.where("posts", p -> i(p, "userId") == r.userId()), newest("createTime", "postId")));
        m.put("view/listUserPost", r -> posts(r, r.st.where("posts", p -> i(p, "userId") == r.i("userId")), newest("createTime", "postId")));
        m.put("user/listUserReplyPost", r -> repliedPosts(r, r.userId()));
        m.put("view/listUserReplyPost", r -> repliedPosts(r, r.i("userId")));
        m.put("user/listUserCollectPost", r -> {
            List<JsonObject> l = r.st.where("collects", c -> s(c, "kind").equals("post") && i(c, "userId") == r.userId());
            l.sort(newest("time", "id"));
            return arr(page(l, r.i("pageNum")).stream().map(c -> r.st.get("posts", "postId", i(c, "resId"))).filter(Objects::nonNull)
                    .map(p -> post(r.st, p, r.userId())).collect(Collectors.toList()));
        });

        // ---- records ----
        m.put("user/listUserRecord", r -> {
            List<JsonObject> l = r.st.where("records", x -> i(x, "userId") == r.userId());
            l.sort(newest("createTime", "recordId"));
            return arr(page(l, r.i("pageNum")));
        });
        m.put("user/saveRecord", r -> {
            String photos = photos(r.s("photos"));
            if (r.s("content").isEmpty() && photos.isEmpty()) return err("记录内容不能为空");
            if (r.i("recordId") != 0) {
                JsonObject x = r.st.get("records", "recordId", r.i("recordId"));
                if (x == null || i(x, "userId") != r.userId()) return err("记录不存在");
                x.addProperty("content", r.s("content"));
                x.addProperty("photos", photos);
                return ok("修改成功");
            }
            JsonObject stage = new JsonObject();
            Store.putStage(stage, r.user());
            JsonObject x = new JsonObject();
            x.addProperty("userId", r.userId());
            x.addProperty("content", r.s("content"));
            x.addProperty("photos", photos);
            x.addProperty("createTime", Store.now());
            x.addProperty("modelType", i(stage, "t1"));
            x.addProperty("t1", i(stage, "t1") == 1 ? s(stage, "t2") : i(stage, "t1") == 2
                    ? String.format("%d%02d%02d", i(stage, "t2"), i(stage, "t3"), i(stage, "t4")) : "");
            r.st.add("records", "recordId", x);
            return ok("发表成功");
        });
        m.put("user/detailRecord", r -> {
            JsonObject x = r.st.get("records", "recordId", r.i("id"));
            return x == null || i(x, "userId") != r.userId() ? err("记录不存在") : x;
        });
        m.put("user/deleteRecord", r -> {
            List<String> ids = Arrays.asList(r.s("recordIds").split(","));
            boolean gone = r.st.t("records").removeIf(x -> i(x, "userId") == r.userId() && ids.contains(s(x, "recordId")));
            return gone ? ok("删除成功") : err("记录不存在");
        });
        m.put("user/tools/listDic", r -> arr(r.st.where("dics", d -> s(d, "kindCode").equals(r.s("kindCode")))));

        // ---- search ----
        m.put("view/search", r -> {
            String k = r.s("keyword");
            List<JsonObject> vo = new ArrayList<>();
            if (!k.isEmpty()) {
                if (r.i("type") == 0) {
                    r.st.t("posts").stream().sorted(newest("createTime", "postId")).filter(p -> (s(p, "postTitle") + s(p, "content")).contains(k))
                            .forEach(p -> vo.add(vo(i(p, "postId"), s(p, "postTitle"), s(p, "content"))));
                } else if (r.i("type") == 1) {
                    r.st.t("problems").stream().sorted(newest("createTime", "problemId")).filter(p -> (s(p, "problemTitle") + s(p, "problemContent")).contains(k))
                            .forEach(p -> vo.add(vo(i(p, "problemId"), s(p, "problemTitle"), s(p, "problemContent"))));
                } else {
                    r.st.where("news", n -> r.st.under(i(n, "catId"), Store.KNOWLEDGE_ROOT)).stream().map(ContentApi::news)
                            .filter(n -> (s(n, "title") + s(n, "newDesc") + s(n, "content")).contains(k))
                            .forEach(n -> vo.add(vo(i(n, "newsId"), s(n, "title"), s(n, "newDesc"))));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("currentPage", r.i("pageNo"));
            o.add("vo_list", arr(page(vo, r.i("pageNo"))));
            return o;
        });
    }

    // ---- replies (answers, post replies and news comments share one table) ----

    static void addReply(Req r, String kind, int resId) {
        JsonObject x = new JsonObject();
        x.addProperty("kind", kind);
        x.addProperty("resId", resId);
        x.addProperty("userId", r.userId());
        x.addProperty("commentContent", r.s("content"));
        x.addProperty("time", Store.now());
        Store.putStage(x, r.user());
        r.st.add("replies", "commentId", x);
    }

    static JsonArray replies(Req r, String kind, int resId) {
        List<JsonObject> l = r.st.where("replies", x -> s(x, "kind").equals(kind) && i(x, "resId") == resId);
        l.sort(newest("time", "commentId"));
        int v = r.viewer();
        return arr(page(l, r.i("pageNum")).stream().map(x -> {
            JsonObject o = x.deepCopy();
            r.st.author(o, i(x, "userId"), "head");
            o.addProperty("fabuNum", r.st.count("likes", "reply", i(x, "commentId")));
            o.addProperty("likesId", String.valueOf(v == 0 ? 0 : r.st.mark("likes", "reply", i(x, "commentId"), v)));
            return o;
        }).collect(Collectors.toList()));
    }

    /** Ids of the resources of a kind that userId replied to, latest reply first. */
    private static List<Integer> repliedBy(Store st, String kind, int userId) {
        return st.where("replies", x -> s(x, "kind").equals(kind) && i(x, "userId") == userId).stream()
                .sorted(newest("time", "commentId")).map(x -> i(x, "resId")).distinct().collect(Collectors.toList());
    }

    private static JsonObject like(Req r, String kind, boolean exists, int resId) {
        if (!exists) return err("内容不存在");
        if (r.st.mark("likes", kind, resId, r.userId()) != 0) return err("您已经点过赞了");
        r.st.addMark("likes", kind, resId, r.userId());
        JsonObject o = ok("点赞成功");
        o.addProperty("num", r.st.count("likes", kind, resId));
        return o;
    }

    // ---- rows as the app's beans read them ----

    private static JsonArray problems(Req r, List<JsonObject> l, Comparator<JsonObject> order) {
        return arr(page(l.stream().sorted(order).collect(Collectors.toList()), r.i("pageNum")).stream()
                .map(p -> problem(r.st, p)).collect(Collectors.toList()));
    }

    private static JsonObject problem(Store st, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("answerNum", st.count("replies", "problem", i(p, "problemId")));
        st.author(o, i(p, "userId"), "userHead");
        return o;
    }

    private static JsonObject member(Store st, int postBarId, int userId) {
        for (JsonObject x : st.t("members")) if (i(x, "postBarId") == postBarId && i(x, "userId") == userId) return x;
        return null;
    }

    private static JsonObject ownMembership(Req r) {
        JsonObject x = r.st.get("members", "userPostBarId", r.i("userPostBarId"));
        return x != null && i(x, "userId") == r.userId() ? x : null;
    }

    private static JsonObject circle(Store st, JsonObject c, int viewer) {
        JsonObject o = c.deepCopy();
        int id = i(c, "postBarId");
        JsonObject x = viewer == 0 ? null : member(st, id, viewer);
        o.addProperty("userNum", st.where("members", y -> i(y, "postBarId") == id).size());
        o.addProperty("userPostBarId", x == null ? 0 : i(x, "userPostBarId"));
        if (x != null) o.addProperty("sort", i(x, "sort"));
        return o;
    }

    private static JsonArray posts(Req r, List<JsonObject> l, Comparator<JsonObject> order) {
        int v = r.viewer();
        return arr(page(l.stream().sorted(order).collect(Collectors.toList()), r.i("pageNum")).stream()
                .map(p -> post(r.st, p, v)).collect(Collectors.toList()));
    }

    private static JsonArray repliedPosts(Req r, int userId) {
        return arr(page(repliedBy(r.st, "post", userId), r.i("pageNum")).stream().map(id -> r.st.get("posts", "postId", id))
                .filter(Objects::nonNull).map(p -> post(r.st, p, r.userId())).collect(Collectors.toList()));
    }

    private static JsonObject post(Store st, JsonObject p, int viewer) {
        JsonObject o = p.deepCopy();
        int id = i(p, "postId");
        st.author(o, i(p, "userId"), "head");
        JsonObject bar = st.get("postBars", "postBarId", i(p, "postBarId"));
        o.addProperty("postBar", bar == null ? "" : s(bar, "postBarTitle"));
        o.addProperty("fabuNum", st.count("likes", "post", id));
        o.addProperty("answerNum", st.count("replies", "post", id));
        o.addProperty("collectionId", viewer == 0 ? 0 : st.mark("collects", "post", id, viewer));
        o.addProperty("likesId", viewer == 0 ? 0 : st.mark("likes", "post", id, viewer));
        return o;
    }

    /** Comma-joined upload paths without empty parts. */
    private static String photos(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.joining(","));
    }

    private static JsonObject vo(int id, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("vo_id", id);
        o.addProperty("vo_title", title);
        o.addProperty("vo_content", content);
        return o;
    }
}
