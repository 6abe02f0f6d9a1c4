/*
 * Moves money from the wallet to an ERP account picked from a list of student entries fetched from
 * the server. getDataForNet loads the list, preselects its first entry and shows the available
 * amount. The popup list lets the user switch entries, and both paths write the same selection
 * fields. On confirm, sureMoneyToErp checks the typed amount against that available amount and
 * opens a password dialog, which calls walletToErp once six characters are typed. A success result
 * opens MoneyToErpDeTail for result and posts a second notice request; password error codes open
 * an error dialog that can reopen the password dialog.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.ToolLinlUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.bean.HuoQuErpXueShengXinXiLieBiaoBean;
import com.bralevo.wallet.utils.FilterUtil;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.wallet.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class MoneyToErpActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView tv_my_agency;
    private ImageView img_point;
    private PopupWindow popupWindow;
    private SelectStudentAdapter mSelectStudentAdapter;
    private ListView popList;
    private TextView tv_kocla_money;
    private EditText et_toerp_money;
    private EditText et_note;
    private Button btn_sure;
    /**
     * Selection fields are copied from one list entry, either the first entry on load or a tapped
     * popup row. zhiFuMiMa is set by the password dialog just before walletToErp reads it. erpYuE
     * is the chosen entry's ERP balance, used to work out the balance shown after success.
     */
    private String studentId, studentName, schoolName, schoolId, corpCode, zhiFuMiMa,erpYuE;
    /**
     * Held as fields so that the listeners inside each dialog can dismiss the instance they belong
     * to; each dialog call replaces the reference with a new dialog.
     */
    private AlertDialog inputPsWAlertDialog, pswErrorAlertDialog;
    /**
     * Rewritten on each confirm and normalised to two decimals before use; walletToErp, the retry
     * button and the detail screen all read this same value.
     */
    private String balance;//输入的金额balance

    /**
     * Stays null until the list request succeeds; sureMoneyToErp treats null as no available
     * balance.
     */
    private HuoQuErpXueShengXinXiLieBiaoBean huoQuErpXueShengXinXiLieBiaoBean;//获取学生列表
    private HuoQuErpXueShengXinXiLieBiaoBean.XueShengXinXiBean xueShengXinXiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initPwJiGou, because the popup's item listener writes to
        // tv_my_agency. initPwJiGou must run before getDataForNet, because the response handler
        // calls setList on the adapter it creates.
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_money_to_erp);
        initView();
        initPwJiGou();
        getDataForNet();
    }

    public void initView() {
        ((TextView) this.findViewById(R.id.title_textView)).setText("转到账户ERP");
        this.findViewById(R.id.left_button).setOnClickListener(this);
        btn_sure = (Button) this.findViewById(R.id.btn_sure);
        img_point = (ImageView) this.findViewById(R.id.img_point);
        tv_my_agency = (TextView) this.findViewById(R.id.tv_my_agency);

        tv_kocla_money = (TextView) this.findViewById(R.id.tv_kocla_money);
        et_toerp_money = (EditText) this.findViewById(R.id.et_toerp_money);
        et_note = (EditText) this.findViewById(R.id.et_note);
        et_note.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI, new InputFilter.LengthFilter(20)});
        btn_sure.setOnClickListener(this);
        findViewById(R.id.rl_choice_account).setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the detail screen started after a successful transfer, which returns
        // RESULT_OK only from its confirm button, so this screen closes along with it; pressing
        // back there leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            AppManager.getAppManager().finishActivity();
        }
    }

    private void initPwJiGou() {
        popupWindow = new PopupWindow(this.mContext);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = layoutInflater.inflate(R.layout.select_student, null);
        popList = (ListView) mMenuView.findViewById(R.id.select_student_listview);

        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same field copy as the first-entry preselection in getDataForNet; a field added
                // there must be added here too, or switching entries would leave stale data in the
                // transfer request.
                HuoQuErpXueShengXinXiLieBiaoBean.XueShengXinXiBean xueShengXinXiBean = (HuoQuErpXueShengXinXiLieBiaoBean.XueShengXinXiBean) parent.getAdapter().getItem(position);
                tv_my_agency.setText(xueShengXinXiBean.schoolName);
                studentId = xueShengXinXiBean.studentId;
                studentName = xueShengXinXiBean.studentName;
                schoolName = xueShengXinXiBean.schoolName;
                erpYuE = xueShengXinXiBean.balance;
                schoolId = xueShengXinXiBean.schoolId;
                corpCode = xueShengXinXiBean.corpCode;
                popupWindow.dismiss();
                // Puts the arrow back to its closed state, matching what the toggle in onClick
                // does when it dismisses.
                img_point.setBackgroundResource(R.drawable.go_xia);
            }
        });
        mSelectStudentAdapter = new SelectStudentAdapter(this.mContext);
        popList.setAdapter(mSelectStudentAdapter);

        // Popup width is MyApplication.width less 152 dp converted by dip2px; for example, a width
        // of 1080 with dip2px returning 456 gives a 624 px wide list.
        int popWidth = MyApplication.width - ToolLinlUtils.dip2px(mContext, 152);
        popupWindow = new PopupWindow(mMenuView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With outside touches off and focus off, the popup stays open until a row is picked or
        // the account row is tapped again.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(false);
    }

        /*获取学生信息列表*/
    private void getDataForNet() {
        // The list is keyed by the logged-in user's id and name; xiTongLaiYuan is sent as 0 here
        // and in the transfer request.
        RequestParams requestParams = new RequestParams();
        requestParams.put("ruankoId", app.getLoginUser().getRuankoUserId());
        requestParams.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        requestParams.put("xiTongLaiYuan", 0);
        // The progress dialog is dismissed in both onOk and onFail, so every finished request
        // closes it.
        DialogUtil.showProgressDialog(this);

        LogUtils.i("获取erp学生信息列表>>>   " + HttpUtil.URL_HUOQUERPXUESHENGXINXILIEBIAO + "?" + "yongHuId=" + app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(this.mContext, HttpUtil.URL_HUOQUERPXUESHENGXINXILIEBIAO, requestParams, new NetHttpCallBack() {
            // 成功
            @Override
            public void onOk(String response) {
                huoQuErpXueShengXinXiLieBiaoBean = GsonUtils.json2Bean(response, HuoQuErpXueShengXinXiLieBiaoBean.class);
                // The selection fields and the adapter are filled only when the code is "1" and
                // the list is not empty. Otherwise they stay null, and walletToErp then does
                // nothing because studentId is empty.
                if ("1".equals(huoQuErpXueShengXinXiLieBiaoBean.code) && huoQuErpXueShengXinXiLieBiaoBean.list != null && huoQuErpXueShengXinXiLieBiaoBean.list.size() > 0) {//全请求成功才能走这里
                    // The first entry is preselected, so a transfer can go ahead without opening
                    // the popup.
                    xueShengXinXiBean = huoQuErpXueShengXinXiLieBiaoBean.list.get(0);
                    tv_my_agency.setText(xueShengXinXiBean.schoolName);

                    studentId = xueShengXinXiBean.studentId;
                    studentName = xueShengXinXiBean.studentName;
                    schoolName = xueShengXinXiBean.schoolName;
                    erpYuE = xueShengXinXiBean.balance;
                    schoolId = xueShengXinXiBean.schoolId;
                    corpCode = xueShengXinXiBean.corpCode;

                    // Only the label depends on this check; the amount check in sureMoneyToErp
                    // reads keYongJinE from the bean again.
                    if (!TextUtils.isEmpty(huoQuErpXueShengXinXiLieBiaoBean.keYongJinE)) {
                        tv_kocla_money.setText("￥" + huoQuErpXueShengXinXiLieBiaoBean.keYongJinE);
                    }
                    if (huoQuErpXueShengXinXiLieBiaoBean.list != null && huoQuErpXueShengXinXiLieBiaoBean.list.size() > 0) {
                        mSelectStudentAdapter.setList(huoQuErpXueShengXinXiLieBiaoBean.list);
                    }

                } else {
                    // The server's message is shown as is, and the selection fields keep their
                    // previous values.
                    showToast(huoQuErpXueShengXinXiLieBiaoBean.message);
                }

                DialogUtil.dismissDialog();
            }

            // 失败
            @Override
            public void onFail(String errorMsg, Throwable error) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onProgress(long byteCount, long totalSize) {
            }
        });
    }

    private void sureMoneyToErp() {
        // Empty input and input starting with a dot are rejected before parseDouble is reached; a
        // zero value such as "0.00" is rejected next.
        balance = et_toerp_money.getText().toString();
        if (TextUtils.isEmpty(balance)) {
            showToast("请输入转入金额");
        } else if (balance.startsWith(".")) {
            showToast("请输入正确的金额");
        } else {
            if (Double.parseDouble(balance) == 0) {
                showToast("金额不能为0");
            } else {
                if (balance.contains(".")) {// 判断有没有“.”这样的符号，拿到里面的两个值来判断数据对不对
                    // keep the trailing empty part so that "5." still has a fraction element
                    String[] split = balance.split("\\.", -1);
                    // A leading dot such as ".5" is rejected. More than two decimals, such as
                    // "1.234", is also rejected.
                    if (split[1].length() > 2 || balance.startsWith(".")) {
                        showToast("请输入正确的金额");
                        return;
                    }
                    if (balance.endsWith(".")) {
                        // "5." becomes "5.0" here, and then "5.00" after the formatting step
                        // below.
                        balance += "0";
                    }
                }
                // Any amount is refused when the student list has not loaded or the available
                // balance is empty or not positive. An amount equal to the available balance is
                // allowed.
                if (huoQuErpXueShengXinXiLieBiaoBean == null || TextUtils.isEmpty(huoQuErpXueShengXinXiLieBiaoBean.keYongJinE) || Double.parseDouble(huoQuErpXueShengXinXiLieBiaoBean.keYongJinE) <= 0d) {
                    showToast("余额不足");
                } else if (Double.parseDouble(balance) > Double.parseDouble(huoQuErpXueShengXinXiLieBiaoBean.keYongJinE)) {
                    showToast("转入金额不能大于账户余额");
                } else {
                    // The amount is normalised to two decimals, e.g. "3.5" becomes "3.50". This
                    // string is what goes into the request, the dialog and the detail screen.
                    // Locale.US keeps the decimal point, as the success path parses it again.
                    balance = String.format(Locale.US, "%.2f", Double.parseDouble(balance));
                    // Nothing is sent here; the request goes out only after the password dialog
                    // collects six characters.
                    inputPswDialog("请输入支付密码", "考拉移动钱包转入ERP", "￥" + balance);
                }
            }
        }
    }

    /**
     * Shows one row per list entry with the school name as its text. The checkmark is always
     * hidden, and the holder field named studentName holds that school name.
     */
    class SelectStudentAdapter extends ListItemAdapter<HuoQuErpXueShengXinXiLieBiaoBean.XueShengXinXiBean> {


        public SelectStudentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row is inflated only when convertView is null, and otherwise
            // the holder stored in the view's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MoneyToErpActivity.this.mContext, R.layout.item_paixu_list, null);
                holder.studentName = (TextView) convertView.findViewById(R.id.text_pxixu);
                holder.img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HuoQuErpXueShengXinXiLieBiaoBean.XueShengXinXiBean xueShengXinXiBean = myList.get(position);
            holder.img_duihao.setVisibility(View.GONE);
            holder.studentName.setText(xueShengXinXiBean.schoolName);
            return convertView;
        }
    }

    /**
     * Caches the two row views so that reused rows skip findViewById.
     */
    class ViewHolder {
        TextView studentName;
        ImageView img_duihao;
    }

    /*钱包转入到erp*/
    private void walletToErp() {
        // Without a selected entry the password is dropped and no request or feedback is given.
        if (!TextUtils.isEmpty(studentId)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("ruankoId", app.getLoginUser().getRuankoUserId());
            requestParams.put("yongHuMing", app.getLoginUser().getRuankoUserName());
            // The six-character password typed in inputPswDialog, sent together with the transfer
            // fields.
            requestParams.put("zhiFuMiMa", zhiFuMiMa);
            requestParams.put("studentId", studentId);
            requestParams.put("studentName", studentName);
            requestParams.put("schoolId", schoolId);
            requestParams.put("schoolName", schoolName);
            // Already normalised to two decimals by sureMoneyToErp, for example "3.50".
            requestParams.put("money", balance);
            // The note is read at send time, so it is whatever the field holds when the password
            // is finished; the emoji and 20-character filters from initView apply.
            requestParams.put("remark", et_note.getText().toString());
            requestParams.put("corpCode", corpCode);
            requestParams.put("xiTongLaiYuan", 0);
            DialogUtil.showProgressDialog(this);

            LogUtils.i("钱包转入到erp   " + HttpUtil.URL_ZHUANRUERP + "?" + "yongHuId=" + app.getLoginUser().getRuankoUserId() + "&studentId=" + studentId + "&studentName=" + studentName + "&schoolName=" + schoolName + "&schoolId=" + schoolId + "&corpCode=" + corpCode + "&money=" + balance + "&remark=" + et_note.getText().toString());
            NetUtils.doPost(this.mContext, HttpUtil.URL_ZHUANRUERP, requestParams, new NetHttpCallBack() {
                // 成功
                @Override
                public void onOk(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");

                        // "1" is success; "-60" opens the retry dialog (type 0) and "-50" opens
                        // the locked dialog (type 1); any other code shows the server message.
                        if ("1".equals(code)) {
                            // The new ERP balance is worked out on the device as the old balance
                            // plus the amount, e.g. 100.00 + 3.50 = 103.5. An entry without a
                            // balance counts as 0.
                            double yuE = (TextUtils.isEmpty(erpYuE) ? 0 : Double.parseDouble(erpYuE)) + Double.parseDouble(balance);
                            Intent intent = new Intent(mContext, MoneyToErpDeTail.class);
                            intent.putExtra("schoolName", tv_my_agency.getText().toString());
                            // The double is turned into text by concatenation, for example 103.5
                            // becomes "103.5"; the detail screen reformats it to two decimals.
                            intent.putExtra("erpYuE", yuE + "");
                            intent.putExtra("beiZhu", et_note.getText().toString());
                            intent.putExtra("balance", balance);
                            // Request code 1 must match the check in onActivityResult so that
                            // confirming on the detail screen also closes this one.
                            startActivityForResult(intent, 1);
                            // A separate request to another endpoint, sent after the detail screen
                            // has been started.
                            setMsgTosys(code, studentName, schoolName, balance);
                        } else if ("-60".equals(code)) {//支付密码错误
                            pswErrorPswDialog(0);
                        } else if ("-50".equals(code)) {//当前支付密码已锁定
                            pswErrorPswDialog(1);
                        } else {
                            showToast(message);
                        }

                    } catch (JSONException e) {
                        // A response that is not JSON is only printed; the progress dialog is
                        // still dismissed below.
                        e.printStackTrace();
                    }
                    DialogUtil.dismissDialog();
                }

                // 失败
                @Override
                public void onFail(String errorMsg, Throwable error) {
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onProgress(long byteCount, long totalSize) {
                }
            });
        }
    }

    /*输入密码*/
    private void inputPswDialog(String first_title, String second_title, String change_text) {
        // A new dialog is built on every call, including each retry from the error dialog, and the
        // field is pointed at it so its own listeners dismiss it.
        inputPsWAlertDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sim_zhifu, null);
        TextView tv_first_title = (TextView) view.findViewById(R.id.tv_first_title);
        TextView tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);
        TextView tv_change_text = (TextView) view.findViewById(R.id.tv_change_text);
        ImageView imgExit = (ImageView) view.findViewById(R.id.img_exit);
        PasswordInputView psw_input = (PasswordInputView) view.findViewById(R.id.psw_input);

        tv_first_title.setText(first_title);
        tv_second_title.setText(second_title);
        tv_change_text.setText(change_text);
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsWAlertDialog.dismiss();
            }
        });
        psw_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching six characters closes the keyboard and the dialog, stores the text as
                // the password and sends the transfer at once; there is no separate confirm
                // button.
                if (s.length() == 6) {
                    closeSoftKey();//关闭键盘
                    inputPsWAlertDialog.dismiss();
                    zhiFuMiMa = s.toString();
                    walletToErp();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputPsWAlertDialog.setView(view, 0, 0, 0, 0);
        inputPsWAlertDialog.setCancelable(true);
        inputPsWAlertDialog.show();
        // The window's soft input mode is set to visible after show(), so the keyboard opens with
        // the dialog.
        Window window = inputPsWAlertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        window.setAttributes(lp);
    }

    /*输入密码超限提示*/
    private void pswErrorPswDialog(final int type) {
        pswErrorAlertDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);
        ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);
        TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw);
        TextView tv_note = (TextView) view.findViewById(R.id.tv_note);

        // Type 1 turns the dialog into a notice: icon and forgot-password link hidden, one button
        // that only dismisses. Type 0 keeps the default layout with retry and forgot-password.
        if (type == 1) {//当前支付密码已锁定
            img_icon_error.setVisibility(View.GONE);
            tv_forget_psw.setVisibility(View.GONE);
            tv_retry.setText("确定");
            tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系考拉客服400-000-0000。");
        }

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    pswErrorAlertDialog.dismiss();
                } else {
                    // Retry reopens the password dialog with the same formatted amount; the amount
                    // is not checked again.
                    inputPswDialog("请输入支付密码", "考拉移动钱包转入ERP", "￥" + balance);
                    pswErrorAlertDialog.dismiss();
                }
            }
        });
        tv_forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TestPhoneActivity and then closes the error dialog.
                startActivity(new Intent(mContext, TestPhoneActivity.class));
                pswErrorAlertDialog.dismiss();
            }
        });
        pswErrorAlertDialog.setView(view, 0, 0, 0, 0);
        pswErrorAlertDialog.setCancelable(true);
        pswErrorAlertDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.rl_choice_account:
                // The row toggles the popup and swaps the arrow drawable: go_shang while open,
                // go_xia while closed.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    img_point.setBackgroundResource(R.drawable.go_xia);
                } else {
                    // The list drops down under the selected-school label.
                    popupWindow.showAsDropDown(tv_my_agency);
                    img_point.setBackgroundResource(R.drawable.go_shang);
                }
                break;
            case R.id.btn_sure:
                sureMoneyToErp();
                break;
        }
    }

    public void setMsgTosys(String code, String studentName, String schoolName, String money) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("studentName", studentName);
        params.put("schoolName", schoolName);
        params.put("money", money);

        // Posts the result code, student name, school name and amount, then shows the reply's msg
        // as a toast; a failed request is ignored.
        HttpUtil.startHttp(this.mContext, HttpUtil.URL + "public2_1_0/zhuanRuErp", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                obj.optString("code");
                String msg = obj.optString("msg");
                showToast(msg);
            }

            @Override
            public void onFail() {
            }

        });
    }
}
