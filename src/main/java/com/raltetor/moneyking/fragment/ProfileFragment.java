/*
 * Fills the tab from values kept by Constant, with no network call, so it shows what was last
 * stored. open wires each button to start a prebuilt Intent. history builds the HistoryA Intent
 * carrying the list name and the toolbar title.
 */
package com.raltetor.moneyking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.InviteFActivity;
import com.raltetor.moneyking.activity.leader.LeaderA;
import com.raltetor.moneyking.activity.membership.GoldA;
import com.raltetor.moneyking.activity.more.HistoryA;
import com.raltetor.moneyking.activity.promote.PromoteA;
import com.raltetor.moneyking.utils.Constant;

/**
 * The Profile tab: the stored user's name, email, points and package, and the entries to the
 * leaderboard, gold membership, promote, invite and the four history screens.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ((TextView) view.findViewById(R.id.userName)).setText(Constant.getString(getActivity(), "username"));
        ((TextView) view.findViewById(R.id.userEmail)).setText(Constant.getString(getActivity(), "email"));
        ((TextView) view.findViewById(R.id.userPoints)).setText(Constant.getString(getActivity(), "points") + " Points");
        ((TextView) view.findViewById(R.id.userPackage)).setText("Package: " + Constant.getString(getActivity(), "package"));

        // Each Intent is created now and reused on every tap, so its extras are fixed when the
        // view is created.
        open(view, R.id.leaderBtn, new Intent(getActivity(), LeaderA.class));
        open(view, R.id.goldBtn, new Intent(getActivity(), GoldA.class));
        open(view, R.id.promoteBtn, new Intent(getActivity(), PromoteA.class));
        open(view, R.id.inviteBtn, new Intent(getActivity(), InviteFActivity.class));
        open(view, R.id.earningBtn, history("earning_history", "Earning History"));
        open(view, R.id.withdrawBtn, history("withdraw_history", "Withdrawals"));
        open(view, R.id.notificationBtn, history("notifications", "Notifications"));
        open(view, R.id.membershipBtn, history("membership_history", "Membership Payments"));

        return view;
    }

    /**
     * The list name must be one that HistoryA's adapter switches on, or the rows are read as
     * notifications. The title becomes HistoryA's toolbar title.
     */
    private Intent history(String list, String title) {
        return new Intent(getActivity(), HistoryA.class).putExtra("list", list).putExtra("title", title);
    }

    private void open(View view, int id, Intent intent) {
        // Throws NullPointerException if the layout lacks the id, since findViewById then returns
        // null.
        view.findViewById(id).setOnClickListener(v -> startActivity(intent));
    }
}
