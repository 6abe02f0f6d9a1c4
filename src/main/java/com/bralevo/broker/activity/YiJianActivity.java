/*
 * Runs the feedback screen: it fetches help problems to show as shortcuts, then collects a
 * feedback type, text and contact and posts them to the server. getProblems fills problemList and
 * problemTitle, which back the two problem labels and the "more" link that onClick opens. Choosing
 * a radio button sets type to 1, 2 or 3 and enables the text box, and onClick checks the type,
 * text and contact before submit sends the request. On server code "0" the screen closes, on
 * "-999" the login screen opens, and any other code shows the server message.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.bean.ProblemOfFeedbackBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 意见反馈界面。
 */
public class YiJianActivity extends UIFragmentActivity {
    private TextView title_text;
    private EditText yijian_edit;
    /**
     * Filled with Build.MODEL in initView and sent as "facilityInfo".
     */
    private String phoneInfo = "";
    /**
     * The radio button most recently checked; it is the one left in the selected state.
     */
    private RadioButton rb;
    /**
     * Stays -1 until a radio button is checked, and onClick refuses to submit while it is -1.
     */
    private int type = -1;


    /**
     * These fields are set by ButterKnife.bind in onCreate through the generated binding class.
     */
    @BindView(R.id.problem1)
    TextView mProblem1;
    @BindView(R.id.problem2)
    TextView mProblem2;
    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.phone_or_email)
    EditText mPhoneOrEmail;
    @BindView(R.id.radioButton1)
    RadioButton mRadioButton1;
    @BindView(R.id.radioButton2)
    RadioButton mRadioButton2;
    @BindView(R.id.radioButton3)
    RadioButton mRadioButton3;
    @BindView(R.id.submit_feedback)
    LinearLayout submit;

    /**
     * Appended to by getProblems; entries 0 and 1 back the two problem labels, and the whole list
     * goes to the "more" screen.
     */
    private ArrayList<ProblemOfFeedbackBean> problemList = new ArrayList<>();
    /**
     * Titles carry a 0-based prefix, so a first problem titled "X" is shown as "0、X".
     */
    private ArrayList<String> problemTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_yijian);
        // Must run after setContentView so the views exist, and before initView, whose radio
        // listener and problem callback use the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("意见反馈");
        yijian_edit = (EditText) findViewById(R.id.yijian_edit);
        // Enabled again only in the radio listener, so no text can be typed until a type is
        // picked.
        yijian_edit.setEnabled(false);//默认不可以输入。
        phoneInfo = getPhoneModel();
        RadioGroup group = (RadioGroup) findViewById(R.id.feedback_type);
        // Starts with nothing checked, matching type's initial -1.
        group.clearCheck();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                //检索当前被选中的RadioButton的 父结点(这里是RadioGroup)中的ID
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                rb = (RadioButton) YiJianActivity.this.findViewById(radioButtonId);
                // The selected flag is separate from the checked state, so all three are cleared
                // before the checked one is marked, leaving one button shown as selected.
                mRadioButton1.setSelected(false);
                mRadioButton2.setSelected(false);
                mRadioButton3.setSelected(false);
                rb.setSelected(true);
                // Maps the three button ids to types 1 to 3; any other id leaves type unchanged.
                switch (checkedId) {
                    case R.id.radioButton1:
                        type = 1;
                        break;
                    case R.id.radioButton2:
                        type = 2;
                        break;
                    case R.id.radioButton3:
                        type = 3;
                        break;
                }
                Log.d("YiJianActivity", "----------------被选中的类型是： " + type);
                // Once a type is picked the text box stays enabled, even if the choice changes
                // later.
                yijian_edit.setEnabled(true);
            }
        });
        getProblems();
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }


    private void submit(String ed) {
        // With no network only a toast is shown; no progress dialog opens and nothing is sent.
        if (!CommonUtils.isNetWorkConnected(YiJianActivity.this)) {
            Toast.makeText(YiJianActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog cannot be cancelled, so both callbacks dismiss it.
            DialogUtil.showProgressDialog_Uncancle(this);
            RequestParams params = new RequestParams();
            String mRuankoUserName = MyApplication.getInstance().getLoginUser().getRuankoUserName();
            // The user name is sent only when non-empty; contact, content, type and device model
            // are always sent.
            if (!TextUtil.isEmpty(mRuankoUserName)) {
                params.put("userName", mRuankoUserName);
            }
            params.put("contact", mPhoneOrEmail.getText().toString());
            params.put("content", ed);
            params.put("type", type);
            params.put("facilityInfo", phoneInfo);
            // 调用提交意见反馈的接口
            HttpUtil.startHttp(this, HttpUtil.URL + "course2_1_0/feedback",
                    params, new HttpUtil.HttpCallBack() {
                        @Override
                        public void onOk(JSONObject obj) {
                            // 网络请求成功后，隐藏加载框
                            DialogUtil.dismissDialog_UnCancelable();
                            // optString returns an empty string for a missing key, so a reply
                            // without "code" lands in the last branch and shows whatever "msg"
                            // holds.
                            String code = obj.optString("code");
                            String msg = obj.optString("msg");
                            if (code.equals("0")) {
                                showToast(msg);
                                AppManager.getAppManager().finishActivity();
                            } else if (code.equals("-999")) {
                                Intent intent1 = new Intent(YiJianActivity.this, LoginActivity.class);
                                startActivity(intent1);
                            } else {
                                showToast(msg);
                            }
                        }

                        @Override
                        public void onFail() {
                            DialogUtil.dismissDialog_UnCancelable();
                        }
                    });
        }
    }

    /**
     * Loads the help problems into the two problem labels and the "more" link; initView calls it.
     */
    private void getProblems() {
        // Unlike submit, this uses the cancellable progress dialog.
        DialogUtil.showProgressDialog(YiJianActivity.this);
        RequestParams params = new RequestParams();

        // 调用获取帮助问题列表的接口
        HttpUtil.startHttp(this, HttpUtil.URL + "/course2_1_0/helpProblem",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        JSONArray array;
                        JSONObject j;
                        ProblemOfFeedbackBean bean;
                        Log.d("YiJianActivity", "-------------obj  " + obj);
                        try {
                            // getJSONObject and getJSONArray throw if "data" or "helpList" is
                            // missing; the catch below handles it, and the labels keep their
                            // layout text.
                            array = obj.getJSONObject("data").getJSONArray("helpList");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    j = array.getJSONObject(i);
                                    bean = GsonUtils.json2Bean(j.toString(), ProblemOfFeedbackBean.class);
                                    problemList.add(bean);
                                    problemTitle.add(i + "、" + bean.getProblem());
                                }
                            }
                            // Two or more problems fill both labels, one hides the second label,
                            // and none leaves both labels unchanged.
                            if (problemTitle.size() >= 2) {
                                mProblem1.setText(problemTitle.get(0));
                                mProblem2.setText(problemTitle.get(1));
                            } else if (problemTitle.size() == 1) {
                                mProblem1.setText(problemTitle.get(0));
                                mProblem2.setVisibility(View.GONE);
                            }

                            // The more link appears only with a third problem: three problems show
                            // the "0、" and "1、" labels plus the link.
                            if (problemTitle.size() > 2) {
                                mMore.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the dialog closes even when parsing fails.
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Clicks reach this method through the debounced listeners in the generated binding, which all
     * call this single method.
     */
    @OnClick({R.id.problem1, R.id.problem2, R.id.more, R.id.submit_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.problem1:
                // Nothing opens if the problem list has not loaded, because problemList is empty
                // until getProblems succeeds.
                if (problemList.isEmpty()) {
                    break;
                }
                Intent prob1Intent = new Intent(this, HelpOfFeedbackActivity.class);
                prob1Intent.putExtra("problemBean", problemList.get(0));
                startActivity(prob1Intent);
                break;
            case R.id.problem2:
                // The second label needs a second entry, for example when only one problem came
                // back.
                if (problemList.size() < 2) {
                    break;
                }
                Intent prob2Intent = new Intent(this, HelpOfFeedbackActivity.class);
                prob2Intent.putExtra("problemBean", problemList.get(1));
                startActivity(prob2Intent);
                break;
            case R.id.more:
                Intent probsIntent = new Intent(this, ProblemListOfFeedBackActivity.class);
                probsIntent.putExtra("problemBean", problemList);
                startActivity(probsIntent);
                break;

            case R.id.submit_feedback:
                // The keyboard is hidden before any check, so it closes even when submission is
                // refused.
                hideSoftInput();
                if (type == -1) {
                    ToastUtil.show("请先选择反馈类型");
                    return;
                }
                // Trimmed, so text of only spaces counts as empty and is rejected.
                String ed = yijian_edit.getText().toString().trim();
                if (StringUtils.isEmpty(ed)) {
                    ToastUtil.showMsg(this, R.string.yijian_isnull);
                } else {
                    if (StringUtils.containsEmoji(ed)) {
                        showToast("请不要输入特殊字符");
                        return;
                    }
                    if (StringUtils.isEmpty(mPhoneOrEmail.getText().toString())) {
                        showToast("请填写联系方式");
                        return;
                    }
                    // Runs only after the type, non-empty text, no emoji and a filled-in contact
                    // have all passed.
                    submit(ed);
                }
                break;
        }
    }
}
