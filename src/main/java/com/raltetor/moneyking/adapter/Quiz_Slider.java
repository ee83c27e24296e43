/*
 * Builds quiz banner pages for a slider. Each QUIZ_BANNER becomes a home_slider_item row whose
 * title text is the banner title and whose background is the banner image fetched with Glide. The
 * title and the image are each set only when present, so a banner may carry either one alone. The
 * layout and holder match SliderAdapter's, which fills the same views from home banners.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.QUIZ_BANNER;

import java.util.List;

public class Quiz_Slider extends RecyclerView.Adapter<Quiz_Slider.SliderViewHolder> {
    private Context context;
    private List<QUIZ_BANNER> quiz_bannerList;

    public Quiz_Slider(Context context, List<QUIZ_BANNER> quiz_banner) {
        this.context = context;
        this.quiz_bannerList = quiz_banner;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_slider_item, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SliderViewHolder holder, int position) {
        // Declared final so the Glide callback below can reach this banner's holder.
        final QUIZ_BANNER quiz_banner = quiz_bannerList.get(position);

        // This check covers both a null list entry and a banner without a title.
        if(quiz_banner != null && quiz_banner.getTitle() != null) {
            holder.pTitle.setText(quiz_banner.getTitle());

        }



        if(quiz_banner != null && quiz_banner.getImage() != null){
            // The image value is joined directly to the server root, not to the images folder the
            // category and reward adapters use.
            String url = "https://demo-server.example/" + quiz_banner.getImage();
            // The banner image becomes the background of the item layout
            Glide.with(context).load(url).centerCrop().into(new SimpleTarget<Drawable>() {
                // Glide calls this on the main thread after the image is decoded and
                // centre-cropped, so the view can be changed here.
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.constraintLayout.setBackground(resource);
                }
            });
        }
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
    }

    @Override
    public int getItemCount() {
        return quiz_bannerList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; it only caches the three views looked
     * up below.
     */
    static class SliderViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView pTitle;
        LinearLayout ViewBtn;
        ConstraintLayout constraintLayout;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);

            pTitle = itemView.findViewById(R.id.pTitle);
            ViewBtn = itemView.findViewById(R.id.ViewBtn);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
        }
    }
}
