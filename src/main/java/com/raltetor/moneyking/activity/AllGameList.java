package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.GameAdapterALl;
import com.raltetor.moneyking.model.Game_Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** All games (from Home): the games from the backend, listed with GameAdapterALl. */
public class AllGameList extends AppCompatActivity {

    private RecyclerView recyclerView;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list);
        activity = this;
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        getGames();
    }

    private void getGames() {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getGames")
                .build();
        Request request = new Request.Builder()
                .url("https://app-backend.example/api/get_games.php")
                .post(requestBody)
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(AppController.TAG, "get_games failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONArray jsonArray = new JSONObject(responseData).getJSONArray("response");
                    ArrayList<Game_Model> game_modelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rlist = jsonArray.getJSONObject(i);
                        game_modelList.add(new Game_Model(rlist.getString("id"), rlist.getString("title"),
                                rlist.getString("image"), rlist.getString("game_reward"),
                                rlist.getString("game"), rlist.getString("game_time")));
                    }
                    runOnUiThread(() -> recyclerView.setAdapter(new GameAdapterALl(activity, game_modelList)));
                } catch (JSONException e) {
                    Log.e(AppController.TAG, "Error parsing JSON games: " + e.getMessage());
                }
            }
        });
    }
}
