package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** In-memory state of the backend stand-in, loaded from /stub/server/seed.json, with shared helpers. */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final SecureRandom RND = new SecureRandom();
    static final int PAGE = 10;
    static final int KNOWLEDGE_ROOT = 9;

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String[]> tickets = new HashMap<>();
    final Map<String, String> lastTickets = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> lastIds = new HashMap<>();
    JsonObject update;
    String captchaText;

    static final class Session {
        final String id = hex(16);
        JsonObject user;
        String captcha;
        boolean oldPhoneOk;
    }

    record Stage(int mode, LocalDate date) { }

    void reset() {
        tables.clear();
        sessions.clear();
        tickets.clear();
        lastTickets.clear();
        files.clear();
        lastIds.clear();
        captchaText = null;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stub/server/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            update = seed.remove("update").getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(x -> rows.add(x.getAsJsonObject()));
                tables.put(e.getKey(), rows);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (int d = 0; d < 35; d++) {
            LocalDate day = monday.plusDays(d);
            for (JsonObject doc : t("doctors")) {
                for (String slot : s(doc, "sched").split(",")) {
                    String[] ws = slot.split("\\*");
                    if (Integer.parseInt(ws[0]) != day.getDayOfWeek().getValue()) continue;
                    JsonObject c = new JsonObject();
                    c.addProperty("doctorId", i(doc, "userId"));
                    c.addProperty("orgId", i(doc, "dutyId"));
                    c.addProperty("date", day.toString());
                    c.addProperty("timeSlot", Integer.parseInt(ws[1]));
                    add("cons", "consId", c);
                }
            }
        }
    }

    // ---- tables ----

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject get(String table, String key, int id) {
        for (JsonObject o : t(table)) if (i(o, key) == id) return o;
        return null;
    }

    /** Appends the row with the next id of the table; ids of deleted rows are not used again. */
    JsonObject add(String table, String key, JsonObject row) {
        int id = lastIds.computeIfAbsent(table, k -> t(table).stream().mapToInt(o -> i(o, key)).max().orElse(0)) + 1;
        lastIds.put(table, id);
        row.addProperty(key, id);
        t(table).add(row);
        return row;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject user(int userId) {
        return get("users", "userId", userId);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : t("users")) if (s(u, "phone").equals(phone)) return u;
        return null;
    }

    /** Id of the like/collect of userId on a resource, 0 when there is none. */
    int mark(String table, String kind, int resId, int userId) {
        for (JsonObject o : t(table)) {
            if (s(o, "kind").equals(kind) && i(o, "resId") == resId && i(o, "userId") == userId) return i(o, "id");
        }
        return 0;
    }

    int count(String table, String kind, int resId) {
        return where(table, o -> s(o, "kind").equals(kind) && i(o, "resId") == resId).size();
    }

    JsonObject addMark(String table, String kind, int resId, int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("resId", resId);
        o.addProperty("userId", userId);
        o.addProperty("time", now());
        return add(table, "id", o);
    }

    /** Author fields as the app's beans read them; headKey is "head" or "userHead". */
    void author(JsonObject out, int userId, String headKey) {
        JsonObject u = user(userId);
        out.addProperty(headKey, u == null ? "" : s(u, "headImg"));
        out.addProperty("nickName", u == null ? "" : s(u, "nickName"));
        out.addProperty("userName", u == null ? "" : s(u, "phone"));
    }

    // ---- life stage ----

    Stage stage(Req r) {
        String m = r.cookies.getOrDefault("model", "");
        if (m.matches("[012]")) return new Stage(Integer.parseInt(m), date(r.cookies.get("dates")));
        JsonObject u = r.user() != null ? r.user() : user(r.i("userId"));
        return u != null ? stageOf(u) : new Stage(0, null);
    }

    static Stage stageOf(JsonObject u) {
        String m = s(u, "t1");
        return new Stage(m.matches("[012]") ? Integer.parseInt(m) : 0, date(s(u, "t2")));
    }

    /** t1..t4 of the user's stage now: "1" + days to the due date, or "2" + years, months, days of age. */
    static void putStage(JsonObject row, JsonObject u) {
        Stage st = stageOf(u);
        String[] t = {"0", "", "", ""};
        if (st.mode() == 1 && st.date() != null) {
            t = new String[]{"1", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), st.date())), "", ""};
        } else if (st.mode() == 2 && st.date() != null) {
            Period p = Period.between(st.date(), LocalDate.now());
            t = new String[]{"2", String.valueOf(p.getYears()), String.valueOf(p.getMonths()), String.valueOf(p.getDays())};
        }
        for (int k = 0; k < 4; k++) row.addProperty("t" + (k + 1), t[k]);
    }

    /** Order key of a timeline item: 0 = "MMdd" in the year, 1 = days left to the due date, 2 = "YMMDD" age. */
    static int itemKey(int model, String t2) {
        int v = Integer.parseInt(t2.trim());
        return model == 1 ? -v : v;
    }

    /** Key of today for the stage; MIN_VALUE when the stage has no date for this kind of item. */
    static int nowKey(int model, Stage st) {
        LocalDate today = LocalDate.now();
        if (model == 0) return today.getMonthValue() * 100 + today.getDayOfMonth();
        if (st.mode() != model || st.date() == null) return Integer.MIN_VALUE;
        if (model == 1) return (int) -ChronoUnit.DAYS.between(today, st.date());
        Period p = Period.between(st.date(), today);
        return p.isNegative() ? Integer.MIN_VALUE : p.getYears() * 10000 + p.getMonths() * 100 + p.getDays();
    }

    /** Key of the start of the current month (year, baby age) or pregnancy week. */
    static int unitStart(int model, Stage st) {
        int k = nowKey(model, st);
        if (k == Integer.MIN_VALUE) return k;
        return model == 1 ? k - Math.floorMod(280 + k, 7) : k - k % 100;
    }

    /** Items of catId for the stage: "after" from the current week or month on, "before" nearest first; the year (mode 0) runs round. */
    List<JsonObject> timeline(int catId, Stage st, String condition) {
        boolean before = "before".equals(condition);
        Map<JsonObject, Integer> order = new HashMap<>();
        for (JsonObject n : stageItems(catId, st)) {
            int m = modelOf(n, catId), k = itemKey(m, s(n, "t2")), start = unitStart(m, st);
            if (m == 0 && !before) order.put(n, Math.floorMod(k - start, 10000));
            else if (m != 0 && k >= start != before) order.put(n, before ? -k : k);
        }
        return order.keySet().stream().sorted(Comparator.comparingInt(order::get)).collect(Collectors.toList());
    }

    /** The item of catId in effect today for the stage (the last one started), else the first one. */
    JsonObject current(int catId, Stage st) {
        List<JsonObject> items = stageItems(catId, st);
        items.sort(Comparator.comparingInt(n -> itemKey(modelOf(n, catId), s(n, "t2"))));
        JsonObject cur = items.isEmpty() || modelOf(items.get(0), catId) != 0 ? null : items.get(items.size() - 1);
        for (JsonObject n : items) {
            int m = modelOf(n, catId);
            if (itemKey(m, s(n, "t2")) <= nowKey(m, st)) cur = n;
        }
        return cur != null ? cur : items.isEmpty() ? null : items.get(0);
    }

    private List<JsonObject> stageItems(int catId, Stage st) {
        List<JsonObject> all = where("news", n -> i(n, "catId") == catId && !s(n, "t2").isEmpty());
        List<JsonObject> mine = all.stream().filter(n -> modelOf(n, catId) == st.mode()).collect(Collectors.toList());
        return mine.isEmpty() ? all : mine;
    }

    int modelOf(JsonObject n, int catId) {
        JsonObject c = get("categories", "catId", catId);
        return n.has("model") ? i(n, "model") : c == null ? 0 : i(c, "model");
    }

    /** Whether catId is ancestor or one of its sub-categories. */
    boolean under(int catId, int ancestor) {
        for (int depth = 0; catId != 0 && depth < 5; depth++) {
            if (catId == ancestor) return true;
            JsonObject c = get("categories", "catId", catId);
            catId = c == null ? 0 : i(c, "parentId");
        }
        return false;
    }

    // ---- SMS tickets ----

    void sendTicket(String phone, String purpose) {
        String code = String.format("%06d", RND.nextInt(1000000));
        tickets.put(phone, new String[]{code, purpose, String.valueOf(System.currentTimeMillis() + 600_000)});
        lastTickets.put(phone, code);
        System.out.println("[stub server] SMS ticket for " + phone + ": " + code);
    }

    boolean useTicket(String phone, String code) {
        String[] t = tickets.get(phone);
        if (t == null || !t[0].equals(code) || System.currentTimeMillis() > Long.parseLong(t[2])) return false;
        tickets.remove(phone);
        return true;
    }

    // ---- small helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Leading "y-M-d" of a string, null when it is not a date. */
    static LocalDate date(String s) {
        try {
            String[] p = s.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static <T> List<T> page(List<T> all, int pageNum) {
        int from = (Math.max(pageNum, 1) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static Comparator<JsonObject> newest(String timeKey, String idKey) {
        return Comparator.comparing((JsonObject o) -> s(o, timeKey)).thenComparingInt(o -> i(o, idKey)).reversed();
    }

    static JsonObject ok(String msg) {
        return envelope("success", msg);
    }

    static JsonObject err(String msg) {
        return envelope("error", msg);
    }

    private static JsonObject envelope(String state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("title", "提示消息");
        o.addProperty("type", state);
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        return o;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
