/*
 * Email and password sign-in: the login button checks connectivity, then the two fields, and only
 * then posts method=login with the credentials through OkHttp. A reply body of exactly "Login
 * Success" stores the email with Constant and restarts the app at SplashActivity in a new task;
 * any other body is shown as a toast. Sign-up and password reset open as separate screens.
 */
package com.raltetor.moneyking.activity.includ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.SplashActivity;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Login extends AppCompatActivity {
    private EditText type_email, type_password;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;

        type_email = findViewById(R.id.type_email);
        type_password = findViewById(R.id.type_password);

        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked first, so no field errors are shown when the request could not be sent
                // anyway.
                if (!Constant.isNetworkAvailable(activity)) {
                    Constant.showInternetErrorDialog(activity, getResources().getString(R.string.internet_connection_of_text));
                    return;
                }
                String emailStrings = type_email.getText().toString().trim();
                String passwordString = type_password.getText().toString().trim();
                // Only the first failing check is flagged; an empty email stops before the format
                // and length checks run.
                if (emailStrings.length() == 0) {
                    type_email.setError(getResources().getString(R.string.type_your_email_address));
                } else if (!Constant.isValidEmailAddress(emailStrings)) {
                    type_email.setError(getResources().getString(R.string.signup_enter_valid_email));
                    type_email.requestFocus();
                } else if (passwordString.length() < 6) {
                    type_password.setError(getResources().getString(R.string.signup_enter_password_6));
                    type_password.requestFocus();
                } else {
                    login(emailStrings, passwordString);
                }
            }
        });

        findViewById(R.id.signupBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, Signup.class));
            }
        });

        findViewById(R.id.forgotBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ResetPasActivity.class));
            }
        });
    }

    private void login(String email, String password) {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "login")
                .add("email", email)
                .add("password", password)
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/login.php")
                .post(requestBody)
                .build();

        // enqueue runs the call off the main thread, so both callbacks go back through
        // runOnUiThread before showing toasts or starting activities.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(activity, "Login failed", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread whatever the HTTP status, so any text
                // the server returns reaches the comparison below.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The match is exact and case-sensitive: extra whitespace or a trailing
                        // newline in the body takes the else branch and toasts the text.
                        if (responseData.equals("Login Success")) {
                            // The splash loads the user's data and opens the main screen or the block dialog
                            Constant.setString(activity, "email", email);
                            Intent i = new Intent(activity, SplashActivity.class);
                            // CLEAR_TASK with NEW_TASK removes Login and every screen under it, so
                            // Back from the splash cannot return here.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
