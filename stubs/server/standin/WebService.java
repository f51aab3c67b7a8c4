/*
 * Stand-in for the community's PHP web service, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers POST /webservice/<name>.php (form parameters in, JSON out) as the app's code expects,
 * serves the files under data/uploads and the photos the app uploads (GET /webservice/uploads/<path>),
 * and stands in for the Play Store page the update check reads (GET /store/apps/details?id=<package>).
 * Its data (look-up lists, families, notices, news, events, albums, contacts, store listing) is read
 * from one plain data file (system property standin.data, default stubs/server/data/data.json);
 * what the app sends (registrations, edits, removals, photos, messages) is kept in memory only.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class WebService {
    /** Keys of the app's Login_data_row, sent for every person record. */
    private static final String[] KEYS = {"Email_id", "F_id", "Password", "V_id", "Education_id", "Home_id",
            "married_id", "R_id", "Name", "Birthdate", "Gender", "Address", "Emailed", "Mobile_no", "Business",
            "Username", "v_id_int", "No_of_member", "User_profile", "B_name", "age", "Activation_id", "image_id",
            "image_url", "image_name", "album_year", "album_name", "last_name", "middle_name", "busi_type",
            "industry_id"};
    /** Form parameter of register / edit / add member, and the record key it is stored under. */
    private static final String[][] FIELDS = {{"user_name", "Name"}, {"lname", "last_name"},
            {"mname", "middle_name"}, {"birthdate", "Birthdate"}, {"gender", "Gender"}, {"address", "Address"},
            {"education_id", "Education_id"}, {"age", "age"}, {"mobile_no", "Mobile_no"}, {"business", "Business"},
            {"married_id", "married_id"}, {"user_email", "Emailed"}, {"home_id", "Home_id"}, {"v_id", "V_id"},
            {"b_name", "B_name"}, {"v_id_int", "v_id_int"}, {"industry_id", "industry_id"},
            {"busi_type", "busi_type"}, {"device_token", "device_token"}};
    /** Head fields a new member starts with (the family's home, village and contact). */
    private static final String[] SHARED = {"Address", "Mobile_no", "Emailed", "Home_id", "V_id", "v_id_int"};
    /** search_member_all parameter and the record key it must equal. */
    private static final String[][] FILTERS = {{"village_id", "v_id_int"}, {"busi_id", "industry_id"},
            {"edu_name", "Education_id"}, {"blood_name", "B_name"}, {"home_name", "Home_id"}};
    private static final String NOT_FOUND = "કોઈ સભ્ય મળ્યું નથી";

    private final HttpServer server;
    private final Path dataFile = Paths.get(System.getProperty("standin.data", "stubs/server/data/data.json"));
    private final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject data;
    private JsonArray families;
    private JsonArray messages;
    private int nextR, nextF;

    private WebService(HttpServer server) {
        this.server = server;
        reset();
    }

    public static WebService start(int port) {
        // A connection whose request has not arrived within two seconds is closed (the JDK server's own setting):
        // the app's https:// image URLs against this plain-http server then fail within seconds, not hang.
        System.setProperty("sun.net.httpserver.maxReqTime", System.getProperty("sun.net.httpserver.maxReqTime", "2"));
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            WebService ws = new WebService(s);
            s.createContext("/", ws::handle);
            // Each connection on its own thread, as a web server: one slow client does not hold up the others.
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            return ws;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        WebService ws = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(ws.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/webservice/";
    }

    /** The store address the app's update check is pointed at (the package name follows it). */
    public String storeUrl() {
        return "http://127.0.0.1:" + port() + "/store/apps/details?id=";
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the data file and drops everything the app sent. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        families = data.getAsJsonArray("families");
        messages = new JsonArray();
        uploads.clear();
        nextR = 1;
        nextF = 101;
        for (JsonElement e : families) {
            nextR = Math.max(nextR, Integer.parseInt(str(e.getAsJsonObject(), "R_id")) + 1);
            for (JsonElement m : members(e.getAsJsonObject()))
                nextF = Math.max(nextF, Integer.parseInt(str(m.getAsJsonObject(), "F_id")) + 1);
        }
    }

    /** Every family (active or not): the head's record as the app gets it, its Password, and its members. */
    public synchronized JsonArray families() {
        JsonArray out = new JsonArray();
        for (JsonElement e : families) {
            JsonObject h = e.getAsJsonObject(), o = person(h, null);
            o.addProperty("Password", str(h, "Password"));
            JsonArray ms = new JsonArray();
            for (JsonElement m : members(h)) ms.add(person(h, m.getAsJsonObject()));
            o.add("members", ms);
            out.add(o);
        }
        return out;
    }

    /** Messages sent through contactus.php: user_email, user_name, user_phone, user_message. */
    public synchronized JsonArray messages() {
        return messages.deepCopy();
    }

    /** A served file by its path under uploads/ (or its full URL): uploaded photos first, then data/uploads. */
    public synchronized byte[] file(String path) {
        path = path.substring(path.indexOf("uploads/") < 0 ? 0 : path.indexOf("uploads/") + 8);
        if (uploads.containsKey(path)) return uploads.get(path);
        Path dir = dataFile.toAbsolutePath().getParent().resolve("uploads"), f = dir.resolve(path).normalize();
        try {
            return f.startsWith(dir) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Changes the version the stand-in store lists for a package. */
    public synchronized void setStoreVersion(String pkg, String version) {
        data.getAsJsonObject("store").addProperty(pkg, version);
    }

    /** The administrator's approval of a registration: the account with this email becomes active. */
    public synchronized void activate(String email) {
        byEmail(email).addProperty("Activation_id", "1");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            byte[] body = null;
            synchronized (this) {
                if (path.startsWith("/webservice/uploads/") && ex.getRequestMethod().equals("GET")) {
                    body = file(path.substring(20));
                    type = path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf"
                            : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                } else if (path.startsWith("/webservice/") && path.endsWith(".php") && ex.getRequestMethod().equals("POST")) {
                    Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    JsonObject reply = answer(path.substring(12, path.length() - 4), p);
                    if (reply != null) body = reply.toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/store/apps/details")) {
                    String pkg = form(ex.getRequestURI().getRawQuery()).get("id");
                    JsonObject store = data.getAsJsonObject("store");
                    if (pkg != null && store.has(pkg)) {
                        type = "text/html; charset=utf-8";
                        body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + pkg + "</title></head><body>"
                                + "<div itemprop=\"softwareVersion\"> " + store.get(pkg).getAsString() + " </div></body></html>")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String name, Map<String, String> p) {
        String id = p.getOrDefault("user_id", "");
        JsonObject h = find(families, "R_id", id), mh = null, m = null; // user_id as a head's R_id or a member's F_id
        for (JsonElement e : families)
            if (m == null && (m = find(members(e.getAsJsonObject()), "F_id", id)) != null) mh = e.getAsJsonObject();
        switch (name) {
            case "login": {
                JsonObject u = byEmail(p.get("email"));
                if (u == null || !str(u, "Password").equals(p.getOrDefault("password", "")))
                    return reply("0", "ઈમેલ અથવા પાસવર્ડ ખોટો છે");
                if (p.containsKey("device_token")) u.addProperty("device_token", p.get("device_token"));
                JsonObject r = reply("1", str(u, "Activation_id").equals("0") ? "તમારું એકાઉન્ટ હજુ એક્ટિવ થયું નથી" : "લૉગિન સફળ");
                r.add("data", person(u, null));
                return r;
            }
            case "forgotPassword":
                return byEmail(p.get("user_email")) == null ? reply("0", "આ ઈમેલ નોંધાયેલ નથી")
                        : reply("1", "તમારો પાસવર્ડ તમારા ઈમેલ પર મોકલવામાં આવ્યો છે");
            case "getallbasicdata": {
                JsonObject r = reply("1", "");
                String[][] lists = {{"Blood_Group", "blood_groups"}, {"Industrieslist", "industries"}, {"Home", "homes"},
                        {"Village", "villages"}, {"Education", "education"}, {"Married", "married"}};
                for (String[] l : lists) r.add(l[0], data.getAsJsonArray(l[1]).deepCopy());
                return r;
            }
            case "userRegister": {
                if (byEmail(p.get("user_email")) != null) return reply("2", "આ ઈમેલથી નોંધણી થઈ ચૂકી છે");
                String details = p.getOrDefault("member_details", "").trim();
                JsonArray more = details.isEmpty() ? new JsonArray() : JsonParser.parseString(details).getAsJsonArray();
                JsonObject u = new JsonObject();
                u.addProperty("R_id", String.valueOf(nextR++));
                u.addProperty("Activation_id", "0");
                u.add("members", new JsonArray());
                apply(u, p, "R");
                families.add(u);
                for (JsonElement e : more) {
                    Map<String, String> mp = new HashMap<>();
                    for (Map.Entry<String, JsonElement> k : e.getAsJsonObject().entrySet())
                        mp.put(k.getKey(), k.getValue().isJsonNull() ? "" : k.getValue().getAsString());
                    addMember(u, mp);
                }
                return reply("1", "તમારી નોંધણી થઈ ગઈ છે. એકાઉન્ટ એક્ટિવ થયા પછી લૉગિન કરી શકશો");
            }
            case "getUserProfile":
                return h == null ? list("0", NOT_FOUND, new JsonArray()) : list("1", "", one(person(h, null)));
            case "getmemberdetails": {
                if (m != null) return list("1", "", one(person(mh, m)));
                JsonObject blank = new JsonObject();
                for (String k : KEYS) blank.addProperty(k, "");
                return list("0", NOT_FOUND, one(blank));
            }
            case "editProfile":
            case "editProfile_member":
                if (name.equals("editProfile") ? h == null : m == null) return reply("0", NOT_FOUND);
                if (name.equals("editProfile")) apply(h, p, "R");
                else apply(m, p, "F");
                return reply("1", "પ્રોફાઈલ સુધારાઈ ગઈ છે");
            case "Addnewmember":
                if (h == null) return reply("0", NOT_FOUND);
                addMember(h, p);
                return reply("1", "નવો સભ્ય ઉમેરાઈ ગયો છે");
            case "removemember":
                if (p.getOrDefault("type", "").equals("main_member") && h != null) {
                    families.remove(h);
                    return reply("1", "કુટુંબ દૂર કરવામાં આવ્યું છે");
                }
                h = find(families, "R_id", p.getOrDefault("user_id_main", ""));
                m = h == null ? null : find(members(h), "F_id", id);
                if (!p.getOrDefault("type", "").equals("member") || m == null) return reply("0", NOT_FOUND);
                members(h).remove(m);
                return reply("1", "સભ્ય દૂર કરવામાં આવ્યો છે");
            case "get_all_member":
                if (find(data.getAsJsonArray("villages"), "V_id", id) == null) return list("0", "ગામ મળ્યું નથી", new JsonArray());
                return list("1", "", people(r -> str(r, "v_id_int").equals(id), false));
            case "getmembercount": {
                JsonArray rows = new JsonArray();
                for (JsonElement v : data.getAsJsonArray("villages")) {
                    int count = 0, all = 0;
                    for (JsonElement e : families) {
                        JsonObject f = e.getAsJsonObject();
                        if (active(f) && str(f, "v_id_int").equals(str(v.getAsJsonObject(), "V_id"))) {
                            count++;
                            all += members(f).size() + 1;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.add("village", v.deepCopy());
                    row.addProperty("count", String.valueOf(count));
                    row.addProperty("all_memeber", String.valueOf(all));
                    rows.add(row);
                }
                return list("1", "", rows);
            }
            case "get_all_family_member": {
                if (h == null) return list("0", NOT_FOUND, new JsonArray());
                JsonArray rows = new JsonArray();
                for (JsonElement e : members(h)) rows.add(person(h, e.getAsJsonObject()));
                return list("1", "", rows);
            }
            case "search_member": {
                String key = p.getOrDefault("search_key", "").trim().toLowerCase();
                JsonArray rows = key.isEmpty() ? new JsonArray() : people(r -> {
                    for (String k : new String[]{"Name", "middle_name", "last_name", "V_id", "Mobile_no", "Business"})
                        if (str(r, k).toLowerCase().contains(key)) return true;
                    return false;
                }, true);
                return rows.size() == 0 ? list("0", NOT_FOUND, rows) : list("1", "", rows);
            }
            case "search_member_all": {
                JsonArray rows = people(r -> {
                    for (String[] f : FILTERS)
                        if (!p.getOrDefault(f[0], "").isEmpty() && !str(r, f[1]).equals(p.get(f[0]))) return false;
                    return true;
                }, true);
                return rows.size() == 0 ? list("0", NOT_FOUND, rows) : list("1", "", rows);
            }
            case "get_year_list": {
                JsonArray rows = new JsonArray();
                for (JsonElement a : data.getAsJsonArray("albums")) rows.add(album(a.getAsJsonObject()));
                return list("1", "", rows);
            }
            case "get_gallaery_data":
                for (JsonElement a : data.getAsJsonArray("albums")) {
                    JsonObject al = a.getAsJsonObject();
                    if (!str(al, "year").equals(p.get("year")) || !str(al, "name").equals(p.get("albumname"))) continue;
                    JsonArray rows = new JsonArray();
                    for (JsonElement ph : al.getAsJsonArray("photos")) {
                        JsonObject row = album(al);
                        row.addProperty("image_id", str(ph.getAsJsonObject(), "image_id"));
                        row.addProperty("image_name", str(ph.getAsJsonObject(), "file"));
                        row.addProperty("image_url", baseUrl() + "uploads/gallery/" + str(ph.getAsJsonObject(), "file"));
                        rows.add(row);
                    }
                    return list("1", "", rows);
                }
                return list("0", "આલ્બમ મળ્યું નથી", new JsonArray());
            case "get_notification_list":
                return list("1", "", newest("notices"));
            case "get_news":
                return list("1", "", newest("news"));
            case "get_events":
                return list("1", "", newest("events"));
            case "get_latest_news_event": {
                JsonObject r = reply("1", "");
                r.add("news", newest("news"));
                r.add("event", newest("events"));
                return r;
            }
            case "get_event_news_details": {
                JsonObject item = find(data.getAsJsonArray("news"), "id", p.getOrDefault("id", ""));
                return details(item != null ? item : find(data.getAsJsonArray("events"), "id", p.getOrDefault("id", "")));
            }
            case "get_notofication_detials":
                return details(find(data.getAsJsonArray("notices"), "id", p.getOrDefault("id", "")));
            case "get_notice_board_details": {
                JsonArray notices = newest("notices");
                return details(p.containsKey("id") ? find(notices, "id", p.get("id"))
                        : notices.size() > 0 ? notices.get(0).getAsJsonObject() : null);
            }
            case "get_contact_list":
                return list("1", "", data.getAsJsonArray("contacts").deepCopy());
            case "contactus": {
                JsonObject msg = new JsonObject();
                for (String k : new String[]{"user_email", "user_name", "user_phone", "user_message"})
                    msg.addProperty(k, p.getOrDefault(k, ""));
                if (messages.size() == 0 || !messages.get(messages.size() - 1).equals(msg)) messages.add(msg);
                return reply("1", "આપનો સંદેશ મળી ગયો છે, આભાર");
            }
            default:
                return null;
        }
    }

    /** A person as the app reads it: every Login_data_row key as text, F_id only for members. */
    private JsonObject person(JsonObject h, JsonObject m) {
        JsonObject src = m == null ? h : m, o = new JsonObject();
        for (String k : KEYS) o.addProperty(k, str(src, k));
        if (m == null) o.remove("F_id");
        o.addProperty("R_id", str(h, "R_id"));
        o.addProperty("Email_id", str(src, "Emailed"));
        o.addProperty("Password", "");
        o.addProperty("Activation_id", str(h, "Activation_id"));
        o.addProperty("No_of_member", String.valueOf(members(h).size() + 1));
        o.addProperty("Username", (str(src, "Name") + " " + str(src, "middle_name") + " " + str(src, "last_name")).trim());
        String photo = str(src, "User_profile");
        o.addProperty("User_profile", photo.isEmpty() || photo.startsWith("http") ? photo : baseUrl() + "uploads/" + photo);
        return o;
    }

    /** Heads (and with members also their members) of the active families whose own record passes the test. */
    private JsonArray people(Predicate<JsonObject> test, boolean withMembers) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : families) {
            JsonObject h = e.getAsJsonObject();
            if (!active(h)) continue;
            if (test.test(h)) rows.add(person(h, null));
            if (withMembers)
                for (JsonElement m : members(h))
                    if (test.test(m.getAsJsonObject())) rows.add(person(h, m.getAsJsonObject()));
        }
        return rows;
    }

    private void addMember(JsonObject h, Map<String, String> p) {
        JsonObject m = new JsonObject();
        m.addProperty("F_id", String.valueOf(nextF++));
        for (String k : SHARED) m.addProperty(k, str(h, k));
        apply(m, p, "F");
        members(h).add(m);
    }

    /** Stores the sent fields on a record; a sent photo (base64 PNG) becomes a served file. */
    private void apply(JsonObject rec, Map<String, String> p, String prefix) {
        for (String[] f : FIELDS)
            if (p.containsKey(f[0])) rec.addProperty(f[1], p.get(f[0]));
        if (!p.getOrDefault("password", "").isEmpty()) rec.addProperty("Password", p.get("password"));
        String photo = p.getOrDefault("user_profile", "").replaceAll("\\s", "");
        if (photo.isEmpty()) return;
        try {
            String path = "profile/" + prefix + str(rec, prefix + "_id") + ".png";
            uploads.put(path, Base64.getDecoder().decode(photo));
            rec.addProperty("User_profile", path);
        } catch (IllegalArgumentException e) {
            // not base64: the photo is left as it was
        }
    }

    private JsonObject byEmail(String email) {
        return email == null || email.trim().isEmpty() ? null : find(families, "Emailed", email.trim());
    }

    private JsonArray newest(String key) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) items.add(e.deepCopy());
        items.sort((a, b) -> str(b.getAsJsonObject(), "created_at").compareTo(str(a.getAsJsonObject(), "created_at")));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private JsonObject details(JsonObject item) {
        JsonObject r = reply(item == null ? "0" : "1", item == null ? "મળ્યું નથી" : "");
        r.add("news_events", item == null ? new JsonArray() : one(item.deepCopy()));
        return r;
    }

    private static JsonObject album(JsonObject a) {
        JsonObject row = new JsonObject();
        row.addProperty("album_year", str(a, "year"));
        row.addProperty("album_name", str(a, "name"));
        return row;
    }

    private static boolean active(JsonObject h) {
        return !str(h, "Activation_id").equals("0");
    }

    private static JsonArray members(JsonObject h) {
        return h.getAsJsonArray("members");
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a)
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject reply(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject list(String status, String message, JsonArray rows) {
        JsonObject r = reply(status, message);
        r.add("data", rows);
        return r;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        if (body == null) return p;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
