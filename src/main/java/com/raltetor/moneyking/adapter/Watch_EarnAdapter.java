/*
 * Lists watch-and-earn videos using the item_web row layout. Each row shows its title, play time
 * and reward, plus a YouTube thumbnail built from the video id. Tapping a row starts
 * YouTubeEarningActivity with the video's id, title, play time, reward and YouTube video id as
 * Intent extras, under fixed keys that the activity reads back. The caller's list is kept by
 * reference, not copied.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.YouTubeEarningActivity;
import com.raltetor.moneyking.model.Watch_Earn;

import java.util.List;

public class Watch_EarnAdapter extends RecyclerView.Adapter<Watch_EarnAdapter.ApiHolder> {
    private Context context;
    private List<Watch_Earn> watch_earnList;

    public Watch_EarnAdapter(Context context, List<Watch_Earn> watch_earn) {
        this.context = context;
        this.watch_earnList = watch_earn;
    }

    @NonNull
    @Override
    public ApiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as the pay-per-view list, so both fill the same title, time, reward and
        // thumbnail views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_web, parent, false);
        return new ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApiHolder holder, int position) {
        // Declared final so the click listener can capture this row's video.
        final Watch_Earn watch_earn = watch_earnList.get(position);
        holder.videoTitle.setText(watch_earn.getVideo_title());
        holder.playTime.setText(watch_earn.getPlay_time());
        holder.video_reward.setText(watch_earn.getVideo_reward());

        // The thumbnail address depends only on the video id: for example, id abc123 gives the
        // path vi/abc123/mqdefault.jpg on YouTube's image host, its medium-size still.
        String url = "https://img.youtube.com/vi/"+watch_earn.getVideo_id()+"/mqdefault.jpg";
        // Because Glide targets the ImageView, a rebind replaces any earlier thumbnail load on a
        // recycled row.
        Glide.with(context).load(url).into(holder.tmVideo);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, YouTubeEarningActivity.class);
                // Two ids are passed: id is the entry's own id, and video_id below is the YouTube
                // video id.
                i.putExtra("id", watch_earn.getId());
                i.putExtra("video_title", watch_earn.getVideo_title());
                i.putExtra("play_time", watch_earn.getPlay_time());
                i.putExtra("video_reward", watch_earn.getVideo_reward());
                i.putExtra("video_id", watch_earn.getVideo_id());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return watch_earnList.size();
    }

    /**
     * Caches the row's text and thumbnail views once per inflated row.
     */
    public class ApiHolder extends RecyclerView.ViewHolder{

        TextView videoTitle, playTime,video_reward;
        ImageView tmVideo;

        public ApiHolder(@NonNull View itemView) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.title_video);
            tmVideo = itemView.findViewById(R.id.Tm_imageview);
            playTime = itemView.findViewById(R.id.playTime);
            video_reward = itemView.findViewById(R.id.video_reward);


        }
    }
}
