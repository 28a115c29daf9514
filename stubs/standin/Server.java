// Stand-in for the app's backend server, which can't be had: plain JDK HttpServer + fastjson. It keeps its
// state in memory, loaded from stubs/standin/seed.json, and answers every endpoint under /BrireRen/ as the
// app calls it. It also stands in for two outside services: the SMS gateway (codes are printed on the
// console) and RongCloud's token API (POST /user/getToken.json).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Server {

    static final long DAY = 24L * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final File seedFile;
    private final File filesDir;
    private final File uploadDir;
    private State state;

    public Server(int port, File seedFile) throws IOException {
        this.seedFile = seedFile;
        this.filesDir = new File(seedFile.getParentFile(), "files");
        this.uploadDir = Files.createTempDirectory("standin-upload").toFile();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/standin/seed.json");
        Server server = new Server(port, seed);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Loads the seed data again, dropping every change. */
    public synchronized void reset() throws IOException {
        state = new State(JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)));
    }

    /** The last SMS code sent to a phone, as printed on the console. */
    public synchronized String lastSmsCode(String phone) {
        JSONObject sms = state.sms.get(phone);
        return sms == null ? null : sms.getString("code");
    }

    /** The server's state, for a look from tests. */
    public synchronized State state() {
        return state;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/BrireRen/files/") || path.startsWith("/BrireRen/upload/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> params = queryParams(ex.getRequestURI().getRawQuery());
            // Passwords are taken from a POST body alone, never from the URL, where logs keep them.
            params.remove("password");
            params.remove("cofi_password");
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(queryParams(new String(body, StandardCharsets.UTF_8)));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/BrireRen/";
            Object answer;
            synchronized (this) {
                answer = route(path, params, files, base);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/plain;charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", "{\"status\":-4}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files, String base) throws IOException {
        // RongCloud's server API is reached over HTTPS and checks the App-Key, Nonce, Timestamp
        // and Signature headers on every call. This route ignores every header and answers over
        // plain HTTP, so any caller gets a token for any userId.
        if (path.equals("/user/getToken.json")) {
            return state.rongToken(p.get("userId"));
        }
        if (!path.startsWith("/BrireRen/")) {
            return null;
        }
        String name = path.substring("/BrireRen/".length());
        State s = state;
        s.base = base;
        switch (name) {
        case "login": return s.login(p.get("phoneNumber"), p.get("password"), p.get("jpushid"));
        case "register": return s.register(p.get("phoneNumber"), p.get("password"), p.get("cofi_password"), p.get("fri_phoneNumber"));
        case "verificationRegist": return s.sendSms(p.get("phoneNumber"));
        case "verificationRegisterCode": return s.checkSms(p.get("phoneNumber"), p.get("recive_authcode"));
        case "updatePassword": return s.updatePassword(p.get("phoneNumber"), p.get("password"), p.get("cofi_password"));
        case "getCoach": return s.getCoach(intOf(p.get("page")), intOf(p.get("count")));
        case "getCoachComment": return s.getCoachComment(longOf(p.get("coachid")), intOf(p.get("comm_page")), intOf(p.get("comm_count")));
        case "getCamp": return s.getCamp();
        case "getTheLatestAndroidStudentVersion": return s.softVersion();
        case "getAllBannerImg": return s.banners();
        case "getBetterMood": return s.getBetterMood(intOf(p.get("page")), intOf(p.get("count")));
        case "aliPaySign": return s.aliPaySign(p.get("subject"), p.get("body"), p.get("price"));
        default: break;
        }
        JSONObject user = s.userByPhone(p.get("phoneNumber"));
        boolean tokenOk = user != null && user.getString("token") != null && user.getString("token").equals(p.get("token"));
        if (name.equals("feedBack")) {
            return user == null ? status(-2) : !tokenOk ? status(-3) : s.feedBack(user, p.get("content"));
        }
        if (user == null) {
            return status(-2);
        }
        if (!tokenOk) {
            return status(-1);
        }
        switch (name) {
        case "submitOrder": return s.submitOrder(user, longOf(p.get("coachid")), intOf(p.get("sex")), p.get("realName"));
        case "submitCampUserOrder": return s.submitCampOrder(user, longOf(p.get("campid")), intOf(p.get("sex")), p.get("realName"));
        case "getOrder": return s.getOrder(user);
        case "cancelOrder": return s.cancelOrder(user);
        case "getCoupons": return s.getCoupons(user);
        case "getCourse": return s.getCourse(user);
        case "submitCourse": return s.submitCourse(user, p.get("courseTime"));
        case "getMyCourse": return s.getMyCourse(user);
        case "getMyAllCourse": return s.getMyAllCourse(user);
        case "evaluateCoachAtCourse": return s.evaluate(user, longOf(p.get("coachid")), longOf(p.get("user_courseid")),
                intOf(p.get("serviceScore")), intOf(p.get("teachScore")), p.get("content"));
        case "getCoachCourseEvaluate": return s.getScores(user);
        case "praiseMood": return s.praise(user, longOf(p.get("moodid")));
        case "publishStatus": return s.publish(user, p.get("content"), saveUploads(files));
        case "updateUserAvatar": {
            List<String> saved = saveUploads(files);
            return saved.isEmpty() ? status(-4) : s.updateUser(user, "avatar", "upload/" + saved.get(0));
        }
        case "updateUserName": return s.updateUser(user, "username", p.get("userName"));
        case "updateUserSummary": return s.updateUser(user, "summary", p.get("summary"));
        case "updateUserSex": return s.updateSex(user, intOf(p.get("sex")));
        case "getMyFriend": return s.getMyFriend(user);
        case "getMyGroupMember": return s.getMyGroups(user);
        default: return null;
        }
    }

    static JSONObject status(int status) {
        JSONObject json = new JSONObject(true);
        json.put("status", status);
        return json;
    }

    private List<String> saveUploads(Map<String, byte[]> files) throws IOException {
        List<String> names = new ArrayList<>();
        for (byte[] data : files.values()) {
            String name = randomHex(16) + ".jpg";
            Files.write(new File(uploadDir, name).toPath(), data);
            names.add(name);
        }
        return names;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals(State.APK_NAME)) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
            return;
        }
        File file = new File(path.startsWith("/BrireRen/files/") ? filesDir : uploadDir, name);
        if (name.isEmpty() || name.startsWith(".") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    /** The update's package: an archive that is not signed like the app, as the update check meets it. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("version " + state.version()).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("padding.bin"));
            byte[] padding = new byte[256 * 1024];
            RANDOM.nextBytes(padding);
            zip.write(padding);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> queryParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** multipart/form-data: text fields go into params (decoded once, as the app encodes them), files into files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=\"")) {
                files.put(name, content);
            } else {
                params.put(name, decode(new String(content, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    private static String between(String text, String open, String close) {
        int from = text.indexOf(open) + open.length();
        return text.substring(from, text.indexOf(close, from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    static int intOf(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    static long longOf(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return -1;
        }
    }

    static String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    static String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** Monday 00:00 of the week that holds the given time. */
    static Calendar weekStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    static String day(Calendar weekStart, int dayOfWeek) {
        Calendar c = (Calendar) weekStart.clone();
        c.add(Calendar.DATE, dayOfWeek - 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static <T> List<T> page(List<T> list, int page, int count) {
        int from = Math.max(0, page * count);
        if (count <= 0 || from >= list.size()) {
            return Collections.emptyList();
        }
        return list.subList(from, Math.min(list.size(), from + count));
    }
}
