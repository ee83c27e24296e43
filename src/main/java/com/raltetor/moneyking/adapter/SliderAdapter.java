/*
 * Builds home banner pages for a slider. Each HOME_BANNER becomes a home_slider_item row showing
 * its slide name and, as the row background, its image fetched with Glide. A tap opens the
 * banner's link through an ACTION_VIEW intent, so the system picks the app that handles it, but
 * only when the banner's url control value is exactly Yes. The holder and layout are the same as
 * Quiz_Slider's, so both sliders share one item design.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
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
import com.raltetor.moneyking.model.HOME_BANNER;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
    private Context context;
    /**
     * The caller's list, kept by reference; the adapter only reads it.
     */
    private List<HOME_BANNER> homeBannerList;

    public SliderAdapter(Context context, List<HOME_BANNER> homeBannerList) {
        this.context = context;
        this.homeBannerList = homeBannerList;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_slider_item, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SliderViewHolder holder, int position) {
        // Declared final so both the Glide callback and the click listener can capture this
        // banner.
        final HOME_BANNER home_banner = homeBannerList.get(position);

        // Only a present slide name is written to the title view.
        if(home_banner != null && home_banner.getSlide_name() != null) {
            holder.pTitle.setText(home_banner.getSlide_name());

        }


        Log.d("MyActivity", "show log data https://demo-server.example/api/images/" + home_banner.getImage());


        if(home_banner != null && home_banner.getImage() != null){
            // The image value goes straight after the server root; for example, banners/a.jpg
            // loads from the root followed by banners/a.jpg.
            String url = "https://demo-server.example/" + home_banner.getImage();
            // The banner image becomes the background of the item layout
            Glide.with(context).load(url).centerCrop().into(new SimpleTarget<Drawable>() {
                // Glide calls this on the main thread once the image is ready, replacing the row's
                // background drawable.
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.constraintLayout.setBackground(resource);
                }
            });
        }
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link opens only when the control field is exactly "Yes", case-sensitive; any
                // other value, or none, makes the tap do nothing.
                if("Yes".equals(home_banner.getSlide_url_control())) {
                    // Uri.parse accepts any string; if no installed app can handle the resulting
                    // link, startActivity throws ActivityNotFoundException.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(home_banner.getSlide_open_url()));
                    context.startActivity(i);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return homeBannerList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; it only caches the title, button and
     * background layout views.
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
