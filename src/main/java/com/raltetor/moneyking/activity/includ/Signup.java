/*
 * Collects a new user's sign-up details, checks them, posts them to a backend, and on success
 * fetches the stored profile, saves it locally and opens MainActivity. onCreate wires listeners
 * that fill shared fields (gender, birth date), makes an 8-digit user id, and works out the
 * country name and device id. The sign-up button checks the inputs in a fixed order, shows a
 * loading dialog and then calls regOption. Its OkHttp callback calls getUserData only on an exact
 * success reply, and GET_USER_DATA copies the returned JSON into Constant storage before starting
 * MainActivity. Every failure branch in both requests dismisses the shared dialog, and so does the
 * success path.
 */
package com.raltetor.moneyking.activity.includ;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hbb20.CountryCodePicker;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity{
     /**
      * User_app_id is fixed once per activity instance in onCreate and sent as user_id;
      * referCodeString is not read anywhere here.
      */
     String User_app_id,referCodeString;
    private ConstraintLayout birthOptipon;
    private EditText et_birthID;
    private EditText Surname_type;
    /**
     * Stays null until a date is picked; the sign-up button treats null as "no birthday chosen".
     */
    String Birth_string;
    private EditText first_name_type;
    private EditText type_email,type_password;
    String first_nameStrings,emailStrings, passwordString, surname_Strings;
    private EditText type_number,type_referCode;
    private LinearLayout signUpBtn;
    String fullNumberString;
    /**
     * Set by showProgressDialog just before regOption runs; both network paths dismiss it, so it
     * must exist before any request starts.
     */
    private Dialog dialog;

    CountryCodePicker ccp;
    private RadioGroup genderRadioGroup;
    /**
     * Null until a gender radio button is checked; validation relies on that null.
     */
    String gender_string;
    private CheckBox cbPShowPwd;
    /**
     * Drawable IDs swapped onto the show-password checkbox: showp while the password is visible,
     * hidep while it is masked.
     */
    private int showp=R.drawable.ic_see_light;
    private int hidep=R.drawable.ic_not_see;
    private CheckBox myCheckbox;
    Activity activity;
    private static final int PERMISSION_REQUEST_PHONE_STATE = 1001;
    private ImageView topImage;
    /**
     * androidId and user_country are filled at the end of onCreate and sent as device_id and
     * user_country.
     */
    String androidId,user_country;
    private TextView TermsConditionsBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        activity=Signup.this;
        Window window = getWindow();
        // Light status bar colour with dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) so the icons
        // stay readable on it.
        window.setStatusBarColor(Color.parseColor("#FFECF4FD"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        topImage=findViewById(R.id.topImage);
        genderRadioGroup = findViewById(R.id.gender_radio_group);
        ccp = findViewById(R.id.ccp);
        first_name_type=findViewById(R.id.first_name_type);
        Surname_type=findViewById(R.id.Surname_type);
        et_birthID=findViewById(R.id.et_birthID);
        type_email=findViewById(R.id.type_email);
        type_password=findViewById(R.id.type_password);
        type_referCode=findViewById(R.id.type_referCode);
        birthOptipon=findViewById(R.id.birthOptipon);
        signUpBtn = findViewById(R.id.signUpBtn);
        cbPShowPwd = findViewById(R.id.cbPShowPwd);
        type_number = findViewById(R.id.type_number);

        Glide.with(activity).load("file:///android_asset/security_app.gif").into(topImage);

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // Stores the label text of the checked button, so the value sent as user_gander is
                // whatever that RadioButton displays.
                gender_string = radioButton.getText().toString();
            }
        });

        cbPShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password with dots; checked swaps in
                // HideReturnsTransformationMethod so the text shows as typed.
                if(!isChecked)
                {
                    cbPShowPwd.setBackgroundResource(hidep);
                    type_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else
                {
                    cbPShowPwd.setBackgroundResource(showp);
                    type_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        birthOptipon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on today's date, taken from a fresh Calendar on each click.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, hence the +1: choosing 5 March 2001
                        // gives monthOfYear 2 and the text "5/3/2001", which is also copied into
                        // Birth_string.
                        et_birthID.setText( dayOfMonth + "/" + (monthOfYear + 1) + "/" + year );
                        Birth_string = et_birthID.getText().toString().trim();
                    }
                }, year, month, day);
                datePickerDialog.show();

                // The dialog's buttons exist only after show(), so the button is fetched
                // afterwards and still null-checked before being coloured.
                Button positiveButton = datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
                if (positiveButton != null) {

                    positiveButton.setBackgroundColor(Color.RED);
                }

            }
        });

        myCheckbox = findViewById(R.id.my_checkbox);

        TermsConditionsBtn = findViewById(R.id.TermsConditionsBtn);

        TermsConditionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link stored under the "privacy_policy" key in App_Settings with
                // whatever app handles ACTION_VIEW for that URI.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(App_Settings.getString(activity,"privacy_policy")));
                startActivity(myIntent);
            }
        });

        myCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    myCheckbox.setChecked(true);
                }
            }
        });

        Random rand = new Random();
        // nextInt(90000000) returns 0 to 89999999, and adding 10000000 moves that to 10000000 to
        // 99999999, so the id always has exactly 8 digits.
        int random_user_app_id = rand.nextInt(90000000) + 10000000;

        User_app_id = String.valueOf(random_user_app_id);

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run only when the terms box is ticked and Constant.isNetworkAvailable
                // reports a connection.
                if (myCheckbox.isChecked()) {
                    if (Constant.isNetworkAvailable(activity)) {


                        first_nameStrings = first_name_type.getText().toString().trim();
                        surname_Strings = Surname_type.getText().toString().trim();
                        // Links the number field to the country picker on each click, so
                        // getFullNumberWithPlus joins the selected country code with the typed
                        // digits; spaces are then removed, e.g. "+44 7700 900123" becomes
                        // "+447700900123".
                        ccp.registerCarrierNumberEditText(type_number);
                        String number = type_number.getText().toString();
                        fullNumberString = ccp.getFullNumberWithPlus().replace(" ", "");
                        emailStrings = type_email.getText().toString().trim();

                        passwordString = type_password.getText().toString().trim();

                        // Only the first failing check is reported: first name, surname, phone,
                        // gender, email present, email format, password of at least 6 characters
                        // after trimming, then birthday.
                        if(first_nameStrings.length() == 0) {
                            first_name_type.setError(getResources().getString(R.string.type_your_first_name));
                            first_name_type.requestFocus();
                        }
                        else if(surname_Strings.length() == 0) {
                            Surname_type.setError(getResources().getString(R.string.type_your_surname));
                            Surname_type.requestFocus();
                        }
                        else if (number.length() == 0) {
                            type_number.setError(getResources().getString(R.string.type_your_number));
                            type_number.requestFocus();
                        }
                        else if(gender_string == null)
                        {
                            Toast.makeText(activity,getResources().getString(R.string.select_your_gander), Toast.LENGTH_SHORT).show();

                        }
                        else if (emailStrings.length() == 0) {
                            type_email.setError(getResources().getString(R.string.type_your_email_address));
                        } else if (!Constant.isValidEmailAddress(emailStrings)) {
                            type_email.setError(getResources().getString(R.string.signup_enter_valid_email));
                            type_email.requestFocus();
                        }
                        else if (passwordString.length() < 6) {
                            type_password.setError(getResources().getString(R.string.signup_enter_password_6));
                            type_password.requestFocus();
                        } else if(Birth_string == null)
                        {
                            Toast.makeText(activity,"Select Your Birthday", Toast.LENGTH_SHORT).show();

                        }
                        else {

                            // The dialog has to exist before regOption, because its callbacks and
                            // GET_USER_DATA dismiss it.
                            showProgressDialog();
                            regOption();
                        }
                    }
                }
                else {
                    Toast.makeText(activity, "Please accept Terms and Conditions to continue", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Network country ISO is a two-letter code such as "de"; Locale("",
        // "de").getDisplayCountry() gives the name in the device language, e.g. "Germany" in
        // English, and an empty code gives an empty name.
        TelephonyManager teleMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //get the country user is currently in, even if there is a sim card locked to a country !
        String localeCountry = teleMgr.getNetworkCountryIso();

        //get the language set for the device. This will determine the language type of the string for country name...
        Locale loc = new Locale("", localeCountry);
        //...this is the country name
        user_country = loc.getDisplayCountry();

        // From Android 10 (Q) on, only ANDROID_ID is used. Below that, the telephony device id is
        // used if READ_PHONE_STATE is already granted, with ANDROID_ID as fallback. A null result
        // becomes a single space so device_id always has a value for the form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //noinspection deprecation
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null)
                androidId = " ";

        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if(mTelephony.getDeviceId()!= null){
                    androidId=mTelephony.getDeviceId();
                    if (androidId==null)
                        androidId=" ";
                } else {
                    androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId==null)
                        androidId=" ";
                }
            } else {
                // The permission request is answered asynchronously, so this run of onCreate still
                // uses ANDROID_ID; a granted permission only takes effect the next time onCreate
                // runs.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_PHONE_STATE);
                androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId==null)
                    androidId=" ";
            }

        }
    }

    /**
     * Posts the validated fields as a form; username is the surname plus 6 random characters, and
     * refer is a separate random 6-character code, so the two suffixes differ.
     */
    private void regOption() {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("email", emailStrings)
                .add("method", "regUser")
                .add("password", passwordString)
                .add("username", surname_Strings+random())
                .add("name", first_nameStrings+" "+surname_Strings)
                .add("user_birth", Birth_string)
                .add("phone", fullNumberString)
                .add("user_gander", gender_string)
                .add("user_country", user_country)
                .add("device_id", androidId)
                .add("refer", random())
                .add("user_id", User_app_id)
                .add("refer_code", type_referCode.getText().toString().trim())
                .build();

        Request request = new Request.Builder()
                .url("https://backend.example/api/signup.php")
                .post(requestBody)
                .build();

        // enqueue runs the request off the main thread, and OkHttp calls back on a background
        // thread, so dialog and Toast work is posted back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle network error here
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(Signup.this, "Registration failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here, on the callback thread, and the final string is
                // captured for the UI runnable.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run:  "+responseData);
                        // Whatever text the server returns is shown to the user, whether it means
                        // success or failure.
                        Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();
                        // Handle the response data from the server
                        if (responseData.equals("Registration Success")) {
                            getUserData();
                        } else {
                            Log.d(TAG, "run: Registration failed");
                            dialog.dismiss();

                        }
                    }
                });
            }
        });
    }
    /**
     * Picks 6 characters, with repeats allowed, from 36 lowercase letters and digits, giving 36^6
     * = 2,176,782,336 possible codes; e.g. a surname "Khan" could become username "Khana7k2p9".
     */
    public static String random() {
        char[] chars = "qwertyuioplkjhgfdsazxcvbnm0987654321".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }
    public void showProgressDialog() {
        // A new Dialog replaces the field on each call; the no-title feature must be requested
        // before setContentView.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // Transparent window background so only the layout of dialog_loading is visible, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
    private void getUserData() {
        GET_USER_DATA getDataTask = new GET_USER_DATA();
        // The email just registered is the lookup key for the stored profile.
        getDataTask.execute(emailStrings);
    }

    private class GET_USER_DATA extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            // The email is URL-encoded so characters such as "+" or "@" reach the server intact in
            // the query string.
            String email = params[0];
            try {
                URL url = new URL("https://backend.example/api/get_user_data.php?email=" + URLEncoder.encode(email, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();

                // Any status other than 200, and any IO or JSON parse error, ends in the null
                // return at the bottom, which onPostExecute treats as user not found.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();

                    String line;
                    // Lines are joined without separators; JSON parsing ignores the lost line
                    // breaks between tokens.
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }

                    bufferedReader.close();
                    inputStream.close();

                    // The body must be a JSON object; a top-level array or plain text throws
                    // JSONException and leads to null.
                    return new JSONObject(response.toString());

                } else {
                    Log.e(TAG, "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                Log.e(TAG, "Error: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Runs on the main thread, so dialog, storage writes and navigation can happen
            // directly.
            if (result != null && !result.toString().equals("[]")) {

                try {

                    // Extract user data from the result
                    String id = result.getString("id");
                    // Every key is read with getString before anything is stored, so one missing
                    // key throws JSONException and no field at all is saved.
                    String name = result.getString("name");
                    String phone = result.getString("phone");
                    String image = result.getString("image");
                    String username = result.getString("username");
                    String refer = result.getString("refer");
                    String email = result.getString("email");
                    String device = result.getString("device_id");
                    String userCountry = result.getString("user_country");
                    String createdDate = result.getString("date_registered");
                    String userBirth = result.getString("user_birth");
                    String userGender = result.getString("user_gander");
                    String points = result.getString("points");
                    String userId = result.getString("user_id");
                    String status = result.getString("status");
                    String membership = result.getString("membership");

                    String daily_date_store = result.getString("daily_date_store");
                    String last_date_gift_earn = result.getString("last_date_gift_earn");
                    String spin_count = result.getString("spin_count");
                    String video_wall_count = result.getString("video_wall_count");
                    String last_date_video_wall = result.getString("last_date_video_wall");
                    String scratch_count = result.getString("scratch_count");
                    String last_date_scratch = result.getString("last_date_scratch");
                    String tic_tac_toe_count = result.getString("tic_tac_toe_count");
                    String lase_date_tic_tac_toe = result.getString("lase_date_tic_tac_toe");
                    String lucky_win_count = result.getString("lucky_win_count");
                    String lase_date_lucky_win = result.getString("lase_date_lucky_win");
                    String lucky_win_count_two = result.getString("lucky_win_count_two");
                    String lase_date_lucky_win_two = result.getString("lase_date_lucky_win_two");
                    String win_number_count= result.getString("win_number_count");
                    String lase_date_win_number = result.getString("lase_date_win_number");
                    String total_refer = result.getString("total_refer");

                    // Each value is saved through Constant.setString under the key the rest of the
                    // app reads; membership is stored under "package".
                    Constant.setString(activity,"id", id);
                    Constant.setString(activity,"username", name);
                    Constant.setString(activity,"phone", phone);
                    Constant.setString(activity,"image", image);
                    Constant.setString(activity,"name", username);
                    Constant.setString(activity,"refer", refer);
                    Constant.setString(activity,"email", email);
                    Constant.setString(activity,"device", device);
                    Constant.setString(activity,"UserCountry", userCountry);
                    Constant.setString(activity,"created_date", createdDate);
                    Constant.setString(activity,"user_birth", userBirth);
                    Constant.setString(activity,"points", points);
                    Constant.setString(activity,"user_gander", userGender);
                    Constant.setString(activity,"user_id", userId);
                    Constant.setString(activity,"package", membership);

                    Constant.setString(activity,"daily_date_store", daily_date_store);
                    Constant.setString(activity,"last_date_gift_earn", last_date_gift_earn);
                    Constant.setString(activity,"spin_count", spin_count);
                    Constant.setString(activity,"video_wall_count", video_wall_count);
                    Constant.setString(activity,"last_date_video_wall", last_date_video_wall);
                    Constant.setString(activity,"scratch_count", scratch_count);
                    Constant.setString(activity,"last_date_scratch", last_date_scratch);
                    Constant.setString(activity,"tic_tac_toe_count", tic_tac_toe_count);
                    Constant.setString(activity,"lase_date_tic_tac_toe", lase_date_tic_tac_toe);
                    Constant.setString(activity,"lucky_win_count", lucky_win_count);
                    Constant.setString(activity,"lase_date_lucky_win", lase_date_lucky_win);
                    Constant.setString(activity,"lucky_win_count_two", lucky_win_count_two);
                    Constant.setString(activity,"lase_date_lucky_win_two", lase_date_lucky_win_two);
                    Constant.setString(activity,"win_number_count", win_number_count);
                    Constant.setString(activity,"lase_date_win_number", lase_date_win_number);
                    Constant.setString(activity,"total_refer", total_refer);

                    // Dismissed before finish() so the dialog is not left attached to a finishing
                    // activity.
                    dialog.dismiss();

                    Intent i = new Intent(activity, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity
                    // cannot return to this sign-up screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();

                } catch (JSONException e) {
                    // A malformed or incomplete profile leaves the user on this screen with the
                    // dialog closed; the account created by regOption stays on the server.
                    Log.e(TAG, "Error parsing JSON: " + e.getMessage());
                    dialog.dismiss();
                }
            } else {
                // User not found
                Log.d(TAG, "User not found.");
                // Covers a null result from doInBackground, meaning an HTTP error, an IO error or
                // an unparseable body.
                dialog.dismiss();
            }
        }
    }
}
