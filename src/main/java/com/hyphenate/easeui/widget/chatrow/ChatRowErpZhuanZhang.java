/*
 * Renders a transfer record as a chat row. It reads a transaction id, an amount, a time and
 * student and school names from message attributes, fills three text views, and makes the row open
 * a details screen for that transaction. The transaction id travels on the layout's tag, and the
 * click handler reads it back from there.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.ZhuanRuJieGuoDetailsActivity;

public class ChatRowErpZhuanZhang extends EaseChatRowV2{
	LinearLayout ll_zhuanru;
	TextView tv_zhuanru_name;
	TextView tv_zhuanru_price;
	TextView tv_zhuanru_data;	
	
	public ChatRowErpZhuanZhang(Context context, EMMessage message, int position,
			BaseAdapter adapter_erp) {
		super(context, message, position, adapter_erp);
	}

	@Override
	protected void onInflateView() {
		// Both directions inflate the same layout, so the ids below come from that one file.
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.z_row_received_zhuanru : R.layout.z_row_received_zhuanru, this);
	}

	@Override
	protected void onFindViewById() {
		ll_zhuanru = (LinearLayout) findViewById(R.id.ll_zhuanru);
		tv_zhuanru_name = (TextView) findViewById(R.id.tv_zhuanru_name);
		tv_zhuanru_price = (TextView) findViewById(R.id.tv_zhuanru_price);
		tv_zhuanru_data = (TextView) findViewById(R.id.tv_zhuanru_data);
	}

	@Override
	protected void onSetUpView() {
		String jiaoYiLiuShuiId = message.getStringAttribute("jiaoYiLiuShuiId", "");
		String jinE = message.getStringAttribute("jinE", "");
		String shenQingShiJian = message.getStringAttribute("shenQingShiJian", "");
		// The amount is HTML-escaped before it goes inside the font markup. Characters such as <
		// or & in the attribute then show as text instead of breaking the colored span.
		Spanned price=Html.fromHtml("<font color=#666666>金额：</font><font color=#ff4536>"+"￥"+TextUtils.htmlEncode(jinE)+"</font>");
		tv_zhuanru_name.setText(message.getStringAttribute("studentName", "")+"-"+message.getStringAttribute("schoolName", ""));
		tv_zhuanru_price.setText(price);
		tv_zhuanru_data.setText("时间："+StringUtils.dateToString3(shenQingShiJian));
		// The tag is rewritten on every bind, so a reused row carries the current message's id. An
		// empty id makes the click do nothing.
		ll_zhuanru.setTag(jiaoYiLiuShuiId);
		ll_zhuanru.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String jiaoYiLiuShuiId=(String) v.getTag();
				if(!TextUtils.isEmpty(jiaoYiLiuShuiId)){
					context.startActivity(new Intent(context,ZhuanRuJieGuoDetailsActivity.class).putExtra("step", 2).putExtra("jiaoYiLiuShuiId", jiaoYiLiuShuiId));
				}
			}
		});
	}

}
