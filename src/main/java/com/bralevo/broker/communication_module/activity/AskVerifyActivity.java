/*
 * Collects a short verification message and sends a friend request for the user whose id arrives
 * in the intent extra yongHuId. The message field starts as its hint plus the logged-in user's
 * name, filters out emoji and is cut back to 20 characters as the user types. Pressing send posts
 * the id and the message to the shenQingJiaWeiHaoYou endpoint. On code "0" it also sends a
 * Hyphenate contact request on a background thread and closes. The server's msg is shown as a
 * toast after any reply.
 */
package com.bralevo.broker.communication_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.FilterUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class AskVerifyActivity extends UIFragmentActivity implements View.OnClickListener {
    private EditText content;
    private Button addnewfriend;
    private TextView       title_textView;
    /**
     * Read from the intent at the end of onCreate; when absent or empty, the send button does
     * nothing beyond the delay call.
     */
    private String yongHuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_verify);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setText("验证信息");
        findViewById(R.id.left_button).setOnClickListener(this);
        addnewfriend = (Button) findViewById(R.id.send_content_add_newfriend);
        addnewfriend.setVisibility(View.VISIBLE);
        addnewfriend.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content_edit);
        content.setText(content.getHint()+ MyApplication.getInstance().getLoginUser().getName());//默认提示信息为 我是***
        content.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
        content.addTextChangedListener(new TextWatcher() {
            private int selectionEnd = 0;
            private int cou = 0;
            // One toast is kept and cancelled before a fresh one is shown, so repeated overflows
            // don't queue up messages.
            Toast toast = Toast.makeText(AskVerifyActivity.this, "最多支持长度为20个字符", Toast.LENGTH_SHORT);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cou = content.length();
                // Removes the overflow just before the cursor. With 23 characters and the cursor
                // at the end, cou - 20 is 3, and delete(20, 23) drops the last three. Math.max
                // keeps the start at 0 when the cursor is nearer the start than the overflow.
                // Editing s here fires the watcher again, which rechecks the length.
                if (cou > 20) {
                    toast.cancel();
                    toast = Toast.makeText(AskVerifyActivity.this, "最多支持长度为20个字符", Toast.LENGTH_SHORT);
                    selectionEnd = content.getSelectionEnd();
                    // 删掉光标前超出长度的字符
                    s.delete(Math.max(0, selectionEnd - (cou - 20)), selectionEnd);
                    toast.show();
                }
            }
        });


        Intent intent=getIntent();
        yongHuId=intent.getStringExtra("yongHuId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.send_content_add_newfriend:
                EnableDelayUtil.setDelayed(addnewfriend);
                Log.d("AskVerifyActivity", "-------------addnewfriend button clicked  ");
                // TextUtils.isEmpty covers both a null and an empty id.
                if(!TextUtils.isEmpty(yongHuId)){
                    // The message is trimmed, so a message of only spaces is sent as an empty
                    // string.
                    addFriend(yongHuId,content.getText().toString().trim());}

                break;
            default:
                break;
        }

    }


    private void addFriend(final String yongHuId, final String neiRong) {
        Log.d("AskVerifyActivity", "----------------------addFriend   ");

        RequestParams params = new RequestParams();
        params.put("beiShenQingRenYongHuMing", yongHuId);
        params.put("neiRong", neiRong);
        // from is always sent as 0 from this screen.
        params.put("from", 0);
        HttpUtil.startHttp(AskVerifyActivity.this, HttpUtil.URL + "public2_1_0/shenQingJiaWeiHaoYou", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // The server request must succeed before the Hyphenate contact request is sent. It
                // blocks, so it runs on a background thread; a failure is only printed, and the
                // screen still closes.
                if (code.equals("0")) {
                    // 同时通过环信发送好友申请
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().contactManager().addContact(yongHuId, neiRong);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    AppManager.getAppManager().finishActivity();
                }
                // Runs for every successful HTTP reply, so the server's msg is shown on both
                // success and rejection.
                Toast.makeText(AskVerifyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // A failed request leaves the screen open with no message.
            @Override
            public void onFail() {

            }
        });
    }


}
