/*
 * Shows a list of YtMYVideo records as RecyclerView rows, using the same my_item_cm layout as
 * MyWebAdapter plus a thumbnail image. Each bind fills the title, the creation date, a
 * views/number_of_view label, a progress bar and a status word. It also asks Glide to load a
 * thumbnail whose address is built from the record's video_id. The constructor keeps the caller's
 * list by reference, and getItemCount reports that list's current size.
 */
package com.raltetor.moneyking.activity.promote.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.promote.Model.YtMYVideo;

import java.util.List;

public class YtVideoAdapter extends RecyclerView.Adapter<YtVideoAdapter.AppViewHolder>{

    private Context mCtx;
    private List<YtMYVideo> ytMYVideoList;

    public YtVideoAdapter(Context mCtx,  List<YtMYVideo> ytMYVideoList) {
        this.mCtx = mCtx;
        this.ytMYVideoList = ytMYVideoList;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.my_item_cm, null);
        return new AppViewHolder(view);
    }
    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        YtMYVideo my_yt_item = ytMYVideoList.get(position);
        holder.Web_View.setText(my_yt_item.getViews());
        holder.Web_Title.setText(my_yt_item.getVideo_title());
        holder.CreatedData.setText(my_yt_item.getCreated_date());
        // views must parse as a whole number, or Integer.parseInt throws NumberFormatException and
        // the row fails to bind.
        int views = Integer.parseInt(my_yt_item.getViews());
        // The first setText of Web_View above is replaced here by "views/number_of_view", e.g.
        // "3/20"; the bar runs from 0 to number_of_view, so 3 fills three twentieths of it.
        holder.Web_View.setText(views+"/"+my_yt_item.getNumber_of_view());
        // number_of_view must also parse as an integer. If views is larger, the bar simply shows
        // full, because ProgressBar clamps progress to its max; for example 25 of 20 draws as 20
        // of 20, while the label still reads "25/20".
        holder.progress_limit.setMax(Integer.parseInt(my_yt_item.getNumber_of_view()));
        holder.progress_limit.setProgress(views);
        // As in MyWebAdapter, "1" maps to Activity and "0" to Pending; an unmatched status keeps
        // the previous row's text.
        if(my_yt_item.getStatus().equals("1")){
            holder.status_txt.setText("Activity");
        }else if(my_yt_item.getStatus().equals("0")){
            holder.status_txt.setText("Pending");
        }else if(my_yt_item.getStatus().equals("2")){
            holder.status_txt.setText("View Completed");
        }
        // Glide loads the image asynchronously and cancels any load still pending for this
        // ImageView, so a recycled row does not end up with an earlier row's thumbnail.
        Glide.with(mCtx).load("https://img.youtube.com/vi/"+my_yt_item.getVideo_id()+"/mqdefault.jpg").into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    @Override
    public int getItemCount() {
        return ytMYVideoList.size();
    }
    /**
     * Works like MyWebAdapter's holder but also looks up the ImageView with id image, which the
     * Glide call fills.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        TextView Web_View, Web_Title, CreatedData, status_txt;
        ProgressBar progress_limit;
        ImageView image;
        public AppViewHolder(View itemView) {
            super(itemView);
            Web_View = itemView.findViewById(R.id.Web_View);
            Web_Title = itemView.findViewById(R.id.Web_Title);
            CreatedData = itemView.findViewById(R.id.CreatedData);
            status_txt = itemView.findViewById(R.id.status_txt);
            progress_limit=itemView.findViewById(R.id.progress_limit);
            image = itemView.findViewById(R.id.image);
        }
    }
}
