/*
 * Shows Membership_Payment options in item_mem_pay rows, each with a name, an option, an amount
 * and an icon. Taps on a row's LBtn go to a listener registered through setOnItemClickListener.
 * The adapter starts nothing by itself, so what a tap does is decided by the caller's listener.
 * The listener field is read when the tap happens, so it can be set after the adapter is attached,
 * and taps made while none is set are ignored.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.Membership_Payment;

import java.util.List;

public class Member_Adapter extends RecyclerView.Adapter<Member_Adapter.ApiHolder>{


    private Context context;
    private List<Membership_Payment> membership_paymentList;


    public Member_Adapter(Context context, List<Membership_Payment> membership_paymentList) {
        this.context = context;
        this.membership_paymentList = membership_paymentList;

    }


    @Override
    public Member_Adapter.ApiHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mem_pay, parent, false);
        return new Member_Adapter.ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(Member_Adapter.ApiHolder holder, int position) {

        final Membership_Payment payment = membership_paymentList.get(position);

        holder.title_Payment.setText(payment.getPayment_name());
        holder.membershipType.setText(payment.getOption());
        holder.payment_amount.setText(payment.getPayment_amount());

        // Glide builds the icon address from a fixed base and getPayment_icon, and it cancels any
        // earlier load pending on this recycled ImageView.
        Glide.with(context).load("https://media.example/"+payment.getPayment_icon()).into(holder.pay_icon);

        holder.LBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle item click event here
                if (onItemClickListener != null) {
                    // The listener receives the record captured at bind time rather than a
                    // position to look up, so it gets the payment this row was showing.
                    onItemClickListener.onItemClick(payment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return membership_paymentList.size();
    }



    public class ApiHolder extends RecyclerView.ViewHolder {

        TextView title_Payment,membershipType,payment_amount;
        ImageView pay_icon;
        LinearLayout LBtn;
        public ApiHolder(View itemView) {
            super(itemView);
            pay_icon = itemView.findViewById(R.id.pay_icon);
            title_Payment = itemView.findViewById(R.id.title_Payment);
            membershipType = itemView.findViewById(R.id.membershipType);
            payment_amount = itemView.findViewById(R.id.payment_amount);
            LBtn = itemView.findViewById(R.id.LBtn);
        }
    }
    /**
     * Callback through which the owner of the adapter learns which payment option was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(Membership_Payment membershipPayment);
    }

    /**
     * This field is null until setOnItemClickListener is called. Setting null again stops taps
     * from being forwarded.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
