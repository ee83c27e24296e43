/*
 * Shows a leaderboard: on creation it displays a loading dialog and issues one Volley GET, and the
 * JSON reply is split between a three-place podium and a scrolling list. The reply's "feed" and
 * "ranks" arrays are read side by side by index, so entry i of "feed" takes its rank from entry i
 * of "ranks". Ranks 1 to 3 fill the podium's name views and circular images, and every other entry
 * becomes a Leaderboard_model row handed to LeaderboardAdapter. Both Volley listeners close the
 * loading dialog, and the error path also shows the shared internet-error dialog.
 */
package com.raltetor.moneyking.activity.leader;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderA extends AppCompatActivity {

    RecyclerView list;
    LeaderboardAdapter adapter;
    /**
     * Rows for ranks below the podium; filled only by processJsonResponse and passed to the
     * adapter as they are.
     */
    List<Leaderboard_model> model = new ArrayList<>();
    Activity activity;
    /**
     * Podium images for ranks 1, 2 and 3, looked up once in onCreate and loaded by Glide when the
     * reply arrives.
     */
    private CircleImageView leader_user_one_img, leader_three_img, leader_two_img;
    private Dialog dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader);
        activity = LeaderA.this;

        Window window = this.getWindow();
        // Only API 23 (M) and later get the custom status bar colour; older devices keep the
        // theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#502487"));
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

        leader_user_one_img=findViewById(R.id.leader_user_one_img);
        leader_three_img=findViewById(R.id.leader_three_img);
        leader_two_img=findViewById(R.id.leader_two_img);

        dialogLoading = new Dialog(activity);
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoading.setContentView(R.layout.loading_dialog);
        dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The loading dialog is shown before the request starts, so it covers the whole wait; the
        // success and error listeners dismiss it.
        dialogLoading.show();

        // processJsonResponse later sets this view's layout manager and adapter.
        list = findViewById(R.id.RecyclerView);

        fetchDataFromServer();
    }



    /**
     * Builds a new Volley request queue for this single GET. Volley delivers both listeners on the
     * main thread, so they can change views and the dialog directly.
     */
    private void fetchDataFromServer() {
        String url = "https://app-backend.example/api/leader.php";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives after the user left the screen is dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        processJsonResponse(response);
                        dialogLoading.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isDestroyed()) {
                            return;
                        }
                        dialogLoading.dismiss();
                        Constant.showInternetErrorDialog(activity, getResources().getString(R.string.internet_connection_of_text));
                    }
                });

        Volley.newRequestQueue(LeaderA.this).add(objectRequest);
    }

    /**
     * Walks "feed" and "ranks" in step. Example: ranks [1, 2, 3, 4, 5] put the first three names
     * on the podium and give the list two rows, with ranks 4 and 5. A rank repeated among 1 to 3
     * overwrites the earlier podium entry. Any JSONException, including a missing key or a "ranks"
     * array shorter than "feed", ends the loop at that point and skips attaching the adapter, so
     * the list stays empty.
     */
    private void processJsonResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("feed");
            JSONArray jsonRankArray = response.getJSONArray("ranks");

            TextView rankOneTextView = findViewById(R.id.rankOneTextView);
            TextView rankTwoTextView = findViewById(R.id.rankTwoTextView);
            TextView rankThreeTextView = findViewById(R.id.rankThreeTextView);

            // The top three ranks are shown in the podium, the rest go into the list
            for ( int i = 0; i < jsonArray.length(); i++){
                JSONObject leader = jsonArray.getJSONObject(i);
                int rank = jsonRankArray.getInt(i);

                String userName = leader.getString("name");
                String image = leader.getString("image");
                // points is used only for list rows; podium entries show just the name and the
                // image.
                String point = leader.getString("points");

                if (activity == null){
                    return;
                }

                if (rank == 1){
                    rankOneTextView.setText(userName);
                    // The image field is a file name appended to the images base URL; the app icon
                    // is shown while Glide loads it.
                    Glide.with(activity)
                            .load("https://app-backend.example/api/images/" + image)
                            .placeholder(R.drawable.app_icon).into(leader_user_one_img);
                } else if (rank == 2) {
                    rankTwoTextView.setText(userName);
                    Glide.with(activity)
                            .load("https://app-backend.example/api/images/" + image)
                            .placeholder(R.drawable.app_icon).into(leader_two_img);
                } else if (rank == 3) {
                    rankThreeTextView.setText(userName);
                    Glide.with(activity)
                            .load("https://app-backend.example/api/images/" + image)
                            .placeholder(R.drawable.app_icon).into(leader_three_img);
                } else {
                    Leaderboard_model model1 = new Leaderboard_model(userName, point,image, rank);
                    model.add(model1);
                }
            }

            // The adapter is created once, after all rows are added, and shown with a vertical
            // LinearLayoutManager.
            adapter = new LeaderboardAdapter(model,activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
