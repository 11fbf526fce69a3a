/*
 * Stand-in for the app's backend server (the "mlwts" web application), which can't be had.
 * It serves every URL of com.evvedex.mlfy.Global under /mlwts/ from in-memory state that starts
 * from seed.json. A small HTTP/1.1 loop on a loopback ServerSocket is used instead of
 * com.sun.net.httpserver because that server rewrites "Set-Cookie" to "Set-cookie", and the app's
 * BaseClient matches the header name case-sensitively.
 */
package stub.server;

import com.google.gson.JsonElement;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request per connection: an accept thread hands each socket to a daemon pool thread,
 * which reads the request line, headers and a chunked or length-bounded body, then writes one
 * reply and closes. Session lookup, routing and the handlers run while holding the Store's lock,
 * so handling is serialized against the shared state. A test override for a route wins over its
 * handler, and user/ routes and logout with no logged-in session get the sessionOut message
 * instead of a handler call.
 */
public final class StubServer {
    static final String SESSION_OUT_INFO = "{\"title\":\"提示消息\",\"type\":\"info\",\"state\":\"feature\",\"msg\":\"sessionOut\"}";
    static final String JSON = "application/json;charset=UTF-8";

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    record Reply(int status, String type, byte[] body) {
        static Reply text(int status, String s) {
            return new Reply(status, JSON, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Store st = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Reply> overrides = new HashMap<>();
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server-conn");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        AccountApi.routes(routes);
        ContentApi.routes(routes);
        SocialApi.routes(routes);
        st.reset();
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(this::acceptLoop, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void reset() {
        synchronized (st) {
            st.reset();
            overrides.clear();
        }
    }

    /**
     * For the tests: the endpoint (a route such as "view/news/list") answers this status and body in place of its
     * handler until the next reset, as a failing server (500), an empty reply or an error reply does.
     */
    public void override(String route, int status, String body) {
        synchronized (st) {
            overrides.put(route, Reply.text(status, body));
        }
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public String lastTicket(String phone) {
        synchronized (st) {
            return st.lastTickets.get(phone);
        }
    }

    public String captchaText() {
        synchronized (st) {
            return st.captchaText;
        }
    }

    /** For the tests: the update record names this version, as when a newer app is published. */
    public void offerUpdate(String versionName) {
        synchronized (st) {
            st.update.addProperty("versionName", versionName);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub server] listening on http://127.0.0.1:" + s.port() + "/mlwts/");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Map<String, List<String>> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.computeIfAbsent(h.substring(0, colon).trim().toLowerCase(), k -> new ArrayList<>()).add(h.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(header(headers, "expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            Req r = new Req(st);
            Reply reply = handle(line[1], headers, readBody(in, headers), r);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Error") + "\r\n")
                    .append("Content-Type: ").append(reply.type()).append("\r\n")
                    .append("Content-Length: ").append(reply.body().length).append("\r\n");
            for (String cookie : r.setCookies) head.append("Set-Cookie: ").append(cookie).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(line[0])) out.write(reply.body());
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private Reply handle(String target, Map<String, List<String>> headers, byte[] body, Req r) {
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (q >= 0) parseForm(target.substring(q + 1), r.p);
        String type = header(headers, "content-type");
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        List<String> sessionIds = new ArrayList<>();
        for (String cookieHeader : headers.getOrDefault("cookie", List.of())) {
            for (String part : cookieHeader.split(";")) {
                int eq = part.indexOf('=');
                if (eq <= 0) continue;
                String k = part.substring(0, eq).trim(), v = part.substring(eq + 1).trim();
                if (k.equals("JSESSIONID")) sessionIds.add(v);
                else r.cookies.putIfAbsent(k, v);
            }
        }
        synchronized (st) {
            for (String id : sessionIds) {
                Store.Session s = st.sessions.get(id);
                if (s != null && (r.session == null || r.session.user == null && s.user != null)) r.session = s;
            }
            if (path.startsWith("/mlwts/static/") || path.startsWith("/static/")) {
                return staticFile(path.substring(path.indexOf("/static/")));
            }
            String key = path.startsWith("/mlwts/") ? path.substring(7).replaceAll("/$", "") : "";
            if (overrides.containsKey(key)) return overrides.get(key);
            Handler h = routes.get(key);
            if (h == null) return Reply.text(404, Store.GSON.toJson(Store.err("no such endpoint: " + path)));
            if ((key.startsWith("user/") || key.equals("logout")) && r.user() == null) return Reply.text(200, SESSION_OUT_INFO);
            try {
                Object res = h.handle(r);
                if (res instanceof Reply) return (Reply) res;
                return Reply.text(200, res instanceof JsonElement ? Store.GSON.toJson((JsonElement) res) : String.valueOf(res));
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.text(500, Store.GSON.toJson(Store.err("服务器错误: " + e)));
            }
        }
    }

    private Reply staticFile(String path) {
        byte[] b = st.files.get(path);
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        if (b != null) return new Reply(200, type, b);
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
        if (path.startsWith("/static/img/")) return new Reply(200, "image/png", png(name, 240, 160, false));
        if (path.startsWith("/static/audio/")) return new Reply(200, "audio/wav", wav(220 + Math.floorMod(name.hashCode(), 440)));
        if (path.startsWith("/static/apk/")) return new Reply(200, "application/vnd.android.package-archive", ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
        return Reply.text(404, Store.GSON.toJson(Store.err("not found: " + path)));
    }

    // ---- request parsing ----

    private static String header(Map<String, List<String>> headers, String name) {
        List<String> v = headers.get(name);
        return v == null ? "" : v.get(0);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        if (header(headers, "transfer-encoding").equalsIgnoreCase("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) { }
            return b.toByteArray();
        }
        String len = header(headers, "content-length");
        return len.isEmpty() ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (name.equals("myFile") || r.file == null) {
                    r.file = data;
                    r.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                }
            } else {
                r.p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- generated media ----

    /** A PNG with the text drawn on it; noisy for a captcha, plain for a picture placeholder. */
    static byte[] png(String text, int w, int h, boolean noisy) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(noisy ? new Color(240, 240, 240) : Color.getHSBColor(Math.floorMod(text.hashCode(), 360) / 360f, 0.3f, 0.95f));
        g.fillRect(0, 0, w, h);
        if (noisy) {
            g.setStroke(new BasicStroke(1.5f));
            for (int k = 0; k < 6; k++) {
                g.setColor(new Color(Store.RND.nextInt(200), Store.RND.nextInt(200), Store.RND.nextInt(200)));
                g.drawLine(Store.RND.nextInt(w), Store.RND.nextInt(h), Store.RND.nextInt(w), Store.RND.nextInt(h));
            }
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 2));
        int x = 6;
        for (char ch : text.toCharArray()) {
            g.setColor(noisy ? new Color(Store.RND.nextInt(120), Store.RND.nextInt(120), Store.RND.nextInt(120)) : Color.DARK_GRAY);
            g.drawString(String.valueOf(ch), x, h * 2 / 3 + (noisy ? Store.RND.nextInt(h / 5) - h / 10 : 0));
            x += g.getFontMetrics().charWidth(ch) + 2;
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Two seconds of a sine tone as 8 kHz 16-bit mono WAV. */
    private static byte[] wav(int hz) {
        int n = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(n * 2);
        for (int k = 0; k < n; k++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * k / 8000.0)));
        return b.array();
    }
}
