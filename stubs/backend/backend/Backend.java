// Stand-in for the app's backend (its server can't be had here): one HTTPS server on this
// machine that answers every host name the app's URLs use (the hosts file beside this folder
// points them at 127.0.0.1). State is in memory, seeded from data.json; each endpoint does the
// real work on it. Every picture (a path ending in .png, .jpg or .gif) is answered with the one
// placeholder image beside data.json. Run alone with stubs/backend/run; tests start it themselves
// with fresh state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public static final String KEYSTORE = "target/backend.p12";
    public static final String PASSWORD = "changeit";
    private static final String IMAGE = "stubs/backend/image.png";

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** The whole state: the sections of data.json, changed by the endpoints. */
    public final JSONObject data;

    private Backend(int port, String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a backend on 127.0.0.1:443 with the state of data.json. */
    public static Backend start() throws Exception {
        return new Backend(443, "stubs/backend/data.json");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on https://127.0.0.1:443 (Ctrl-C stops it)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpg|gif)")) {
            send(exchange, 200, Files.readAllBytes(Paths.get(IMAGE)));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        String reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = call(name, params);
            }
        } catch (JSONException | RuntimeException e) {
            reply = "Error! " + e.getMessage();
        }
        if (reply == null) {
            status = 404;
            reply = "Not found";
        }
        send(exchange, status, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Answers one endpoint by its name; null for an unknown one. */
    private String call(String name, Map<String, String> p) throws JSONException {
        JSONObject user;
        switch (name) {
            case "get_app_settings":
                return data.getJSONObject("settings").toString();
            case "get_ads_id_settings":
                return data.getJSONObject("ads").toString();
            case "get_in_app_data":
                return data.getJSONObject("coin_store").toString();
            case "get_user_data":
                user = user("email", p.get("email"));
                return user == null ? "[]" : new JSONObject(user.toString()).put("password", null).toString();
            case "signup":
                return signup(p);
            case "login":
                user = user("email", p.get("email"));
                if (user == null) {
                    return "No account with this email";
                }
                return user.getString("password").equals(p.get("password")) ? "Login Success" : "Wrong password";
            case "send_message":
                data.getJSONArray("messages").put(new JSONObject().put("email", p.get("email"))
                        .put("message", p.get("message")).put("date", today()));
                return "Success";
            case "reset_pass_api":
                return user("phone", p.get("number")) == null ? "Error!" : "user successful!";
            case "reset_pass_api_change":
                // Only the number that the sign-in behind the ID token verified
                user = user("phone", p.get("number"));
                if (user == null || !p.get("number").equals(FirebaseAuth.verifiedPhoneNumber(p.get("token")))) {
                    return "Error!";
                }
                user.put("password", p.get("password"));
                return "successful dd";
            case "update_work":
                user = user("email", p.get("email"));
                if (user == null || !user.has(p.get("count_key")) || !user.has(p.get("date_key"))) {
                    return "Error!";
                }
                user.put(p.get("count_key"), p.get("count")).put(p.get("date_key"), p.get("date"));
                return "Success";
            case "add_points":
                user = user("email", p.get("email"));
                if (user == null) {
                    return "Error!";
                }
                addPoints(user, Integer.parseInt(p.get("points")));
                JSONArray earnings = data.getJSONArray("earnings");
                earnings.put(new JSONObject().put("id", String.valueOf(earnings.length() + 1)).put("email", user.getString("email"))
                        .put("points", p.get("points")).put("type_earn", p.get("type")).put("created_date", today()));
                return "Success";
            case "home_banner":
                return list("home_banners");
            case "get_reward_methods":
                return list("reward_methods");
            case "get_gift_cards":
                return list("gift_cards");
            case "get_packages":
                JSONArray all = data.getJSONArray("packages"), packages = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("payment_id").equals(p.get("payment_id"))) {
                        packages.put(all.getJSONObject(i));
                    }
                }
                return new JSONObject().put("response", packages).toString();
            case "redeem":
                user = user("email", p.get("email"));
                if (user == null) {
                    return "Error!";
                }
                if (user.getInt("points") < Integer.parseInt(p.get("payment_coin"))) {
                    return "You don't have enough coins";
                }
                addPoints(user, -Integer.parseInt(p.get("payment_coin")));
                JSONArray withdrawals = data.getJSONArray("withdrawals");
                withdrawals.put(new JSONObject().put("id", String.valueOf(withdrawals.length() + 1)).put("email", user.getString("email"))
                        .put("payment_method", p.get("payment_method")).put("payment_coin", p.get("payment_coin"))
                        .put("package_amount", p.get("package_amount")).put("details", p.get("details"))
                        .put("created_date", today()).put("status", "0"));
                return "Success";
            case "get_games":
                return list("games");
            case "leader":
                return leader();
            case "get_membership_payment":
                return listOf("membership_payments", "option", p.get("option"));
            case "payment_req_membership":
                return membershipRequest(p);
            case "earning_history":
                return listOf("earnings", "email", p.get("email"));
            case "withdraw_history":
                return listOf("withdrawals", "email", p.get("email"));
            case "notifications":
                return list("notifications");
            case "membership_history":
                return listOf("membership_requests", "user_id", p.get("user_id"));
            case "get_web_campaigns":
                return campaigns("web_campaigns", p.get("uploader_id"));
            case "get_video_campaigns":
                return campaigns("video_campaigns", p.get("uploader_id"));
            case "web_campaign_view":
                return countView("web_campaigns", p.get("id"));
            case "video_campaign_view":
                return countView("video_campaigns", p.get("id"));
            case "user_camp_upload_web_api":
                return upload("web_campaigns", p, "web_title", "web_lanp", "web_waitingt", "web_reward", "created_at");
            case "user_camp_api_yt":
                return upload("video_campaigns", p, "video_title", "video_id", "play_time", "video_reward", "created_date");
            case "get_quiz_banners":
                return list("quiz_banners");
            case "get_quiz_categories":
                return list("quiz_categories");
            case "get_quiz_list":
                return questions(p.get("cat_name"));
            default:
                return null;
        }
    }

    private String signup(Map<String, String> p) throws JSONException {
        if (user("email", p.get("email")) != null) {
            return "Email already registered";
        }
        if (user("phone", p.get("phone")) != null) {
            return "Phone already registered";
        }
        JSONArray users = data.getJSONArray("users");
        JSONObject user = new JSONObject();
        for (String key : new String[]{"email", "password", "username", "name", "user_birth", "phone",
                "user_gander", "user_country", "device_id", "refer", "user_id"}) {
            user.put(key, p.containsKey(key) ? p.get(key) : "");
        }
        user.put("id", String.valueOf(users.length() + 1)).put("image", "").put("points", "0")
                .put("status", "active").put("membership", "0").put("date_registered", today())
                .put("total_refer", "0");
        for (String game : new String[]{"spin_count", "video_wall_count", "scratch_count", "tic_tac_toe_count",
                "lucky_win_count", "lucky_win_count_two", "win_number_count"}) {
            user.put(game, "0");
        }
        for (String date : new String[]{"daily_date_store", "last_date_gift_earn", "last_date_video_wall",
                "last_date_scratch", "lase_date_tic_tac_toe", "lase_date_lucky_win", "lase_date_lucky_win_two",
                "lase_date_win_number", "last_date_spin"}) {
            user.put(date, "");
        }
        String code = p.get("refer_code");
        JSONObject referrer = code == null || code.isEmpty() ? null : user("refer", code);
        if (referrer != null) {
            addPoints(referrer, data.getJSONObject("settings").getInt("refer_bonus"));
            referrer.put("total_refer", String.valueOf(referrer.getInt("total_refer") + 1));
        }
        users.put(user);
        return "Registration Success";
    }

    /** Records a membership request as pending (status "0") for the membership history. */
    private String membershipRequest(Map<String, String> p) throws JSONException {
        if (user("user_id", p.get("user_id")) == null) {
            return "Error!";
        }
        JSONArray requests = data.getJSONArray("membership_requests");
        JSONObject request = new JSONObject().put("id", String.valueOf(requests.length() + 1))
                .put("created_date", today()).put("status", "0");
        for (String key : new String[]{"user_id", "payment_name", "payment_amount", "package_name", "details1",
                "details2", "details3"}) {
            request.put(key, p.get(key));
        }
        requests.put(request);
        return "Success";
    }

    /** All users by points, highest first, as LeaderA reads them: "feed" rows and their "ranks". */
    private String leader() throws JSONException {
        List<JSONObject> users = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("users").length(); i++) {
            users.add(data.getJSONArray("users").getJSONObject(i));
        }
        users.sort((a, b) -> Integer.compare(b.optInt("points"), a.optInt("points")));
        JSONArray feed = new JSONArray();
        JSONArray ranks = new JSONArray();
        for (JSONObject user : users) {
            feed.put(new JSONObject().put("name", user.getString("name")).put("image", user.getString("image"))
                    .put("points", user.getString("points")));
            ranks.put(feed.length());
        }
        return new JSONObject().put("feed", feed).put("ranks", ranks).toString();
    }

    /** The rows of a data section whose field has this value, as a list. */
    private String listOf(String section, String field, String value) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < data.getJSONArray(section).length(); i++) {
            if (data.getJSONArray(section).getJSONObject(i).optString(field).equals(value)) {
                rows.put(data.getJSONArray(section).getJSONObject(i));
            }
        }
        return new JSONObject().put("response", rows).toString();
    }

    /** The uploader's own campaigns when uploader_id is given, else the active ones (status "1", views below number_of_view). */
    private String campaigns(String section, String uploaderId) throws JSONException {
        if (uploaderId != null) {
            return listOf(section, "uploader_id", uploaderId);
        }
        JSONArray all = data.getJSONArray(section);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("status").equals("1") && c.getInt("views") < c.getInt("number_of_view")) {
                found.put(c);
            }
        }
        return new JSONObject().put("response", found).toString();
    }

    /**
     * Stores a user's campaign, active at once, and takes its points from the uploader if they have them. Its
     * viewers wait 20 s and earn the coins the uploader pays per view (the payperview_perview_coin setting).
     */
    private String upload(String section, Map<String, String> p, String title, String link, String timeKey,
                          String rewardKey, String dateKey) throws JSONException {
        JSONObject user = user("user_id", p.get("uploader_id"));
        int points = Integer.parseInt(p.get("points"));
        if (user == null) {
            return "Error!";
        }
        if (user.getInt("points") < points) {
            return "Not enough coins";
        }
        addPoints(user, -points);
        JSONArray all = data.getJSONArray(section);
        all.put(new JSONObject().put("id", String.valueOf(all.length() + 1)).put(title, p.get(title))
                .put(link, p.get(link)).put(timeKey, "20")
                .put(rewardKey, data.getJSONObject("settings").getString("payperview_perview_coin")).put("views", "0")
                .put("uploader_id", p.get("uploader_id")).put("info", p.get("info"))
                .put("number_of_view", p.get("number_of_view")).put("status", "1").put(dateKey, today()));
        return "Success";
    }

    /** Counts one view of an active campaign; the one that reaches its number_of_view is completed (status "2"). */
    private String countView(String section, String id) throws JSONException {
        JSONArray all = data.getJSONArray(section);
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("id").equals(id) && c.getString("status").equals("1")) {
                int views = c.getInt("views") + 1;
                c.put("views", String.valueOf(views)).put("status", views < c.getInt("number_of_view") ? "1" : "2");
                return "Success";
            }
        }
        return "Error!";
    }

    /** The category's questions as get_quiz_list answers them: a plain array. */
    private String questions(String category) throws JSONException {
        JSONArray all = data.getJSONArray("questions");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("cat_name").equals(category)) {
                found.put(all.getJSONObject(i));
            }
        }
        return found.toString();
    }

    /** A list of the data file as the app reads lists: {"response": [...]}. */
    private String list(String section) throws JSONException {
        return new JSONObject().put("response", data.getJSONArray(section)).toString();
    }

    /** The user whose field has this value, or null; a test reading it waits for a call in progress. */
    public synchronized JSONObject user(String field, String value) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString(field).equals(value)) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    private static void addPoints(JSONObject user, int points) throws JSONException {
        user.put("points", String.valueOf(user.getInt("points") + points));
    }

    private static String today() {
        return new SimpleDateFormat("d-MM-yyyy", Locale.ENGLISH).format(new Date());
    }
}
