/*
 * Shows the home screen: a banner slider filled from a form POST, a row of dot indicators, and
 * buttons that open earning activities or partner offerwalls. onCreateView binds the views and
 * shows a loading dialog. It starts the banner request only when a network is connected, then
 * initializes the Ayet SDK and wires the click listeners. The banner reply is parsed on OkHttp's
 * background thread into the list the SliderAdapter shares, and the adapter, dots and page
 * callback are updated on the UI thread. A Timer started in onResume and cancelled in onPause
 * advances the slider every four seconds, and the fragment acts as the IronSource offerwall
 * listener.
 */
package com.raltetor.moneyking.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.AllGameList;
import com.raltetor.moneyking.activity.AllQuizList;
import com.raltetor.moneyking.activity.CompleteSurveyActivity;
import com.raltetor.moneyking.activity.GIftCardA;
import com.raltetor.moneyking.activity.InviteFActivity;
import com.raltetor.moneyking.activity.LuckyWinActivity;
import com.raltetor.moneyking.activity.LuckyWinActivityTwo;
import com.raltetor.moneyking.activity.PayPerView;
import com.raltetor.moneyking.activity.ScratchToWin;
import com.raltetor.moneyking.activity.SpinA;
import com.raltetor.moneyking.activity.TictactoeActivity;
import com.raltetor.moneyking.activity.VideoWallActivity;
import com.raltetor.moneyking.activity.WatchEarn;
import com.raltetor.moneyking.activity.WinNumberA;
import com.raltetor.moneyking.adapter.SliderAdapter;
import com.raltetor.moneyking.model.HOME_BANNER;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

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
 * The fragment registers itself as the IronSource offerwall listener only in the Great Offer click
 * path, so the callbacks below fire only after that button has been pressed.
 */
public class HomeFragment extends Fragment implements OfferwallListener {

    private ViewPager2 viewPager;
    private LinearLayout spinBtn,VideoBtn,GamesBtn,ReferBtn;
    /**
     * Holds the Context given to onAttach. Later code casts it to Activity for runOnUiThread and
     * the IronSource calls, so those casts rely on the attached context being the host activity.
     */
    private Context activity;
    private SliderAdapter sliderAdapter;
    /**
     * The SliderAdapter receives this same list instance, so appending banners and then calling
     * notifyDataSetChanged updates the slider without building a new adapter.
     */
    private ArrayList<HOME_BANNER> home_bannerArrayList;
    private Dialog dialog;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    /**
     * Index of the next page the auto-slider will select. AutoSliderTask wraps it back to 0 when
     * it reaches the banner count.
     */
    private int currentPage = 0;
    /**
     * Number of dot views to build. It is set from the banner list size just before addSliderDots
     * runs.
     */
    int dotNumber;
    /**
     * A cancelled Timer cannot be rescheduled, so startAutoSlider builds a new one on each resume.
     */
    private Timer timer;

    private ConstraintLayout scratch_win_Btn,ticTac_Btn,PlaytimeGames_Btn,PayPerViewBtn,GiftCardBtn,Survey_Offer_Btn,BigSurveyBtn,Lucky_win_Btn,luckWinTwoBtn,Win_Number_Btn,
            WatchEarnBtnTwo,Play_Game_Btn,Play_Quiz_Btn,Great_Offer_Btn,Top_Offer_Btn;

    /**
     * A new dialog is created on each button press. The IronSource callbacks and AyetStudioOffer
     * dismiss whichever instance was created last.
     */
    Dialog dialogAyet,dialogIronSource;
    private Dialog dialogadGate;

    /**
     * Runs before onCreateView, so the stored context is ready for the dialogs, the connectivity
     * lookup and SDK init made there.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_home, container, false);

        viewPager = view.findViewById(R.id.viewPager);
        dotsLayout = view.findViewById(R.id.dotsLayout); // Initialize dotsLayout

        spinBtn=view.findViewById(R.id.spinBtn);
        VideoBtn=view.findViewById(R.id.VideoBtn);
        GamesBtn=view.findViewById(R.id.GamesBtn);
        ReferBtn=view.findViewById(R.id.ReferBtn);
        BigSurveyBtn=view.findViewById(R.id.BigSurveyBtn);
        scratch_win_Btn=view.findViewById(R.id.scratch_win_Btn);
        ticTac_Btn=view.findViewById(R.id.ticTac_Btn);
        PlaytimeGames_Btn = view.findViewById(R.id.PlaytimeGames_Btn);
        GiftCardBtn = view.findViewById(R.id.GiftCardBtn);
        Survey_Offer_Btn = view.findViewById(R.id.Survey_Offer_Btn);
        Lucky_win_Btn = view.findViewById(R.id.Lucky_win_Btn);
        luckWinTwoBtn = view.findViewById(R.id.luckWinTwoBtn);
        Win_Number_Btn = view.findViewById(R.id.Win_Number_Btn);
        PayPerViewBtn = view.findViewById(R.id.PayPerViewBtn);
        WatchEarnBtnTwo = view.findViewById(R.id.WatchEarnBtnTwo);
        Play_Game_Btn = view.findViewById(R.id.Play_Game_Btn);
        Play_Quiz_Btn = view.findViewById(R.id.Play_Quiz_Btn);
        Top_Offer_Btn = view.findViewById(R.id.Top_Offer_Btn);
        Great_Offer_Btn = view.findViewById(R.id.Great_Offer_Btn);




        // The loading dialog is shown before the banner request starts. It is dismissed in the
        // UI runnable after a successful parse, on a failed request, or when there is no network.
        dialog=new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Initialize your homeBannerModelArrayList
        home_bannerArrayList = new ArrayList<>();

        // Initialize your adapter and set it to the ViewPager2
        sliderAdapter = new SliderAdapter(activity,home_bannerArrayList);
        // The adapter is attached while the list is still empty. Pages appear only once the banner
        // callback fills the list and notifies the adapter.
        viewPager.setAdapter(sliderAdapter);

        // Check if network is available
        ConnectivityManager ConnectionManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        // The banner request is sent only when an active, connected network is reported. Otherwise
        // the loading dialog is closed and the user sees the toast.
        if (networkInfo != null && networkInfo.isConnected()) {
            // Network is available, proceed with getBannerData()
            getBannerData();
        } else {
            // Display a message to the user (e.g., a Toast)
            dialog.dismiss();
            Toast.makeText(activity, "Network Not Available", Toast.LENGTH_LONG).show();
        }


        // Runs on every onCreateView, whether or not a network was found. The user id comes from
        // Constant, and the adslot key comes from App_Settings. AyetStudioOffer passes the same
        // key to showOfferwall.
        AyetSdk.init((Application) activity.getApplicationContext(), Constant.getString(activity, "user_id"), App_Settings.getString(activity, "ayet_app_keyapp_ayet_adslot"));
        // Must run after every button field above is bound, because it calls setOnClickListener on
        // each of them.
        setonClick();

        return view;
    }

    /**
     * This posts a form request for the home banners and fills the slider from the "response"
     * array of the reply. A failed request closes the loading dialog and shows the network toast;
     * the slider stays empty.
     */
    private void getBannerData() {

        // A fresh OkHttpClient is built for each banner request.
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("get_micro_job_home", "any")
                .build();
        Request request = new Request.Builder()
                .url("https://banners.example/api/home_banner.php")
                .post(requestBody)
                .build();

        // enqueue returns at once. onResponse and onFailure run later on an OkHttp worker thread,
        // not on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reads the whole reply body into one string before it is parsed as JSON.
                    String responseBody = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // The reply is expected to look like
                        // {"response":[{"id","slide_url_control","slide_name","image","slide_open_url"},
                        // ...]}. A missing key makes getString throw JSONException, which is
                        // caught below. Banners added before the failing item stay in the list,
                        // but the UI runnable is never posted.
                        JSONArray homeBannerList = jsonObject.getJSONArray("response");

                        for (int i = 0; i < homeBannerList.length(); i++) {
                            JSONObject rlist = homeBannerList.getJSONObject(i);
                            HOME_BANNER model;

                                // The constructor arguments follow the JSON keys in the order id,
                                // slide_url_control, slide_name, image, slide_open_url.
                                model = new HOME_BANNER(
                                        rlist.getString("id"),
                                        rlist.getString("slide_url_control"),
                                        rlist.getString("slide_name"),
                                        rlist.getString("image"),
                                        rlist.getString("slide_open_url")
                                );

                            // The list is appended here on the worker thread. The adapter learns
                            // of the new items only when the UI runnable calls
                            // notifyDataSetChanged.
                            home_bannerArrayList.add(model);

                        }

                        // OkHttp delivers onResponse on a background thread. Dismissing the
                        // dialog, notifying the adapter and adding dot views must therefore run on
                        // the UI thread, and only while the fragment is still attached.
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                dialog.dismiss();
                                sliderAdapter.notifyDataSetChanged();
                                // One dot per banner. For example, a reply with 3 items gives
                                // dotNumber 3 and three dot views.
                                dotNumber = home_bannerArrayList.size();
                                addSliderDots();
                                // Each time the pager settles on a page, whether from a swipe or
                                // the auto-slider, the matching dot is highlighted. The dots array
                                // exists by then because addSliderDots ran just before.
                                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        updateSliderDots(position);
                                    }
                                });
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        Toast.makeText(activity, "Network Not Available", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoSlider();
        // Forwards the resume event to the IronSource SDK after the slider timer is restarted.
        IronSource.onResume((Activity) activity);
    }

    private void startAutoSlider() {
        timer = new Timer();
        // The first tick comes after 4000 ms and later ticks follow every 4000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new AutoSliderTask(), 4000, 4000);
    }

    @Override
    public void onOfferwallAvailable(boolean available) {
        Log.d("MyActivity", "onOfferwallAvailable: ");
        if (available) {
            IronSource.showOfferwall();
        }
    }

    @Override
    public void onOfferwallOpened() {
        Log.d("MyActivity", "onOfferwallOpened: ");
            // Closes the loading dialog that the Great Offer handler showed, once the wall is on
            // screen.
            dialogIronSource.dismiss();
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
        Log.d("MyActivity", "onOfferwallShowFailed: ");
        // A failed show closes the loading dialog and tells the user, as the Ayet offerwall does.
        dialogIronSource.dismiss();
        Toast.makeText(activity, "Failed to load offerwall try again later.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        Log.d("MyActivity", "onOfferwallAdCredited: ");
        Toast.makeText(activity, String.valueOf(credits), Toast.LENGTH_SHORT).show();
        Toast.makeText(activity, String.valueOf(totalCredits), Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
        Log.d("MyActivity", "onGetOfferwallCreditsFailed: ");
    }

    @Override
    public void onOfferwallClosed() {
        Log.d("MyActivity", "onOfferwallClosed: ");
    }

    /**
     * Timer tasks run on the Timer's own thread, so each tick posts its page change to the UI
     * thread. requireActivity throws if the fragment is detached, and cancelling the timer in
     * onPause keeps ticks to the resumed period.
     */
    private class AutoSliderTask extends TimerTask {
        @Override
        public void run() {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list size doubles as the wrap point, so a feed of 3 banners cycles
                    // through pages 0, 1, 2 and then back to 0. An index already past the size
                    // (ticks that ran while the list was still empty) wraps as well, and with an
                    // empty list the slider stays on item 0.
                    if (currentPage >= home_bannerArrayList.size()) {
                        currentPage = 0;
                    }
                    // The post-increment selects the current index and then advances it. With 3
                    // banners, currentPage 2 shows page 2 and becomes 3, and the next tick wraps
                    // it to 0.
                    viewPager.setCurrentItem(currentPage++, true);
                }
            });
        }
    }

    private void addSliderDots() {
        // The array length is taken from dotNumber, so it must be set before this call. dotsLayout
        // receives one new TextView per entry.
        dots = new TextView[dotNumber];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left, top and bottom margins are raw pixels, and only the right margin is converted
        // from dp. For example, at density 2.0 the right margin becomes 20 px while the others
        // stay 10 px.
        params.setMargins(10, 10, dpToPx(10), 10); // Set margins here

        // Add slider dots to the dotsLayout
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(requireContext());
            dots[i].setText("  ");
            dots[i].setTextSize(15);
            dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            dots[i].setBackgroundResource(R.drawable.tab_indicator_default); // Set background drawable
            dots[i].setLayoutParams(params);
            dotsLayout.addView(dots[i]);
        }
    }

    /**
     * Converts dp to whole pixels by rounding dp times the screen density. For example, 10 dp at
     * density 2.75 is 27.5, which rounds to 28 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Every dot is reset to the default drawable, and only the one at position gets the selected
     * drawable. A position outside the array leaves all dots in the default state.
     */
    private void updateSliderDots(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
            if (i == position) {
                dots[i].setBackgroundResource(R.drawable.tab_indicator_default_ch);
            } else {
                dots[i].setBackgroundResource(R.drawable.tab_indicator_default);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The slider stops before the IronSource SDK is told about the pause.
        stopAutoSlider();
        Log.d("MyActivity", "onPause: ");
        IronSource.onPause((Activity) activity);
    }

    private void stopAutoSlider() {
        // The null check covers a pause arriving before any timer was created. After cancel, the
        // old Timer is left for the next startAutoSlider to replace.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Most buttons start an activity with an explicit Intent. The exceptions are
     * PlaytimeGames_Btn, which loads the AdGate wall, Great_Offer_Btn, which uses IronSource, and
     * Top_Offer_Btn, which uses Ayet. GamesBtn and Play_Game_Btn both open AllGameList, and
     * BigSurveyBtn and Survey_Offer_Btn both open CompleteSurveyActivity.
     */
    private void setonClick() {
        spinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, SpinA.class);
                startActivity(i);
            }
        });
        VideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, VideoWallActivity.class);
                startActivity(i);
            }
        });
        GamesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, AllGameList.class);
                startActivity(i);
            }
        });
        ReferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, InviteFActivity.class);
                startActivity(i);
            }
        });
        BigSurveyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(activity, CompleteSurveyActivity.class);
                startActivity(i);
            }
        });
        scratch_win_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(activity, ScratchToWin.class);
                startActivity(i);
            }
        });
        ticTac_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(activity, TictactoeActivity.class);
                startActivity(i);
            }
        });


        // Loads the AdGate offerwall instead of starting an activity; adGateMediaShow manages its
        // own loading dialog.
        PlaytimeGames_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adGateMediaShow();
            }
        });
        GiftCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(activity, GIftCardA.class);
                startActivity(i);
            }
        });
        Survey_Offer_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(activity, CompleteSurveyActivity.class);
                startActivity(i);
            }
        });
        Lucky_win_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, LuckyWinActivity.class);
                startActivity(i);
            }
        });
        luckWinTwoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, LuckyWinActivityTwo.class);
                startActivity(i);
            }
        });
        Win_Number_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, WinNumberA.class);
                startActivity(i);
            }
        });
        PayPerViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, PayPerView.class);
                startActivity(i);
            }
        });
        WatchEarnBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, WatchEarn.class);
                startActivity(i);
            }
        });
        Play_Game_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, AllGameList.class);
                startActivity(i);
            }
        });
        Play_Quiz_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, AllQuizList.class);
                startActivity(i);
            }
        });

        Great_Offer_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new loading dialog replaces any earlier one. onOfferwallOpened or
                // onOfferwallShowFailed dismisses it.
                dialogIronSource = new Dialog(activity);
                dialogIronSource.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogIronSource.setContentView(R.layout.loading_dialog);
                dialogIronSource.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogIronSource.show();
                // The SDK is initialized and the listener set before showOfferwall, so the open or
                // failure callbacks reach this fragment and can close the dialog. Both steps
                // repeat on every press.
                initIronSource();
                initAdsListener();
                IronSource.showOfferwall();
            }
        });

        Top_Offer_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogAyet is dismissed by AyetStudioOffer on both branches, so the loading
                // dialog never outlives the call.
                dialogAyet = new Dialog(activity);
                dialogAyet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogAyet.setContentView(R.layout.loading_dialog);
                dialogAyet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogAyet.show();
                AyetStudioOffer();
            }
        });
    }

    /**
     * Shows a loading dialog, then asks AdGate to load the wall for the stored wall id and user
     * id. On success the dialog closes and the wall is shown. On failure the dialog closes with no
     * message to the user, unlike the Ayet path.
     */
    private void adGateMediaShow() {
        dialogadGate = new Dialog(activity);
        dialogadGate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogadGate.setContentView(R.layout.loading_dialog);
        dialogadGate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogadGate.show();

        // Extra sub-id values are passed to AdGate with the load request under the key s2.
        HashMap<String, String> subids = new HashMap<>();
        subids.put("s2", "my sub id");
        AdGateMedia.getInstance().setDebugMode(true);
        AdGateMedia.getInstance().loadOfferWall(activity, App_Settings.getString(activity,"adgate_media_wall_id"),
                Constant.getString(activity, "user_id"), subids, new OnOfferWallLoadSuccess() {
                    @Override
                    public void onOfferWallLoadSuccess() {
                        dialogadGate.dismiss();
                        // The close callback is empty, so nothing in this fragment changes when
                        // the user leaves the wall.
                        AdGateMedia.getInstance().showOfferWall(activity, new AdGateMedia.OnOfferWallClosed() {
                            @Override
                            public void onOfferWallClosed() {
                            }
                        });
                    }
                }, new OnOfferWallLoadFailed() {
                    @Override
                    public void onOfferWallLoadFailed(String error) {
                        dialogadGate.dismiss();
                    }
                });
    }

    private void initIronSource() {
        // Initializes IronSource for the offerwall unit only, using the app key read from
        // App_Settings.
        IronSource.init((Activity) activity, App_Settings.getString(activity,"ironsource_app_key"), IronSource.AD_UNIT.OFFERWALL);
    }

    private void initAdsListener() {
        // Makes this fragment receive the offerwall callbacks declared above.
        IronSource.setOfferwallListener(this);
    }

    private void AyetStudioOffer() {
        // This reflects whether the AyetSdk.init call in onCreateView has completed. If it has,
        // the wall is requested and the dialog closed. Otherwise the dialog is closed and the user
        // sees a failure toast.
        if (AyetSdk.isInitialized()) {
            AyetSdk.showOfferwall((Application) activity.getApplicationContext(), App_Settings.getString(activity,"ayet_app_keyapp_ayet_adslot"));
            dialogAyet.dismiss();
        } else {
            dialogAyet.dismiss();
            Toast.makeText(activity, "Failed to load offerwall try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
