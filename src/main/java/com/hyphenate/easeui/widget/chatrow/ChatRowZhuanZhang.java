/*
 * Fills one chat row through its base row's hooks, where the layout and the title both depend on
 * whether the message was received or sent. onSetUpView uses the two text views that
 * onFindViewById looked up, so it relies on that call coming first. A message without the
 * transactionMoney attribute shows a bare ￥.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.bralevo.shop.mobile.broker.R;

/**
 * Chat row for a wallet transfer between two users: the amount from the "transactionMoney"
 * attribute, under "转账给对方" when sent and "收到转账" when received.
 */
public class ChatRowZhuanZhang extends EaseChatRowV2 {
	TextView tv_zhuanzhang_title;
	TextView tv_zhuanzhang_price;

	public ChatRowZhuanZhang(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.z_row_received_zhuanzhang : R.layout.z_row_sent_zhuanzhang, this);
	}

	@Override
	protected void onFindViewById() {
		tv_zhuanzhang_title = (TextView) findViewById(R.id.tv_zhuanzhang_title);
		tv_zhuanzhang_price = (TextView) findViewById(R.id.tv_zhuanzhang_price);
	}

	@Override
	protected void onSetUpView() {
		tv_zhuanzhang_title.setText(message.direct() == EMMessage.Direct.RECEIVE ? "收到转账" : "转账给对方");
		tv_zhuanzhang_price.setText("￥" + message.getStringAttribute("transactionMoney", ""));
	}
}
