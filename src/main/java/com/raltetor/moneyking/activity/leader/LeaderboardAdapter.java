/*
 * RecyclerView adapter for leaderboard rows. It inflates item_leader for each row and binds each
 * Leaderboard_model's rank, name and points as text. The row's image is loaded with Glide from the
 * backend's images folder by file name.
 */
package com.raltetor.moneyking.activity.leader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
    private final List<Leaderboard_model> list;
    private final Activity activity;

    /**
     * Keeps the caller's list itself, not a copy; changes the caller makes to it show only after
     * the adapter is notified.
     */
    public LeaderboardAdapter(List<Leaderboard_model> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_leader, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Leaderboard_model model = list.get(position);
        // rank is an int, so it goes through String.valueOf; setText(int) would instead look the
        // number up as a string resource id.
        holder.rank.setText(String.valueOf(model.getRank()));
        holder.name.setText(model.getName());
        holder.points.setText(model.getPoints());
        // The app icon shows until the image loads; Glide ties this request to the activity's
        // lifecycle.
        Glide.with(activity)
                .load("https://app-backend.example/api/images/" + model.getImage())
                .placeholder(R.drawable.app_icon).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank, name, points;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.rank);
            name = itemView.findViewById(R.id.name);
            points = itemView.findViewById(R.id.points);
            image = itemView.findViewById(R.id.image);
        }
    }
}
