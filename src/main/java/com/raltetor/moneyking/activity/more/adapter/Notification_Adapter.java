/*
 * Lists notifications in a RecyclerView and reports row taps to one optional listener. The owner
 * builds the adapter with its list and may then register an OnItemClickListener through the
 * setter. Each bind fills a row's title and date from the Notification_Model at that position. It
 * also attaches a click handler to the row's card that forwards that same model. Without a
 * registered listener, taps do nothing.
 */
package com.raltetor.moneyking.activity.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.more.model.Notification_Model;

import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.ApiHolder> {

    private Context context;
    private List<Notification_Model> notification_modelList;
    /**
     * Null until setOnItemClickListener is called, and a later call replaces it; because the click
     * handler reads this field at tap time, rows already bound use the new listener too.
     */
    private OnItemClickListener onItemClickListener;

    public Notification_Adapter(Context context, List<Notification_Model> notification_modelList) {
        this.context = context;
        this.notification_modelList = notification_modelList;
    }

    // Define the interface for the click listener
    public interface OnItemClickListener {
        void onItemClick(Notification_Model record);
    }

    // Setter method to set the click listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @NonNull
    @Override
    public ApiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);

        return new ApiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApiHolder holder, int position) {
        Notification_Model current = notification_modelList.get(position);
        holder.title.setText(current.getTitle());

        holder.date.setText(current.getDate());
        // A fresh listener is set on every bind because holders are recycled; capturing current
        // ties the tap to the record shown now, not the one the holder first displayed.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notification_modelList.size();
    }

    public class ApiHolder extends RecyclerView.ViewHolder {
        TextView status, title, date;
        CardView main_layout;

        public ApiHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }

}
