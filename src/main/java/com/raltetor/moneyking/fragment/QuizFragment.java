/*
 * Builds the tab from two separate list requests made through getList: quiz banners go to a
 * ViewPager2 slider and categories go to a vertical list. Each reply fills only its own view, in
 * whatever order the replies arrive. showCategories is static so another screen can reuse the
 * category list.
 */
package com.raltetor.moneyking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Quiz_Cat_Adapter;
import com.raltetor.moneyking.adapter.Quiz_Slider;
import com.raltetor.moneyking.model.Category_Quiz;
import com.raltetor.moneyking.model.QUIZ_BANNER;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * The Quiz tab: the quiz banners in a slider and the quiz categories in a list; a category opens
 * its quiz.
 */
public class QuizFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        // Taken once and captured by both callbacks; requireActivity throws IllegalStateException
        // if the fragment is not attached.
        Activity activity = requireActivity();
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        getList(activity, "get_quiz_banners", rows -> {
            List<QUIZ_BANNER> banners = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Six string fields are read per banner, in QUIZ_BANNER's constructor order; a
                // missing key throws JSONException from the callback.
                banners.add(new QUIZ_BANNER(row.getString("id"), row.getString("title"), row.getString("image"),
                        row.getString("created_date"), row.getString("status"), row.getString("category")));
            }
            viewPager.setAdapter(new Quiz_Slider(activity, banners));
        });
        // Started right after the banner request, without waiting for its reply.
        showCategories(activity, view.findViewById(R.id.recyclerView));
        return view;
    }

    /** Lists the quiz categories in the list (AllQuizList shows them the same way). */
    public static void showCategories(Activity activity, RecyclerView list) {
        // The layout manager is set before the request, so the adapter can lay out as soon as the
        // callback sets it.
        list.setLayoutManager(new LinearLayoutManager(activity));
        getList(activity, "get_quiz_categories", rows -> {
            List<Category_Quiz> categories = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                categories.add(new Category_Quiz(row.getString("id"), row.getString("cat_title"), row.getString("cat_image")));
            }
            list.setAdapter(new Quiz_Cat_Adapter(activity, categories));
        });
    }

    /** Posts method=NAME to api/NAME.php and hands the reply's rows to the callback on the main thread. */
    private static void getList(Activity activity, String name, AppController.ListCallback callback) {
        // Here the method always equals the endpoint name; for example, get_quiz_categories posts
        // method=get_quiz_categories.
        AppController.loadList(activity, name, new FormBody.Builder().add("method", name).build(), callback);
    }
}
