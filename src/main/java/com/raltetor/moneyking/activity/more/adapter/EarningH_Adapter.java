/*
 * Shows earning-history records in a RecyclerView list, one row per Earning_History.
 * onCreateViewHolder inflates the earning_his_item row, and ApiHolder looks up its three TextViews
 * once, so onBindViewHolder only copies the record at a position into them. getItemCount ties the
 * row count to the list's size.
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
import com.raltetor.moneyking.activity.more.model.Earning_History;

import java.util.List;

public class EarningH_Adapter extends RecyclerView.Adapter<EarningH_Adapter.ApiHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show on screen only
     * after the adapter is notified of them.
     */
    private List<Earning_History> earningHistoryList;

    public EarningH_Adapter(Context context, List<Earning_History> earning_historyList) {
        this.context = context;
        this.earningHistoryList = earning_historyList;
    }

    @NonNull
    @Override
    public ApiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.earning_his_item, parent, false);

        return new ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApiHolder holder, int position) {
        Earning_History current = earningHistoryList.get(position);
        // Points are stored as a string, so the label is plain concatenation: "25" becomes "25
        // Point".
        holder.rewards.setText(current.getPoints() +" Point");
        holder.title.setText(current.getType_earn());
        holder.date.setText(current.getCreated_date());
    }

    @Override
    public int getItemCount() {
        return earningHistoryList.size();
    }

    public class ApiHolder extends RecyclerView.ViewHolder {
        TextView rewards, title, date;

        public ApiHolder(View itemView) {
            super(itemView);
            rewards = itemView.findViewById(R.id.rewards);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
        }
    }
}
