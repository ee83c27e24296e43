/*
 * Shows the referral screen: page text and bonus from App_Settings, and the user's referral code
 * from Constant, which the share button sends as plain text through the system chooser.
 */
package com.raltetor.moneyking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

public class InviteFActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Read once in onCreate and used by both the code field and the share text, so a code
        // stored later is not picked up while this screen is open.
        String refer = Constant.getString(this, "refer");
        ((TextView) findViewById(R.id.refer_page_text)).setText(App_Settings.getString(this, "refer_page_text"));
        ((TextView) findViewById(R.id.refer_bonus)).setText(getString(R.string.refer_bonus_text, App_Settings.getString(this, "refer_bonus")));
        ((TextView) findViewById(R.id.refer_code)).setText(refer);

        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.refer_share_text, refer));
                // The chooser lets the user pick the app to share with each time.
                startActivity(Intent.createChooser(share, getString(R.string.refer_share_title)));
            }
        });
    }
}
