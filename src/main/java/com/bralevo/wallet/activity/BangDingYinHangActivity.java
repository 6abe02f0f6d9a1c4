/*
 * Binds a bank card in two stages. First a six-digit payment password panel is shown while the
 * form's scroll view is hidden. Typing the sixth digit posts the password for checking, and a "1"
 * reply swaps the panel for the form. The form's button checks the fields in a fixed order and
 * then posts them; a "0" reply sets RESULT_OK and closes the screen. The bank name comes back from
 * the bank picker under request code 147, and wrong-password replies open a dialog that either
 * clears the input or, once locked out, closes the screen.
 */
package com.bralevo.wallet.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.StretchScrollView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.ToolLinlUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.NetUtils;
import com.bralevo.wallet.widget.NetHttpCallBack;
import com.bralevo.wallet.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类作用描述  绑定银行卡
 */

public class BangDingYinHangActivity extends UIFragmentActivity implements View.OnClickListener {

	private Intent intent;
	private EditText editext_yinhangka, editext_yinhangka2;
	private TextView text_yinhang, text_2;
	/**
	 * Snapshot of the form fields, taken again each time bangding runs.
	 */
	String kahao, kahao2, yinhang, xingming, branch_name, id_num;
	private EditText editext_xingming;
	private EditText et_branch_name, et_id_num;
	private StretchScrollView scrollview;
	private LinearLayout ll_zhifumima;
	private PasswordInputView psw_input;
	/**
	 * Rebuilt on every wrong-password reply. The dialog's buttons dismiss whichever instance was
	 * built last.
	 */
	private AlertDialog pswErrorAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_bangdingyinhang);
		initView();

	}

	public void initView() {
		TextView titleTextView = (TextView) findViewById(R.id.title_textView);
		titleTextView.setText("绑定银行卡");

		findViewById(R.id.left_button).setOnClickListener(this);
		findViewById(R.id.ll_selectyinhang).setOnClickListener(this);
		findViewById(R.id.btn_bangding).setOnClickListener(this);
		ll_zhifumima = (LinearLayout) findViewById(R.id.ll_zhifumima);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
		scrollview = (StretchScrollView) findViewById(R.id.scrollview);
		text_yinhang = (TextView) findViewById(R.id.text_yinhang);
		text_2 = (TextView) findViewById(R.id.text_2);
		editext_yinhangka = (EditText) findViewById(R.id.editext_yinhangka);
		editext_yinhangka2 = (EditText) findViewById(R.id.editext_yinhangka2);
		editext_xingming = (EditText) findViewById(R.id.editext_xingming);
		et_branch_name = (EditText) findViewById(R.id.et_branch_name);
		et_id_num = (EditText) findViewById(R.id.et_id_num);

		text_2.setText(Html.fromHtml("<font  color=\"#666666\">2、只支持提现到银行借记卡,</font><font color=\"#fe7569\">不支持信用卡和存折</font><font  color=\"#8E9298\">。</font>"));
		// The password stage comes first; the form stays hidden until the server accepts the
		// password.
		ll_zhifumima.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.GONE);

		psw_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires whenever the length reaches exactly six, so deleting a digit and typing it
				// again sends another check.
				if(s.length()==6){
					heDuiPayPsw(s.toString());
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button: // 返回按钮
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.ll_selectyinhang: // 选择银行
			Intent intent = new Intent(mContext, SelectBlankActivity.class);
			startActivityForResult(intent, 147);
			break;
		case R.id.btn_bangding: // 完成绑定
			bangding();
			break;

		default:
			break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().finishActivity();
	}


	//======    核对密码的请求
	private void heDuiPayPsw(final String zhiFuMiMa) {
		RequestParams params = new RequestParams();
		params.put("ruankoId", app.getLoginUser().getRuankoUserId());
		params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
		params.put("xiTongLaiYuan", 0); // 0 经纪人  1 业主
		params.put("zhiFuMiMa", zhiFuMiMa);
		LogUtils.i("核对支付密码>>>  "+HttpUtil.URL_HEDUIZHIFUMIMA+"?yongHuId="+app.getLoginUser().getRuankoUserId());
		NetUtils.doPost(mContext, HttpUtil.URL_HEDUIZHIFUMIMA, params, new NetHttpCallBack() {

			@Override
			public void onProgress(long bytesWritten, long totalSize) {

			}

			@Override
			public void onOk(String json) {
				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					// Here "1" means the password is correct, and the only path that reveals the
					// form.
					if ("1".equals(code)) {
						showToast(message);
						scrollview.setVisibility(View.VISIBLE);
						ll_zhifumima.setVisibility(View.GONE);
					} else if ("-60".equals(code)) { // 密码错误
						pswErrorPswDialog(0);
					} else if ("-50".equals(code)) { // 输错了三次
						pswErrorPswDialog(1);
					} else {
						// Any other code just shows the server's message and leaves the password
						// panel in place.
						showToast(message);
					}

				} catch (JSONException e) {
					// A malformed reply is only logged, and the user stays on the password panel.
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable error) {


			}
		});
	}

	// ==== 输错密码的情况  0 普通错误  1 不能再输了
	private void pswErrorPswDialog(int type) {
		// A fresh dialog is built for each reply, so repeated wrong entries each get their own
		// instance.
		pswErrorAlertDialog = new AlertDialog.Builder(mContext).create();
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);
		ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);

		TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
		TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw);
		TextView tv_note = (TextView) view.findViewById(R.id.tv_note);

		// Type 1 hides the icon and the forgot-password link and relabels the retry button. Type 0
		// keeps the layout as inflated.
		if (type == 1) {
			img_icon_error.setVisibility(View.GONE);
			tv_forget_psw.setVisibility(View.GONE);
			tv_retry.setText("确定");
			tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系星河客服400-000-0000。");
		}

		tv_retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a lockout, the button closes the screen. Otherwise it clears the input so
				// that the next six digits trigger a new check.
				if (type == 1) {
					pswErrorAlertDialog.dismiss();
					AppManager.getAppManager().finishActivity();
				} else {
					psw_input.setText("");
					pswErrorAlertDialog.dismiss();
				}

			}
		});

		tv_forget_psw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens TestPhoneActivity for password recovery, leaving this screen open
				// underneath.
				startActivity(new Intent(mContext, TestPhoneActivity.class));
				pswErrorAlertDialog.dismiss();
			}
		});

		// Zero spacing lets the inflated layout fill the dialog.
		pswErrorAlertDialog.setView(view, 0, 0, 0, 0);
		pswErrorAlertDialog.setCancelable(true);
		pswErrorAlertDialog.show();

	}

	/**
	 * Checks run in order and only the first failure is shown. Card, bank and name must be
	 * non-empty; the card length must be 16 to 19 inclusive; the second card entry must match; the
	 * branch must be non-empty; and the ID must pass personIdValidation. For example, a 15-digit
	 * card skips to the final else branch, which logs length 15.
	 */
	private void bangding() {
		kahao = editext_yinhangka.getText().toString();
		kahao2 = editext_yinhangka2.getText().toString();
		yinhang = text_yinhang.getText().toString();
		xingming = editext_xingming.getText().toString();
		branch_name = et_branch_name.getText().toString();
		id_num = et_id_num.getText().toString();

		if (TextUtils.isEmpty(kahao)) {
			showToast("请输入银行卡号");
		} else if (TextUtils.isEmpty(yinhang)) {
			showToast("请选择银行");
		} else if (TextUtils.isEmpty(xingming)) {
			showToast("请输入开卡人姓名");
		} else if (kahao.length() >= 16 && kahao.length() <= 19) {

			if (!kahao2.equals(kahao)) {
				showToast("输入的银行卡号不一致");
			} else if (TextUtils.isEmpty(branch_name)) {
				showToast("开户支行名称不能为空");
			} else if (!ToolLinlUtils.personIdValidation(id_num)) {  // 验证身份证号
				showToast("请输入合法的身份证号码");
			} else {
                // The progress dialog is shown before the request and dismissed in both callbacks.
                DialogUtil.showProgressDialog(this);
                RequestParams params = new RequestParams();
                params.put("yinHangMingCheng", yinhang);//银行名称
                params.put("yinHangKaHuMing", xingming);//持卡人姓名
                params.put("yinHangKaHao", kahao);//银行卡号
                params.put("kaiHuZhiHangMingCheng", branch_name);//开户支行名称
                params.put("shenFenZhengHaoMa", id_num);//身份证号码
                HttpUtil.startHttp(mContext, HttpUtil.URL+"public2_1_0/addBank", params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        Log.d("BankBind", HttpUtil.URL+"public/addBank");
                        DialogUtil.dismissDialog();
                        String code = obj.optString("code");
                        String msg = obj.optString("message");
                        // Success here is "0", unlike the "1" the password check expects.
                        if (code.equals("0")) {
                            intent = new Intent();
                            // The result is set before finishing so that the caller receives
                            // RESULT_OK with an empty intent.
                            setResult(RESULT_OK, intent);
                            AppManager.getAppManager().finishActivity();
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                    }
                });
            }
        } else {
            LogUtils.i("卡号长度:" + kahao.length());
			showToast("请输入合理的银行卡号");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bank name is only taken when the result is OK, the request is 147 and the extra is
		// present; otherwise the label keeps its current text.
		if (resultCode == RESULT_OK && requestCode == 147 && data.getStringExtra("SelectYinHang") != null) {
			text_yinhang.setText(data.getStringExtra("SelectYinHang"));
		}
	}


}
