/*
 * Coin store screen: it shows three coin packs with point amounts and prices, buys a pack through
 * IapConnector and credits the matching points with AppController.addP. Pack amounts, prices,
 * product ids and the licence key are cached in App_Settings. onCreate shows the cached values
 * first, then GET_PURCHESH_DATA fetches fresh ones by the user's email, saves them and rebuilds
 * the billing connector through SetPrss. SetPrss also runs on each resume, so iapConnector is
 * replaced several times and each purchase tap uses the latest one. The balance view is refreshed
 * by a five-second Timer that runs until onDestroy, and again on each resume.
 */
package com.raltetor.moneyking.activity.promote;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.aemerse.iap.DataWrappers;
import com.aemerse.iap.IapConnector;
import com.aemerse.iap.PurchaseServiceListener;
import com.aemerse.iap.SubscriptionServiceListener;
import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends AppCompatActivity {
    private ImageView back;
    private Timer timer;
    private TextView purIdAmountoneText, purIdAmountTwoText,purIdAmountTreText,Pointone,poinId,poinIdTree;
    private RelativeLayout oneSection,TwoSectuoin,TreSiton;
    private LinearLayout Purchase;
    Activity activity;
    private TextView user_points_text_view;
    MutableLiveData<Boolean> isBillingClientConnected = new MutableLiveData<>();
    /**
     * Replaced on every SetPrss call; the click handlers read this field at tap time, so they use
     * whichever connector was built last.
     */
    private IapConnector iapConnector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);


        activity = this;

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#FF5722"));
        }
        user_points_text_view = findViewById(R.id.user_points_text_view);
        Pointone = findViewById(R.id.Pointone);

        purIdAmountoneText = findViewById(R.id.purIdAmountoneText);
        purIdAmountTwoText = findViewById(R.id.purIdAmountTwoText);
        purIdAmountTreText = findViewById(R.id.purIdAmountTreText);
        poinId = findViewById(R.id.poinId);
        poinIdTree = findViewById(R.id.poinIdTree);


        // The timer's first run has no delay, so the balance is requested at once, before the
        // fetch below.
        startTimer();
        autoLoad();
        // Runs with the saved email; views and settings change only later, when onPostExecute gets
        // the result.
        GET_PURCHESH_DATA getDataTask = new GET_PURCHESH_DATA();
        getDataTask.execute(Constant.getString(activity,"email"));
        // Shows the cached pack values so the screen is filled before the fetch returns.
        Pointone.setText(App_Settings.getString(activity,"coin_store_point1"));
        purIdAmountoneText.setText(App_Settings.getString(activity,"coin_store_dollar1"));
        purIdAmountTwoText.setText(App_Settings.getString(activity,"coin_store_dollar2"));
        purIdAmountTreText.setText(App_Settings.getString(activity,"coin_store_dollar3"));
        poinId.setText(App_Settings.getString(activity,"coin_store_point2"));
        poinIdTree.setText(App_Settings.getString(activity,"coin_store_point3"));

        // Builds the connector from the cached product ids; a successful fetch calls SetPrss again
        // with the new ones.
        SetPrss();



        findViewById(R.id.oneSection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is read from settings on each tap, so an id updated by the fetch
                // takes effect without reopening the screen.
                iapConnector.purchase(PurchaseActivity.this,
                        App_Settings.getString(activity,"google_paly_pr_id1"));
            }
        });

        findViewById(R.id.TwoSectuoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                iapConnector.purchase(PurchaseActivity.this,
                        App_Settings.getString(activity,"google_paly_pr_id2"));
            }
        });
        findViewById(R.id.TreSiton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                iapConnector.purchase(PurchaseActivity.this,
                        App_Settings.getString(activity,"google_paly_pr_id3"));
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Creates a new IapConnector from three id lists and the stored licence key, then attaches
     * connection, purchase and subscription listeners to it. The pack ids come from App_Settings,
     * so it must run again after they change for the new ids to count as consumables.
     */
    private void SetPrss() {
        // put below the id of item whose purchase state you want to check
        List<String> nonConsumablesList = Collections.singletonList(
                "lifetime"
        );
        // put below the id of item you want to make consumable e.g: coin, gems
        List<String> consumablesList = Arrays.asList(
                App_Settings.getString(activity,"google_paly_pr_id1"),
                App_Settings.getString(activity,"google_paly_pr_id2"),
                App_Settings.getString(activity,"google_paly_pr_id3"),
                "6dollar"
        );
        // put below the id of item of which subscription status you want fot check
        List<String> subsList = Collections.singletonList(
                "subscription"
        );
        iapConnector = new IapConnector(
                this,
                nonConsumablesList,
                consumablesList,
                subsList,
                App_Settings.getString(activity,"license_key"),
                true);

        iapConnector.addBillingClientConnectionListener((status, billingResponseCode) -> {
            // status is true when connected with Google Play Billing
            Log.d("KSA", "This is the status: " + status + " and response code is: " + billingResponseCode);
            // setValue, not postValue, is used, and LiveData allows setValue only on the main
            // thread.
            isBillingClientConnected.setValue(status);
        });


        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(Map iapKeyPrices) {
            }

            // Compares the product id with the three stored pack ids in order; only the first
            // match is credited, so if two packs share an id the later pack is never paid out.
            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                // Adds the coins of the coin store pack matching the purchased product id
                if (purchaseInfo.getSku().equals(App_Settings.getString(activity,"google_paly_pr_id1"))) {
                    Toast.makeText(PurchaseActivity.this, getString(R.string.request_send_successfully), Toast.LENGTH_SHORT).show();

                    String DAILY_TYPE = ( "Coin Add From Coin Store "+purchaseInfo.getSku());
                    // The points are passed as the stored text, e.g. "500" if coin_store_point1
                    // holds 500, with a label that names the product id.
                    AppController.addP(activity, App_Settings.getString(activity,"coin_store_point1"), DAILY_TYPE);

                } else if (purchaseInfo.getSku().equals(App_Settings.getString(activity,"google_paly_pr_id2"))) {
                    Toast.makeText(PurchaseActivity.this, getString(R.string.request_send_successfully), Toast.LENGTH_SHORT).show();
                    String DAILY_TYPE = ( "Coin Add From Coin Store "+purchaseInfo.getSku());
                    AppController.addP(activity, App_Settings.getString(activity,"coin_store_point2"), DAILY_TYPE);

                }else if (purchaseInfo.getSku().equals(App_Settings.getString(activity,"google_paly_pr_id3"))) {
                    Toast.makeText(PurchaseActivity.this, getString(R.string.request_send_successfully), Toast.LENGTH_SHORT).show();
                    String DAILY_TYPE = ( "Coin Add From Coin Store "+purchaseInfo.getSku());
                    AppController.addP(activity, App_Settings.getString(activity,"coin_store_point3"), DAILY_TYPE);

                }else if (purchaseInfo.getSku().equals("6dollar")) {
                }



            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
            }
        });


        iapConnector.addSubscriptionListener(new SubscriptionServiceListener() {
            @Override
            public void onPricesUpdated(Map iapKeyPrices) {
            }

            @Override
            public void onSubscriptionRestored(DataWrappers.PurchaseInfo purchaseInfo) {

            }

            @Override
            public void onSubscriptionPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo.getSku().equals("subscription")) {

                }





            }
        });

    }




    @Override
    protected void onResume() {
        // Each resume refreshes the balance and rebuilds the connector, which gets a fresh set of
        // listeners.
        super.onResume();
        AppController.user_main_points(user_points_text_view);
        autoLoad();
        SetPrss();
    }


    private void autoLoad() {


        AppController.user_main_points(user_points_text_view);

    }
    /**
     * Fires at once and then every 5000 ms on the Timer's own background thread, not the main
     * thread; pausing does not stop it, only onDestroy does.
     */
    private void startTimer() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                autoLoad();
            }
        }, 0, 5000);
    }

    @Override
    protected void onDestroy() {
        // Stops later runs, so the balance is not refreshed after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }




    /**
     * Fetches the coin store settings as JSON for one email. doInBackground runs off the main
     * thread and returns null on any handled failure, and onPostExecute applies the result on the
     * main thread.
     */
    private class GET_PURCHESH_DATA extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            String email = params[0];
            try {
                // The email is URL-encoded as UTF-8 so characters such as @ or + reach the server
                // intact in the query string.
                URL url = new URL("https://api.backend.example/api/get_in_app_data.php?email=" + URLEncoder.encode(email, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                int responseCode = connection.getResponseCode();
                // Only HTTP 200 is read; any other code is logged and leads to a null result.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // Lines are joined without separators, which leaves a JSON document intact.
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    bufferedReader.close();
                    inputStream.close();
                    JSONObject jsonObject = new JSONObject(response.toString());
                    return jsonObject;
                } else {
                    Log.e("MyActivity", "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                Log.e("MyActivity", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Null means the fetch failed, and the screen keeps the cached values.
            if (result != null) {
                try {
                    // All ten keys are read before anything is saved: a missing key makes
                    // getString throw JSONException and skips every write, so the settings are
                    // never partly updated.
                    String coin_store_point1 = result.getString("coin_store_point1");
                    String coin_store_dollar1 = result.getString("coin_store_dollar1");
                    String google_paly_pr_id1 = result.getString("google_paly_pr_id1");

                    String coin_store_point2 = result.getString("coin_store_point2");
                    String coin_store_dollar2 = result.getString("coin_store_dollar2");
                    String google_paly_pr_id2 = result.getString("google_paly_pr_id2");

                    String coin_store_point3 = result.getString("coin_store_point3");
                    String coin_store_dollar3 = result.getString("coin_store_dollar3");
                    String google_paly_pr_id3 = result.getString("google_paly_pr_id3");
                    String license_key = result.getString("license_key");


                    // Saved so that later launches, the purchase taps and onProductPurchased all
                    // use the server values.
                    App_Settings.setString(activity,"coin_store_point1",coin_store_point1);
                    App_Settings.setString(activity,"coin_store_dollar1",coin_store_dollar1);
                    App_Settings.setString(activity,"google_paly_pr_id1",google_paly_pr_id1);

                    App_Settings.setString(activity,"coin_store_point2",coin_store_point2);
                    App_Settings.setString(activity,"coin_store_dollar2",coin_store_dollar2);
                    App_Settings.setString(activity,"google_paly_pr_id2",google_paly_pr_id2);

                    App_Settings.setString(activity,"coin_store_point3",coin_store_point3);
                    App_Settings.setString(activity,"coin_store_dollar3",coin_store_dollar3);
                    App_Settings.setString(activity,"google_paly_pr_id3",google_paly_pr_id3);
                    App_Settings.setString(activity,"license_key",license_key);

                    Pointone.setText(coin_store_point1);
                    purIdAmountoneText.setText(coin_store_dollar1);
                    poinId.setText(coin_store_point2);
                    purIdAmountTwoText.setText(coin_store_dollar2);
                    poinIdTree.setText(coin_store_point3);
                    purIdAmountTreText.setText(coin_store_dollar3);
                    // Rebuilds the connector so the newly saved product ids and licence key are
                    // used for the next purchases.
                    SetPrss();



                } catch (JSONException e) {
                    Log.e("MyActivity", "Error parsing JSON:ssss " + e.getMessage());
                }
            }
        }
    }


}
