/*
 * Lists GIFT_CARD_MODEL entries as rows of the new_wallet_item layout. Each row shows the card's
 * name, its symbol and an image that Glide loads from a fixed base address with the model's image
 * name appended. Tapping a row's redeemBtn opens GiftCardPk and passes the card's id, hint,
 * details, symbol and name as Intent extras. Each extra uses the same key as the field it comes
 * from.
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
import com.raltetor.moneyking.activity.GiftCardPk;
import com.raltetor.moneyking.model.GIFT_CARD_MODEL;

import java.util.List;

public class GIFT_CARD_ADPTER extends RecyclerView.Adapter<GIFT_CARD_ADPTER.CategoryViewHolder>{

    private Context mCtx;
    private List<GIFT_CARD_MODEL> giftCardList;

    public GIFT_CARD_ADPTER(Context mCtx, List<GIFT_CARD_MODEL> giftCardList) {
        this.mCtx = mCtx;
        this.giftCardList = giftCardList;
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.new_wallet_item, null);
        return new CategoryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        GIFT_CARD_MODEL gift_card = giftCardList.get(position);
        holder.title.setText(gift_card.getName());
        // The view named point displays the card's symbol.
        holder.point.setText(gift_card.getSymbol());
        Glide.with(mCtx).load("https://media.example/api/images/"+gift_card.getImage()).into(holder.icon_image);
        // Each bind installs a new listener that captures this position's record, so a recycled
        // row always opens the card it currently shows.
        holder.redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCtx must be an Activity, because no FLAG_ACTIVITY_NEW_TASK is added before
                // startActivity is called.
                Intent intent = new Intent(mCtx, GiftCardPk.class);
                intent.putExtra("id",gift_card.getId());
                intent.putExtra("hint",gift_card.getHint());
                intent.putExtra("details",gift_card.getDetails());
                intent.putExtra("symbol",gift_card.getSymbol());
                intent.putExtra("name",gift_card.getName());
                mCtx.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return giftCardList.size();
    }
    /**
     * Finds the image, title, point and redeemBtn views once per holder. redeemBtn is a
     * ConstraintLayout that serves as the tap target.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title,point;
        ImageView icon_image;
        ConstraintLayout redeemBtn;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon_image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            point = itemView.findViewById(R.id.point);
            redeemBtn=itemView.findViewById(R.id.redeemBtn);
        }
    }
}
