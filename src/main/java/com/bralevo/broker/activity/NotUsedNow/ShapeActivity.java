/*
 * Shows a small share window that offers two WeChat share targets for a coupon. The coupon details
 * come from the launching intent in onCreate and are kept in fields. When either target is tapped,
 * onClick reads those fields to build a webpage message that links to the coupon's share page,
 * with a thumbnail icon. Both click branches build the same message. They differ only in the scene
 * the request is sent to.
 */
package com.bralevo.broker.activity.NotUsedNow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ToolLinlUtils;
import com.bralevo.shop.mobile.broker.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

public class ShapeActivity extends UIFragmentActivity implements View.OnClickListener {

	/**
	 * Created and registered in onCreate before any click listener is attached, so onClick can use
	 * it.
	 */
	private IWXAPI api;
	/**
	 * These four fields are filled only from intent extras. A missing key leaves the field null,
	 * and string concatenation then writes "null" into the link or text.
	 */
	private String name;
	private String money;
	private String url;
	private String vouchers_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTranslucentStatus();
		setContentView(R.layout.activity_shape);
		
		// sendReq in onClick goes through this handle, which is registered under the same app id
		// that created it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); 
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); 
		// The window is sized as a fraction of the display. On a 1080x1920 display, height is
		// (int)(1920*0.2)=384 and width is (int)(1080*0.4)=432.
		p.height = (int) (d.getHeight() * 0.2); 
		p.width = (int) (d.getWidth() * 0.4); 
		getWindow().setAttributes(p); 
		
		findViewById(R.id.shape_relative_pengyouquan).setOnClickListener(this);
		findViewById(R.id.shape_relative_weixin).setOnClickListener(this);
		
		// getExtras returns null when the intent carries no extras, so every lookup below checks
		// for null first.
		Bundle extras = getIntent().getExtras();
		
        if (extras != null && extras.containsKey("orgName")) {
        	name = extras.getString("orgName");
        }
        
        if (extras != null && extras.containsKey("url")) {
        	url = extras.getString("url");
        }
        
        if (extras != null && extras.containsKey("money")) {
        	money = extras.getString("money");
        }
        
        if (extras != null && extras.containsKey("vouchers_id")) {
        	vouchers_id = extras.getString("vouchers_id");
        }
		
	}
	
	
	@Override
	public void onClick(View v) 
	{
		Platform weChatPlatform;
		// The ShareSDK platform is used here only to check for the installed client. The message
		// itself is sent through api.
		weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
		switch (v.getId()) {
		case R.id.shape_relative_pengyouquan:
			//朋友圈
			//判断是否安装了微信客户端
			if(weChatPlatform.isClientValid()){
				weChatPlatform.removeAccount();
			}else {
				ToolLinlUtils.showToast(ShapeActivity.this, "请安装微信");
			}
			WXWebpageObject webpage = new WXWebpageObject();
			// The link is the base URL plus a fixed path plus the coupon id. For example, id "17"
			// gives URL + "parent/couponsShareH5/17".
			webpage.webpageUrl = HttpUtil.URL + "parent/couponsShareH5/" + vouchers_id;

			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = money + "元代金劵，拿走不谢";
			msg.description = "哈哈~我在@考拉微店" +name+ "机构领到了一张"+money+"元代金劵，超值划算，补习巨划算~ " + "下载客户端：http://shop.example/";

			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);

			msg.thumbData = Util.bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Each request gets a transaction tag of the type plus the current millis, so a later
			// response can be matched to its request.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// The timeline scene posts the message publicly to moments.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			break;
		case R.id.shape_relative_weixin:
			//微信
			//判断是否安装了微信客户端
			if(weChatPlatform.isClientValid()){
				weChatPlatform.removeAccount();
			}else {
				ToolLinlUtils.showToast(ShapeActivity.this, "请安装微信");
			}
			WXWebpageObject webpage1 = new WXWebpageObject();
			webpage1.webpageUrl = HttpUtil.URL + "parent/couponsShareH5/" + vouchers_id;
			
			WXMediaMessage msg1 = new WXMediaMessage(webpage1);
			msg1.title = money + "元代金劵，拿走不谢";
			msg1.description = "哈哈~我在@考拉微店" +name+ "机构领到了一张"+money+"元代金劵，超值划算，补习巨划算~ " + "下载客户端：http://shop.example/";
			Bitmap thumb1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			
			msg1.thumbData = Util.bmpToByteArray(thumb1, true);
			
			
			SendMessageToWX.Req req1 = new SendMessageToWX.Req();
			req1.transaction = buildTransaction("webpage");
			req1.message = msg1;
			
			// The session scene sends the message to a single chat.
			req1.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req1);
			break;

		// Clicks on any other view are ignored.
		default:
			break;
		}
	}

	private String buildTransaction(final String type)
	{
		// With type "webpage" at 12345 ms this gives "webpage12345". A null type gives just
		// "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
	}

}
