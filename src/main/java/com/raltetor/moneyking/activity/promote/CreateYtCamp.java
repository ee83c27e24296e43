/*
 * Collects a promotion request (title, URL, view count and description) and checks it against the
 * per-view coin price and view cap in App_Settings. It also checks it against the coin balance on
 * screen, then posts it as a form to the campaign API. onCreate reads the cap once into viewLimit,
 * while the tap handler from uploadRequestData re-reads the price at tap time to work out the
 * cost. The balance lives only in the Point text view, which a Handler loop refreshes every two
 * seconds between onResume and onPause. A loading dialog is shown before makeRequest and dismissed
 * in both network callbacks; only a reply of exactly "Success" closes the screen.
 */
package com.raltetor.moneyking.activity.promote;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CreateYtCamp extends AppCompatActivity {
    private EditText website_title, website_url, numberOFview, infoWeb;
    private Dialog dialog;
    private Timer timer;
    private RelativeLayout buySection;
    private ConstraintLayout RequestMth;
    private Activity activity;
    private String finalPoint;

    private TextView title, Point;
    private int viewLimit;
    private int resultPoint;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_yt_camp);
        activity = this;
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#FF5722"));
        }

        website_title = findViewById(R.id.website_title);
        website_url = findViewById(R.id.website_url);
        numberOFview = findViewById(R.id.numberOFview);
        infoWeb = findViewById(R.id.infoWeb);
        buySection = findViewById(R.id.buySection);
        RequestMth = findViewById(R.id.Request);
        title = findViewById(R.id.title);



        Point = findViewById(R.id.Point);


        // Starts the balance refresh at once; onResume, which follows onCreate, calls this again
        // without doubling the loop.
        setPointsText();

        //BACK
        ImageView back_img_contact = findViewById(R.id.back_img_contact);
        back_img_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both settings must hold whole-number strings, or Integer.parseInt throws and onCreate
        // fails. With 5 coins per view and a cap of 100 this gives 500, the cost of a full
        // campaign.
        int totalCoins = Integer.parseInt(App_Settings.getString(activity, "payperview_perview_coin"))
                * Integer.parseInt(App_Settings.getString(activity, "payperview_max_view"));
        title.setText("Per View Coin= " +App_Settings.getString(activity,"payperview_perview_coin")
                +"\n  Max Limit = "+ App_Settings.getString(activity,"payperview_max_view")
        );

        // One above the cap, so the strict less-than test in the tap handler still accepts the
        // cap: with a cap of 100, viewLimit is 101, 100 views pass and 101 are refused.
        viewLimit = Integer.parseInt(App_Settings.getString(activity,"payperview_max_view")) + 1;
        resultPoint = totalCoins + 1;
        uploadRequestData();


    }


    private void uploadRequestData() {
        RequestMth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Offline taps only show the internet dialog; no field is checked.
                if (Constant.isNetworkAvailable(activity)) {

                    // Fields are checked in this order, and only the first empty one gets the
                    // error and focus; a later empty field is flagged on the next tap.
                    if (website_title.getText().toString().length() == 0) {
                        website_title.setError(getString(R.string.website_title_blog_post_title));
                        website_title.requestFocus();
                    } else if (website_url.getText().toString().length() == 0) {
                        website_url.setError(getString(R.string.enter_website_url));
                        website_url.requestFocus();
                    }
                    else if (numberOFview.getText().toString().length() == 0) {
                        numberOFview.setError(getString(R.string.enter_no_of_view));
                        numberOFview.requestFocus();
                    }
                    else if (infoWeb.getText().toString().length() == 0) {
                        infoWeb.setError(getString(R.string.type_your_web_site_info));
                        infoWeb.requestFocus();
                    }
                    else {
                        // The count is parsed as a float here; anything not below viewLimit, such
                        // as 101 with a cap of 100, only shows the limit toast.
                        if (!(Float.parseFloat(numberOFview.getText().toString()) < viewLimit)) {
                            Toast.makeText(CreateYtCamp.this, "Promotion max limit : "+ App_Settings.getString(activity,"payperview_max_view")+" View", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Cost is the current per-view price times the entered count, e.g. 5 ×
                            // 20 = 100; the count is parsed with Integer.parseInt here, so it must
                            // be a whole number.
                            int totalCoins = Integer.parseInt(App_Settings.getString(activity, "payperview_perview_coin"))
                                    * Integer.parseInt(numberOFview.getText().toString());
                            // The balance is read from the Point view text. If it still shows the
                            // "0" set by the refresh loop, the user counts as having no coins;
                            // with 80 shown and a cost of 100 the request is refused.
                            if (Float.parseFloat(Point.getText().toString()) < totalCoins) {
                                makeToast("not enough coin available");
                            } else {

                                int finalPoint = Integer.parseInt(Point.getText().toString()) - totalCoins;
                                // Kept in a field so the network callbacks in makeRequest can
                                // dismiss it; a new dialog is made for each accepted tap.
                                dialog = new Dialog(activity);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.loading_dialog);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();

                                makeRequest(totalCoins, website_title.getText().toString(), website_url.getText().toString(),
                                        numberOFview.getText().toString(), infoWeb.getText().toString());
                            }

                        }
                    }
                } else {
                    Constant.showInternetErrorDialog(CreateYtCamp.this,
                            getResources().getString(R.string.internet_connection_of_text));
                }

            }
        });


    }

    /**
     * Posts the campaign as form fields, with points carrying the cost worked out by the caller.
     * OkHttp runs the callbacks on a background thread, so both switch to the UI thread before
     * they touch the dialog or show a toast.
     */
    private void makeRequest(int totalCoins, String videoTitle, String videoId, String numberOfView, String info) {
        OkHttpClient client = new OkHttpClient();


        RequestBody requestBody = new FormBody.Builder()
                .add("method", "uploadCAMPData")
                .add("uploader_id", Constant.getString(activity, "user_id"))
                .add("username", Constant.getString(activity, "username"))
                .add("video_title", videoTitle)
                .add("number_of_view", numberOfView)
                .add("info", info)
                .add("video_id", videoId)
                .add("points", String.valueOf(totalCoins))
                .build();

        Request request = new Request.Builder()
                .url("https://api.backend.example/api/user_camp_api_yt.php")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle request failure
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(CreateYtCamp.this, "Failed to upload video.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here on the network thread, since string() does blocking I/O;
                // only the finished text is passed to the UI thread.
                String responseData = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Handle response and display in toast
                        Log.d("ContentValues", "Response Data: " + responseData);
                        Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                        // Only the exact reply "Success" closes the screen; any other reply is
                        // just shown, and the filled form stays for another try.
                        if (responseData.equals("Success")){

                            finish();
                        }

                    }
                });
            }
        });
    }


    private void makeToast(String message) {

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

    }


    /**
     * Runs on the main thread through handler: each pass resets Point to "0", asks
     * AppController.user_main_points to fill it, then posts itself again two seconds later.
     */
    private void setPointsText() {
        // set the delay time in milliseconds
        final int delayTimeMillis = 2000;
        // one refresh loop at a time: a call replaces the loop already running
        handler.removeCallbacksAndMessages(null);
        // create a runnable object to refresh the points text
        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {

                Point.setText("0");
                AppController.user_main_points(Point);
                handler.postDelayed(this, delayTimeMillis);
            }
        };
        // start the runnable
        handler.post(refreshRunnable);
    }

    @Override
    protected void onResume() {
        setPointsText();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // the refresh stops while the screen is away; onResume starts it again
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
