/*
 * Central list of string keys for settings such as ad ids, rewards and per-game chance allowances,
 * plus two static helpers that write and read a string under such a key through one shared
 * PrefManager. setString and getString lazily create that manager on first use and keep it in a
 * static field, so every later call from any class goes through the same instance. Callers such as
 * JOB_ADD pass these constants as keys, for example choosing the basic, platinum or gold chance
 * key by package tier.
 */
package com.raltetor.moneyking.utils;

import android.content.Context;

import com.raltetor.moneyking.utils.shPR.PrefManager;

public class App_Settings {
    /**
     * Null until the first setString or getString call; then built from that call's context and
     * kept in this static field for reuse.
     */
    private static PrefManager prefManager;


    /**
     * Chance keys come in triples per game: plain or _BASIC for package "0", _PLATINUM or _PLA for
     * "1" and _GOLD for "2", matched that way in JOB_ADD.refillDailyChances, so adding a game
     * needs all three keys.
     */
    public static final String SPIN_AVA_CHANCE_BASIC = "spin_ava_ch";
    public static final String SPIN_AVA_CHANCE_PLATINUM = "spin_ava_cha_pla";
    public static final String SPIN_AVA_CHANCE_GOLD = "spin_ava_cha_gold";

    public static final String SCRATCH_AVA_CHANCE = "scratch_ava_chan";
    public static final String SCRATCH_AVA_CHANCE_PLATINUM = "scratch_ava_chan_pla";
    public static final String SCRATCH_AVA_CHANCE_GOLD = "scratch_ava_chan_gold";

    public static final String LUCKY_WIN_AVA_CHANCE = "lucky_win_ava_ch";
    public static final String LUCKY_WIN_AVA_CHANCE_PLA = "lucky_win_ava_ch_pla";
    public static final String LUCKY_WIN_AVA_CHANCE_GOLD = "lucky_win_ava_ch_gold";

    public static final String LUCKY_WIN_AVA_TWO_CH = "lucky_two_ava_ch";
    public static final String LUCKY_WIN_AVA_TWO_CH_PLA = "lucky_two_ava_ch_pla";
    public static final String LUCKY_WIN_AVA_TWO_CH_GOLD = "lucky_two_ava_ch_gold";

    public static final String TIC_TAC_TOE_AVA_CH = "tic_tac_toe_ava_ch";
    public static final String TIC_TAC_TOE_AVA_CH_PLA = "tic_tac_toe_ava_ch_pla";
    public static final String TIC_TAC_TOE_AVA_CH_GOLD = "tic_tac_toe_ava_ch_gold";

    public static final String VIDEO_WALL_AVA_CH = "video_wall_ava_ch";
    public static final String VIDEO_WALL_AVA_CH_PLA = "video_wall_ava_ch_pla";
    public static final String VIDEO_WALL_AVA_CH_GOLD = "video_wall_ava_ch_gold";

    public static final String WIN_NUMBER_AVA_CH = "win_number_ava_ch";
    public static final String WIN_NUMBER_AVA_CH_PLA = "win_number_ava_ch_pla";
    public static final String WIN_NUMBER_AVA_CH_GOLD = "win_number_ava_ch_gold";



   public static final String INT_ADS_COUNT = "int_ads_count";


   //  QUIZ

    public static final String QUIZ_INT_ADS = "quiz_interstitial_ads";



    /**
     * Each constant is the exact key text used for storage; changing a value makes getString look
     * under a different key, so values saved under the old text are no longer found.
     */
    public static final String REFER_PAGE_TEXT = "refer_page_text";
    public static final String DAILY_CHECK_REWARD = "daily_reward";

    public static final String GAME_EARN_VIDEO_ADS = "game_earn_video_ads";

    public static final String SPIN_VIDEO_ADS = "spin_video_ads";
    public static final String SCRATCH_WIN_VIDEO_ADS = "scratch_win_video_ads";

    public static final String LUCKY_WIN_VIDEO_ADS = "lucky_win_video_ads";
    public static final String LUCKY_WIN_VIDEO_ADS_TWO = "lucky_win_video_ads_two";

    public static final String TIC_TAC_TOE_VIDEO_ADS = "tic_tac_toe_video_ads";

    public static final String WIN_NUMBER_VIDEO_ADS = "win_number_video_ads";


    public static final String LUCKY_WIN_REWARDS = "lucky_win_rewards";
    public static final String LUCKY_WIN_REWARDS_TWO = "lucky_win_rewards_two";

    public static final String TIC_TAC_TOE_REWARDS = "tic_tac_toe_rewards";


    public static final String VIDEO_WALL_REWARDS = "video_wall_rewards";

    public static final String WIN_NUMBER_REWARDS = "win_number_rewards";



    public static final String WATCH_EARN_VIDEO_ADS = "watch_earn_reward_ads";
    public static final String GIFT_EARN_VIDEO_ADS = "gift_earn_video_ads";

    public static final String PAY_PER_VIEW_VIDEO_ADS = "payper_view_video_ads";
    public static final String SPIN_INT_ADS = "spin_int_ads";
    public static final String SCRATCH_WIN_INT_ADS = "scratch_win_int_ads";
    public static final String TIC_TAC_TOE_INT_ADS = "tic_tac_toe_int_ads";

    public static final String LUCKY_WIN_INT_ADS = "lucky_win_int_ads";
    public static final String LUCKY_WIN_INT_ADS_TWO = "lucky_win_int_ads_two";

    public static final String WIN_NUMBER_INT_ADS = "win_number_int_ads";


    public static final String HOW_TO_WIN_COIN = "how_to_win_coin";

    public static final String COIN_STORE_DOLLAR1 = "coin_store_dollar1";
    public static final String COIN_STORE_DOLLAR2 = "coin_store_dollar2";
    public static final String COIN_STORE_DOLLAR3 = "coin_store_dollar3";
    public static final String COIN_STORE_POINT1 = "coin_store_point1";
    public static final String COIN_STORE_POINT2 = "coin_store_point2";
    public static final String COIN_STORE_POINT3 = "coin_store_point3";


    public static final String MEMBERSHIP_PAGE_TEXT = "membership_page_text";
    public static final String GIFT_EARN_POINT = "gift_earn_point";
    public static final String REFER_BONUS = "refer_bonus";

    public static final String GOOGLE_PLAY_PR_ID1 = "google_paly_pr_id1";
    public static final String GOOGLE_PLAY_PR_ID2 = "google_paly_pr_id2";
    public static final String GOOGLE_PLAY_PR_ID3 = "google_paly_pr_id3";

    public static final String DAILY_CHECK_REWARD_VIDEO_ADS = "daily_check_reward_ads";

    public static final String SCRATCH_REWARD = "scratch_rewards";

    /**
     * Keys from here down hold ad network, notification and license identifiers as plain strings;
     * nothing in this class checks their format.
     */
    public static final String UNITY_GAME_ID = "unity_game_id";


    public static final String POLLFISH_APP_KEY = "pollfish_key_app";
    public static final String ADMOB_VIDEO_ADS_ID = "admob_video_ads_id";

    public static final String INT_ADMOB_ADS_ID = "admob_int_ads_id";
    public static final String VUNGLE_KEY = "vungle_key_app";
    public static final String VUNGLE_INT_ADS_ID = "vungle_int_ads_id";

    public static final String APP_PRIVACY_URL = "privacy_policy";
    public static final String IRONSOURCE_APP_KEY = "ironsource_app_key";


    /**
     * These coin and view limits are stored as strings like every value here, so readers must
     * parse them into numbers themselves.
     */
    public static final String PAYPERVIEW_PER_VIEW_COIN = "payperview_perview_coin";
    public static final String PAYPERVIEW_MAX_VIEW = "payperview_max_view";

    // ayet app
    public static final String AYET_APP_ADSLOT_ID = "ayet_app_keyapp_ayet_adslot";


    public static final String STARTAPP_ID = "startapp_id";
    public static final String ONE_SIGNAL_APP_ID = "one_signal_app_id";
    public static final String ADCOLONY_APP_ID = "adcolony_app_id";
    public static final String ADCOLONY_REWARD_ZONE_ID = "adcolony_reward_zone_id";
    public static final String ADCOLONY_INT_ZONE_ID = "adcolony_int_zone_id";
    public static final String ADGATE_MEDIA_WALL_ID = "adgate_media_wall_id";
    public static final String LICENSE_KEY = "license_key";





    /**
     * Set String Shared Preference
     * @param context
     * @param preKey
     * @param setString
     */

    public static void setString(Context context,String preKey, String setString) {
        // The first caller's context builds the shared manager; later calls ignore their own
        // context argument, so the manager stays tied to whichever context came first.
        if (prefManager == null) {
            prefManager = new PrefManager(context);
        }
        prefManager.setString(preKey, setString);
    }


    /**
     * Get String Shared Preference
     * @param context
     * @param prefKey
     */

    public static String getString(Context context,String prefKey) {
        // Same lazy creation as setString, so a read may come before any write; what comes back
        // for a key never set depends on PrefManager.getString.
        if (prefManager == null) {
            prefManager = new PrefManager(context);
        }
        return prefManager.getString(prefKey);
    }



}
