package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static stub.server.Store.arr;
import static stub.server.Store.err;
import static stub.server.Store.i;
import static stub.server.Store.newest;
import static stub.server.Store.ok;
import static stub.server.Store.page;
import static stub.server.Store.s;

/** News, knowledge, stage content, music, schedules, and the hospital with its doctors and registrations. */
final class ContentApi {
    private ContentApi() {
    }

    static void routes(Map<String, StubServer.Handler> m) {
        m.put("view/hot", r -> arr(r.st.where("news", n -> i(n, "catId") == r.i("catId")
                        && Arrays.asList(s(n, "posCode").split(",")).contains(r.s("posCode")))
                .stream().sorted(newest("createTime", "newsId")).limit(5).map(ContentApi::news).collect(Collectors.toList())));
        m.put("view/news/list", r -> {
            Set<String> skip = Set.of(r.s("ids").split(","));
            List<JsonObject> l = r.st.where("news", n -> i(n, "catId") == r.i("catId") && !skip.contains(s(n, "newsId")));
            l.sort(newest("createTime", "newsId"));
            return arr(page(l, r.i("pageNum")).stream().map(ContentApi::news).collect(Collectors.toList()));
        });
        m.put("view/news/detail", r -> {
            JsonObject n = r.st.get("news", "newsId", r.i("newsId"));
            if (n == null) return err("文章不存在");
            int id = i(n, "newsId"), v = r.viewer();
            JsonObject o = news(n);
            o.addProperty("likesId", v == 0 ? 0 : r.st.mark("likes", "news", id, v));
            o.addProperty("collectionId", v == 0 ? 0 : r.st.mark("collects", "news", id, v));
            o.addProperty("fabuNum", r.st.count("likes", "news", id));
            o.addProperty("answerNum", r.st.count("replies", "news", id));
            return o;
        });
        m.put("view/news/categoryBook", r -> children(r.st, r.s("catId").isEmpty() ? Store.KNOWLEDGE_ROOT : r.i("catId")));
        m.put("view/news/category", r -> children(r.st, r.i("catId")));
        m.put("view/modelNews", r -> {
            Store.Stage stage = r.st.stage(r);
            List<JsonObject> books = new ArrayList<>();
            List<JsonObject> tops = r.st.where("categories", c -> i(c, "parentId") == Store.KNOWLEDGE_ROOT);
            if (tops.size() > stage.mode()) {
                int top = i(tops.get(stage.mode()), "catId");
                books = r.st.where("news", n -> i(n, "catId") != top && r.st.under(i(n, "catId"), top));
            }
            int day = LocalDate.now().getDayOfYear();
            JsonArray a = new JsonArray();
            a.add(one("care", r.st.current(5, stage)));
            a.add(one("book", books.isEmpty() ? null : books.get(day % books.size())));
            a.add(one("eat", r.st.current(6, stage)));
            a.add(one("book2", books.isEmpty() ? null : books.get((day + 1) % books.size())));
            return a;
        });
        m.put("view/news/listNewsByDate", r -> arr(page(r.st.timeline(r.i("catId"), r.st.stage(r), r.s("condition")), r.i("pageNum"))
                .stream().map(ContentApi::news).collect(Collectors.toList())));
        m.put("view/news/listNewsByDay", r -> {
            JsonObject n = r.st.get("news", "newsId", r.i("newsId"));
            JsonArray a = new JsonArray();
            String days = n == null ? "" : n.has("recipes") ? s(n, "recipes") : s(n, "title") + ":" + s(n, "newDesc");
            for (String part : days.split("\\|")) {
                if (!part.contains(":")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("title", part.substring(0, part.indexOf(':')));
                o.addProperty("content", "<p>" + part.substring(part.indexOf(':') + 1) + "</p>");
                a.add(o);
            }
            return a;
        });
        m.put("view/news/listRemind", r -> {
            int v = r.viewer();
            return arr(page(r.st.timeline(r.i("catId"), r.st.stage(r), r.s("condition")), r.i("pageNum")).stream().map(n -> {
                JsonObject o = news(n);
                o.addProperty("recordId", v == 0 ? 0 : r.st.mark("done", "news", i(n, "newsId"), v));
                return o;
            }).collect(Collectors.toList()));
        });
        m.put("user/news/addRecord", r -> {
            int id = r.i("newsId");
            if (r.st.get("news", "newsId", id) == null) return err("项目不存在");
            if (r.st.mark("done", "news", id, r.userId()) == 0) r.st.addMark("done", "news", id, r.userId());
            return ok("记录成功");
        });
        m.put("user/news/addRemind", r -> {
            if (r.i("remindDate") < 1 || r.i("remindDate") > 4) return err("提醒时间不正确");
            r.user().addProperty("remindDate", r.i("remindDate"));
            return ok("修改提醒成功");
        });
        m.put("user/news/listUserRemind", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("remindDate", Math.max(1, i(r.user(), "remindDate")));
            return o;
        });
        m.put("user/news/likeNews", r -> {
            int id = r.i("newsId");
            if (r.st.get("news", "newsId", id) == null) return err("文章不存在");
            if (r.st.mark("likes", "news", id, r.userId()) != 0) return err("您已经点过赞了");
            r.st.addMark("likes", "news", id, r.userId());
            JsonObject o = ok("点赞成功");
            o.addProperty("num", r.st.count("likes", "news", id));
            return o;
        });
        m.put("user/news/collectNews", r -> {
            int id = r.i("newsId"), mark = r.st.mark("collects", "news", id, r.userId());
            if (r.st.get("news", "newsId", id) == null) return err("文章不存在");
            if (mark != 0) {
                r.st.t("collects").remove(r.st.get("collects", "id", mark));
                return ok("取消收藏成功");
            }
            r.st.addMark("collects", "news", id, r.userId());
            return ok("收藏成功");
        });
        m.put("user/news/listUserCollectNews", r -> {
            List<JsonObject> l = r.st.where("collects", c -> s(c, "kind").equals("news") && i(c, "userId") == r.userId());
            l.sort(newest("time", "id"));
            return arr(page(l, r.i("pageNum")).stream().map(c -> r.st.get("news", "newsId", i(c, "resId")))
                    .filter(n -> n != null).map(ContentApi::news).collect(Collectors.toList()));
        });
        m.put("user/news/saveNewsComment", r -> {
            if (r.st.get("news", "newsId", r.i("newsId")) == null) return err("文章不存在");
            if (r.s("content").isEmpty()) return err("评论内容不能为空");
            SocialApi.addReply(r, "news", r.i("newsId"));
            return ok("评论成功");
        });
        m.put("view/news/listComment", r -> SocialApi.replies(r, "news", r.i("newsId")));

        m.put("view/regis/detailOrgan", r -> {
            JsonObject o = r.st.get("organs", "orgId", r.i("orgId"));
            return o == null ? err("科室不存在") : o;
        });
        m.put("view/regis/listOrgan", r -> arr(page(r.st.where("organs", o -> i(o, "parentId") == 1), r.i("pageNum"))));
        m.put("view/regis/listOrganCons", r -> {
            String from = LocalDate.now().toString();
            TreeMap<String, TreeMap<Integer, JsonArray>> days = new TreeMap<>();
            for (JsonObject c : r.st.where("cons", c -> i(c, "orgId") == r.i("orgId") && s(c, "date").compareTo(from) >= 0)) {
                JsonObject d = doctor(r.st, r.st.get("doctors", "userId", i(c, "doctorId")));
                d.addProperty("timeSlot", s(c, "timeSlot"));
                days.computeIfAbsent(s(c, "date"), k -> new TreeMap<>()).computeIfAbsent(i(c, "timeSlot"), k -> new JsonArray()).add(d);
            }
            List<JsonObject> out = new ArrayList<>();
            days.forEach((date, slots) -> {
                JsonObject day = new JsonObject();
                day.addProperty("consTime", date);
                JsonArray cons = new JsonArray();
                slots.forEach((slot, doctors) -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("timeSlot", String.valueOf(slot));
                    c.add("doctors", doctors);
                    cons.add(c);
                });
                day.add("cons", cons);
                out.add(day);
            });
            return arr(page(out, r.i("pageNum")));
        });
        m.put("view/regis/topDoctors", r -> arr(r.st.where("doctors", d -> i(d, "top") == 1).stream().limit(2)
                .map(d -> doctor(r.st, d)).collect(Collectors.toList())));
        m.put("view/regis/listDoctor", r -> arr(page(r.st.t("doctors"), r.i("pageNum")).stream()
                .map(d -> doctor(r.st, d)).collect(Collectors.toList())));
        m.put("view/regis/detailDoctor", r -> {
            JsonObject d = r.st.get("doctors", "userId", r.i("userId"));
            return d == null ? err("医生不存在") : doctor(r.st, d);
        });
        m.put("view/regis/listUserCons", r -> {
            LocalDate start = Store.date(r.s("consTime"));
            String from = (start == null ? LocalDate.now() : start).toString(), to = LocalDate.parse(from).plusDays(7).toString();
            return arr(page(doctorCons(r, c -> s(c, "date").compareTo(from) >= 0 && s(c, "date").compareTo(to) < 0), r.i("pageNum")));
        });
        m.put("view/regis/recentUserCons", r -> {
            LocalDate start = Store.date(r.s("consTime"));
            String from = (start == null || start.isBefore(LocalDate.now()) ? LocalDate.now() : start).toString();
            return arr(doctorCons(r, c -> s(c, "date").compareTo(from) >= 0));
        });
        m.put("user/regis/save", r -> {
            JsonObject c = r.st.get("cons", "consId", r.i("consId"));
            if (c == null || s(c, "date").compareTo(LocalDate.now().toString()) < 0) return err("请选择有效的就诊时间");
            if (r.s("patName").isEmpty()) return err("请填写就诊人姓名");
            JsonObject d = r.st.get("doctors", "userId", i(c, "doctorId")), org = r.st.get("organs", "orgId", i(c, "orgId"));
            JsonObject g = new JsonObject();
            g.addProperty("consId", i(c, "consId"));
            g.addProperty("userId", r.userId());
            g.addProperty("userName", s(r.user(), "phone"));
            g.addProperty("doctId", i(d, "userId"));
            g.addProperty("doctIdText", s(d, "userShowName"));
            g.addProperty("doctPhone", s(d, "phone"));
            g.addProperty("orgId", i(org, "orgId"));
            g.addProperty("orgName", s(org, "orgName"));
            g.addProperty("dutyId", i(org, "orgId"));
            g.addProperty("dutyIdText", s(org, "orgName"));
            for (String k : new String[]{"patName", "provCardNum", "birthday", "pneNmber"}) g.addProperty(k, r.s(k));
            g.addProperty("sex", r.i("sex"));
            g.addProperty("consTime", s(c, "date") + " 00:00:00");
            g.addProperty("timeSlot", i(c, "timeSlot"));
            g.addProperty("state", 0);
            g.addProperty("createTime", Store.now());
            r.st.add("regists", "regisId", g);
            return ok("预约成功");
        });
        m.put("user/regis/list", r -> {
            List<JsonObject> l = r.st.where("regists", g -> i(g, "userId") == r.userId());
            l.sort(newest("createTime", "regisId"));
            return arr(page(l, r.i("pageNum")));
        });
    }

    static JsonObject news(JsonObject n) {
        JsonObject o = n.deepCopy();
        if (!o.has("content")) o.addProperty("content", "<p>" + s(n, "newDesc") + "</p>");
        o.remove("recipes");
        o.remove("posCode");
        o.remove("model");
        return o;
    }

    private static JsonArray children(Store st, int catId) {
        List<JsonObject> l = st.where("categories", c -> i(c, "parentId") == catId);
        l.sort(Comparator.comparingInt(c -> i(c, "catId")));
        return arr(l);
    }

    private static JsonObject one(String key, JsonObject n) {
        JsonObject o = new JsonObject();
        o.add(key, n == null ? new JsonObject() : news(n));
        return o;
    }

    private static JsonObject doctor(Store st, JsonObject d) {
        JsonObject o = d.deepCopy();
        o.remove("sched");
        JsonObject org = st.get("organs", "orgId", i(d, "dutyId"));
        o.addProperty("dutyIdText", org == null ? "" : s(org, "orgName"));
        return o;
    }

    /** The doctor's consultations that pass the filter, one OrganCons per day: "slot*consId,...". */
    private static List<JsonObject> doctorCons(Req r, java.util.function.Predicate<JsonObject> when) {
        TreeMap<String, List<String>> days = new TreeMap<>();
        for (JsonObject c : r.st.where("cons", c -> i(c, "doctorId") == r.i("userId") && when.test(c))) {
            days.computeIfAbsent(s(c, "date"), k -> new ArrayList<>()).add(s(c, "timeSlot") + "*" + s(c, "consId"));
        }
        List<JsonObject> out = new ArrayList<>();
        days.forEach((date, cons) -> {
            JsonObject o = new JsonObject();
            o.addProperty("consTime", date + " 00:00:00");
            o.addProperty("cons", String.join(",", cons));
            out.add(o);
        });
        return out;
    }
}
