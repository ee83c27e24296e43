/*
 * Shows a history of PK_History records in item_member_history rows without handling any clicks.
 * Each row shows the payment name, then the creation date joined to the package name, then a
 * status word worked out from the status code.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.PK_History;

import java.util.List;

public class PK_History_Adapter extends RecyclerView.Adapter<PK_History_Adapter.ApiHolder>{


    private Context context;
    private List<PK_History> pkHistoryList;


    public PK_History_Adapter(Context context, List<PK_History> pkHistoryList) {
        this.context = context;
        this.pkHistoryList = pkHistoryList;

    }


    @Override
    public PK_History_Adapter.ApiHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_history, parent, false);
        return new PK_History_Adapter.ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(PK_History_Adapter.ApiHolder holder, int position) {

        final PK_History history = pkHistoryList.get(position);

        holder.title_Payment.setText(history.getPayment_name());
        // The date and package are joined with two spaces, a slash and one more space. For
        // example, date D and package P read "D  / P".
        holder.date_re.setText(history.getCreated_date()+"  / "+history.getPackage_name());
        // Only status "0" shows as Pending. Every other value, unknown codes included, shows as
        // Completed, and a null status throws NullPointerException.
        if (history.getStatus().equals("0")){
            holder.statusOption.setText("Pending");
        }else {
            holder.statusOption.setText("Completed");
        }

    }

    @Override
    public int getItemCount() {
        return pkHistoryList.size();
    }



    public class ApiHolder extends RecyclerView.ViewHolder {

        TextView title_Payment,date_re,statusOption;

        public ApiHolder(View itemView) {
            super(itemView);
            title_Payment = itemView.findViewById(R.id.title_Payment);
            date_re = itemView.findViewById(R.id.date_re);
            statusOption = itemView.findViewById(R.id.statusOption);
        }
    }

}
