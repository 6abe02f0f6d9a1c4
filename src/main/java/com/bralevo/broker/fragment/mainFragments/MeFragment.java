/*
 * Builds the profile tab of the broker app: it inflates fragment_me, binds its views with
 * ButterKnife, shows the signed-in user's cached name and avatar at once, then refreshes them from
 * the server. Each resume calls agent/getAgentStatus to set the new-customer badge and to show or
 * hide the shop-rebate entry. An UpdateUserInfoEvent on EventBus triggers agent/agentMain to
 * reload the name and avatar. The bindings and the EventBus registration exist only between
 * onCreateView and onDestroyView, and each network callback returns early once the bound fields
 * are null. Every tap on a row goes through one click handler, which opens the matching activity.
 */
package com.bralevo.broker.fragment.mainFragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralevo.broker.activity.AboutActivity;
import com.bralevo.broker.activity.BrokeRecordManagementActivity;
import com.bralevo.broker.activity.IncomeActivity;
import com.bralevo.broker.activity.MyCustomer.MyCustomerActivity;
import com.bralevo.broker.activity.Preference.PreferenceSettingActivity;
import com.bralevo.broker.activity.SettingActivity;
import com.bralevo.broker.activity.UserInfoChangeActivity;
import com.bralevo.broker.activity.YiJianActivity;
import com.bralevo.broker.activity.voucher.VoucherManagerActivity;
import com.bralevo.broker.bean.EventBusBean.UpdateUserInfoEvent;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.fragment.BaseFragment;
import com.bralevo.broker.utils.CircleImageView;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.KoClaWalletActivity;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MeFragment extends BaseFragment {
    /**
     * Filled by ButterKnife in onCreateView. Both initView and the agent/agentMain callback load
     * the avatar into it through Picasso.
     */
    @BindView(R.id.my_info_image_head)
    CircleImageView mMyInfoImageHead;//头像
    @BindView(R.id.sex_icon)
    ImageView mSexIcon;//性别
    @BindView(R.id.verify_state)
    ImageView mVerifyState;//认证状态
    /**
     * This id comes from the design support library's R class, not the app's own R, so the layout
     * must use that id for the binding to find it.
     */
    @BindView(android.support.design.R.id.image)
    FrameLayout mImage;//信息展示
    @BindView(R.id.me_name)
    TextView mMeName;//名字
    /**
     * Shown and hidden together with mMeShopBroke, based on the type value from
     * agent/getAgentStatus.
     */
    @BindView(R.id.line)
    View mLine;//线
    @BindView(R.id.me_shop_broke)
    TextView mMeShopBroke;//店铺返佣
    @BindView(R.id.me_course_broke)
    TextView mMeCourseBroke;//课程返佣
    @BindView(R.id.account_manage)
    TextView mAccountManage;//王卡充值
    @BindView(R.id.id_verify)
    TextView mIdVerify;//身份认证
    @BindView(R.id.me_relative_userinfo)
    RelativeLayout mMeRelativeUserinfo;//我的资料
    @BindView(R.id.record)
    LinearLayout mRecord;//全部返佣记录
    @BindView(R.id.going_on)
    LinearLayout mGoingOn;//进行中
    @BindView(R.id.finished)
    LinearLayout mFinished;//已完成
    @BindView(R.id.closed)
    LinearLayout mClosed;//已关闭
    @BindView(R.id.preference)
    LinearLayout mPreference;//偏好设定
    /**
     * Badge for new customers. getIdentifyStatus also checks it for null to tell whether the view
     * still exists.
     */
    @BindView(R.id.me_myclient_newclient)
    TextView mMeMyclientNewclient;//我的客户未读数
    @BindView(R.id.myclient)
    LinearLayout mMyclient;//我的客户
    @BindView(R.id.voucher_manager)
    LinearLayout mVoucherManager;//代金券管理
    @BindView(R.id.income_statistics)
    LinearLayout mIncomeStatistics;//收益统计
    @BindView(R.id.me_relative_wallete)
    LinearLayout mMeRelativeWallete;//我的钱包
    @BindView(R.id.me_relative_setting)
    LinearLayout mMeRelativeSetting;//设置
    @BindView(R.id.me_relative_about)
    LinearLayout mMeRelativeAbout;//关于
    @BindView(R.id.me_relative_yijian)
    LinearLayout mMeRelativeYijian;//意见
    /**
     * Returned by ButterKnife.bind and released in onDestroyView. After that call every bound
     * field is null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding has to happen before initView, because initView writes to mMeName and
        // mMyInfoImageHead.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onEvent only runs while the view
        // exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    public void initView(View view) {
        // Fills the header from the locally stored LoginUser so it isn't blank while the network
        // requests are in flight.
        LoginUser loginUser = application.getLoginUser();
        String name = loginUser.getName();
        String avatar = loginUser.getAvatar();
        // An empty name leaves the layout's default text in place instead of clearing it.
        if (!StringUtils.isEmpty(name)) {
            mMeName.setText(name);
        }
        // The placeholder and the error drawable are the same icon, so a missing or failed avatar
        // URL still shows the default head image.
        Picasso.with(getActivity())
                .load(StringUtils.validAvatar(avatar))
                .placeholder(R.drawable.icon_head_no_sign_in)
                .error(R.drawable.icon_head_no_sign_in)
                .into(mMyInfoImageHead);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the badge and the shop-rebate visibility are fetched again each
        // time the user returns to this tab or comes back from an activity opened here.
        Log("onResume");
        getIdentifyStatus();// 获取代理商状态
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("onHiddenChanged>>>" + hidden);
    }

    /**
     * Called only from onEvent. It reloads the name and avatar from agent/agentMain and applies
     * them the same way initView does.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/agentMain", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The response can arrive after onDestroyView has nulled the bindings or after the
                // fragment has detached. Either check stops the view updates and the Picasso call.
                if (mMeName == null || getActivity() == null) {
                    return;
                }
                // Only a code of "0" updates the views. Any other code is ignored without a
                // message, unlike getIdentifyStatus.
                if (obj.optString("code").equals("0")) {
                    String data = obj.optString("data");
                    try {
                        // "data" is read as a string and parsed again. If "agent" is missing, a
                        // JSONException is thrown and handled below.
                        JSONObject j = new JSONObject(data).getJSONObject("agent");
                        String avatar = j.optString("avatar");
                        String name = j.optString("name");
                        if (!StringUtils.isEmpty(name)) {
                            mMeName.setText(name);
                        }
                        Picasso.with(getActivity())
                                .load(StringUtils.validAvatar(avatar))
                                .placeholder(R.drawable.icon_head_no_sign_in)
                                .error(R.drawable.icon_head_no_sign_in)
                                .into(mMyInfoImageHead);

                    } catch (JSONException e) {
                        // On a parse failure the header keeps whatever initView or an earlier
                        // refresh put there.
                        e.printStackTrace();
                    }
                }
            }

            // A network failure leaves the header unchanged.
            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 获取代理商审核状态 以及相关信息
     */
    public void getIdentifyStatus() {
        LogUtils.d("getIdentifyStatus>>>");
        RequestParams params = new RequestParams();
        // The broker ID from the stored login user identifies whose status to fetch.
        params.add("agentId", application.getLoginUser().getBrokerID());
        HttpUtil.startHttp(getActivity(), HttpUtil.URL + "agent/getAgentStatus", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                try {
                    // The bindings are gone once onDestroyView has run, so the callback returns
                    // without touching any view.
                    if (mMeMyclientNewclient == null) {
                        return;
                    }
                    int code = obj.optInt("code");
                    if (code == 0) {
                        // getJSONObject throws if "data" is absent. The catch below then skips
                        // every view update.
                        JSONObject data = obj.getJSONObject("data");
                        data.optInt("status");
                        int newCustomerNum = data.optInt("newCustomerNum");
                        int type = data.optInt("type");

                        // Example: 3 shows "3", 12 shows "9+", and 0 or a missing value hides the
                        // badge and clears its text.
                        if (newCustomerNum > 0) {
                            mMeMyclientNewclient.setVisibility(View.VISIBLE);
                            if (newCustomerNum > 9) {
                                mMeMyclientNewclient.setText("9+");
                            } else {
                                mMeMyclientNewclient.setText(newCustomerNum + "");
                            }
                        } else {
                            mMeMyclientNewclient.setVisibility(View.GONE);
                            mMeMyclientNewclient.setText("");
                        }

                        // Only type 0 hides the shop-rebate entry and its divider. Any other
                        // value, including 1 or 2, shows both.
                        if (type == 0) {//代理课程
                            mMeShopBroke.setVisibility(View.GONE);
                            mLine.setVisibility(View.GONE);
                        } else {//代理店铺或者代理店铺+代理课程
                            mMeShopBroke.setVisibility(View.VISIBLE);
                            mLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-zero code shows the server's "msg" as a toast and leaves the badge
                        // and rows as they were.
                        showToast(obj.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so a posted event can't
        // call getData on a fragment whose view is destroyed.
        EventBus.getDefault().unregister(this);
        // After this call every bound field is null. A network callback that finishes later sees
        // them null and returns.
        unbinder.unbind();
    }

    /**
     * ButterKnife attaches this one handler to every listed id. The switch picks the destination
     * activity by the id of the view that was tapped.
     */
    @OnClick({R.id.me_relative_userinfo, R.id.record, R.id.going_on, R.id.finished, R.id.closed, R.id.preference, R.id.myclient, R.id.voucher_manager, R.id.income_statistics, R.id.me_relative_wallete, R.id.me_relative_setting, R.id.me_relative_about, R.id.me_relative_yijian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_relative_userinfo://我的资料
                Intent intentUserInfo = new Intent(getActivity(), UserInfoChangeActivity.class);
                // Opened with request code 1, so any result comes back through this fragment's
                // onActivityResult.
                startActivityForResult(intentUserInfo, 1);
                // Called right after starting the activity so the new screen slides in from the
                // right while the current one stays in place.
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.record://返佣记录
                Intent intent_income_record = new Intent(getActivity(), BrokeRecordManagementActivity.class);
                // The four record rows open the same activity and differ only in the "state"
                // extra: -1 for all, then 0, 1 and 2 for the filtered lists.
                intent_income_record.putExtra("state", -1);
                startActivity(intent_income_record);
                break;
            case R.id.going_on://进行中
                Intent intent_income_record_going_on = new Intent(getActivity(), BrokeRecordManagementActivity.class);
                intent_income_record_going_on.putExtra("state", 0);
                startActivity(intent_income_record_going_on);
                break;
            case R.id.finished://已完成
                Intent intent_income_record_finished = new Intent(getActivity(), BrokeRecordManagementActivity.class);
                intent_income_record_finished.putExtra("state", 1);
                startActivity(intent_income_record_finished);
                break;
            case R.id.closed://已关闭
                Intent intent_income_record_closed = new Intent(getActivity(), BrokeRecordManagementActivity.class);
                intent_income_record_closed.putExtra("state", 2);
                startActivity(intent_income_record_closed);
                break;
            case R.id.preference://偏好设定
                Intent intent_prefer = new Intent(getActivity(), PreferenceSettingActivity.class);
                startActivity(intent_prefer);
                break;
            case R.id.myclient://我的客户
                Intent intent_client = new Intent(getActivity(), MyCustomerActivity.class);
                startActivity(intent_client);
                break;
            case R.id.voucher_manager://代金券管理
                Intent intent_voucher = new Intent(getActivity(), VoucherManagerActivity.class);
                startActivity(intent_voucher);
                break;
            case R.id.income_statistics://收益统计
                Intent intent_income = new Intent(getActivity(), IncomeActivity.class);
                startActivity(intent_income);
                break;
            case R.id.me_relative_wallete://我的钱包
                Intent intent_course = new Intent(getActivity(), KoClaWalletActivity.class);
                startActivity(intent_course);
                break;
            case R.id.me_relative_setting:
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                startActivity(intentSetting);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.me_relative_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.me_relative_yijian:
                startActivity(new Intent(getActivity(), YiJianActivity.class));
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            default:
                break;
        }
    }

    /**
     * Fires when another screen posts UpdateUserInfoEvent, for example after profile changes, and
     * pulls fresh name and avatar data from the server.
     */
    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        getData();
    }
}
