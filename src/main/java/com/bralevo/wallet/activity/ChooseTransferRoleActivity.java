/*
 * Shows the transfer targets returned for one user, one row per role, and starts
 * TransferDetailsActivity for the row the user picks. onCreate reads the user id and the available
 * amount from the launching intent, binds every view, then calls getDataForNet, which posts that
 * id and fills each role's row from the response's data array. Each role's ID, avatar,
 * toYongHuMing and displayed name stay in member fields until onClick forwards them. A transfer
 * button does nothing until a successful response has filled its role's ID, so the request has to
 * finish before any transfer can start.
 */
package com.bralevo.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTransferRoleActivity extends UIFragmentActivity
        implements View.OnClickListener {
    private Context mContext = this;
    private TextView tvphoneparent;
    private TextView tvphoneagent;
    private TextView tvaddressparent;
    private TextView tvaddressteacher;
    private TextView tvaddressagent;
    private TextView tvteacher;
    private TextView tvnameparent;
    private TextView tvnameteacher;
    private TextView tvnameagent;
    private CircleImageView cirtouXiangparent;
    private CircleImageView cirtouXiangteacher;
    private CircleImageView cirtouXiangagent;
    private Button sendmessageparent;
    private Button sendmessageteacher;
    private Button sendmessageagent;
    /**
     * Filled only from the response; onClick treats a null or empty value as no target for that
     * role and ignores the click.
     */
    private String huanXinID_parent;
    private String huanXinID_teacher;
    private String huanXinID_agent;
    /**
     * The yongHuId extra, sent as the request's "id" parameter.
     */
    private String UserID_friend;
    private String toYongHuMing_parent;
    private String toYongHuMing_teacher;
    private String toYongHuMing_agent;
    private LinearLayout linearlayoutparent;
    private LinearLayout linearlayoutteacher;
    private LinearLayout linearlayoutagent;
    /**
     * Never read or changed here; it is forwarded unchanged as the keYongJinE extra of every
     * transfer intent.
     */
    private String keYongJinE;
    /**
     * The digit does not follow the role: image1 holds role 0 (parent row), image0 role 1 (agent
     * row) and image2 role 2 (teacher row). onClick forwards the same pairing as the avatar extra.
     */
    private String image1;
    private String image2;
    private String image0;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_friend_simple_data);
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        tv_title.setText("选择转账角色");
        findViewById(R.id.left_button).setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // request id or forwarded as keYongJinE.
        UserID_friend = getIntent().getStringExtra("yongHuId");
        keYongJinE = getIntent().getStringExtra("keYongJinE");
        linearlayoutparent = this.findViewById(R.id.linearlayout_parent);
        linearlayoutteacher = this.findViewById(R.id.linearlayout_teacher);
        linearlayoutagent = this.findViewById(R.id.linearlayout_agent);
        sendmessageparent = this.findViewById(R.id.send_message_parent);
        sendmessageparent.setText("转账到家长账户");
        sendmessageteacher = this.findViewById(R.id.send_message_teacher);
        sendmessageteacher.setText("转账到经纪人账户");
        sendmessageagent = this.findViewById(R.id.send_message_agent);
        sendmessageagent.setText("转账到机构账户");
        // All three buttons and left_button share one listener; onClick tells them apart by view
        // id.
        sendmessageagent.setOnClickListener(this);
        sendmessageparent.setOnClickListener(this);
        sendmessageteacher.setOnClickListener(this);
        tvphoneparent = this.findViewById(R.id.tv_phone_parent);
        tvaddressparent = this.findViewById(R.id.tv_address_parent);
        tvnameparent = this.findViewById(R.id.tv_name_parent);
        cirtouXiangparent = (CircleImageView) findViewById(R.id.cir_touXiang_parent);
        tvteacher = this.findViewById(R.id.tv_teacher);
        tvaddressteacher = this.findViewById(R.id.tv_address_teacher);
        tvnameteacher = this.findViewById(R.id.tv_name_teacher);
        cirtouXiangteacher = (CircleImageView) findViewById(R.id.cir_touXiang_teacher);
        tvaddressagent = this.findViewById(R.id.tv_address_agent);
        tvphoneagent = this.findViewById(R.id.tv_phone_agent);
        tvnameagent = this.findViewById(R.id.tv_name_agent);
        cirtouXiangagent = (CircleImageView) findViewById(R.id.cir_touXiang_agent);
        // Runs last because the callback writes into the views found above.
        getDataForNet();
    }

    private void getDataForNet() {
        // Every path through the callback ends in dismissDialog, so the progress dialog never
        // stays up after a reply or failure.
        DialogUtil.showProgressDialog(mContext);
        RequestParams params = new RequestParams();
        params.put("id", UserID_friend);
        HttpUtil.startHttp(
                mContext,
                HttpUtil.URL + "public2_1_0/zhuangZhangHaoYouXiangQing", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        // optString gives "" for a missing key, so equals cannot throw; only "0"
                        // counts as success, and any other code shows msg as a toast.
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");
                        if (code.equals("0")) {
                            Log.d("AddFriendActivity", "-------------obj  " + obj);
                            try {
                                // getJSONArray and getInt throw JSONException when "data" or
                                // "role" is missing or of the wrong type. The catch stops the loop
                                // there, rows filled by earlier entries stay shown, and the dialog
                                // is still dismissed below.
                                JSONArray array = obj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data_child = array.getJSONObject(i);
                                    // A role value other than 0, 1 or 2 is skipped. If the array
                                    // holds two entries with the same role, the later one
                                    // overwrites the row and the stored fields.
                                    switch (data_child.getInt("role")) {
                                        case 0:// 家长
                                            String sex1 = data_child.optString("sex");
                                            image1 = data_child.optString("image");
                                            String name1 = data_child.optString("name");
                                            String phone1 = data_child.optString("phone");
                                            String huanXinId1 = data_child.optString("ruanKuId");
                                            toYongHuMing_parent = data_child.optString("toYongHuMing");
                                            tvaddressparent.setText(sex1);// 地址栏显示性别
                                            tvphoneparent.setText(phone1);
                                            tvnameparent.setText(name1);

                                            huanXinID_parent = huanXinId1;
                                            Picasso.with(ChooseTransferRoleActivity.this).load(StringUtils.validAvatar(image1))
                                                    .placeholder(R.drawable.head).into(cirtouXiangparent);
                                            // This code only ever makes rows visible, so a role
                                            // missing from the response never has its row shown
                                            // here.
                                            linearlayoutparent.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:// 机构
                                            String address0 = data_child.optString("address");
                                            image0 = data_child.optString("image");
                                            String name0 = data_child.optString("name");
                                            String phone0 = data_child.optString("phone");
                                            String huanXinId0 = data_child.optString("ruanKuId");
                                            toYongHuMing_agent = data_child.optString("toYongHuMing");
                                            tvaddressagent.setText(address0);
                                            tvphoneagent.setText(phone0);
                                            tvnameagent.setText(name0);
                                            huanXinID_agent = huanXinId0;
                                            Picasso.with(ChooseTransferRoleActivity.this).load(StringUtils.validAvatar(image0))
                                                    .placeholder(R.drawable.head).into(cirtouXiangagent);
                                            linearlayoutagent.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:// 经纪人
                                            String sex2 = data_child.optString("sex");
                                            image2 = data_child.optString("image");
                                            String name2 = data_child.optString("name");
                                            String phone2 = data_child.optString("phone");
                                            String huanXinId2 = data_child.optString("ruanKuId");
                                            toYongHuMing_teacher = data_child.optString("toYongHuMing");
                                            tvaddressteacher.setText(sex2);// 地址栏显示性别
                                            // For this role the phone number goes into tvteacher,
                                            // which plays the part the phone views play in the
                                            // other rows.
                                            tvteacher.setText(phone2);
                                            tvnameteacher.setText(name2);
                                            huanXinID_teacher = huanXinId2;
                                            Picasso.with(ChooseTransferRoleActivity.this).load(StringUtils.validAvatar(image2))
                                                    .placeholder(R.drawable.image_head).into(cirtouXiangteacher);
                                            linearlayoutteacher.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(msg);

                        }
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
            case R.id.send_message_agent:
                // A click before the response, or for a role the response lacked, finds an empty
                // ID and does nothing.
                if (!TextUtils.isEmpty(huanXinID_agent)) {
                    Intent intent = new Intent(mContext, TransferDetailsActivity.class);
                    intent.putExtra("userId", huanXinID_agent);
                    // The name comes from the TextView, trimmed, so it is whatever the response
                    // put in that row.
                    intent.putExtra("userName", tvnameagent.getText().toString().trim());
                    intent.putExtra("avatar", image0);
                    // The keYongJinE extra carries the amount this screen received; the other
                    // fields belong to the chosen role.
                    intent.putExtra("toYongHuMing", toYongHuMing_agent);
                    intent.putExtra("keYongJinE", keYongJinE);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }
                break;
            case R.id.send_message_parent:
                if (!TextUtils.isEmpty(huanXinID_parent)) {
                    Intent intent = new Intent(mContext, TransferDetailsActivity.class);
                    intent.putExtra("userId", huanXinID_parent);
                    intent.putExtra("userName", tvnameparent.getText().toString().trim());
                    intent.putExtra("avatar", image1);
                    intent.putExtra("toYongHuMing", toYongHuMing_parent);
                    intent.putExtra("keYongJinE", keYongJinE);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }

                break;
            case R.id.send_message_teacher:
                if (!TextUtils.isEmpty(huanXinID_teacher)) {
                    Intent intent = new Intent(mContext, TransferDetailsActivity.class);
                    intent.putExtra("userId", huanXinID_teacher);
                    intent.putExtra("userName", tvnameteacher.getText().toString().trim());
                    intent.putExtra("avatar", image2);
                    intent.putExtra("toYongHuMing", toYongHuMing_teacher);
                    intent.putExtra("keYongJinE", keYongJinE);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }
                break;
            // The title bar's left button leaves without starting a transfer.
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;

        }
    }

}
