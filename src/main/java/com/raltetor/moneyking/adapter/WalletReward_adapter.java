/*
 * Lists redeemable reward options, one new_wallet_item row each, showing the reward name, its
 * symbol and an icon that Glide loads from a fixed images base path. Tapping a row's redeem area
 * starts RedeemA. The reward's id, hint, details, symbol and name go with it as Intent extras,
 * under keys that RedeemA must read with the same names. The caller's list is kept by reference,
 * not copied.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.RedeemA;
import com.raltetor.moneyking.model.Reward_model;

import java.util.List;

public class WalletReward_adapter extends RecyclerView.Adapter<WalletReward_adapter.CategoryViewHolder> {


    private Context mCtx;

    /**
     * The caller's list; the adapter only reads it.
     */
    private List<Reward_model> rewardModelList;

    public WalletReward_adapter(Context mCtx, List<Reward_model> reward_models) {
        this.mCtx = mCtx;
        this.rewardModelList = reward_models;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list without attaching, so the root layout params in
        // new_wallet_item apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.new_wallet_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's reward.
        final Reward_model reward_model = rewardModelList.get(position);

        holder.title.setText(reward_model.getName());
        // The point view is filled with the reward's symbol.
        holder.point.setText(reward_model.getSymbol());


        // The image value is appended to the fixed images base path; for example, upi.png gives
        // that base path ending in upi.png.
        String url = "https://demo-server.example/api/images/" + reward_model.getImage();
        // Because Glide targets the ImageView, a new bind replaces any earlier load on a recycled
        // row's icon.
        Glide.with(mCtx).load(url).into(holder.icon_image);


        // Only the redeem area reacts, not the whole row. The listener is set again on each bind,
        // so it always refers to the reward now shown.
        holder.redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mCtx, RedeemA.class);
                i.putExtra("id",reward_model.getId());
                i.putExtra("hint",reward_model.getHint());
                i.putExtra("details",reward_model.getDetails());
                i.putExtra("symbol",reward_model.getSymbol());
                i.putExtra("name",reward_model.getName());
                mCtx.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewardModelList.size();
    }

    /**
     * Caches the icon, texts and redeem area once per inflated row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView title,point;

        ImageView icon_image;

        ConstraintLayout redeemBtn;


        public CategoryViewHolder(View itemView) {
            super(itemView);


            icon_image=itemView.findViewById(R.id.img);
            title=itemView.findViewById(R.id.title);
            point=itemView.findViewById(R.id.point);
            redeemBtn=itemView.findViewById(R.id.redeemBtn);


        }


    }
}
