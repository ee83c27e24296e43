package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.GIFT_CARD_ADPTER;
import com.raltetor.moneyking.model.GIFT_CARD_MODEL;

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

/** The gift cards; a card's button opens GiftCardPk. */
public class GIftCardA extends AppCompatActivity {

    private RecyclerView recyclerView;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reward);
        activity = this;
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LoadData();
    }

    private void LoadData() {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getGiftCards")
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/get_gift_cards.php")
                .post(requestBody)
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(activity, "Request failed", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONArray jsonArray = new JSONObject(responseData).getJSONArray("response");
                    ArrayList<GIFT_CARD_MODEL> cardList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rlist = jsonArray.getJSONObject(i);
                        cardList.add(new GIFT_CARD_MODEL(
                                rlist.getString("id"),
                                rlist.getString("name"),
                                rlist.getString("symbol"),
                                rlist.getString("image"),
                                rlist.getString("hint"),
                                rlist.getString("details")));
                    }
                    runOnUiThread(() -> recyclerView.setAdapter(new GIFT_CARD_ADPTER(activity, cardList)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
