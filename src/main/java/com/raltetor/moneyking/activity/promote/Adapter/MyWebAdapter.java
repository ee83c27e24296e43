/*
 * Binds a list of MyCmApi records to rows of the my_item_cm layout in a RecyclerView, one row per
 * list element. onCreateViewHolder inflates a row, and AppViewHolder looks up its child views
 * once. onBindViewHolder then fills those views from the record at the given position, turning the
 * views and number_of_view strings into a count label, a progress bar and a status word. The
 * constructor keeps a reference to the caller's list, so getItemCount and each bind see whatever
 * the list holds when RecyclerView asks.
 */
package com.raltetor.moneyking.activity.promote.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.promote.Model.MyCmApi;

import java.util.List;

public class MyWebAdapter extends RecyclerView.Adapter<MyWebAdapter.AppViewHolder>{

    private Context mCtx;
    private List<MyCmApi> myCmApiList;

    public MyWebAdapter(Context mCtx, List<MyCmApi> myCmApiList) {
        this.mCtx = mCtx;
        this.myCmApiList = myCmApiList;
    }
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.my_item_cm, null);
        return new AppViewHolder(view);
    }
    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        MyCmApi my_web_item = myCmApiList.get(position);
        // This text is only temporary, because the setText two lines below replaces it with the
        // "views/number_of_view" label.
        holder.Web_View.setText(my_web_item.getViews());
        holder.Web_Title.setText(my_web_item.getWeb_title());
        holder.CreatedData.setText(my_web_item.getCreated_at());
        // Integer.parseInt throws NumberFormatException when views is null, empty or not a whole
        // number, so such a record stops the row from binding.
        int views = Integer.parseInt(my_web_item.getViews());
        holder.Web_View.setText(views+"/"+my_web_item.getNumber_of_view());
        // The bar runs from 0 to the requested number_of_view and shows the views so far.
        holder.progress_limit.setMax(Integer.parseInt(my_web_item.getNumber_of_view()));
        holder.progress_limit.setProgress(views);
        // Code "0" maps to Pending, "1" to Activity and "2" to View Completed. Any other code
        // leaves status_txt as it was, which on a recycled holder is the previous row's text. A
        // null status throws NullPointerException.
        if(my_web_item.getStatus().equals("0")){
            holder.status_txt.setText("Pending");
        }else if(my_web_item.getStatus().equals("1")){
            holder.status_txt.setText("Activity");
        }else if(my_web_item.getStatus().equals("2")){
            holder.status_txt.setText("View Completed");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    @Override
    public int getItemCount() {
        return myCmApiList.size();
    }
    /**
     * Finds the row's child views once per holder, so onBindViewHolder does not search the layout
     * on every bind.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        TextView Web_View, Web_Title, CreatedData, status_txt;
        ProgressBar progress_limit;
        public AppViewHolder(View itemView) {

            super(itemView);
            Web_View = itemView.findViewById(R.id.Web_View);
            Web_Title = itemView.findViewById(R.id.Web_Title);
            CreatedData = itemView.findViewById(R.id.CreatedData);
            status_txt = itemView.findViewById(R.id.status_txt);
            progress_limit=itemView.findViewById(R.id.progress_limit);
        }
    }
}
