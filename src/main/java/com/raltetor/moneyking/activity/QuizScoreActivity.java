/*
 * Fills in the category and two formatted lines from string extras: earned of total points, and
 * right answers of all questions.
 */
package com.raltetor.moneyking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.R;

/** The score of a finished quiz, from QuestionPage's extras, and a button back. */
public class QuizScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_score);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.score_category)).setText(intent.getStringExtra("category_name"));
        ((TextView) findViewById(R.id.score_points)).setText(getString(R.string.score_points,
                intent.getStringExtra("earnedPoints"), intent.getStringExtra("totalPoints")));
        ((TextView) findViewById(R.id.score_answers)).setText(getString(R.string.score_answers,
                intent.getStringExtra("trueAnswers"), intent.getStringExtra("allQuestions")));
        // The button only finishes this screen; nothing is credited or posted here.
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }
}
