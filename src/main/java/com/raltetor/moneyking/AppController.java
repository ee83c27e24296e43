/*
 * Keeps the app's network access in one place: a shared OkHttp client posts forms to api/NAME.php
 * and reads the signed-in user's data, and the replies arrive on OkHttp threads, from where they
 * go to a TextView, the UI thread or Constant. Screens report plays and credits with updateWork
 * and addP, fetch list rows with loadList, and call startDataRefresh to keep points and referral
 * count in Constant current. Each request sends the email stored in Constant at the time of the
 * call.
 */
package com.raltetor.moneyking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.raltetor.moneyking.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppController extends Application {
    public static final String TAG = "AppController";
    private static final long REFRESH_MILLIS = 5000;
    /**
     * The user data that startDataRefresh keeps current. The game counts and their dates are left
     * out: the app is their only writer, and a reply asked for before a play reached the backend
     * would write a spent chance back.
     */
    private static final String[] REFRESHED_KEYS = {"points", "total_refer"};

    private static AppController instance;
    /**
     * The user-data read and the api posts go to different hosts, so under the per-host limit
     * below, reads queue only behind reads and posts only behind posts.
     */
    private static final OkHttpClient client = new OkHttpClient();
    static {
        // One request at a time per host, so the backend gets a user's updates in the order made
        client.dispatcher().setMaxRequestsPerHost(1);
    }
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable refresh;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /** Reads the signed-in user's data from the backend and hands it to the callback on a background thread. */
    private static void getUserData(Context context, UserDataCallback callback) {
        HttpUrl url = HttpUrl.get("https://app-server.example/api/get_user_data.php").newBuilder()
                .addQueryParameter("email", Constant.getString(context, "email")).build();
        // A failure is only logged and the callback never runs. A reply is parsed whatever its
        // status, and a body that is not a JSON object, or a JSONException from the callback, is
        // logged and dropped.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Error: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onUserData(new JSONObject(response.body().string()));
                } catch (JSONException e) {
                    Log.e(TAG, "Error parsing JSON: " + e.getMessage());
                }
            }
        });
    }

    private interface UserDataCallback {
        void onUserData(JSONObject user) throws JSONException;
    }

    /**
     * The text is set through post because the reply arrives off the main thread.
     */
    public static void user_main_points(TextView textView) {
        getUserData(textView.getContext(), user -> {
            String points = user.getString("points");
            textView.post(() -> textView.setText(points));
        });
    }

    public static void startDataRefresh() {
        // Removes the loop from an earlier call, so repeated calls leave one loop.
        handler.removeCallbacks(refresh);
        refresh = new Runnable() {
            @Override
            public void run() {
                getUserData(instance, user -> {
                    for (String key : REFRESHED_KEYS) {
                        // A missing key throws out of the callback: with no "total_refer", points
                        // is saved but package is not.
                        Constant.setString(instance, key, user.getString(key));
                    }
                    Constant.setString(instance, "package", user.getString("membership"));
                });
                // Reposted before the reply comes, so a read is queued every 5 s; with one request
                // per host, slow reads wait behind each other.
                handler.postDelayed(this, REFRESH_MILLIS);
            }
        };
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    /**
     * Stores the count and date before posting, so ChanceGame shows the spent chance at once.
     */
    public static void updateWork(Activity activity, String count, String date, String countKey, String dateKey) {
        Constant.setString(activity, countKey, count);
        Constant.setString(activity, dateKey, date);
        post(new FormBody.Builder()
                .add("method", "updateWork")
                .add("email", Constant.getString(activity, "email"))
                .add("count_key", countKey)
                .add("count", count)
                .add("date_key", dateKey)
                .add("date", date)
                .build(), "update_work");
    }

    /**
     * Credits only on the backend; the stored points change when the refresh loop, if started,
     * next reads them.
     */
    public static void addP(Activity activity, String points, String type) {
        post(new FormBody.Builder()
                .add("method", "addPoints")
                .add("email", Constant.getString(activity, "email"))
                .add("points", points)
                .add("type", type)
                .build(), "add_points");
    }

    /**
     * Posts the form to api/NAME.php and hands the reply's "response" rows to the callback on the
     * main thread; a failure is only logged.
     */
    public static void loadList(Activity activity, String name, RequestBody form, ListCallback callback) {
        // A JSONException from parsing or from the callback, such as a row missing a field, is
        // logged, so the rows after it are not handled. On a network failure the callback never
        // runs.
        post(form, name, reply -> activity.runOnUiThread(() -> {
            try {
                callback.onList(new JSONObject(reply).getJSONArray("response"));
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing JSON " + name + ": " + e.getMessage());
            }
        }));
    }

    public interface ListCallback {
        void onList(JSONArray rows) throws JSONException;
    }

    /** Posts the form to api/NAME.php and logs the reply. */
    public static void post(RequestBody body, String name) {
        post(body, name, reply -> Log.d(TAG, name + ": " + reply));
    }

    /**
     * For example, name "add_points" posts to api/add_points.php. The reply body reaches the
     * callback on an OkHttp thread whatever its status.
     */
    private static void post(RequestBody body, String name, ReplyCallback callback) {
        Request request = new Request.Builder()
                .url("https://app-backend.example/api/" + name + ".php")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, name + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onReply(response.body().string());
            }
        });
    }

    private interface ReplyCallback {
        void onReply(String reply);
    }
}
