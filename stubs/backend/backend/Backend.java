// Stand-in for the app's backend (its server can't be had here): one HTTPS server on this
// machine that answers every host name the app's URLs use (the hosts file beside this folder
// points them at 127.0.0.1). State is in memory, seeded from data.json; each endpoint does the
// real work on it. Run alone with stubs/backend/run; tests start it themselves with fresh state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public static final String KEYSTORE = "target/backend.p12";
    public static final String PASSWORD = "changeit";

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
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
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
                return user == null ? "[]" : user.toString();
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
                user = user("phone", p.get("number"));
                if (user == null) {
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

    /** The user whose field has this value, or null. */
    public JSONObject user(String field, String value) {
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
