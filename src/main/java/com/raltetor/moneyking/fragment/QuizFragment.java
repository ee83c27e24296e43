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

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Quiz_Cat_Adapter;
import com.raltetor.moneyking.adapter.Quiz_Slider;
import com.raltetor.moneyking.model.Category_Quiz;
import com.raltetor.moneyking.model.QUIZ_BANNER;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Quiz tab: the quiz banners in a slider and the quiz categories in a list; a category opens
 * its quiz.
 */
public class QuizFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        Activity activity = requireActivity();
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        getList("get_quiz_banners", rows -> {
            List<QUIZ_BANNER> banners = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                banners.add(new QUIZ_BANNER(row.getString("id"), row.getString("title"), row.getString("image"),
                        row.getString("created_date"), row.getString("status"), row.getString("category")));
            }
            activity.runOnUiThread(() -> viewPager.setAdapter(new Quiz_Slider(activity, banners)));
        });
        showCategories(activity, view.findViewById(R.id.recyclerView));
        return view;
    }

    /** Lists the quiz categories in the list (AllQuizList shows them the same way). */
    public static void showCategories(Activity activity, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        getList("get_quiz_categories", rows -> {
            List<Category_Quiz> categories = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                categories.add(new Category_Quiz(row.getString("id"), row.getString("cat_title"), row.getString("cat_image")));
            }
            activity.runOnUiThread(() -> list.setAdapter(new Quiz_Cat_Adapter(activity, categories)));
        });
    }

    /** Posts to api/NAME.php and hands the reply's "response" array to the callback on OkHttp's thread. */
    private static void getList(String name, ListCallback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", name)
                .build();
        Request request = new Request.Builder()
                .url("https://app-backend.example/api/" + name + ".php")
                .post(requestBody)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onList(new JSONObject(response.body().string()).getJSONArray("response"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private interface ListCallback {
        void onList(JSONArray rows) throws JSONException;
    }
}
