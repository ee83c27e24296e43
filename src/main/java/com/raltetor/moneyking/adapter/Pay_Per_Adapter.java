/*
 * Lists pay-per-view entries in a RecyclerView, each row inflated from item_web and filled with
 * the entry's title, waiting time and reward. Tapping a row starts PayPerViewPage with that
 * entry's id, title, wait time, reward and link as Intent extras, under keys the activity must
 * read with the same names. The adapter keeps the caller's list by reference, so changes to that
 * list appear only after the caller notifies the adapter.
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

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.PayPerViewPage;
import com.raltetor.moneyking.model.Pay_Per_Model;

import java.util.List;

public class Pay_Per_Adapter extends RecyclerView.Adapter<Pay_Per_Adapter.ApiHolder> {
    /**
     * Used both to inflate rows and to start PayPerViewPage from a row tap.
     */
    private Context context;
    private List<Pay_Per_Model> pay_per_modelList;

    public Pay_Per_Adapter(Context context, List<Pay_Per_Model> pay_per_model) {
        this.context = context;
        this.pay_per_modelList = pay_per_model;
    }

    @NonNull
    @Override
    public ApiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, but the row is not attached here;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_web, parent, false);
        return new ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApiHolder holder, int position) {
        // RecyclerView passes only positions below getItemCount, so this index is always within
        // the list.
        Pay_Per_Model pay_per_model = pay_per_modelList.get(position);
        holder.videoTitle.setText(pay_per_model.getWeb_title());
        holder.playTime.setText(pay_per_model.getWeb_waitingt());
        holder.video_reward.setText(pay_per_model.getWeb_reward());

        // The listener is set again on every bind, so a recycled row always opens the entry it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PayPerViewPage.class);
                // These extra keys form the contract with PayPerViewPage; the link is read from
                // getWeb_lanp and sent as web_url.
                i.putExtra("id", pay_per_model.getId());
                i.putExtra("web_title", pay_per_model.getWeb_title());
                i.putExtra("wait_time", pay_per_model.getWeb_waitingt());
                i.putExtra("web_reward", pay_per_model.getWeb_reward());
                i.putExtra("web_url", pay_per_model.getWeb_lanp());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pay_per_modelList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only has to set values.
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
