/*
 * Renders a student-related system message. It inflates a receive or send layout and looks up
 * views that differ between the two. It shows the message's text body with an optional "from"
 * title line, and makes the row open a customer screen. That screen is given the title, the text
 * and the message id. The title and message id come from string attributes, and the text comes
 * from the text body.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.bralevo.broker.activity.MyCustomer.GetCustomerFromMessageActivity;
import com.bralevo.shop.mobile.broker.R;

/**
 * 系统信息，学生会话
 *
 */

public class ChatRowIsStudent extends EaseChatRowV2 {
	TextView tv;
	TextView tv_title;
	LinearLayout layout_news;

	ImageView img_admin_news;
	ImageView img_admin_news2;
	ImageView img_admin_news3;
	LinearLayout ll_admin_news;

	public ChatRowIsStudent(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.z_row_received_student : R.layout.z_row_sent_student, this);
	}

	@Override
	protected void onFindViewById() {
		if(message.direct() == EMMessage.Direct.RECEIVE){//接收信息
			try {
				layout_news = (LinearLayout) findViewById(R.id.layout_news);
				// This id comes from the design support library's R class. If the layout has no
				// such view, tv_title stays null and the heading is skipped.
				tv_title = (TextView) findViewById(android.support.design.R.id.title);
				tv = (TextView) findViewById(R.id.tv_chatcontent);
			} catch (Exception e) {
				//什么都不处理也ok
			}
		}else{//发送信息
			try {
				tv = (TextView) findViewById(R.id.tv_chatcontent);
				layout_news = (LinearLayout) findViewById(R.id.layout_news);
				ll_admin_news = (LinearLayout) findViewById(R.id.ll_admin_news);
				img_admin_news = (ImageView) findViewById(R.id.img_admin_news);
				img_admin_news2 = (ImageView) findViewById(R.id.img_admin_news2);
				img_admin_news3 = (ImageView) findViewById(R.id.img_admin_news3);
			} catch (Exception e) {
				//什么都不处理也ok
			}
		}
	}

	@Override
	protected void onSetUpView() {
		final String title=message.getStringAttribute("title", "");
		final String msgId=message.getStringAttribute("msgId", "");
		
		// The body is cast to a text body, so a message with any other body type throws here.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();  
		final String msgContent = txtBody.getMessage();
		
		// tv_title is only looked up for received messages. On sent rows it stays null and the
		// heading is not set.
		if (tv_title != null) {
			tv_title.setText("来自"+title+"的推送");
		}
		tv.setText(msgContent, TextView.BufferType.SPANNABLE);

		// The listener captures this bind's values as finals and passes them to the target screen
		// under the keys title, msg and id.
		layout_news.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,GetCustomerFromMessageActivity.class)
						.putExtra("title", title)
						.putExtra("msg", msgContent)
						.putExtra("id", msgId));
			}
		});		
	}
}
