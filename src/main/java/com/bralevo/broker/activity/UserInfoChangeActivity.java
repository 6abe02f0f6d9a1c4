/*
 * Shows the logged-in broker's profile. onCreate sets the title and makes the identity row open
 * CertificationIdCardActivity. onResume refills name, phone, identity state and avatar from
 * app.getLoginUser(), so anything changed on the identity screen appears on return. onDestroy
 * posts UpdateUserInfoEvent on the default EventBus.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.bean.EventBusBean.UpdateUserInfoEvent;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的资料: the broker's avatar, name, phone and identity check state; the identity row opens the
 * identity check. The Me tab reloads its header (UpdateUserInfoEvent) when this screen closes.
 */
public class UserInfoChangeActivity extends UIFragmentActivity {

    /**
     * Indexed by getIdentityVerifiedState(): 0 maps to 未认证, 1 to 已认证 and 2 to 审核中.
     */
    private static final String[] IDENTITY_STATES = {"未认证", "已认证", "审核中"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_change);
        ((TextView) findViewById(R.id.title_textView)).setText("我的资料");
        findViewById(R.id.userinfo_identity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CertificationIdCardActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. getLoginUser() is used without a null check.
        LoginUser user = app.getLoginUser();
        ((TextView) findViewById(R.id.userinfo_name)).setText(user.getName());
        ((TextView) findViewById(R.id.userinfo_phone)).setText(user.getRegisterPhone());
        int state = user.getIdentityVerifiedState();
        ((TextView) findViewById(R.id.userinfo_identity_state))
                .setText(state >= 0 && state < IDENTITY_STATES.length ? IDENTITY_STATES[state] : "");
        // While loading, and when the load fails, the row shows the same default head image.
        Picasso.with(this)
                .load(StringUtils.validAvatar(user.getAvatar()))
                .placeholder(R.drawable.icon_head_no_sign_in)
                .error(R.drawable.icon_head_no_sign_in)
                .into((ImageView) findViewById(R.id.userinfo_avatar));
    }

    @Override
    protected void onDestroy() {
        // The event is posted before super.onDestroy, while this activity is still alive.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        super.onDestroy();
    }
}
