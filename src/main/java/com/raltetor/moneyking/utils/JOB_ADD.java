/*
 * Tops up the daily play chances of seven games: spin, scratch, two lucky-win games, tic tac toe,
 * video wall and win number. refillDailyChances reads each game's remaining count and last date
 * from Constant, and when the count is used up and the date is not today, passes the package
 * tier's allowance from App_Settings to AppController.updateWork with today's date and the two key
 * names. The seven blocks are independent, so each game's refill depends only on its own two keys
 * plus the shared package key.
 */
package com.raltetor.moneyking.utils;

import android.app.Activity;

import com.raltetor.moneyking.AppController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JOB_ADD {

    /**
     * All effects happen inside AppController.updateWork. A game is refilled only when its count
     * string is exactly "0", so leftover chances are never topped up, and a count such as "" or
     * "00" does not count as used up.
     */
    public static void refillDailyChances(Activity activity) {

        // Pattern gives an unpadded day and a two-digit month, so the 5th of the 3rd month starts
        // "5-03-"; Locale.ENGLISH keeps the output independent of the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-MM-yyyy", Locale.ENGLISH);
        // Computed once so every game in this call is compared against, and given, the same day
        // string.
        String currentDate = dateFormat.format(new Date());


         // spin
        if (Constant.getString(activity,"spin_count").equals("0")
                && !Constant.getString(activity,"last_date_spin").equals(currentDate)
        ) {

            // Package "0" takes the basic allowance, "1" the platinum one and "2" the gold one;
            // any other package value skips the refill. Example: spin_count "0", an earlier date
            // in last_date_spin and package "2" sends the value stored under SPIN_AVA_CHANCE_GOLD.
            if (Constant.getString(activity,"package").equals("0")) {
                // Arguments are allowance, date, count key, date key; the keys must be the same
                // strings tested in the condition above, or updateWork would get keys this check
                // never reads.
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.SPIN_AVA_CHANCE_BASIC),currentDate,"spin_count","last_date_spin"
                );
            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.SPIN_AVA_CHANCE_PLATINUM),currentDate,"spin_count","last_date_spin");
            }

            else if (Constant.getString(activity,"package").equals("2")) {

                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.SPIN_AVA_CHANCE_GOLD),currentDate,"spin_count","last_date_spin"
                );
            }
        }



        // scratch
        String ScratchCount = Constant.getString(activity,"scratch_count");

        // Same rule as spin, keyed on scratch_count and last_date_scratch; the basic tier uses
        // SCRATCH_AVA_CHANCE, which has no _BASIC suffix.
        if (ScratchCount.equals("0") && !Constant.getString(activity,"last_date_scratch").equals(currentDate)) {

            if (Constant.getString(activity,"package").equals("0")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.SCRATCH_AVA_CHANCE), currentDate,"scratch_count","last_date_scratch");
            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.SCRATCH_AVA_CHANCE_PLATINUM), currentDate,"scratch_count","last_date_scratch");
            }

            else if (Constant.getString(activity,"package").equals("2")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.SCRATCH_AVA_CHANCE_GOLD), currentDate,"scratch_count","last_date_scratch");
            }

        }


        // lucky win

        String LuckyWinCount = Constant.getString(activity,"lucky_win_count");

        // These keys use the lase_date_ prefix and must stay exactly as written, since the same
        // text is both checked here and passed to updateWork.
        if (LuckyWinCount.equals("0") && !Constant.getString(activity,"lase_date_lucky_win").equals(currentDate)) {

            if (Constant.getString(activity,"package").equals("0")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.LUCKY_WIN_AVA_CHANCE), currentDate,"lucky_win_count","lase_date_lucky_win");


            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.LUCKY_WIN_AVA_CHANCE_PLA), currentDate,"lucky_win_count","lase_date_lucky_win");
            }

            else if (Constant.getString(activity,"package").equals("2")) {

                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.LUCKY_WIN_AVA_CHANCE_GOLD), currentDate,"lucky_win_count","lase_date_lucky_win");
            }


        }


        // lucky win 2

        String LuckyWinTwoCount = Constant.getString(activity,"lucky_win_count_two");

        // The second lucky-win game has its own count and date keys, so it refills independently
        // of the first.
        if (LuckyWinTwoCount.equals("0") && !Constant.getString(activity,"lase_date_lucky_win_two").equals(currentDate)) {

            if (Constant.getString(activity,"package").equals("0")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.LUCKY_WIN_AVA_TWO_CH), currentDate,"lucky_win_count_two","lase_date_lucky_win_two");


            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.LUCKY_WIN_AVA_TWO_CH_PLA), currentDate,"lucky_win_count_two","lase_date_lucky_win_two");
            }

            else if (Constant.getString(activity,"package").equals("2")) {

                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.LUCKY_WIN_AVA_TWO_CH_GOLD), currentDate,"lucky_win_count_two","lase_date_lucky_win_two");
            }


        }


        //  tic tac toe

        String TicTacCount = Constant.getString(activity,"tic_tac_toe_count");

        // The "package" value is re-read for each branch, so up to three reads per game.
        if (TicTacCount.equals("0") && !Constant.getString(activity,"lase_date_tic_tac_toe").equals(currentDate)) {

            if (Constant.getString(activity,"package").equals("0")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.TIC_TAC_TOE_AVA_CH), currentDate,"tic_tac_toe_count","lase_date_tic_tac_toe");


            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.TIC_TAC_TOE_AVA_CH_PLA), currentDate,"tic_tac_toe_count","lase_date_tic_tac_toe");
            }

            else if (Constant.getString(activity,"package").equals("2")) {

                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.TIC_TAC_TOE_AVA_CH_GOLD), currentDate,"tic_tac_toe_count","lase_date_tic_tac_toe");
            }


        }





        // video wall

        String video_count = Constant.getString(activity,"video_wall_count");

        // The video wall date key starts with last_date_, unlike the lase_date_ keys around it.
        if (video_count.equals("0") && !Constant.getString(activity,"last_date_video_wall").equals(currentDate)) {

            if (Constant.getString(activity,"package").equals("0")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.VIDEO_WALL_AVA_CH), currentDate,"video_wall_count","last_date_video_wall");


            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.VIDEO_WALL_AVA_CH_PLA), currentDate,"video_wall_count","last_date_video_wall");
            }

            else if (Constant.getString(activity,"package").equals("2")) {

                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.VIDEO_WALL_AVA_CH_GOLD), currentDate,"video_wall_count","last_date_video_wall");
            }


        }


        // win number

        String win_number_count = Constant.getString(activity,"win_number_count");

        // Blocks run in a fixed order, but none reads another's result.
        if (win_number_count.equals("0") && !Constant.getString(activity,"lase_date_win_number").equals(currentDate)) {

            if (Constant.getString(activity,"package").equals("0")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.WIN_NUMBER_AVA_CH), currentDate,"win_number_count","lase_date_win_number");


            }

            else if (Constant.getString(activity,"package").equals("1")) {
                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.WIN_NUMBER_AVA_CH_PLA), currentDate,"win_number_count","lase_date_win_number");
            }

            else if (Constant.getString(activity,"package").equals("2")) {

                AppController.updateWork(activity,
                        App_Settings.getString(activity,App_Settings.WIN_NUMBER_AVA_CH_GOLD), currentDate,"win_number_count","lase_date_win_number");
            }


        }





    }



}
