/*
 * Runs a screen for moving money from a student's ERP balance into the user's wallet. On start it
 * posts the login user's ids to fetch the student list. It fills a drop-down popup and selects the
 * first student by default, and tapping a row replaces the selected student's ids, names, corp
 * fields and balance held in the activity's fields. When the user confirms, the typed amount is
 * checked against that balance and formatted to two decimals. A six-digit password dialog then
 * triggers the transfer request. The response code decides between the success path, a retry
 * dialog and a locked-payment dialog.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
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
import com.bralevo.wallet.bean.HuoQuErpXueShengXinXiLieBiaoBean.XueShengXinXiBean;
import com.bralevo.wallet.utils.FilterUtil;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.wallet.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class MoneyIntoActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Declared but not read or written anywhere in this class.
     */
    private Message msg;
    private PopupWindow popupWindow;
    private EditText et_into_money, et_note;
    private SelectStudentAdapter mSelectStudentAdapter;
    private ListView popList;
    /**
     * These fields and the ones on the next line hold the currently selected student. They are
     * filled either by the first list entry in getDataForNet or by a popup row tap, and
     * erpToWallet reads them at submit time.
     */
    private String corpCode, corpPhoneNum;
    private String schoolId, studentId, studentName, schoolName;
    private TextView tv_student_accout, tv_erp_money;
    private XueShengXinXiBean xueShengXinXiBean;
    private ImageView img_point;
    /**
     * Balance of the selected student as a string from the server. sureMoneyInto parses it to
     * reject empty, zero or negative balances and amounts above it.
     */
    private String erpYuE;

    /**
     * The order matters: views must exist before the popup's item listener and the network
     * callback write into them. The popup and its adapter must exist before getDataForNet's
     * response calls mSelectStudentAdapter.setList and before a click on the account row toggles
     * popupWindow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_money_into);
        initView();
        initPwJiGou();
        getDataForNet();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("ERP账户转入");
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.rl_choice_account).setOnClickListener(this);
        img_point = (ImageView) findViewById(R.id.img_point);
        tv_student_accout = (TextView) findViewById(R.id.tv_student_accout);
        tv_erp_money = (TextView) findViewById(R.id.tv_erp_money);
        et_into_money = (EditText) findViewById(R.id.et_into_money);
        et_note = (EditText) findViewById(R.id.et_note);
        // The note is limited to 20 characters and passes through the emoji filter. The note is
        // sent as the request's remark field.
        et_note.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI, new InputFilter.LengthFilter(20)});

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                sureMoneyInto();
                break;
            case R.id.rl_choice_account:
                // The account row acts as a toggle. The arrow image is swapped down or up to match
                // the popup's new state, and the item listener also resets it to down after a
                // selection.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    img_point.setBackgroundResource(R.drawable.go_xia);
                } else {
                    popupWindow.showAsDropDown(tv_student_accout);
                    img_point.setBackgroundResource(R.drawable.go_shang);
                }
                break;

            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;

        }

    }

    /**
     * 初始化弹出控件
     */
    private void initPwJiGou() {
        // This popup instance is replaced below by the one built around the inflated list layout,
        // and only that second instance is shown.
        popupWindow = new PopupWindow(mContext);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.select_student, null);

        popList = (ListView) mMenuView.findViewById(R.id.select_student_listview);
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item comes from the adapter, so it is one of the beans handed over by
                // getDataForNet. Every selection field is overwritten together so the request
                // never mixes two students.
                XueShengXinXiBean bean = (XueShengXinXiBean) parent.getAdapter().getItem(position);
                tv_student_accout.setText(bean.studentName);
                //赋值学生id 学生姓名学校姓名
                studentId = bean.studentId;
                studentName = bean.studentName;
                schoolName = bean.schoolName;
                schoolId = bean.schoolId;
                corpCode = bean.corpCode;
                corpPhoneNum = bean.corpPhoneNum;
                erpYuE = bean.balance;
                tv_erp_money.setText("￥" + erpYuE);
                popupWindow.dismiss();
                img_point.setBackgroundResource(R.drawable.go_xia);
            }

        });
        mSelectStudentAdapter = new SelectStudentAdapter(mContext);
        popList.setAdapter(mSelectStudentAdapter);

        // The popup width is the screen width stored in MyApplication minus the pixel value dip2px
        // returns for 152. The height wraps the list content.
        int width = MyApplication.width - ToolLinlUtils.dip2px(mContext, 152);
        // 设置弹出窗口的宽度
        popupWindow = new PopupWindow(mMenuView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set on the popup. With outside touch and focus both off, the
        // popup stays open until a row is tapped or the account row is tapped again.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(false);
    }

    /**
     * Amount shared by sureMoneyInto, the retry button of the error dialog and erpToWallet. After
     * validation it always holds a two-decimal string.
     */
    private String balance;

    /**
     * Validates the typed amount in order: empty, leading dot, value zero, more than two decimals,
     * then the balance checks. Only if all pass does it open the password dialog. For example,
     * "3.456" fails because the part after the dot has three digits. "12." becomes "12.0", passes
     * if the balance is at least 12, and is formatted to "12.00". "0.00" is rejected as zero.
     */
    private void sureMoneyInto() {

        // 确认转入
        balance = et_into_money.getText().toString();
        if (TextUtils.isEmpty(balance)) {
            showToast("请输入转入金额");
        } else if (balance.startsWith(".")) {
            showToast("请输入正确的金额");
        } else if (Double.parseDouble(balance) == 0) {
            showToast("金额不能为0");
        } else {
            if (balance.contains(".")) {
                // With a trailing dot, split drops the empty trailing piece, so "12." yields one
                // element. That is why the length guard precedes the bl[1] read.
                String[] bl = balance.split("\\.");
                if ((bl.length > 1 && bl[1].length() > 2) || balance.startsWith(".")) {
                    showToast("请输入正确的金额");
                    return;
                } else if (balance.endsWith(".")) {
                    balance = balance + "0";
                }
            }
            // An empty, zero or negative ERP balance blocks the transfer before the amount
            // comparison.
            if ((TextUtils.isEmpty(erpYuE) || Double.parseDouble(erpYuE) <= 0)) {
                showToast("ERP余额不足");
            } else {
                if (Double.parseDouble(balance) > Double.parseDouble(erpYuE)) {
                    showToast("转入金额不能大于账户余额");
                } else {
                    // Locale.US forces a dot as the decimal separator, so the string sent as money
                    // and shown in dialogs is like "12.00" whatever the device locale.
                    balance = String.format(Locale.US, "%.2f", Double.parseDouble(balance));
                    inputPswDialog("请输入支付密码", "ERP转入支付钱包", "￥" + balance);
                }
            }
        }
    }

    /**
     * Built once and then reused on later calls.
     */
    private AlertDialog chongZhiOk;

    /**
     * 提示充值成功的Dialog
     */
    private void showChongZhiOkDialog() {
        // Only on first use does it build the dialog. The custom view is installed through
        // getWindow().setContentView after show(), replacing the default alert layout with the
        // success layout. The dialog cannot be cancelled by back or an outside tap.
        if (chongZhiOk == null) {
            chongZhiOk = new AlertDialog.Builder(mContext).create();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yiyuding, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
            tv_content.setText("充值成功");
            img_icon.setBackgroundResource(R.drawable.icon_ok_green);
            chongZhiOk.setCancelable(false);
            chongZhiOk.show();
            chongZhiOk.getWindow().setContentView(view);
        }
        chongZhiOk.show();
    }

    private AlertDialog inputPsWAlertDialog;

    /**
     * Creates a new dialog on every call, including the retry path from pswErrorPswDialog. The
     * three strings fill the title, subtitle and amount labels.
     */
    private void inputPswDialog(String first_title, String second_title, String change_text) {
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
            public void onClick(View v) {
                inputPsWAlertDialog.dismiss();
            }
        });

        psw_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the sixth character arrives. It hides the keyboard, closes the dialog
                // and stores the text in zhiFuMiMa before erpToWallet reads it, so the request is
                // sent without a separate confirm button.
                if (s.length() == 6) {
                    LogUtils.i("密码: ******");
                    //密码够6位了，你可以通知后台了
                    closeSoftKey();
                    //调用网络，支付密码 金额 相关id
                    inputPsWAlertDialog.dismiss();
                    zhiFuMiMa = s.toString();
                    erpToWallet();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputPsWAlertDialog.setView(view, 0, 0, 0, 0);
        inputPsWAlertDialog.setCancelable(true);
        inputPsWAlertDialog.show();

        Window window = inputPsWAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set after show() so that the dialog window exists. It asks for the soft keyboard to be
        // visible whenever the dialog window gets focus, so the user can type the password right
        // away.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        window.setAttributes(params);
    }

    private AlertDialog pswErrorAlertDialog;
    /**
     * Six-character payment password taken from PasswordInputView; it is only read by erpToWallet.
     */
    private String zhiFuMiMa;

    /**
     * 支付密码输入错误对话框
     */
    private void pswErrorPswDialog(final int type) {
        pswErrorAlertDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);

        ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);
        TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw);
        TextView tv_note = (TextView) view.findViewById(R.id.tv_note);

        if (type == 1) {
            img_icon_error.setVisibility(View.GONE);
            tv_forget_psw.setVisibility(View.GONE);
            tv_retry.setText("确定");
            tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系考拉客服400-000-0000。");
        }

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    pswErrorAlertDialog.dismiss();
                } else {
                    // Retry reopens the password dialog with the same already formatted balance,
                    // so the amount is not validated again.
                    inputPswDialog("请输入支付密码", "ERP转入支付钱包", "￥" + balance);
                    pswErrorAlertDialog.dismiss();
                }

            }
        });

        tv_forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TestPhoneActivity.class));
                pswErrorAlertDialog.dismiss();
            }
        });

        pswErrorAlertDialog.setView(view, 0, 0, 0, 0);
        pswErrorAlertDialog.setCancelable(true);
        pswErrorAlertDialog.show();

    }

    /**
     * Sends the transfer with the login user's identity, the selected student's fields, the
     * formatted amount, the note and the password. A progress dialog is shown first and dismissed
     * in both onOk and onFail.
     */
    private void erpToWallet() {
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("mingCheng", app.getLoginUser().getName());
        params.put("dianHua", app.getLoginUser().getPhone());
        params.put("zhiFuMiMa", zhiFuMiMa);
        params.put("studentId", studentId);//	是	long	学生ID
        params.put("studentName", studentName);//	是	String	学生姓名
        params.put("schoolId", schoolId);//	是	long	学校ID
        params.put("schoolName", schoolName);//	是	String	学校名称
        params.put("money", balance);//	是	double	充值金额
        params.put("remark", et_note.getText().toString());//	否	String	备注
        params.put("corpCode", corpCode);//	是	String	corp代码
        params.put("corpPhoneNum", corpPhoneNum);//	是	String	corp电话号码
        params.put("xiTongLaiYuan", 0);//系统来源   0 安卓
        DialogUtil.showProgressDialog(MoneyIntoActivity.this);
        LogUtils.i("申请erp转出   " + HttpUtil.URL_SHENQINGERPZHUANCHU);
        NetUtils.doPost(mContext, HttpUtil.URL_SHENQINGERPZHUANCHU, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                JSONObject object;
                try {
                    object = new JSONObject(json);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    JSONObject jsonObject = object.optJSONObject("msg");
                    // Code "1" is success: the details inside the msg object are forwarded to
                    // setMsgTosys. The result screen is opened at step 1 with the expected
                    // completion and application times from the top-level object, and this
                    // activity is closed. "-60" and "-50" pick the two password error dialogs, and
                    // any other code just shows the server message.
                    if ("1".equals(code)) {
                        //发送通知
                        String studentName = jsonObject.optString("studentName");
                        String jinE = jsonObject.optString("jinE");
                        String biaoTi = jsonObject.optString("biaoTi");
                        String jiaoYiLiuShuiId = jsonObject.optString("jiaoYiLiuShuiId");
                        String shenQingShiJian = jsonObject.optString("shenQingShiJian");
                        String schoolName = jsonObject.optString("schoolName");

                        setMsgTosys(code, studentName, jinE, biaoTi, jiaoYiLiuShuiId, shenQingShiJian, schoolName);

                        showToast(message);
                        String yuJiWanChengShiJian = object.optString("yuJiWanChengShiJian");
                        startActivity(new Intent(mContext, ZhuanRuJieGuoDetailsActivity.class).putExtra("step", 1).putExtra("yuJiWanChengShiJian", yuJiWanChengShiJian).putExtra("shenQingShiJian", object.optString("shenQingShiJian")));
                        AppManager.getAppManager().finishActivity();
                    } else if ("-60".equals(code)) {
                        //密码错误
                        pswErrorPswDialog(0);
                    } else if ("-50".equals(code)) {
                        //三次密码错误
                        pswErrorPswDialog(1);
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the progress dialog is also dismissed when the
                // response is not valid JSON.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail(String json, Throwable error) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }
        });
    }

    /**
     * Loads the student list for the logged-in user. With code "1" and at least one entry, it
     * preselects the first entry exactly as a popup tap would and gives the whole list to the
     * popup adapter. Otherwise it only shows the server message.
     */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        params.put("ruankoId", app.getLoginUser().getRuankoUserId());
        params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
        params.put("xiTongLaiYuan", 0);//系统来源    0 安卓
        DialogUtil.showProgressDialog(MoneyIntoActivity.this);
        LogUtils.i("获取erp学生信息列表>>>   " + HttpUtil.URL_HUOQUERPXUESHENGXINXILIEBIAO + "?yongHuId=" + app.getLoginUser().getRuankoUserId());
        NetUtils.doPost(mContext, HttpUtil.URL_HUOQUERPXUESHENGXINXILIEBIAO, params, new NetHttpCallBack() {
            @Override
            public void onOk(String json) {
                HuoQuErpXueShengXinXiLieBiaoBean huoQuErpXueShengXinXiLieBiaoBean = GsonUtils.json2Bean(json, HuoQuErpXueShengXinXiLieBiaoBean.class);
                if ("1".equals(huoQuErpXueShengXinXiLieBiaoBean.code) && huoQuErpXueShengXinXiLieBiaoBean.list.size() > 0) {
                    xueShengXinXiBean = huoQuErpXueShengXinXiLieBiaoBean.list.get(0);
                    tv_student_accout.setText(xueShengXinXiBean.studentName);
                    studentId = xueShengXinXiBean.studentId;//赋值学生id 学生姓名学校姓名
                    studentName = xueShengXinXiBean.studentName;
                    schoolName = xueShengXinXiBean.schoolName;
                    schoolId = xueShengXinXiBean.schoolId;
                    corpCode = xueShengXinXiBean.corpCode;
                    corpPhoneNum = xueShengXinXiBean.corpPhoneNum;
                    erpYuE = xueShengXinXiBean.balance;//余额
                    // The balance label is left unchanged when the first entry has no balance, and
                    // erpYuE is then null, which sureMoneyInto treats as insufficient.
                    if (xueShengXinXiBean.balance != null) {
                        tv_erp_money.setText("￥" + erpYuE);
                    }
                    if (huoQuErpXueShengXinXiLieBiaoBean.list != null && huoQuErpXueShengXinXiLieBiaoBean.list.size() > 0) {
                        mSelectStudentAdapter.setList(huoQuErpXueShengXinXiLieBiaoBean.list);
                    }
                } else {
                    showToast(huoQuErpXueShengXinXiLieBiaoBean.message);
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail(String json, Throwable error) {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }
        });
    }

    /**
     * Adapter for the popup list that reads from the inherited myList. It shows only the student
     * name per row.
     */
    class SelectStudentAdapter extends ListItemAdapter<XueShengXinXiBean> {
        public SelectStudentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled: a new row inflates item_paixu_list and caches its views in a
            // ViewHolder tag, and a reused row reads the tag instead of looking the views up
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MoneyIntoActivity.this.mContext, R.layout.item_paixu_list, null);

                holder.studentName = (TextView) convertView.findViewById(R.id.text_pxixu);
                holder.img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            XueShengXinXiBean temp = myList.get(position);

            // The checkmark is hidden on every row, so the list does not mark the current
            // selection.
            holder.img_duihao.setVisibility(View.GONE);//隐藏对号
            holder.studentName.setText(temp.studentName);

            return convertView;
        }

    }

    class ViewHolder {
        TextView studentName;
        ImageView img_duihao;
    }


    /**
     * 提交申请给系统发通知
     */
    public void setMsgTosys(String code, String
            studentName, String jinE, String biaoTi, String jiaoYiLiuShuiId, String shenQingShiJian, String schoolName) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("studentName", studentName);
        params.put("jinE", jinE);
        params.put("biaoTi", biaoTi);
        params.put("jiaoYiLiuShuiId", jiaoYiLiuShuiId);
        params.put("shenQingShiJian", shenQingShiJian);
        params.put("schoolName", schoolName);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/shenQingErpZhuanChu", params, new HttpUtil.HttpCallBack() {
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
