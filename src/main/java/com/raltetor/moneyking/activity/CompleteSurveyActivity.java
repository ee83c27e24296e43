package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pollfish.Pollfish;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

/**
 * Opens the survey provider's panel, keyed by the stored user_id so a completed survey can be tied
 * to this user.
 */
public class CompleteSurveyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_survey);
        // The survey provider pays the backend for a completed survey, so nothing is credited here.
        Pollfish.initWith(this, App_Settings.getString(this, "pollfish_key_app"), Constant.getString(this, "user_id"));
        Pollfish.show();
    }
}
