/*
 * Shows the name and id of the group held in PublicGroupsSeachActivity's static searchedGroup
 * under a fixed title. It reads that field once, in onCreate.
 */
package com.bralevo.broker.communication_module.activity.Group;

import android.os.Bundle;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.shop.mobile.broker.R;

/**
 * The group found by PublicGroupsSeachActivity: its name and id.
 */
public class GroupSimpleDetailActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_group_simple_detail);
        ((TextView) findViewById(R.id.title_textView)).setText("群资料");
        // With no group stored, both text views keep their layout text; the static field has to be
        // set before this activity starts.
        if (PublicGroupsSeachActivity.searchedGroup != null) {
            ((TextView) findViewById(R.id.tv_group_name)).setText(PublicGroupsSeachActivity.searchedGroup.getGroupName());
            ((TextView) findViewById(R.id.tv_group_id)).setText(PublicGroupsSeachActivity.searchedGroup.getGroupId());
        }
    }
}
