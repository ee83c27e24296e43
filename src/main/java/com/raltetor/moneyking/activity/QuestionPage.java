/*
 * Runs a multiple-choice quiz for one category. onCreate binds the views and wires three buttons,
 * then parseJson fetches the category's questions over HTTP and shows a random first one. The
 * remaining questions sit in a list, and each round getNextQuestion draws and removes a random
 * entry from it. The fields rightAnswer, questionEarningPoints and collectedPoints, and the
 * counters i and actualQuestionNum, describe the question on screen. The submit and reward buttons
 * score that question and open a result dialog whose action button loads the next question, or
 * calls goToScore once actualQuestionNum reaches zero; goToScore credits the earned points, opens
 * the score screen and closes this activity.
 */
package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.Quiz_Model;
import com.raltetor.moneyking.utils.ADS_CLASS;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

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

public class QuestionPage extends AppCompatActivity {
    Activity activity;

    //Initialize Objects
    private LinearLayout submitBtn;
    private LinearLayout finishBtn;
    RecyclerView recyclerView;
    ArrayList<Quiz_Model> questions;
    String id, question;
    private String url;
    /**
     * Count of questions shown so far. parseJson and getNextQuestion each add one before
     * displaying, so it equals the 1-based position of the current question.
     */
    private int i;
    private TextView numberOfQuestion, number_of_questionTwo;
    private TextView theQuestion;
    private TextView timer;
    private TextView titleHereTop;
    private RadioGroup mRadioGroup;
    private RadioButton answer1;
    private RadioButton answer2;
    private RadioButton answer3;
    private RadioButton answer4;
    private TextView questionPoints;
    private RadioButton selectedRadioButton;


    //Initialize Variables
    private String submittedAnswer;
    private String rightAnswer;
    private String falseAnswerOne;
    private String falseAnswerTwo;
    private String categoryId;
    private String categoryName;
    private String categoryLevel;
    private String bannerBottomType;
    private String userId;
    /**
     * Questions still to come after the current one, computed as allQuestions minus i. Zero means
     * the current question is the last, which the answer handlers use to choose between the score
     * screen and another question.
     */
    private int actualQuestionNum;
    /**
     * Number of questions the server returned, set once the first question is shown; it stays 0 if
     * the response held none.
     */
    private int allQuestions;
    /**
     * Reward of the question on screen, added to earnedPoints when that question is answered
     * correctly.
     */
    private int questionEarningPoints;
    /**
     * Sum of the rewards of the questions shown so far, sent to the score screen as the total
     * possible points.
     */
    private int totalQuizPoints;
    private int rightAnswersNumber;
    /**
     * Sum of rewards for correctly answered questions; it is passed to AppController.addP and to
     * the score screen.
     */
    private int earnedPoints;
    /**
     * Reward of the current question as set on the UI thread; it is added to the value in the
     * points preference on each correct answer.
     */
    private int collectedPoints;
    private SharedPreferences bottomBannerType;
    private SharedPreferences rewardVideoOption;
    private SharedPreferences admobInterstitial;
    private SharedPreferences facebookInterstitial;
    private SharedPreferences questionTime;
    private CountDownTimer countDown;
    private LinearLayout rewardAdsBtn;

    //Extra
    private ActionBar actionBar;
    private SharedPreferences admobVideo;
    private AdView bannerAdView;
    private AdView bannerAdmobAdView;
    private LinearLayout adView;
    private SharedPreferences facebookNative;
    private SharedPreferences facebookBanner;
    /**
     * Holds a running points value under the key points, reset to 0 in onCreate.
     */
    private SharedPreferences points;
    private RelativeLayout ExitDialog;
    AppCompatButton cancel_btn;
    TextView DialogTitle, DialogSubTitle;
    AppCompatButton add_btn;
    String category_name;
    String cat_title;
    RoundedImageView dialogImage;
    ProgressBar progress_horizontal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_page);
        activity=this;

        //Set Status Bar Color
        Window window = this.getWindow();
        // Colors the status bar only on API 23 and above; on older devices the theme's color
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView();
            window.setStatusBarColor(Color.parseColor("#FF5722"));
        }

        // The category name from the starting intent is sent to the server as cat_name and
        // forwarded to the score screen.
        category_name = getIntent().getExtras().getString("category_name");

        rewardVideoOption = getSharedPreferences("rewardVideoOption", MODE_PRIVATE);

        // initialize counters
        collectedPoints = 0;
        earnedPoints = 0;
        totalQuizPoints = 0;
        rightAnswersNumber = 0;

        // initialize the points shared pref on 0
        points = getSharedPreferences("points", MODE_PRIVATE);
        // Resets the stored points so a new quiz starts from 0; each correct answer then adds the
        // current question's reward to it.
        points.edit().putInt("points", 0).apply();

        //Initialize the object holder
        questions = new ArrayList<Quiz_Model>();

        mRadioGroup = findViewById(R.id.radio_group);
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        answer4 = findViewById(R.id.answer4);
        questionPoints = findViewById(R.id.question_points);
        submitBtn = findViewById(R.id.submit);
        finishBtn = findViewById(R.id.finish);
        numberOfQuestion = findViewById(R.id.number_of_question);
        number_of_questionTwo = findViewById(R.id.number_of_questionTwo);
        theQuestion = findViewById(R.id.question);

        ExitDialog = findViewById(R.id.ExitDialog);
        cancel_btn = findViewById(R.id.cancel_btn);
        DialogTitle = findViewById(R.id.DialogTitle);
        DialogSubTitle = findViewById(R.id.DialogSubTitle);
        add_btn = findViewById(R.id.add_btn);
        dialogImage = findViewById(R.id.dialogImage);

        // get the questions from the server
        parseJson();
        // make the radio buttons visible
        answer1.setVisibility(View.VISIBLE);
        answer2.setVisibility(View.VISIBLE);
        answer3.setVisibility(View.VISIBLE);
        answer4.setVisibility(View.VISIBLE);


        // call the first question and wait for the user to select an answer
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // make the radio buttons visible
                answer1.setVisibility(View.VISIBLE);
                answer2.setVisibility(View.VISIBLE);
                answer3.setVisibility(View.VISIBLE);
                answer4.setVisibility(View.VISIBLE);
                questionPoints.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // if the question isn't answered yet
                if (mRadioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    Toast.makeText(QuestionPage.this, getString(R.string.question_toast), Toast.LENGTH_LONG).show();
                } else {
                    // store the selected item
                    int selectedId = mRadioGroup.getCheckedRadioButtonId();
                    // The checked button is looked up to read its text, because the answers are
                    // shuffled and are matched by text rather than by button position.
                    selectedRadioButton = findViewById(selectedId);

                    // store the text of selected button as a string
                    submittedAnswer = selectedRadioButton.getText().toString();

                    // check if the answer of the user is equal to the true answer
                    if (submittedAnswer.equals(rightAnswer)) {
                        // A correct answer adds one to the tally and the question's reward to
                        // earnedPoints. For example, rewards of 10 and then 20, both answered
                        // right, give earnedPoints 30.
                        rightAnswersNumber += 1;
                        earnedPoints += questionEarningPoints;
                        int actualPoints = points.getInt("points", 0);
                        // The points preference gains the current reward: with 10 stored and
                        // collectedPoints at 20, the stored value becomes 30.
                        int newPoints = collectedPoints + actualPoints;
                        points.edit().putInt("points", newPoints).apply();
                        // The selection is cleared so the next question starts with no button
                        // checked; the answer text was already copied above.
                        mRadioGroup.clearCheck();
                        // actualQuestionNum is 0 only on the last question, so the dialog leads to
                        // the score screen instead of another question.
                        if (actualQuestionNum == 0) {

                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.sound_coin);
                            mp.start();
                            ExitDialog.setVisibility(View.VISIBLE);
                            dialogImage.setImageResource(R.drawable.ic_gold_coin_value_income_clap_income_logo);
                            DialogTitle.setText(getString(R.string.question_congrats));
                            DialogSubTitle.setVisibility(View.GONE);
                            // Each time the dialog opens, add_btn gets a new listener that
                            // replaces the previous one, so its action matches the latest result.
                            add_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToScore();
                                    ExitDialog.setVisibility(View.GONE);
                                    Constant.CoinSoundSection(activity);
                                }
                            });
                            // Hiding the cancel button leaves the action button as the only button
                            // in the dialog.
                            cancel_btn.setVisibility(View.GONE);
                        } else {

                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                            mp.start();
                            ExitDialog.setVisibility(View.VISIBLE);
                            dialogImage.setImageResource(R.drawable.ic_gold_coin_value_income_clap_income_logo);
                            DialogTitle.setText(getString(R.string.question_great_job));
                            DialogSubTitle.setVisibility(View.VISIBLE);
                            DialogSubTitle.setText(getString(R.string.question_answer_true));
                            add_btn.setText(getString(R.string.question_next_question));
                            // Loads the next question before hiding the dialog; getNextQuestion
                            // may show an interstitial first.
                            add_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getNextQuestion();
                                    ExitDialog.setVisibility(View.GONE);
                                }
                            });
                            cancel_btn.setVisibility(View.GONE);

                        }

                        // answer is incorrect
                    } else {
                        // A wrong answer changes no counter and no points; it only clears the
                        // selection and shows the dialog.
                        mRadioGroup.clearCheck();
                        // On the last question the button label changes to the show-score text and
                        // the button leads to goToScore.
                        if (actualQuestionNum == 0) {

                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                            mp.start();
                            ExitDialog.setVisibility(View.VISIBLE);
                            dialogImage.setImageResource(R.drawable.sad_ic);
                            DialogTitle.setText(getString(R.string.question_sorry));
                            DialogSubTitle.setVisibility(View.VISIBLE);
                            DialogSubTitle.setText(getString(R.string.question_false));
                            add_btn.setText(getString(R.string.question_show_score));
                            add_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToScore();
                                    ExitDialog.setVisibility(View.GONE);
                                    Constant.CoinSoundSection(activity);
                                }
                            });
                            cancel_btn.setVisibility(View.GONE);

                        } else {

                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                            mp.start();
                            ExitDialog.setVisibility(View.VISIBLE);
                            dialogImage.setImageResource(R.drawable.sad_ic);
                            DialogTitle.setText(getString(R.string.question_sorry));
                            DialogSubTitle.setVisibility(View.VISIBLE);
                            DialogSubTitle.setText(getString(R.string.question_false_good_luck));
                            add_btn.setText(getString(R.string.question_next_question));
                            add_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Here the dialog is hidden before the next question loads.
                                    // Both branches end with the dialog gone and a new question on
                                    // screen.
                                    ExitDialog.setVisibility(View.GONE);
                                    getNextQuestion();
                                }
                            });
                            cancel_btn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Ends the quiz early. Unanswered questions add nothing to earnedPoints, and only the
        // questions already shown count toward totalQuizPoints.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToScore();
            }
        });

        // count the current question as answered correctly
        rewardAdsBtn = findViewById(R.id.RewardAdsBtn);
        // Credits the current question the same way a correct submit does, but without reading or
        // requiring a selected answer.
        rewardAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    rightAnswersNumber += 1;
                    earnedPoints += questionEarningPoints;
                    int actualPoints = points.getInt("points", 0);
                    int newPoints = collectedPoints + actualPoints;
                    points.edit().putInt("points", newPoints).apply();
                    mRadioGroup.clearCheck();
                    // Uses the same last-question test as the submit handler: when no questions
                    // remain, the dialog leads to the score screen.
                    if (actualQuestionNum == 0) {

                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.sound_coin);
                        mp.start();
                        ExitDialog.setVisibility(View.VISIBLE);
                        dialogImage.setImageResource(R.drawable.ic_gold_coin_value_income_clap_income_logo);
                        DialogTitle.setText(getString(R.string.question_congrats));
                        DialogSubTitle.setVisibility(View.GONE);
                        add_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToScore();
                                ExitDialog.setVisibility(View.GONE);

                                Constant.CoinSoundSection(activity);
                            }
                        });
                        cancel_btn.setVisibility(View.GONE);
                    } else {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                        mp.start();

                        ExitDialog.setVisibility(View.VISIBLE);
                        dialogImage.setImageResource(R.drawable.ic_gold_coin_value_income_clap_income_logo);
                        DialogTitle.setText(getString(R.string.question_great_job));
                        DialogSubTitle.setVisibility(View.VISIBLE);
                        DialogSubTitle.setText(getString(R.string.question_answer_true));
                        add_btn.setText(getString(R.string.question_next_question));
                        add_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getNextQuestion();
                                ExitDialog.setVisibility(View.GONE);
                            }
                        });
                        cancel_btn.setVisibility(View.GONE);


                    }
                }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Posts the category name as a form body and handles the reply on OkHttp's background thread.
     * The reply is read as a JSON array of objects with question, option1 to option4 and an
     * integer reward.
     */
    private void parseJson() {
        OkHttpClient client = new OkHttpClient();

        // Create request body with parameters
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getQuizALL")
                .add("cat_name", category_name)
                .build();

        // Create request
        Request request = new Request.Builder()
                .url("https://quizserver.example/api/get_quiz_list.php")
                .post(requestBody)
                .build();

        // Make request asynchronously
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After a network failure the question list stays empty and only the toast
                // appears; the request is not retried.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Request failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are parsed; body().string() reads the whole body.
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    // Process response data
                    try {
                        JSONArray jsonArray = new JSONArray(responseData);
                        // This loop variable is local and shadows the field i, so the question
                        // counter is not changed while parsing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rlist = jsonArray.getJSONObject(i);
                            Log.i("rlist", "[" + rlist + "]");
                            // The question field is overwritten on each row, and each row's text
                            // is passed into its own Quiz_Model.
                            question = rlist.getString("question");
                            // option4 is stored as the true answer and option1 to option3 as the
                            // false ones. getString or getInt throws JSONException when a key is
                            // missing or reward is not numeric, and that skips the rest of the
                            // parse and the first-question setup below.
                            String trueAnswer = rlist.getString("option4");
                            String falseAnswer1 = rlist.getString("option1");
                            String falseAnswer2 = rlist.getString("option2");
                            String falseAnswer3 = rlist.getString("option3");
                            int quiz_point = rlist.getInt("reward");
                            Quiz_Model quizModel = new Quiz_Model("", falseAnswer1, falseAnswer2, falseAnswer3, trueAnswer, "", quiz_point, question);
                            questions.add(quizModel);
                        }


                        // Remove the first question from the list and put it in the page
                        if (!questions.isEmpty()) {
                            // With an empty array nothing is shown and allQuestions stays 0.
                            // Otherwise the first question is picked at random, and allQuestions
                            // is read before any removal so it counts every question.
                            Random random = new Random();
                            int randomNum = random.nextInt(questions.size());
                            allQuestions = questions.size();
                            Quiz_Model firstQuestion = questions.get(randomNum);
                            // i goes from 0 to 1. With 5 questions, actualQuestionNum becomes 4
                            // and the counter reads 1 /5.
                            i++;
                            actualQuestionNum = allQuestions - i;

                            // Views may only be touched on the main thread, so each UI update is
                            // posted with runOnUiThread. The runnables hold firstQuestion itself,
                            // so removing it from the list below does not affect them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    numberOfQuestion.setText("/" + allQuestions);
                                }
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    number_of_questionTwo.setText(String.valueOf(allQuestions - actualQuestionNum));
                                    theQuestion.setText(firstQuestion.getQuestion());
                                }
                            });
                            // store the right and false answers
                            rightAnswer = firstQuestion.getOption4();
                            falseAnswerOne = firstQuestion.getOption1();
                            falseAnswerTwo = firstQuestion.getOption2();
                            // questionEarningPoints and totalQuizPoints both start from this
                            // question's reward; getNextQuestion later adds to the total.
                            questionEarningPoints = firstQuestion.getQuiz_point();
                            totalQuizPoints = firstQuestion.getQuiz_point();

                            // sort the answers in random
                            List<String> listOfAnswers = new ArrayList<>();
                            listOfAnswers.add(firstQuestion.getOption1());
                            listOfAnswers.add(firstQuestion.getOption2());
                            listOfAnswers.add(firstQuestion.getOption3());
                            listOfAnswers.add(firstQuestion.getOption4());
                            // After shuffling, the right answer can land on any of the four
                            // buttons, which is why scoring compares text.
                            Collections.shuffle(listOfAnswers);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    answer1.setText(listOfAnswers.get(0));
                                    answer2.setText(listOfAnswers.get(1));
                                    answer3.setText(listOfAnswers.get(2));
                                    answer4.setText(listOfAnswers.get(3));
                                    questionPoints.setText(getString(R.string.question_questions_points) + String.valueOf(firstQuestion.getQuiz_point()));
                                    // collectedPoints is set on the UI thread, the same thread the
                                    // submit handler runs on when it adds this value to the points
                                    // preference.
                                    collectedPoints = firstQuestion.getQuiz_point();
                                }
                            });
                            // Removing the shown question keeps getNextQuestion from drawing it
                            // again.
                            questions.remove(randomNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is only logged: no toast is shown and no question is
                        // displayed.
                        Log.e(AppController.TAG, "Error parsing JSON Ads: " + e.getMessage());
                    }
                } else {
                    // A failed response's body is closed here, since only the success path reads
                    // it.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Response not successful", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Runs on the UI thread from the dialog button, so it sets views directly. It draws a random
     * remaining question, advances the counters and removes that question from the list.
     */
    private void getNextQuestion() {

        // The interstitial is requested before the next question is drawn; a stored setting
        // decides which network shows it.
        InterstitialAds();
        // make the radio buttons visible
        answer1.setVisibility(View.VISIBLE);
        answer2.setVisibility(View.VISIBLE);
        answer3.setVisibility(View.VISIBLE);
        answer4.setVisibility(View.VISIBLE);

        Random random = new Random();
        int randomNum;

        // With no questions left the quiz ends here instead of drawing one.
        if (questions.isEmpty()) {

            goToScore();

        } else {
            randomNum = random.nextInt(questions.size());
            Quiz_Model nextQuestion = questions.get(randomNum);

            // With 5 questions, the second call makes i 2 and actualQuestionNum 3. On the fifth
            // call actualQuestionNum reaches 0, so the answer to that question leads to the score
            // screen.
            i++;

            actualQuestionNum = allQuestions - i;
            numberOfQuestion.setText("/" + allQuestions);
            number_of_questionTwo.setText(String.valueOf(allQuestions - actualQuestionNum));

            // set the question
            theQuestion.setText(nextQuestion.getQuestion());

            // store the true and false answer in variables
            rightAnswer = nextQuestion.getOption4();
            falseAnswerOne = nextQuestion.getOption1();
            falseAnswerTwo = nextQuestion.getOption2();
            questionEarningPoints = nextQuestion.getQuiz_point();
            // Unlike parseJson, this adds to the total, so totalQuizPoints sums the rewards of all
            // questions shown.
            totalQuizPoints += nextQuestion.getQuiz_point();

            // sort the answers in random
            List<String> listOfAnswers = new ArrayList<>();
            listOfAnswers.add(nextQuestion.getOption1());
            listOfAnswers.add(nextQuestion.getOption2());
            listOfAnswers.add(nextQuestion.getOption3());
            listOfAnswers.add(nextQuestion.getOption4());
            Collections.shuffle(listOfAnswers);
            answer1.setText(listOfAnswers.get(0));
            answer2.setText(listOfAnswers.get(1));
            answer3.setText(listOfAnswers.get(2));
            answer4.setText(listOfAnswers.get(3));
            questionPoints.setText(getString(R.string.question_questions_points) + String.valueOf(nextQuestion.getQuiz_point()));
            collectedPoints = nextQuestion.getQuiz_point();

            questions.remove(randomNum);
        }
    }

    /**
     * Called from the result dialog, the finish button and getNextQuestion. It credits
     * earnedPoints through AppController.addP with the label Quiz Earn, then passes the tallies to
     * QuizScoreActivity as strings.
     */
    public void goToScore() {

        InterstitialAds();
        AppController.addP(activity, String.valueOf(earnedPoints), "Quiz Earn");
        Intent scorePage = new Intent(QuestionPage.this, QuizScoreActivity.class);
        scorePage.putExtra("category_name", category_name);
        scorePage.putExtra("earnedPoints", String.valueOf(earnedPoints));
        scorePage.putExtra("totalPoints", String.valueOf(totalQuizPoints));
        scorePage.putExtra("allQuestions", String.valueOf(allQuestions));
        scorePage.putExtra("trueAnswers", String.valueOf(rightAnswersNumber));
        scorePage.putExtra("categoryId", categoryId);
        scorePage.putExtra("categoryName", categoryName);
        scorePage.putExtra("categoryLevel", categoryLevel);
        // If a score screen already exists in the back stack, FLAG_ACTIVITY_CLEAR_TOP brings it
        // forward and clears the activities above it. finish() removes the quiz, so pressing back
        // does not return to it.
        scorePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(scorePage);
        finish();
    }

    private void loadRewardedVideoAd() {
    }
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * Static, so it is shared by every instance. It is true between onStart or onResume and the
     * next onPause or onStop.
     */
    static boolean active = false;

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onBackPressed() {
        // finish() is called before super.onBackPressed(), so the quiz closes without asking and
        // without going through goToScore, which means earnedPoints is not credited.
        finish();
        super.onBackPressed();
    }

    /**
     * Chooses the interstitial network from the stored quiz_interstitial_ads setting; a value that
     * matches none of the five names shows no ad.
     */
    private void InterstitialAds() {
        String typeOfAds = App_Settings.getString(activity, "quiz_interstitial_ads");
        switch (typeOfAds) {
            case "Admob":
                ADS_CLASS.ShowAdmobAdsINT(activity);
                break;
            case "Vungle":
                ADS_CLASS.playVungleAdInterstitial();
                break;
            case "AdColony":
                ADS_CLASS.AdcolonyDisplayInterstitialAd();
                break;
            case "Startapp":
                ADS_CLASS.startAppInterstitialShow();
                break;
            case "IronSource":
                ADS_CLASS.IronSourceInterstitialShow();
                break;
        }
    }
}
