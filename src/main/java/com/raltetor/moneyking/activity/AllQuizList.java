package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.fragment.QuizFragment;

/** All quizzes (Home's "Play Quiz"): the quiz categories; a tap opens that category's quiz. */
public class AllQuizList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_quiz_list);
        // Filled by QuizFragment.showCategories, so this screen and that fragment list categories
        // the same way.
        QuizFragment.showCategories(this, findViewById(R.id.recyclerView));
    }
}
