/*
 * Shows a chat message that carries a course card: it picks a receive or send layout by message
 * direction, looks up the card's views, then fills them from string attributes on the message.
 * onSetUpView reads the fields that onFindViewById assigns, so the lookup must have run first.
 * Each attribute read falls back to a default when absent, so a message without course data still
 * renders, with empty text or zero values.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

public class ChatRowBrokeMsg extends EaseChatRowV2 {
    LinearLayout courseLayout;
    ImageView mCourseUrl;
    TextView mCourseTitle;
    TextView mCourserArea;
    TextView mOrgName;
    TextView mScore;
    TextView mCoursePrice;
    TextView mDiscount;
    TextView mNumberOfRegisted;
    public ChatRowBrokeMsg(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received messages use the receive course layout and every other direction uses the send
        // one, so each id looked up below has to exist in both layouts.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.message_receive_brokecourse : R.layout.message_send_brokecourse, this);
    }

    @Override
    protected void onFindViewById() {
        courseLayout = (LinearLayout) findViewById(R.id.tv_chatcontent);
        mCourseUrl = (ImageView)findViewById(R.id.hotCourse_url);
        mCourseTitle = (TextView)findViewById(R.id.hotcourse_title);
        mCourserArea = (TextView) findViewById(R.id.courser_area);
        mOrgName = (TextView)findViewById(R.id.orgName);
        mScore = (TextView)findViewById(R.id.score);
        mCoursePrice = (TextView)findViewById(R.id.course_money);
        mDiscount = (TextView) findViewById(R.id.discount);

        mNumberOfRegisted = (TextView)findViewById(R.id.number_of_registed);

    }

    @Override
    protected void onSetUpView() {
        // The image attribute defaults to "/" and goes through StringUtils.validAvatar before
        // loading. The placeholder shows until the load finishes, and fit() scales the image to
        // the view's size.
        Picasso.with(context).load(StringUtils.validAvatar(
                message.getStringAttribute("image", "/"))) //img
                .placeholder(R.drawable.course_defult).fit().into(mCourseUrl);

        mCourseTitle.setText(message.getStringAttribute("courseName", ""));
        mCourserArea.setText(message.getStringAttribute("district", ""));
        mOrgName.setText(message.getStringAttribute("orgnization", "")); //机构名称
        mScore.setText("（"+message.getStringAttribute("score", "0")+"分）");
        mCoursePrice.setText(message.getStringAttribute("price", "0.0"));
        mDiscount.setText("预报名享课程原价"+message.getStringAttribute("discount", "0")+"折");
        mNumberOfRegisted.setText(message.getStringAttribute("studentNum", "0")+"人");

    }

}
