/*
 * Collects a name, an ID number and one photo, checks them on the device and uploads them as one
 * request. Tapping the photo opens a bottom ChangeImageHeadDialog. Its choice shows a
 * GetPictureFragment, whose listener decodes the returned Uri, displays it and records it in
 * imageUri and HaveChooseImage. The submit tap checks the network, the fields, the ID format, the
 * photo flag and the name, in that order, before submit() turns imageUri into a File and posts
 * everything. A server code of "0" marks the logged-in user's identity state as 2 and shows a
 * one-button dialog whose OK finishes the activity.
 */
package com.bralevo.broker.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.fragment.GetPictureFragment;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.broker.ui.dialog.OneButtonDialog;
import com.bralevo.broker.utils.BitmapLinUtils;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * 身份证认证
 *
 */
public class CertificationIdCardActivity
    extends UIFragmentActivity
    implements
        View.OnClickListener
{
    private EditText idCard_edit_name,idCard_edit_number;
    private Button left_button;
    private LinearLayout idCard_linear_submit;
    private TextView title_textView;
    private ImageView idcard_image,idcard_Myimage;
    private AlertDialog dialog;
    private OneButtonDialog dialog1;
    private GetPictureFragment getPicture;
    /**
     * Set to true only after a picked image decodes, and set together with imageUri, so the submit
     * check guarantees submit() has a Uri to convert.
     */
    private boolean HaveChooseImage=false;    //是否选择了照片

    /**
     * Never reassigned in this class, so both picker branches pass 2 rather than 22 to
     * GetPictureFragment.newInstance.
     */
    private boolean isUpdateIcon = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification__id_card);
        initView();
    }

    /**
     * Registers this activity as the click listener for the back button, the photo, the sample
     * image and the submit row, then resets the photo to the add-picture placeholder until a pick
     * succeeds.
     */
    public void initView()
    {
        title_textView=(TextView)findViewById(R.id.title_textView);
        title_textView.setText("\u8eab\u4efd\u8bc1\u8ba4\u8bc1");
        left_button=(Button)findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        idcard_image=(ImageView)findViewById(R.id.idcard_image);
        idcard_image.setOnClickListener(this);
        idCard_linear_submit=(LinearLayout)findViewById(R.id.idCard_linear_submit);
        //实名认证实例
        idcard_Myimage = (ImageView) findViewById(R.id.idcard_Myimage);
        idcard_Myimage.setOnClickListener(this);
        idCard_linear_submit.setOnClickListener(this);
        idCard_edit_name=(EditText)findViewById(R.id.idCard_edit_name);
        idCard_edit_number=(EditText)findViewById(R.id.idCard_edit_number);

        //设置初始按钮状态
        idCard_linear_submit.setClickable(true);//提交按钮
        idCard_edit_name.setEnabled(true);//姓名
        idCard_edit_number.setEnabled(true);//身份证号
        idcard_image.setClickable(true);//照片
        idcard_image.setImageResource(R.drawable.me_add_picture);
    }

    /**
     * Both picker modes share this listener, and each callback dismisses the fragment before doing
     * anything else.
     */
    private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener()
    {
        @Override
        public void onComplete(Uri result)
        {
            getPicture.dismiss();
            try
            {
                // If the Uri cannot be read or decoded, the catch shows a toast and leaves
                // HaveChooseImage and imageUri untouched, so an earlier successful pick still
                // counts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result);
                //不需要裁剪，直接显示
                idcard_image.setImageBitmap(bitmap);
                // The flag and the Uri are updated only after the bitmap is shown, keeping them
                // consistent with what the user sees.
                HaveChooseImage=true;
                imageUri=result;
            }
            catch (Exception e)
            {
                showToast("\u7167\u7247\u4e0a\u4f20\u5931\u8d25");
            }
        }

        @Override
        public void onCancel()
        {
            getPicture.dismiss();
        }
    };

    @Override
    public void onClick(View v)
    {


        switch (v.getId())
        {
            case R.id.idcard_image:
                // Label 1 passes false as newInstance's second argument and every other label
                // passes true; otherwise the two branches are identical.
                ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {

                    @Override
                    public void getText(int label, int dialogNumber) {
                        if (label == 1) {
                            getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? 2 : 22, false,
                                    mOnGetPictureListener);
                            getPicture.show(getSupportFragmentManager(), "tag");
                        } else {
                            getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? 2 : 22, true,
                                    mOnGetPictureListener);
                            getPicture.show(getSupportFragmentManager(), "tag");
                        }
                    }

                };

                // The dialog is anchored to the bottom of the window and uses the mystyle
                // animation.
                ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(this, listener,
                        R.style.auth_dialog);
                Window window_sex = changeHead.getWindow();
                window_sex.setGravity(Gravity.BOTTOM);
                window_sex.setWindowAnimations(R.style.mystyle); // 添加动画
                changeHead.show();
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                // The width is written to the window attributes after show(), stretching the
                // dialog to the full display width.
                WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
                lp.width = display.getWidth(); // 设置宽度
                changeHead.getWindow().setAttributes(lp);
                break;
            case R.id.idcard_Myimage:
                // Opens the sample image full-screen by passing its drawable resource id under the
                // "imageId" key.
                Intent iamge=new Intent(this, BigImageShowActivity.class);
                iamge.putExtra("imageId", R.drawable.identity1);
                startActivity(iamge);
                break;
            case R.id.idCard_linear_submit:
                // Throttling happens before any check, so rejected taps are delayed too.
                EnableDelayUtil.setDelayed(idCard_linear_submit);//防止连续点击的问题
                if (!CommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Both inputs are trimmed, so whitespace-only input counts as empty.
                String name=idCard_edit_name.getText().toString().trim();
                String number=idCard_edit_number.getText().toString().trim();
                if (StringUtils.isEmpty(name)){
                    showToast("\u8bf7\u8f93\u5165\u59d3\u540d");
                    break;
                }
                if (StringUtils.isEmpty(number)){
                    showToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
                    break;
                }
                // The number is rejected only when neither ID pattern matches; matching either one
                // is enough.
                if (StringUtils.matchesIDCardE(number)==false&&StringUtils.matchesIDCardF(number)==false){
                    showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                    break;
                }
                if(!HaveChooseImage){
                    showToast("\u8bf7\u4e0a\u4f20\u7167\u7247");
                    break;
                }
                // Only the name is checked for emoji; the number has already passed a pattern
                // check.
                if (StringUtils.containsEmoji(name)){
                    showToast("\u8bf7\u4e0d\u8981\u8f93\u5165\u7279\u6b8a\u5b57\u7b26");
                    break;
                }
                submit(name,number);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    //拍照 选取照片  的照片url
    private Uri imageUri=null;

    //图片路径转换成文件
    private File urlToFilePath(Uri uri){
        // Resolves the content Uri to a filesystem path through BitmapLinUtils.getPathUri and
        // wraps it in a File.
        File image= new File(BitmapLinUtils.getPathUri(this,uri));
        return image;
    }

    //向服务器提交数据
    private void submit(String name,String number){
        //将url转换成file
        File picFile=urlToFilePath(imageUri);

        // The progress dialog opened here is closed at the end of onOk and in onFail.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("name",name);
        params.put("no",number);
        try {
            params.put("image",picFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Posts name, no and image to HttpUtil.URL + "agent/addIdentify" and branches on the
        // "code" field of the JSON reply.
        HttpUtil.startHttp(mContext, HttpUtil.URL + "agent/addIdentify", params,new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg=obj.optString("msg");
                // On "0" the cached login user's identity state is set to 2 locally, without
                // waiting for another server round trip.
                if (code.equals("0")) {
                    MyApplication.getInstance().getLoginUser()
                            .setIdentityVerifiedState(2);
                    dialog1 = new OneButtonDialog(CertificationIdCardActivity.this,
                            R.style.auth_dialog);
                    dialog1.show();
                    dialog1.setTitle("\u5df2\u63d0\u4ea4\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838\u7ed3\u679c\uff01");
                    dialog1.setYes_bind("\u597d\u7684");
                    dialog1.setOnOKClickListener(new OneButtonDialog.OnOKClickListener() {

                        @Override
                        public void onClick() {
                            // Leaving happens only when the user presses the dialog button, not
                            // automatically after success.
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                } else if (code.equals("-999")) {
                    // Code "-999" opens LoginActivity but leaves this activity on the stack.
                    Intent login = new Intent(getApplicationContext(),
                            LoginActivity.class);
                    startActivity(login);
                }
                else {
                    showToast(msg);
                }
                // Runs after every branch, so the progress dialog closes whatever code the server
                // returned.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });

    }

    @Override
    protected void onPause()
    {
        // Closes the success dialog when the activity leaves the foreground, so its OK listener is
        // not left pending.
        if (dialog1 != null && dialog1.isShowing())
        {
            dialog1.dismiss();
        }
        super.onPause();
    }

}
