/*
 * Searches the chat server for a group by the ID typed into the text field and shows the group's
 * name in a container that starts out hidden. The lookup runs on a worker thread behind a progress
 * dialog that can't be cancelled. The success and error paths are posted back to the UI thread,
 * which dismisses the dialog and shows or hides the container. The result is kept in a public
 * static field that is cleared on each create and on each failed search. The intent sent by
 * enterToDetails carries no extras.
 */
package com.bralevo.broker.communication_module.activity.Group;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.shop.mobile.broker.R;

public class PublicGroupsSeachActivity extends UIFragmentActivity {

    private EditText idET;
    /**
     * Static, so it outlives this activity instance. It is written from the worker thread on
     * success and set to null on create and on failure.
     */
    public static EMGroup searchedGroup;
    private RelativeLayout containerLayout;
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_public_groups_search);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_searched_group);
        idET = (EditText) findViewById(R.id.et_search_id);
        nameText = (TextView) findViewById(R.id.name);
        // Clears a group left behind by an earlier instance, because the static field survives the
        // activity.
        searchedGroup = null;
    }

    /**
     * Click handler taking the tapped View. It does nothing when the ID field is empty.
     */
    public void searchGroup(View v){
        if(!TextUtils.isEmpty(idET.getText())){
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("正在搜索...");
            // The dialog can't be cancelled, so it stays up until one of the posted runnables
            // dismisses it.
            pd.setCancelable(false);
            pd.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A blocking server call, so it runs off the UI thread. The ID text is
                        // read here on the worker thread.
                        searchedGroup = EMClient.getInstance().groupManager().getGroupFromServer(idET.getText().toString());
                        // Views may only be touched on the UI thread, so the result is posted back
                        // here.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                pd.dismiss();
                                containerLayout.setVisibility(View.VISIBLE);
                                nameText.setText(searchedGroup.getGroupName());
                            }
                        });
                    } catch (final HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                pd.dismiss();
                                searchedGroup = null;
                                containerLayout.setVisibility(View.GONE);
                                // 605: group does not exist
                                if(e.getErrorCode()==605){
                                    Toast.makeText(getApplicationContext(), "不存在的群组", Toast.LENGTH_SHORT).show();
                                }else{
                                    // Any error code other than 605 gets the generic failure
                                    // toast, with the connection-failure string appended.
                                    Toast.makeText(getApplicationContext(), "搜索失败，"+getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }
    /**
     * Starts the detail screen with a bare Intent and passes no group data.
     */
    public void enterToDetails(View view){
        startActivity(new Intent(this,GroupSimpleDetailActivity.class));
    }

}
