/*
 * Shows transactions in a RecyclerView, one row per Transaction_Histroy record, using the three
 * TextViews that ApiHolder finds once per inflated tran_item row. onBindViewHolder turns the
 * record's status code into a word and shows the payment method as the title. It then joins the
 * creation date and package amount into one line.
 */
package com.raltetor.moneyking.activity.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.more.model.Transaction_Histroy;

import java.util.List;

public class Transaction_History extends RecyclerView.Adapter<Transaction_History.ApiHolder> {

    private Context context;
    private List<Transaction_Histroy> transaction_histroyList;

    public Transaction_History(Context context, List<Transaction_Histroy> transaction_histroyList) {
        this.context = context;
        this.transaction_histroyList = transaction_histroyList;
    }

    @NonNull
    @Override
    public ApiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tran_item, parent, false);

        return new ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApiHolder holder, int position) {
        Transaction_Histroy current = transaction_histroyList.get(position);
        // Status is compared as a string: "0" shows Pending, "1" Paid, "2" Rejected and "3"
        // Completed. Any other value leaves the text unchanged, so a recycled holder keeps
        // whatever status it showed before.
        if (current.getStatus().equals("0")) {
            holder.status.setText("Pending");
        } else if (current.getStatus().equals("1")) {
            holder.status.setText("Paid");
        } else if (current.getStatus().equals("2")) {
            holder.status.setText("Rejected");

        } else if (current.getStatus().equals("3")) {
            holder.status.setText("Completed");
        }
        holder.title.setText(current.getPayment_method());

        // Both values are shown as stored; an amount of "50" yields the created date followed by "
        // Amount : 50".
        holder.date.setText(current.getCreated_date() + " Amount : " + current.getPackage_amount());
    }

    @Override
    public int getItemCount() {
        return transaction_histroyList.size();
    }

    public class ApiHolder extends RecyclerView.ViewHolder {
        TextView status, title, date;

        public ApiHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
        }
    }

}
