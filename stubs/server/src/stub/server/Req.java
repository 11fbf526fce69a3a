package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request to the stand-in: query and form parameters, cookies, session, uploaded file. */
final class Req {
    final Store st;
    final Map<String, String> p = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final List<String> setCookies = new ArrayList<>();
    Store.Session session;
    byte[] file;
    String fileName = "";

    Req(Store st) {
        this.st = st;
    }

    String s(String k) {
        return raw(k).trim();
    }

    String raw(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    int i(String k) {
        try {
            return Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonObject user() {
        return session == null ? null : session.user;
    }

    int userId() {
        return user() == null ? 0 : Store.i(user(), "userId");
    }

    /** The user a view endpoint reports likes and collects for: the userId parameter, else the session's. */
    int viewer() {
        return i("userId") > 0 ? i("userId") : userId();
    }

    /** The current session, or a new one; its id is always sent back in a Set-Cookie header. */
    Store.Session openSession() {
        if (session == null) {
            session = new Store.Session();
            st.sessions.put(session.id, session);
        }
        setCookies.add("JSESSIONID=" + session.id + "; Path=/mlwts");
        return session;
    }

    boolean captchaOk() {
        return session != null && session.captcha != null && session.captcha.equalsIgnoreCase(s("j_captcha"));
    }
}
