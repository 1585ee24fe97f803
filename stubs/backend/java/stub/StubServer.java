// Stands in for the school and POS servers of the Wasomi POS app (com.example.wasomipos), whose
// real servers cannot be reached: one small server on 127.0.0.1:80 (HTTP) and :443 (HTTPS) that
// answers every call the app makes from state kept in memory, seeded from stubs/backend/data.json.
// All hosts share the same handlers; a request is routed on the first path segment that names an
// endpoint. This file: start-up, routing, JSON/multipart helpers and the photo server.
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    static final Gson GSON = new Gson();
    /** The whole state; every request runs while holding its lock. */
    static JsonObject db;
    /** Uploaded passports by file name (also guarded by db's lock). */
    static final Map<String, byte[]> uploads = new HashMap<>();

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        String data = System.getProperty("stub.data", "stubs/backend/data.json");
        try (Reader r = Files.newBufferedReader(Paths.get(data), UTF_8)) {
            db = GSON.fromJson(r, JsonObject.class);
        } catch (Exception e) {
            System.err.println("stub server: cannot read data file " + data + ": " + e);
            System.exit(2);
        }
        String ks = System.getProperty("stub.keystore", "target/stub/server.p12");
        char[] pass = System.getProperty("stub.storepass", "changeit").toCharArray();
        SSLContext ssl = null;
        try (InputStream in = new FileInputStream(ks)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            System.err.println("stub server: cannot load keystore " + ks + ": " + e);
            System.exit(2);
        }
        HttpServer http = bind(Integer.getInteger("stub.http.port", 80), null);
        HttpServer https = bind(Integer.getInteger("stub.https.port", 443), ssl);
        http.start();
        https.start();
        System.out.println("stub server ready");
    }

    static HttpServer bind(int port, SSLContext ssl) {
        try {
            InetSocketAddress at = new InetSocketAddress("127.0.0.1", port);
            HttpServer s;
            if (ssl != null) {
                HttpsServer hs = HttpsServer.create(at, 64);
                hs.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s = hs;
            } else {
                s = HttpServer.create(at, 64);
            }
            s.createContext("/", StubServer::exchange);
            s.setExecutor(Executors.newCachedThreadPool());
            return s;
        } catch (IOException e) {
            System.err.println("stub server: cannot listen on 127.0.0.1:" + port + ": " + e);
            System.exit(3);
            return null;
        }
    }

    static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT);
        int code = 200;
        byte[] out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (low.endsWith(".png") || low.endsWith(".jpg") || low.endsWith(".jpeg")) {
                image(ex, path);
                return;
            }
            String[] seg = path.split("/");
            JsonObject reply = null;
            synchronized (db) {
                for (int i = 0; i < seg.length && reply == null; i++)
                    reply = route(seg[i], Arrays.copyOfRange(seg, i + 1, seg.length), ex, body);
                if (reply == null) {
                    reply = J("status", "0", "message", "No such endpoint: " + path);
                    reply.addProperty("error", true);
                    code = 404;
                }
                if (reply.has("_code")) code = reply.remove("_code").getAsInt();
                out = reply.toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            JsonObject err = J("status", "0", "message", "Stub server error: " + e);
            err.addProperty("error", true);
            out = err.toString().getBytes(UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + code);
        send(ex, code, "application/json; charset=utf-8", out);
    }

    static JsonObject route(String name, String[] a, HttpExchange ex, byte[] body) {
        switch (name) {
            case "mobile_pos_login": return Pos.login(req(body));
            case "shop_customer_app_orders": return Pos.orders(arg(a, 0));
            case "update_order_status": return Pos.updateStatus(req(body));
            case "shop_vendor_stock_items": return Pos.stock(req(body));
            case "search_canned_product": return Pos.search(arg(a, 0), arg(a, 1));
            case "mobile_pos_order": return Pos.newOrder(req(body));
            case "postWalletTransaction": return Pos.walletPay(req(body));
            case "shop_order_payment": return Pos.orderPayment(req(body));
            case "shop_unpaid_order": return Pos.unpaid(arg(a, 0));
            case "getStudentWallet": return Pos.wallet(req(body));
            case "student": case "systemOptions": return School.options(req(body));
            case "studentProfile": return School.profile(req(body));
            case "getBorrowedBooks": return School.books(req(body));
            case "postBorrowedBook": return School.postBook(req(body));
            case "indisciplineCase": return School.postCase(req(body));
            case "postSchoolVisit": return School.visit(req(body));
            case "getExamsList": return School.exams(req(body), false);
            case "getExams": return School.exams(req(body), true);
            case "getResultsList": return School.results(req(body));
            case "postMarks": return School.postMarks(req(body));
            case "getClinicVisits": return School.visits(req(body));
            case "postClinicVisit": return School.postVisit(req(body));
            case "logCardActivity": return School.logCard(req(body));
            case "addStudent": return School.addStudent(multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            default: return null;
        }
    }

    // ---- JSON helpers ----

    /** The request object: the first element of a one-element array, or the object itself. */
    static JsonObject req(byte[] body) {
        try {
            JsonElement e = GSON.fromJson(new String(body, UTF_8), JsonElement.class);
            if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0) e = e.getAsJsonArray().get(0);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    static String arg(String[] a, int i) {
        return i < a.length ? a[i].trim() : "";
    }

    /** A value as trimmed text, "" when missing or null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static int num(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An object of string properties from key, value pairs. */
    static JsonObject J(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject with(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    static JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : list(name)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The first object of a list whose key equals the value (ignoring case); null for "". */
    static JsonObject find(String name, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonObject o : all(name)) if (s(o, key).equalsIgnoreCase(value)) return o;
        return null;
    }

    static JsonArray filter(String name, String key, String value) {
        JsonArray a = new JsonArray();
        for (JsonObject o : all(name)) if (s(o, key).equals(value)) a.add(o);
        return a;
    }

    static String nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : all(name)) max = Math.max(max, num(s(o, key)));
        return String.valueOf(max + 1);
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    // ---- multipart/form-data (AddStudent's upload) ----

    /** Part name to its bytes as ISO-8859-1 text; a file part's name is also under "name#file". */
    static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> m = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) return m;
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1).trim()))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = name.matcher(head), f = file.matcher(head);
            if (!n.find()) continue;
            m.put(n.group(1), data);
            if (f.find()) m.put(n.group(1) + "#file", f.group(1));
        }
        return m;
    }

    static String text(Map<String, String> m, String k) {
        return new String(m.getOrDefault(k, "").getBytes(ISO_8859_1), UTF_8).trim();
    }

    // ---- photos ----

    /** An uploaded passport under that file name, else a plain generated 64x64 picture. */
    static void image(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] up;
        synchronized (db) {
            up = uploads.get(name);
        }
        if (up != null) {
            boolean png = up.length > 4 && up[0] == (byte) 0x89 && up[1] == 'P';
            send(ex, 200, png ? "image/png" : "image/jpeg", up);
            return;
        }
        boolean png = name.toLowerCase(Locale.ROOT).endsWith(".png");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, png ? "png" : "jpg", out);
        send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
