/*
 * Confirms that a comment was posted and offers two actions. The close button finishes the screen
 * and posts a "flash" FirstEvent on EventBus. The share button sends a web page link for the
 * commented object to the WeChat timeline. The link's id and the title name come from the
 * "objectId" and "name" intent extras, and the WeChat API handle is created in initView before any
 * share can be sent.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bralevo.broker.bean.EventBusBean.FirstEvent;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.shop.mobile.broker.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

import org.greenrobot.eventbus.EventBus;

public class CommentSuccessActivity extends UIFragmentActivity implements View.OnClickListener {
    private String classId;
    private String name;
    /**
     * Created and registered in initView and used by the share click to send the request.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_comment_success);
        initView();
    }

    public void initView() {
        api = WXAPIFactory.createWXAPI(CommentSuccessActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        if (intent.hasExtra("objectId")) {
            classId = intent.getStringExtra("objectId");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        TextView title_name = (TextView) findViewById(R.id.title_textView);
        title_name.setText("评论成功");
        Button share_btn = (Button) findViewById(R.id.title_bar_btn_share);
        share_btn.setVisibility(View.VISIBLE);
        // The title bar button becomes the close button, and the back button is hidden, so the
        // close button is the on-screen way out.
        share_btn.setText("关闭");
        share_btn.setOnClickListener(this);
        findViewById(R.id.left_button).setVisibility(View.GONE);
        findViewById(R.id.comment_success_share).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_success_share:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // With a valid WeChat client it removes the stored ShareSDK account. Without one
                // it shows a toast, but the request below is still built and sent.
                if (wechat.isClientValid()) {
                    wechat.removeAccount();
                } else {
                    showToast("请安装微信");
                }
                WXWebpageObject webpage = new WXWebpageObject();
                // The link ends with classId. If the extra was absent, Java string concatenation
                // makes it end with "null".
                webpage.webpageUrl = HttpUtil.URL + "organization/detailHTML5/" + classId;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = name + "----名师机构，强烈推荐！";
                msg.description = "嗨，我在@示例商城找到了一个灰常不错的补习机构，快来看看吧~@示例商城  下载客户端：http://download.example/";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.kolaicon);
                msg.thumbData = Util.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Posts to the WeChat timeline rather than to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_bar_btn_share:
                AppManager.getAppManager().finishActivity();
                // Subscribers to FirstEvent get "flash" after this screen is closed.
                EventBus.getDefault().post(new FirstEvent("flash"));
                break;
        }
    }

    /**
     * Returns the type followed by the current time in milliseconds, for example "webpage" plus
     * those digits, or just the digits when type is null. This gives each share request a
     * transaction id that differs from the last unless two are built in the same millisecond.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
