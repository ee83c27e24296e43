/*
 * Walks a user through a password reset on one screen, in three stages. First the phone number is
 * posted to the backend to check that it is registered. Then Firebase phone authentication sends a
 * six-digit code and checks it. After sign-in, the same input field and button are reused to
 * collect the new password and post it. Control passes from check_app_user to initiateotp, then
 * signInWithPhoneAuthCredential, upPass and passUpdate, and each step is started from a click,
 * network or Firebase callback. Fields carry state between stages: otpid holds the verification
 * ID, uNumberApp the confirmed number, idToken the Firebase token, and dialog the loading spinner
 * that every HTTP callback dismisses.
 */
package com.raltetor.moneyking.activity.includ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ResetPasActivity extends AppCompatActivity {
    private LinearLayout CheckBtn;
    private EditText mobile_number;
    CountryCodePicker ccp;
    private Dialog dialog;
    ImageView topImage;
    Activity activity;
    private ConstraintLayout otpLayout;
    private EditText verify_code;
    private TextView titleID2,titleID;
    private ImageView forgotCloseBtn;
    FirebaseAuth mAuth;
    /**
     * Verification ID from onCodeSent. It stays null until a code has been sent, and the submit
     * handler refuses to build a credential while it is null.
     */
    String otpid;
    private AppCompatButton subMit;
    private CheckBox cbShowPwd;
    /**
     * showp and hidep are drawables swapped onto the checkbox background to show whether the code
     * field is currently masked.
     */
    private int showp = R.drawable.ic_see_light;
    private int hidep = R.drawable.ic_not_see;
    public String userNumber;
    /**
     * Set only after the backend answers "user successful!" for a number; passUpdate later sends
     * it as the number whose password changes.
     */
    String uNumberApp;
    // The ID token of the phone sign-in, the backend's proof that the number was verified
    String idToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pas);
        activity = ResetPasActivity.this;

        Window window = getWindow();

        window.setStatusBarColor(Color.parseColor("#FFECF4FD"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        topImage=findViewById(R.id.CircleImageViewImage);
        // Glide plays the animated GIF from the app's assets, which an ImageView alone would show
        // as a still image.
        Glide.with(activity).load("file:///android_asset/security_app.gif").into(topImage);
        mobile_number=findViewById(R.id.mobile_number);
        CheckBtn=findViewById(R.id.CheckBtn);
        otpLayout=findViewById(R.id.otpLayout);
        verify_code=findViewById(R.id.verify_code);
        titleID2=findViewById(R.id.titleID2);
        titleID=findViewById(R.id.titleID);
        forgotCloseBtn=findViewById(R.id.forgotCloseBtn);
        cbShowPwd=findViewById(R.id.cbShowPwd);
        subMit=findViewById(R.id.subMit);


        ccp = findViewById(R.id.ccp);
        // Linking the picker to the field lets getFullNumberWithPlus join the selected country
        // code with the typed digits.
        ccp.registerCarrierNumberEditText(mobile_number);
        // Firebase must be initialised before FirebaseAuth.getInstance is called on the next line.
        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();


        CheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isNetworkAvailable(activity)) {
                    // Spaces are stripped so the backend and Firebase receive one continuous
                    // string, for example "+44 20 0000" becomes "+44200000".
                    String Number = ccp.getFullNumberWithPlus().replace(" ", "");
                    String  typedNumber= mobile_number.getText().toString();
                    // The picker's result includes the country code, so the typed digits are
                    // checked separately on the next branch.
                    if (Number.length() == 0) {

                        mobile_number.setError("Select Country Code");
                        mobile_number.requestFocus();

                    } else if (typedNumber.length() == 0) {
                        Toast.makeText(activity,"Type registered Number ", Toast.LENGTH_SHORT).show();
                    } else {

                        Constant.hideKeyboard(activity);
                        // The dialog is kept in a field so the asynchronous HTTP callbacks can
                        // dismiss it. A new one is built on each valid click.
                        dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.loading_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.show();
                        check_app_user(Number);

                    }
                } else {
                    Constant.showInternetErrorDialog(activity, getResources().getString(R.string.internet_connection_of_text));
                }
            }
        });

        // This handler verifies the typed code; upPass later replaces it with the password
        // handler.
        subMit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isNetworkAvailable(activity)) {
                    if (verify_code.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Blank Field can not be processed", Toast.LENGTH_LONG).show();
                    } else if (verify_code.getText().toString().length() != 6) {
                        Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
                    } else if (otpid == null) {
                        Toast.makeText(getApplicationContext(), "Code is not valid!", Toast.LENGTH_LONG).show();
                    } else {

                        // The credential pairs the verification ID from onCodeSent with the code
                        // the user typed.
                        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(otpid, verify_code.getText().toString());
                        signInWithPhoneAuthCredential(credential);
                    }
                }
            }
        });



        // Closing only hides the panel; otpid and the typed text stay, so reopening continues the
        // same verification.
        forgotCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                otpLayout.setVisibility(View.GONE);
            }
        });





        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Unchecked masks the text with dots; checked shows it as plain characters.
                if (!isChecked) {
                    cbShowPwd.setBackgroundResource(hidep);
                    verify_code.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    cbShowPwd.setBackgroundResource(showp);
                    verify_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });



    }


    /**
     * Asks the backend whether the number belongs to an account, using method "ResetPass". The
     * reply is classified by substring rather than parsed.
     */
    public  void check_app_user(String number) {
            // user number check app api
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = new FormBody.Builder()
                .add("number",number)
                .add("method","ResetPass")
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/reset_pass_api.php")
                .post(requestBody)
                .build();

        // enqueue runs the request on an OkHttp worker thread, so every UI change below is posted
        // back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ResetPasActivity.this, "  failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread because string() is blocking I/O and can
                // be consumed only once.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // "Error!" is tested first, so a reply containing both markers counts as
                        // an error. A reply with neither marker gets the generic toast.
                        if (responseData.contains("Error!")) {
                            Log.d("MyActivity", "run: "+responseData);

                            Toast.makeText(ResetPasActivity.this, "Type registered Number.", Toast.LENGTH_SHORT).show();


                        } else if (responseData.contains("user successful!")) {
                            Log.d("MyActivity", "run: "+responseData);


                            // The code panel is shown and the SMS requested before the number is
                            // remembered for passUpdate.
                            otpLayout.setVisibility(View.VISIBLE);
                            initiateotp(number);
                            uNumberApp =number;
                        }

                        else{

                            Toast.makeText(activity, "error" , Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });

    }



    /**
     * Requests an SMS code from Firebase with a 60-second timeout, tied to this activity's
     * lifecycle.
     */
    private void initiateotp(String number) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,60, TimeUnit.SECONDS,this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId,
                                           PhoneAuthProvider.ForceResendingToken token) {

                        // Kept for manual entry; the submit handler turns it and the typed code
                        // into a credential.
                        otpid=verificationId;
                        Toast.makeText(activity, "code send success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // Called when Firebase verifies the number without a typed code, and the
                        // resulting credential is signed in directly.
                        signInWithPhoneAuthCredential(credential);
                        otpLayout.setVisibility(View.VISIBLE);
                        titleID.setText("OTP Verification");
                        titleID2.setText("OTP Code");
                        verify_code.setHint("Type Otp");
                        subMit.setText("Check");
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // On failure only the Firebase message is shown; otpid keeps any earlier
                        // value.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Signs in with the phone credential. On success it requests the user's ID token and switches
     * the screen to the password stage; otherwise it reports an invalid code.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {

                            // getIdToken(false) returns a cached token unless it has expired. The
                            // token arrives in its own listener, so idToken holds "" until it
                            // runs.
                            task.getResult().getUser().getIdToken(false).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                @Override
                                public void onSuccess(GetTokenResult result) {
                                    idToken = result.getToken();
                                }
                            });
                            Toast.makeText(ResetPasActivity.this, "Account verified successfully!", Toast.LENGTH_SHORT).show();

                              // The code is cleared because the same field is about to take the
                              // new password.
                              verify_code.setText("");
                              upPass();
                              otpLayout.setVisibility(View.VISIBLE);

                        } else {

                            Toast.makeText(getApplicationContext(),"Code is not valid!",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Reuses verify_code and subMit for the password stage. Replacing the click listener means
     * later presses post a password instead of checking a code.
     */
    private void upPass() {

        titleID.setText("Change Your Password");
        titleID2.setText("Enter min 6 digit new password");
        verify_code.setHint("Enter min 6 digit new password");
        subMit.setText("Change Password");
        // Plain text input is set so the field accepts letters as well as digits for the password.
        verify_code.setInputType(InputType.TYPE_CLASS_TEXT);



        // passd is the same view as verify_code, since both are looked up by the same id.
        EditText passd=findViewById(R.id.verify_code);


        subMit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant.isNetworkAvailable(activity)) {
                    String pass = passd.getText().toString();


                    // An empty field gets the enter-password error and one to five characters get
                    // the invalid error. For example "abc12" is rejected and "abc123" is sent.
                    if (pass.length() == 0) {
                        passd.setError(getResources().getString(R.string.signup_enter_password));
                        passd.requestFocus();
                    } else if (pass.length() < 6) {
                        passd.setError(getResources().getString(R.string.signup_enter_valid_password));
                        passd.requestFocus();
                    } else {

                        Constant.hideKeyboard(activity);

                        dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.loading_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.show();

                        passUpdate(passd.getText().toString());
                    }
                }else {
                    Constant.showInternetErrorDialog(activity,getResources().getString(R.string.internet_connection_of_text));
                }




            }
        });







    }

    /**
     * Posts the remembered number, new password and Firebase token to the backend with method
     * "passUpdate".
     */
    private void passUpdate(String password) {
        // new password update api
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = new FormBody.Builder()
                .add("number", uNumberApp)
                .add("password", password)
                .add("token", idToken)
                .add("method","passUpdate")
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/reset_pass_api_change.php")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ResetPasActivity.this, "  failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Only a reply containing "successful dd" counts as success; any other
                        // reply shows the generic error and leaves the user on this screen.
                        if (responseData.contains("successful dd")) {
                            Log.d("MyActivity", "run: "+responseData);

                            Toast.makeText(ResetPasActivity.this, "Password Change Successful", Toast.LENGTH_SHORT).show();

                            // Login is opened and this activity finished, so pressing back does
                            // not return to the reset flow.
                            Intent intent = new Intent(ResetPasActivity.this, Login.class);
                            startActivity(intent);
                            finish();


                        } else{

                            Toast.makeText(activity, "error" , Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });



    }
}
