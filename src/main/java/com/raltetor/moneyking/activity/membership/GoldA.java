/*
 * Lists the payment options for the Gold membership and sends a membership request for the one the
 * user picks. onCreate checks connectivity, then LoadData posts a form to the payment-list
 * endpoint with OkHttp and turns the "response" array into Membership_Payment rows for
 * Member_Adapter. Tapping a row calls showPaymentDialog, which reveals an in-layout panel with
 * three input fields; once all three are filled, requestMembership posts them with the user id,
 * the chosen payment and the package name. OkHttp callbacks run off the main thread, so every view
 * and dialog change is posted through runOnUiThread.
 */
package com.raltetor.moneyking.activity.membership;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Member_Adapter;
import com.raltetor.moneyking.model.Membership_Payment;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldA extends AppCompatActivity {


    private RecyclerView recyclerView;
    /**
     * Replaced by a fresh list on each successful reply, then read by the UI-thread runnable that
     * builds the adapter.
     */
    ArrayList<Membership_Payment> membership_paymentArrayList;
    Activity activity;
    /**
     * Loading dialog shared by both requests; showPaymentDialog swaps in a new instance before
     * each submission, and the callbacks dismiss whichever one the field holds at that moment.
     */
    private Dialog dialog;

    private TextView dilaog_title, dilaog_sub;
    private ImageView image_option;
    /**
     * Panel in this activity's layout that serves as the payment form; shown by showPaymentDialog
     * and hidden again when requestMembership gets any reply or fails.
     */
    private RelativeLayout RelativeLayoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        activity = GoldA.this;

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#FF5722"));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Play Games");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_back_color));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title, subtitle, image and panel views belong to this activity's own layout, not to
        // a separate Dialog window.
        recyclerView = findViewById(R.id.recyclerview);
        dilaog_title = findViewById(R.id.dilaog_title);
        dilaog_sub = findViewById(R.id.dilaog_sub);
        image_option = findViewById(R.id.image_option);
        RelativeLayoutDialog = findViewById(R.id.RelativeLayoutDialog);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        membership_paymentArrayList = new ArrayList<>();

        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as offline.
        ConnectivityManager ConnectionManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        // The payment list is requested only when there is an active, connected network. Without
        // one the screen only says so, and the loading dialog below is not shown.
        if (networkInfo != null && networkInfo.isConnected()) {

            // LoadData only enqueues the call. Its callbacks reach dialog through runOnUiThread,
            // and work posted to the main thread cannot run until onCreate returns, so dialog is
            // assigned below before any dismiss runs.
            LoadData();

        }else {
            Toast.makeText(activity, "Network Not Available",  Toast.LENGTH_LONG).show();
            return;
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }



    /**
     * Posts method=getPaymentList and option=Gold as form fields. A failed call, a non-successful
     * reply and a body that fails JSON parsing each dismiss the loading dialog and show a Toast;
     * only a parsed reply updates the list.
     */
    private void LoadData() {

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getPaymentList")
                .add("option", "Gold")
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/get_membership_payment.php")
                .post(requestBody)
                .build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Handle failure
                        e.printStackTrace();
                        // OkHttp delivers callbacks on a background thread, so the dismissal and
                        // the Toast are posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Handle failure on the UI thread
                                dialog.dismiss();
                                Toast.makeText(activity, "Request failed", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it, so the body is consumed
                            // here on the background thread before any UI work.
                            String responseData = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                JSONArray jsonArray = jsonObject.getJSONArray("response");
                                // Each successful reply builds a new list rather than appending to
                                // the old one. Any row missing one of the five keys throws and
                                // sends the whole reply to the catch block.
                                membership_paymentArrayList=new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject rlist = jsonArray.getJSONObject(i);

                                    Membership_Payment payment = new Membership_Payment(
                                            rlist.getString("id"),
                                            rlist.getString("payment_name"),
                                            rlist.getString("payment_amount"),
                                            rlist.getString("payment_icon"),
                                            rlist.getString("option"));
                                    membership_paymentArrayList.add(payment);
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // An empty array hides the RecyclerView, and with no
                                        // adapter set there is nothing to tap.
                                        if (!membership_paymentArrayList.isEmpty()){
                                            Member_Adapter member_adapter = new Member_Adapter(activity,membership_paymentArrayList);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            recyclerView.setAdapter(member_adapter);
                                            // Only the payment's name and amount are passed on;
                                            // its id, icon and option are not part of the
                                            // membership request.
                                            member_adapter.setOnItemClickListener(new Member_Adapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Membership_Payment payment) {
                                                    showPaymentDialog(payment.getPayment_name(),payment.getPayment_amount());
                                                }
                                            });
                                        }else{
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            } catch (JSONException e) {
                                // A body that is not the expected JSON closes the loading dialog
                                // and says so, as a non-successful response does.
                                e.printStackTrace();

                                Log.e(AppController.TAG, "Error parsing JSON Ads: " + e.getMessage());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(activity, "Response not successful", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            // The body of a non-successful reply is not read, so it is closed here
                            // to release the connection.
                            response.close();

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(activity, "Response not successful", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Puts the amount into the panel's subtitle, e.g. the send_your_payment_information text
     * followed by " 50" for an amount of "50", and makes the panel visible. The confirm button
     * gets a new listener on every call, which replaces the previous one, so a submission always
     * carries the payment tapped last.
     */
    private void showPaymentDialog(String Payment_name,String Payment_amount) {
        dilaog_sub.setText(getResources().getString(R.string.send_your_payment_information)+" "+Payment_amount);
        image_option.setImageResource(R.drawable.gold_mem_ic);
        RelativeLayoutDialog.setVisibility(View.VISIBLE);


        EditText EditTextType1,EditTextType2,EditTextType3;
        AppCompatButton ConfirmBtn;

        EditTextType1 = findViewById(R.id.EditTextType1);
        EditTextType2 = findViewById(R.id.EditTextType2);
        EditTextType3 = findViewById(R.id.EditTextType3);
        ConfirmBtn = findViewById(R.id.ConfirmBtn);


        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String details1,details2,details3;

                details1 = EditTextType1.getText().toString().trim();
                details2 = EditTextType2.getText().toString().trim();
                details3 = EditTextType3.getText().toString().trim();

                // Fields are checked in order and only the first empty one gets an error and
                // focus; because of the trim, a field holding only spaces counts as empty.
                if (details1.length()==0){
                    EditTextType1.setError(getResources().getString(R.string.type_here));
                    EditTextType1.requestFocus();
                }else if (details2.length()==0){
                    EditTextType2.setError(getResources().getString(R.string.type_here));
                    EditTextType2.requestFocus();
                }else if (details3.length()==0){
                    EditTextType3.setError(getResources().getString(R.string.type_here));
                    EditTextType3.requestFocus();
                } else {
                    // A new loading dialog, using the dialog_loading layout, replaces the field
                    // before the request starts, so the callbacks dismiss this one.
                    dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_loading);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.show();
                    requestMembership(details1,details2,details3,Payment_name,Payment_amount);
                }

            }
        });

    }

    /**
     * Sends the three entered details with the stored user id, the payment name and amount, and
     * the fixed package name Gold.
     */
    private void requestMembership(String details1, String details2, String details3, String payment_name,String payment_amount) {

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("method","requestSendMember")
                .add("user_id", Constant.getString(activity,"user_id"))
                .add("details1", details1)
                .add("details2", details2)
                .add("details3", details3)
                .add("payment_name", payment_name)
                .add("payment_amount", payment_amount)
                .add("package_name", "Gold")
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/payment_req_membership.php")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog and panel are closed and a Toast reports it; the entered
                // text stays in the fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        RelativeLayoutDialog.setVisibility(View.GONE);
                        Toast.makeText(activity, "Registration failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, since only its text decides the
                // outcome.
                String responseData = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        RelativeLayoutDialog.setVisibility(View.GONE);
                        Log.d(AppController.TAG, "data show: " + responseData);
                        // Success is judged by the text containing "Success" anywhere; any other
                        // reply closes the dialog and panel with no message beyond the debug log.
                        if (responseData.contains("Success")) {
                            Log.d(AppController.TAG, "run: " + responseData);
                            Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
            }
        });
    }

}
