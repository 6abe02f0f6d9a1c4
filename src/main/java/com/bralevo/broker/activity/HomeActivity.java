/*
 * Main screen with four tabs sharing one fragment container and an unread-message badge. Each
 * fragment is created once in onCreate; showTab adds it on first use and afterwards only hides and
 * shows it, so tab state is kept. The activity listens for chat messages from onCreate until
 * onDestroy and updates the badge and the messages tab when they arrive.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.bralevo.broker.fragment.mainFragments.CommunicationFragment;
import com.bralevo.broker.activity.Preference.PreferAddressSettingActivity;
import com.bralevo.broker.fragment.mainFragments.BrokerFragment;
import com.bralevo.broker.fragment.mainFragments.HomeFragment;
import com.bralevo.broker.fragment.mainFragments.MeFragment;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.bralevo.shop.mobile.broker.R;

/**
 * 主界面: four tabs (home, broker, messages, me) over one fragment container.
 */
public class HomeActivity extends UIFragmentActivity implements View.OnClickListener,
        BrokerFragment.OnFragmentInteractionListener, EMMessageListener {

    /**
     * Positions in this array are the tab indices used for fragments and showTab.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_broker, R.id.tab_message, R.id.tab_me};

    /** Set when the chat account was logged in elsewhere. */
    public boolean isConflict = false;
    private boolean isCurrentAccountRemoved = false;

    /**
     * One fragment per tab, in TAB_IDS order.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab shown yet, so the first showTab hides nothing.
     */
    private int currentTab = -1;
    private TextView unreadLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        fragments[0] = new HomeFragment();
        fragments[1] = BrokerFragment.newInstance("", "");
        fragments[2] = new CommunicationFragment();
        fragments[3] = new MeFragment();
        // Tab 0 is shown before the listener is registered and before the preference check.
        showTab(0);
        // Registered here and removed in onDestroy; onMessageReceived runs for each arrival in
        // between.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // a broker without preferences goes through the first-login preference wizard
        if (!app.getLoginUser().isPreferSet()) {
            Intent intent = new Intent(this, PreferAddressSettingActivity.class);
            intent.putExtra("isFromLogin", true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is matched against TAB_IDS to find its index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the current tab does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        Fragment fragment = fragments[index];
        if (fragment != null) {
            // A fragment is added on its first show and only shown after that, so it keeps its
            // views and state.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.home_container, fragment);
            }
        }
        // commitAllowingStateLoss does not throw when called after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Only the chosen tab is marked selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /**
     * Shows the total of unread chat messages on the messages tab.
     */
    public void updateUnreadLabel() {
        // Unread counts of all conversations are summed; 2 and 3 give a badge of "5".
        int count = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout.
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages may be read on other screens, so the badge is recounted on every return.
        updateUnreadLabel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** A message arrived: the badge and the messages tab follow, on the main thread. */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The UI work is posted to the main thread with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast relies on slot 2 holding the CommunicationFragment set in onCreate.
                updateUnreadLabel();
                ((CommunicationFragment) fragments[2]).refresh();
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
