/*
 * Renders an admin push message as a chat row. An optional strip shows up to three images from a
 * comma-separated URL attribute. The text body joins a title and a description, and phone numbers
 * in it become dial links. A click on the body can open a web page. Image URLs go on the strip's
 * tag as a list, which its click handler hands to a pager viewer starting at index 0.
 * handleAdvertisement builds the body text, and dealContent styles it before it is set on the text
 * view.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.bralevo.broker.activity.Activity_ShowAdvertis;
import com.bralevo.broker.communication_module.activity.ViewPagerActivity;
import com.bralevo.broker.utils.ImageTools;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.SmileUtils;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRowIsAdmin extends EaseChatRowV2 {
	LinearLayout layout_news;
	TextView tv_chatcontent;
	LinearLayout ll_admin_news;
	ImageView img_admin_news;
	ImageView img_admin_news2;
	ImageView img_admin_news3;

	public ChatRowIsAdmin(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.z_row_received_admin : R.layout.z_row_sent_admin, this);
	}

	@Override
	protected void onFindViewById() {
		tv_chatcontent = (TextView) findViewById(R.id.tv_chatcontent);
		layout_news = (LinearLayout) findViewById(R.id.layout_news);

		ll_admin_news = (LinearLayout) findViewById(R.id.ll_admin_news);

		img_admin_news = (ImageView) findViewById(R.id.img_admin_news);
		img_admin_news2 = (ImageView) findViewById(R.id.img_admin_news2);
		img_admin_news3 = (ImageView) findViewById(R.id.img_admin_news3);


	}

	@Override
	protected void onSetUpView() {
		handleAdvertisement(message);
	}

	/**
	 * Every attribute defaults to an empty string, so the comparisons and the isEmpty checks below
	 * never see null.
	 */
	private void handleAdvertisement(EMMessage message) {
		String tuiSongType=message.getStringAttribute("tuiSongType", "");
		String url=message.getStringAttribute("tuiSongUrl", "");
		String tuiSongBiaoTi=message.getStringAttribute("tuiSongBiaoTi", "");
		String tuiSongMiaoShu=message.getStringAttribute("tuiSongMiaoShu", "");
		String tuPianUrl = message.getStringAttribute("tuPianUrl", "");

		if(!TextUtils.isEmpty(tuPianUrl)){
			ll_admin_news.setVisibility(View.VISIBLE);
			ArrayList<String> listUrl = new ArrayList<String>();
			// Without a comma, the whole value is treated as one URL in the else branch.
			if(tuPianUrl.contains(",")){
				String strImgUrl[] = tuPianUrl.split(",");
				for(int i = 0 ; i<strImgUrl.length;i++){
					listUrl.add(strImgUrl[i]);
				}
				// split drops trailing empty pieces: "a,b" gives 2 URLs, "a," gives 1 and ","
				// gives 0. That is why the one-or-fewer case below is possible even though the
				// value contains a comma.
				if(strImgUrl.length == 2){
					img_admin_news.setVisibility(View.VISIBLE);
					img_admin_news2.setVisibility(View.VISIBLE);
					img_admin_news3.setVisibility(View.INVISIBLE);
					ImageTools.getImageLoader().displayImage(strImgUrl[0], img_admin_news, ImageTools.getFadeOptionsDefault());
					ImageTools.getImageLoader().displayImage(strImgUrl[1], img_admin_news2, ImageTools.getFadeOptionsDefault());
				}else if(strImgUrl.length < 2){
					// With zero pieces, every image view is hidden and listUrl stays empty, so the
					// strip's click does nothing.
					img_admin_news.setVisibility(strImgUrl.length == 1 ? View.VISIBLE : View.INVISIBLE);
					img_admin_news2.setVisibility(View.INVISIBLE);
					img_admin_news3.setVisibility(View.INVISIBLE);
					if(strImgUrl.length == 1){
						ImageTools.getImageLoader().displayImage(strImgUrl[0], img_admin_news, ImageTools.getFadeOptionsDefault());
					}
				}else{

					// Three or more URLs fill all three slots; any past the third are not shown but
					// stay in the list for the viewer.
					ImageTools.getImageLoader().displayImage(strImgUrl[0], img_admin_news, ImageTools.getFadeOptionsDefault());
					ImageTools.getImageLoader().displayImage(strImgUrl[1], img_admin_news2, ImageTools.getFadeOptionsDefault());
					ImageTools.getImageLoader().displayImage(strImgUrl[2], img_admin_news3, ImageTools.getFadeOptionsDefault());

					img_admin_news.setVisibility(View.VISIBLE);
					img_admin_news2.setVisibility(View.VISIBLE);
					img_admin_news3.setVisibility(View.VISIBLE);
				}
			}else{
				ImageTools.getImageLoader().displayImage(tuPianUrl, img_admin_news, ImageTools.getFadeOptionsDefault());
				img_admin_news.setVisibility(View.VISIBLE);
				img_admin_news2.setVisibility(View.INVISIBLE);
				img_admin_news3.setVisibility(View.INVISIBLE);
				listUrl.add(tuPianUrl);
			}
			// The list is stored on the view instead of captured, so the handler always reads the
			// URLs of the message last bound to this row.
			ll_admin_news.setTag(listUrl);
			ll_admin_news.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> listUrl = (ArrayList<String>) v.getTag();
					if(listUrl!=null&&listUrl.size()!=0){
						Intent intent = new Intent(context,ViewPagerActivity.class);
						intent.putExtra("position", 0);
						intent.putStringArrayListExtra("urlList", listUrl);
						context.startActivity(intent);
					}
				}
			});
		}else{
			ll_admin_news.setVisibility(View.GONE);
		}

		// Title and description are joined with three spaces and passed through SmileUtils before
		// phone numbers are marked.
		Spannable span = SmileUtils.getSmiledText(context, tuiSongBiaoTi+"   "+tuiSongMiaoShu);
		dealContent(span);

		// A new listener for each message bound, so a recycled row opens this message's page.
		listener = new AdminClickListener(tuiSongType, url, tuiSongBiaoTi);
		tv_chatcontent.setOnClickListener(listener);
		layout_news.setOnClickListener(listener);
	}

	/**
	 * 用来处理文字信息
	 */
	private void dealContent(Spannable span){

		String data = span.toString();

		// Matches three digits, a hyphen and eight digits; four digits, a hyphen and seven digits;
		// or an eleven-character mobile number starting 13, 15 or 18. For example, "010-12345678"
		// matches the first form and "13812345678" the third.
		Pattern mPattern= Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|(((13[0-9])|(15[^4,\\D])|(18[0,3,5-9]))\\d{8})");
		Matcher m= mPattern.matcher(data);
		int start=0;
		// find(start) resets the matcher and searches from start. Moving start to m.end() makes
		// each pass continue after the previous number, so each number is styled once.
		while (m.find(start)) {
			final String group = m.group();
			span.setSpan(new UnderlineSpan(), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 下划线
			span.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 红色
			// The span captures this match's text and opens it as a tel: URI with ACTION_VIEW when
			// tapped.
			span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					LogUtils.d("tel:"+group);	
					Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
					intent.setData(Uri.parse("tel:"+group));		
					context.startActivity(intent);	
				}
			}, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 点击

			start = m.end();
			if (start >= data.length()) {
				break;
			}
		}
		tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
		// Without LinkMovementMethod, the ClickableSpans would not receive taps.
		tv_chatcontent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Replaced on each bind and shared by both the text view and the news layout.
	 */
	private AdminClickListener listener;
	class AdminClickListener implements OnClickListener{

		String tuiSongType;
		String url;
		String tuiSongBiaoTi;

		public AdminClickListener(String tuiSongType, String url, String tuiSongBiaoTi) {
			this.tuiSongType = tuiSongType;
			this.url = url;
			this.tuiSongBiaoTi = tuiSongBiaoTi;
		}

		@Override
		public void onClick(View v) {
			// Only the push type "xiaoXiRenWuTuiSong" with a non-empty URL opens the page. Any
			// other type makes the click do nothing.
			if(tuiSongType.equals("xiaoXiRenWuTuiSong") && !TextUtils.isEmpty(url)){//网页
				activity.startActivity(new Intent(activity,Activity_ShowAdvertis.class)
				.putExtra("url", url)
				.putExtra("title",tuiSongBiaoTi));
			}

		}

	}
}
