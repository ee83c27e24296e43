package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.fragment.GameFragment;

/** All games (from Home): the games from the backend, listed with GameAdapterALl. */
public class AllGameList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list);
        // Fills the list from the backend. true is passed here, and the class comment ties this
        // screen to GameAdapterALl.
        GameFragment.showGames(this, findViewById(R.id.recyclerview), true);
    }
}
