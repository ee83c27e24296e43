/*
 * Works like GameAdapter, but each row inflates item_game_all. It lists Game_Model entries with
 * title, reward, play time and an image that Glide loads from a fixed base address joined with the
 * image path. A click on main_layout starts GameEarnActivity and passes the row's title, reward,
 * play time and game address through a Bundle.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.game.GameEarnActivity;
import com.raltetor.moneyking.model.Game_Model;

import java.util.List;

public class GameAdapterALl extends RecyclerView.Adapter<GameAdapterALl.ApiHolder>{


    private Context context;
    private List<Game_Model> game_modelList;

    public GameAdapterALl(Context context, List<Game_Model> game_modelList) {
        this.context = context;
        this.game_modelList = game_modelList;
    }


    @Override
    public GameAdapterALl.ApiHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Only this layout differs from GameAdapter. It must contain the ids game_Reward,
        // gameTitle, gamePlayTime, imageview and main_layout, because ApiHolder looks them all up.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_all, parent, false);
        return new GameAdapterALl.ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(GameAdapterALl.ApiHolder holder, int position) {

        // The record is captured as final, so the listener set on this bind opens exactly this
        // game, even after the holder is later reused for another position.
        final Game_Model game = game_modelList.get(position);
        holder.gameTitle.setText(game.getTitle());
        holder.game_Reward.setText(game.getGame_reward());
        holder.gamePlayTime.setText(game.getGame_time());
        Glide.with(context).load("https://media.example/"+game.getImage()).into(holder.imageview);

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,GameEarnActivity.class);
                // The keys used here (title, game_reward, game_playTime, game_url) must stay the
                // same as GameAdapter's, because both adapters launch the same activity.
                Bundle b = new Bundle();
                b.putString("title", game.getTitle());
                b.putString("game_reward", game.getGame_reward());
                b.putString("game_playTime", game.getGame_time());
                b.putString("game_url", game.getGame());
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return game_modelList.size();
    }


    /**
     * Looks up each child view by id once. A layout missing any of the ids leaves that field null,
     * and the matching call in onBindViewHolder then throws.
     */
    public class ApiHolder extends RecyclerView.ViewHolder {

        TextView game_Reward,gameTitle,gamePlayTime;
        ImageView imageview;
        ConstraintLayout constraintLayout;
        public ApiHolder(View itemView) {
            super(itemView);
            game_Reward = itemView.findViewById(R.id.game_Reward);
            gameTitle = itemView.findViewById(R.id.gameTitle);
            gamePlayTime = itemView.findViewById(R.id.gamePlayTime);
            imageview = itemView.findViewById(R.id.imageview);
            constraintLayout = itemView.findViewById(R.id.main_layout);
        }
    }
}
