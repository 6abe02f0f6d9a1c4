/*
 * Shows the logged-in user's friend requests in a swipe-menu list where each row can be opened or
 * deleted. getDataForNet fetches the list once during onCreate and hands the parsed NewFriendsBean
 * data to SwipeMenuListViewAdapter. Tapping a row opens NewFriendDetailDataActivity with request
 * code 1 and stores the row in index. A RESULT_OK reply then sets that row's friend flag to 1 in
 * the bean's data and pushes the data to the adapter again. Swiping a row shows one delete button
 * that posts the row id to the server and removes the row when the code is "0". The back key and
 * the left button both finish through AppManager, first returning RESULT_OK if the static flag was
 * set.
 */
package com.bralevo.broker.communication_module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.communication_module.adapter.SwipeMenuListViewAdapter;
import com.bralevo.broker.communication_module.bean.NewFriendsBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenu;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuCreator;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuItem;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 好友请求列表
 */
public class NewFriendsActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Alias for this, used as the Context for intents, the adapter and HTTP calls, including
     * inside the anonymous listeners.
     */
    private NewFriendsActivity mContext;

    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;

    /**
     * Parsed response of the last list load; it is null from the start of each load until a
     * response arrives, so readers must check it first.
     */
    private NewFriendsBean newFriendsBean;
    private SwipeMenuListViewAdapter mAdapter;
    private SwipeMenuListView listView;
    private ArrayList<HashMap<String, Object>> lstImageItem;
    private Dialog dialog_del;
    private TextView tv_action;
    /**
     * Public and static, so every instance shares it and any code can set it; when it is true at
     * exit it is cleared and RESULT_OK is returned to the caller.
     */
    public static boolean flag = false;
    /**
     * Adapter-list index of the row last opened in the detail screen; it stays -1 until a row is
     * tapped.
     */
    private int index = -1;
    private TextView tv_back_title;
    private boolean shanChuHaoYouShenQing=false;
    private boolean jieShouChengWeiHaoYou=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setTranslucentStatus();
        setContentView(R.layout.activity_new_friends);
        ButterKnife.bind(this);
        mTitleTextView.setText("新的朋友");
        mTitleRightText.setText("添加朋友");

        listView = (SwipeMenuListView) findViewById(R.id.listView);
        mAdapter = new SwipeMenuListViewAdapter(mContext);
        listView.setAdapter(mAdapter);
        // Paging and pull-to-refresh are both off, so the whole list comes from the single request
        // in getDataForNet.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions from the list are one ahead of the adapter list, so position 1
                // maps to element 0. The content extra reads only the first entry of the row's
                // NeiRongList, so each row needs at least one entry.
                Intent intent = new Intent(mContext, NewFriendDetailDataActivity.class);
                intent.putExtra("username", MyApplication.getInstance().getLoginUser().getName());
                intent.putExtra("avatar", mAdapter.getList().get(position - 1).getImage());
                intent.putExtra("friendname", mAdapter.getList().get(position - 1).getName());
                intent.putExtra("id", mAdapter.getList().get(position - 1).getId());
                intent.putExtra("content", mAdapter.getList().get(position - 1).getNeiRongList().get(0).getNeiRong());
                intent.putExtra("flag_is_friend", mAdapter.getList().get(position - 1).getHaoYouBiaoZhi());
                index = position - 1;
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                {//创建一个删除项目
                    // Builds the same single delete button for every row: an orange background,
                    // 90dp wide, with a white title of size 18.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF8400")));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleColor(Color.parseColor("#FFFFFF"));
                    deleteItem.setTitleSize(18);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        listView.setMenuCreator(creator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                Log.d("NewFriendsActivity", "----------------------onMenuItemClick   ");
                DialogUtil.showProgressDialog(mContext);
                RequestParams params = new RequestParams();
                params.put("id", mAdapter.getList().get(position).getId());
                HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/shanChuXinDePengYou",
                        params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");

                        // Only code "0" counts as success, and only then is the row removed
                        // locally; otherwise the server's msg is shown as a toast and the list
                        // stays as it was.
                        if (code.equals("0")) {
                            Log.d("NewFriendsActivity", "-------------obj  " + obj);
                            mAdapter.getList().remove(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            NewFriendsActivity.this.showToast(msg);
                        }
                        // The progress dialog is dismissed after a success, a server error or a
                        // network failure alike.
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                    }
                });
            }
        });

        getDataForNet();
    }

    /**
     * Converts dp to pixels using the screen density; for example, 90 dp at a density of 2.0 gives
     * 180 px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void igNoreThisFriend(String liaoTianHaoYouShenQingId, NewFriendsBean.DataBean data) {
    }

    //查看好刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the detail request changes the list. The opened row's
        // HaoYouBiaoZhi is set to 1, and the same data list is passed to the adapter again so it
        // redraws.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                    // Skipped unless index and newFriendsBean are both set by an earlier item click
                    // and a successful load.
                    if (newFriendsBean != null && newFriendsBean.getData() != null
                            && index >= 0 && index < newFriendsBean.getData().size()) {
                        newFriendsBean.getData().get(index).setHaoYouBiaoZhi(1);
                        mAdapter.setList(newFriendsBean.getData());
                    }
            }
        }
    }

    //从网络获取新朋友列表
    private void getDataForNet() {
        Log.d("NewFriendsActivity", "-----------------getDataForNet-" );
        lstImageItem = new ArrayList<HashMap<String, Object>>();
        // Clearing the bean makes onActivityResult skip its update until this load succeeds.
        newFriendsBean = null;
        // A cancelable dialog built from R.layout.mydialog with a transparent window background.
        // It is local and captured by the callback, which dismisses it on both outcomes.
        final Dialog progressDialog = new Dialog(NewFriendsActivity.this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.mydialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("数据加载中...");
        progressDialog.show();

        RequestParams params = new RequestParams();
        String mRuankoUserName = MyApplication.getInstance().getLoginUser().getRuankoUserName();
        // The user name is sent only when it is non-empty; otherwise the request goes without it.
        if (!TextUtil.isEmpty(mRuankoUserName)) {
            params.put("userName", mRuankoUserName);
        }
        // Asks for page 1 with a page size of 300; no further pages are requested.
        params.put("pageNo", 1);
        params.put("pageSize", 300);
        HttpUtil.startHttp(NewFriendsActivity.this, HttpUtil.URL + "public2_1_0/xinDePengYouLieBiao", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                newFriendsBean = GsonUtils.json2Bean(obj.toString(), NewFriendsBean.class);
                // The adapter is updated only when the code is 0 and the data is non-empty, so an
                // empty or failed result leaves the rows already shown.
                if (newFriendsBean.getCode() == 0 && newFriendsBean.getData() != null && newFriendsBean.getData().size() > 0) {
                    mAdapter.setList(newFriendsBean.getData());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFail() {
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean temp;
        // Only the down action of the back key is consumed here; every other key, and the back
        // key's up action, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (flag) {
                flag = false;
                setResult(RESULT_OK);
            }
            AppManager.getAppManager().finishActivity();
            temp = true;
        } else {
            temp = super.onKeyDown(keyCode, event);
        }
        return temp;
    }

    @OnClick({R.id.title_right_text, R.id.left_button})
    @Override
    public void onClick(View view) {
        // The left button mirrors the back key: it returns RESULT_OK once if flag is set, then
        // finishes. The right title text opens AddFriendActivity and then finishes this screen.
        switch (view.getId()) {
            case R.id.left_button:
                if (flag) {
                    flag = false;
                    setResult(RESULT_OK);
                }
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_text:
                startActivity(new Intent(mContext, AddFriendActivity.class));
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

}
