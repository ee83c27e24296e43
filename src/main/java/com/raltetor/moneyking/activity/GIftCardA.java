/*
 * Lists the gift cards. On create it posts method getGiftCards to get_gift_cards through
 * AppController.loadList, turns each returned row into a GIFT_CARD_MODEL and shows them with
 * GIFT_CARD_ADPTER in a vertical list.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.GIFT_CARD_ADPTER;
import com.raltetor.moneyking.model.GIFT_CARD_MODEL;

import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/** The gift cards; a card's button opens GiftCardPk. */
public class GIftCardA extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reward);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FormBody form = new FormBody.Builder().add("method", "getGiftCards").build();
        // The callback runs on the main thread. A row missing any of the six fields throws and
        // loadList logs it, so no adapter is set and the list stays empty.
        AppController.loadList(this, "get_gift_cards", form, jsonArray -> {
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
            recyclerView.setAdapter(new GIFT_CARD_ADPTER(this, cardList));
        });
    }
}
