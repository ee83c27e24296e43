/*
 * Lists quiz categories as item_category_quiz rows, each showing the category title and an image
 * that Glide loads from a fixed images base path followed by the category's image value. Tapping a
 * row starts QuestionPage with the category id and name as Intent extras, under the keys
 * category_id and category_name. The caller's list is kept by reference, not copied.
 */
package com.raltetor.moneyking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.QuestionPage;
import com.raltetor.moneyking.model.Category_Quiz;

import java.util.List;

public class Quiz_Cat_Adapter extends RecyclerView.Adapter<Quiz_Cat_Adapter.CategoryViewHolder> {


    private Context mCtx;

    private List<Category_Quiz> category_quizList;

    public Quiz_Cat_Adapter(Context mCtx, List<Category_Quiz> categoryList) {
        this.mCtx = mCtx;
        this.category_quizList = categoryList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_category_quiz, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's category.
        final Category_Quiz category = category_quizList.get(position);

        holder.category_name.setText(category.getCat_title());

        // The image value is appended to a fixed images base path; for example, cat1.png gives
        // that base path ending in cat1.png.
        String url = "https://demo-server.example/api/images/" + category.getCat_image();
        // Glide loads asynchronously, and because it targets the ImageView it replaces any earlier
        // request on a recycled row's image.
        Glide.with(mCtx).load(url).into(holder.catImage);


        // Set on each bind, so a recycled row opens the category it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mCtx, QuestionPage.class);
                i.putExtra("category_id",category.getId());
                i.putExtra("category_name",category.getCat_title());
                mCtx.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return category_quizList.size();
    }

    /**
     * Caches the title and image views once per inflated row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView category_name;

        ImageView catImage;


        public CategoryViewHolder(View itemView) {
            super(itemView);


            category_name=itemView.findViewById(R.id.category_name);
            catImage=itemView.findViewById(R.id.catImage);


        }


    }
}
