/*
 * Shows payment packages in a RecyclerView, one new_wallet_item_package row per package, with a
 * title built from its amount and symbol and a second text from its coins value. Taps on a row's
 * redeem area are not handled here: they are forwarded to the OnItemClickListener set by the
 * owner, with the package bound to that row. The listener field is read when the tap happens, not
 * at bind time, so it can be set before or after rows are bound.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.Payment_Package;

import java.util.List;

public class Payment_PackageAdapter extends RecyclerView.Adapter<Payment_PackageAdapter.CategoryViewHolder> {


    private Context mCtx;

    private List<Payment_Package> packageList;

    public Payment_PackageAdapter(Context mCtx, List<Payment_Package> packages) {
        this.mCtx = mCtx;
        this.packageList = packages;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.new_wallet_item_package, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        // Declared final so the click listener below can capture the package bound in this call.
        final Payment_Package payment_package = packageList.get(position);

        // The title is built from the package amount and its symbol.
        holder.title.setText(payment_package.getAmount()+payment_package.getSymbol());
        holder.point.setText(payment_package.getCoins());


        holder.redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, a tap on the redeem area does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(payment_package);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    /**
     * Null until setOnItemClickListener is called; setting null turns taps off again.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Implemented by the owning screen to act on the package whose redeem area was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(Payment_Package item);
    }

    /**
     * Caches the row's views once per inflated row.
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
