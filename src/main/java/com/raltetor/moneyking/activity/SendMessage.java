/*
 * Sends the user's message to the backend. The send button checks the trimmed text and posts it,
 * with the stored email, to api/send_message.php as method sendMessage. The reply comes back on an
 * OkHttp thread and is shown on the UI thread as a toast: the exact text "Success" shows the sent
 * message and clears the box, anything else is shown as received, and a network failure shows
 * "Sending failed".
 */
package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SendMessage extends AppCompatActivity {
    private EditText message;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        activity = this;
        message = findViewById(R.id.message);

        findViewById(R.id.sendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = message.getText().toString().trim();
                // The text is trimmed first, so a message of only spaces is refused with an error
                // on the box.
                if (text.isEmpty()) {
                    message.setError(getResources().getString(R.string.type_here));
                } else {
                    send(text);
                }
            }
        });
    }

    private void send(String text) {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "sendMessage")
                .add("email", Constant.getString(activity, "email"))
                .add("message", text)
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/send_message.php")
                .post(requestBody)
                .build();

        // A new client is made for each send, separate from AppController's shared one.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(activity, "Sending failed", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is read here into a final string
                // before the work moves to the UI thread.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseData.equals("Success")) {
                            Toast.makeText(activity, getString(R.string.request_send_successfully), Toast.LENGTH_SHORT).show();
                            message.setText("");
                        } else {
                            Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
