/*
 * Lets the user request pay-per-view promotion for a website, paid for in coins. onCreate reads
 * the per-view price and view cap from App_Settings, shows them, and starts a loop that hands the
 * Point TextView to AppController.user_main_points every two seconds; onPause stops that loop and
 * onResume restarts it. Tapping the request button validates the four inputs, then checks the view
 * count against the cap and the cost against the number shown in Point. If both pass, it shows a
 * loading dialog and posts the campaign form with OkHttp. The network callback dismisses the
 * dialog, and the screen closes only when the server replies exactly "Success".
 */
package com.raltetor.moneyking.activity.promote;

import static android.content.ContentValues.TAG;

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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CreateActivityWeb extends AppCompatActivity {
    private EditText website_title, website_url, numberOFview, infoWeb;


    private Timer timer;
    private Dialog dialog;
    private RelativeLayout buySection;
    private ConstraintLayout RequestMth;
    private String finalPoint;
    private TextView title, Point;
    /**
     * viewLimit is one more than the configured max views, so the strict less-than check in the
     * click handler admits exactly the max.
     */
    private int viewLimit, resultPoint;
    private Activity activity;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread's looper, where touching the Point view is allowed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_web);
        activity = CreateActivityWeb.this;
        Window window = CreateActivityWeb.this.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Apply window's status bar color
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
        setPointsText();

        ImageView back_img_contact = findViewById(R.id.back_img_contact);
        back_img_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // App_Settings must hold whole-number strings for both keys; Integer.parseInt throws on
        // anything else before the screen finishes setting up.
        int coinsPerView = Integer.parseInt(App_Settings.getString(activity, "payperview_perview_coin"));
        int views = Integer.parseInt(App_Settings.getString(activity, "payperview_max_view"));
        int totalCoins = coinsPerView * views;
        title.setText("Per View Coin= " + App_Settings.getString(activity, "payperview_perview_coin") + "\n  Max Limit = " + App_Settings.getString(activity, "payperview_max_view"));

         // Example: with a max of 100 views, viewLimit is 101, so 100 passes the check and 101
         // shows the max-limit toast.
         viewLimit = Integer.parseInt(App_Settings.getString(activity, "payperview_max_view")) + 1;
         resultPoint = totalCoins + 1;

        uploadRequestData();


    }




    /**
     * Only wires the click listener; nothing is sent until the button is tapped. The checks run in
     * a fixed order and stop at the first failure, putting the error and focus on that field.
     */
    private void uploadRequestData() {

        RequestMth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check comes first, so with no network the user sees the
                // internet dialog even if fields are empty.
                if (Constant.isNetworkAvailable(activity)) {
                    if(website_title.getText().toString().length()==0)
                    {
                        website_title.setError(getString(R.string.website_title_blog_post_title));
                        website_title.requestFocus();
                    }
                   else  if(website_url.getText().toString().length()==0)
                    {
                        website_url.setError(getString(R.string.enter_website_url));
                        website_url.requestFocus();

                    }
                   else  if(numberOFview.getText().toString().length()==0)
                    {
                        numberOFview.setError(getString(R.string.enter_no_of_view));
                        numberOFview.requestFocus();
                    }
                   else  if(infoWeb.getText().toString().length()==0)
                    {
                        infoWeb.setError(getString(R.string.type_your_web_site_info));
                        infoWeb.requestFocus();
                    }
                    else {
                        // The view count is parsed as a float for the cap check but as an int for
                        // the cost, so the entry has to be a whole number for the cost step to
                        // succeed.
                        if(Float.parseFloat(numberOFview.getText().toString()) < viewLimit) {
                            int coinsPerView = Integer.parseInt(App_Settings.getString(activity, "payperview_perview_coin"));
                            int views = Integer.parseInt(numberOFview.getText().toString());
                            // Example: a price of 5 coins per view and 40 views gives a cost of
                            // 200.
                            int totalCoins = coinsPerView * views;


                            // The balance is read back from the Point text, whatever the refresh
                            // loop last wrote there; with 150 shown, 150 < 200 and the request is
                            // refused with a toast.
                            if (Float.parseFloat(Point.getText().toString()) < totalCoins)
                            {
                                makeToast("not enough coin available");
                            } else {
                                int finalPoint = Integer.parseInt(Point.getText().toString()) - totalCoins;
                                // The dialog must exist before makeRequest runs, because both
                                // network callbacks dismiss this field.
                                dialog = new Dialog(activity);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.loading_dialog);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();


                                // The computed cost travels as the points field; the title, URL,
                                // view count and info go as the raw text the user typed.
                                makeRequest(totalCoins, website_title.getText().toString(), website_url.getText().toString(),
                                        numberOFview.getText().toString(), infoWeb.getText().toString());


                            }
                        }
                        else {
                            Toast.makeText(CreateActivityWeb.this, "Promotion max limit : " + App_Settings.getString(activity, "payperview_max_view") + " View", Toast.LENGTH_SHORT).show();
                        }
                    }

                }else {
                    Constant.showInternetErrorDialog(activity, getResources().getString(R.string.internet_connection_of_text));
                }

            }


        });
    }

    /**
     * Builds a form-encoded POST and runs it asynchronously with enqueue, so the caller returns at
     * once while the loading dialog stays up. A new OkHttpClient is made per call.
     */
    private void makeRequest(int coinsToSubtract ,String websiteTitle , String websiteUrl, String number, String info) {
        OkHttpClient client = new OkHttpClient();


        // uploader_id and username are read through Constant.getString at send time, alongside the
        // typed fields and the cost.
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "uploadCAMPData")
                .add("uploader_id", Constant.getString(activity, "user_id"))
                .add("username", Constant.getString(activity, "username"))
                .add("web_title", websiteTitle)
                .add("number_of_view", number)
                .add("info", info)
                .add("web_lanp", websiteUrl)
                .add("points", String.valueOf(coinsToSubtract))

                .build();

        Request request = new Request.Builder()
                .url("https://promo-api.example/api/user_camp_upload_web_api.php")
                .post(requestBody)
                .build();

        // OkHttp runs both callbacks on a background thread, which is why every view and dialog
        // update is wrapped in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                // Handle failure

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Dismissing here lets the user tap again after a
                                                        // transport failure such as no connection or a
                                                        // timeout.
                                                        dialog.dismiss();
                                                        Toast.makeText(CreateActivityWeb.this, "failed", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            // The body string is read on the network thread,
                                            // before runOnUiThread, because reading it blocks; the
                                            // HTTP status code is not checked, only the body text
                                            // decides the outcome.
                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // Handle response

                                                final String responseData = response.body().string();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {


                                                        Log.d(TAG, "run:  " + responseData);
                                                        Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();

                                                        dialog.dismiss();

                                                        // Only an exact, case-sensitive "Success" closes the
                                                        // screen; any other reply keeps the form filled so
                                                        // the user can correct it and tap again.
                                                        if (responseData.equals("Success")) {
                                                            finish();

                                                        } else {

                                                            Log.d(TAG, "run:  failed");
                                                            dialog.dismiss();


                                                        }


                                                    }
                                                });
                                            }
                                        }
        );
    }

    private void makeToast(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each pass first sets Point to "0" and then passes the view to
     * AppController.user_main_points, repeating every 2 seconds until onPause clears the handler.
     */
    private void setPointsText() {

        // One refresh loop at a time: a call replaces the loop already running
        handler.removeCallbacksAndMessages(null);
        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Update points text
                Point.setText("0");
                AppController.user_main_points(Point);

                // Delay the next refresh by 2 seconds
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(2));
            }
        };

        // Initial refresh
        handler.post(refreshRunnable);
    }

    @Override
    protected void onResume() {
        // Restarts the loop stopped in onPause, so Point resumes refreshing as soon as the screen
        // is visible again.
        setPointsText();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // The refresh stops while the screen is away; onResume starts it again
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }


}
