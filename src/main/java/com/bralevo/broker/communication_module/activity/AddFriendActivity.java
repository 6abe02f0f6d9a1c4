/*
 * Lets the user look up another user by phone number and start a friend request. Typing copies the
 * text into a tappable search row. Tapping that row validates the number and posts it, with the
 * logged-in user's name, to the searchFriend endpoint. On code "0" the reply is parsed into one
 * UserInfo_searched that the list adapter shows. Each row's add button either shows a toast that
 * the person is already a friend, or opens AskVerifyActivity with the found user's id and closes
 * this screen. The userInfos list is the state shared between the search callback and the adapter.
 */
package com.bralevo.broker.communication_module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.communication_module.adapter.ListViewAdapter;
import com.bralevo.broker.communication_module.bean.UserInfo_searched;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends UIFragmentActivity implements View.OnClickListener {
    /**
     * 搜索的是-手机号
     */
    private EditText     et_phone_search;
    private TextView     tv_no_result;
    private LinearLayout search_new_friend;
    private ListView     listView;
    private MyAdapter adapter;
    private AddFriendActivity mContext;
    /**
     * Reused for every search and cleared at its start; since the reply's data is read as one
     * object, it holds at most one user.
     */
    private ArrayList<UserInfo_searched> userInfos = new ArrayList<UserInfo_searched>();
    private TextView search_content;
    private TextView       title_textView;
    private RelativeLayout rl_delete_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_add_friend);
        mContext = this;
        search_new_friend = (LinearLayout) findViewById(R.id.search_new_friend);
        search_new_friend.setVisibility(View.GONE);//initially GONE
        search_new_friend.setOnClickListener(this);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("添加好友");
        findViewById(R.id.left_button).setOnClickListener(this);


        et_phone_search = (EditText) findViewById(R.id.et_phone_search);
        rl_delete_phone = (RelativeLayout) findViewById(R.id.rl_delete_phone);
        rl_delete_phone.setOnClickListener(this);
        /**
         * 点击搜索栏下方添加
         */
        search_content = (TextView) findViewById(R.id.search_content);

        listView = (ListView) findViewById(R.id.listView);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);

        // The result list stays hidden until a search returns data.
        listView.setVisibility(View.GONE);
        adapter = new MyAdapter(mContext);
        listView.setAdapter(adapter);


        et_phone_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the search row with that exact text and the clear
                // button. Emptying the field, including through the clear button, hides both and
                // blanks the copied text.
                if (s.length() > 0) {
                    search_content.setText(s.toString());
                    search_new_friend.setVisibility(View.VISIBLE);
                    rl_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    search_new_friend.setVisibility(View.GONE);
                    search_content.setText("");
                    rl_delete_phone.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 按手机号搜索用户
     *
     * @param searchcontent 手机号
     */
    private void getDataForNet(String searchcontent) {
        // Cleared first so entries from an earlier search never mix with this one's result.
        userInfos.clear();

        Log.d("AddFriendActivity", "----------------------getDataForNet   ");
        DialogUtil.showProgressDialog(AddFriendActivity.this);
        RequestParams params = new RequestParams();
        params.put("phone", searchcontent);
        // The searcher's own user name goes along with the phone number being looked up.
        params.put("yongHuMing", MyApplication.getInstance().getLoginUser().getRuankoUserName());
        HttpUtil.startHttp(AddFriendActivity.this, HttpUtil.URL + "centerDirectoryService/searchFriend", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("AddFriendActivity", "-------------obj  " + obj);
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // optString returns an empty string for a missing key, so the isEmpty check below
                // skips parsing in that case. Any other value reaches getJSONObject, which throws
                // JSONException when data is not an object.
                String data = obj.optString("data");

                // Only code "0" leads to parsing; any other code hides the list, and msg is shown
                // as a toast either way.
                if (code.equals("0")) {

                    if (!TextUtils.isEmpty(data)) {
                        listView.setVisibility(View.VISIBLE);
                        JSONObject bean;
                        try {
                            bean = obj.getJSONObject("data");
                            UserInfo_searched info = new UserInfo_searched();
                            info.phone = bean.optString("phone");
                            // The user id is read from the yongHuMing key; that value is what the
                            // add button later passes on.
                            info.yongHuId = bean.optString("yongHuMing");
                            info.haoYouBiaoZhi = bean.optString("haoYouBiaoZhi");
                            userInfos.add(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //請求到網絡後，UI為以下狀態，且listview為有值狀態,
                        search_new_friend.setVisibility(View.GONE);
                        // If parsing threw, userInfos is still empty here, so the list is visible
                        // with no rows.
                        adapter.setList(userInfos);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                }
                showToast(msg);
                // On success the progress dialog closes after the toast; onFail closes it without
                // any message.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.rl_delete_phone:
                et_phone_search.setText("");
                break;
            case R.id.search_new_friend:
                // Called on every tap, before any of the checks below run.
                EnableDelayUtil.setDelayed(search_new_friend);
                // Reads the copy in search_content rather than the EditText; surrounding spaces
                // are trimmed before validation.
                String parnetPhone = search_content.getText().toString().trim();
                // Empty input is rejected first, then anything StringUtils.isPhone refuses; only
                // input that passes both hides the keyboard and starts a search.
                if (StringUtils.isEmpty(parnetPhone)) {
                    showToast("请先输入对方手机号");
                } else if (!StringUtils.isPhone(parnetPhone)) {
                    showToast("请输入正确的手机号");
                } else {
                    hideSoftInput();//隐藏输入法
                    getDataForNet(parnetPhone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String message) {
        // Overrides the base showToast so every message here is a short toast on this activity.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner, non-static class, so row clicks can call the activity's showToast and startActivity
     * directly.
     */
    class MyAdapter extends ListViewAdapter<UserInfo_searched> {


        public MyAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given, and caches its two views in the
            // tag so later binds skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_item, null);
                holder.phone = (TextView) convertView.findViewById(R.id.name);
                holder.btn_add = (Button) convertView.findViewById(R.id.add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserInfo_searched bean = myList.get(position);
            holder.phone.setText(bean.phone);//展示为服务器返回的的手机号


            // A new listener is set on every bind, so a recycled row acts on its current bean and
            // not the one it first showed.
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the string "1" counts as already a friend. Any other value, null
                    // included, opens the verify screen with the found user's id and then finishes
                    // through AppManager.
                    if ("1".equals(bean.haoYouBiaoZhi)) {
                        showToast("对方已经是好友");
                    } else {
                        Intent intent = new Intent(mContext, AskVerifyActivity.class);
                        intent.putExtra("yongHuId", bean.yongHuId);
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity();
                    }
                }
            });
            return convertView;
        }

    }


    /**
     * Caches one row's phone text and add button.
     */
    class ViewHolder {
        TextView phone;
        Button   btn_add;
    }

}
