/*
 * Supplies row views for a list of course entries. Each row shows an image, names, place, score,
 * section, start time, price, a discount, a referral amount and a sign-up count. getView either
 * inflates a new row and stores its holder in the view's tag, or takes the holder back from a
 * recycled row. It then rewrites every field from the entry at that position.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.NoticedCourseBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * 热门课程
 */
public class NoticedExcellentCourseAdapter extends ListItemAdapter<NoticedCourseBean> {
    public NoticedExcellentCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against the list.
            convertView = View.inflate(context, R.layout.adapter_excellent_course, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticedCourseBean hotCourseInfo = myList.get(position);
            /*
             * 这里是图片的处理
             */
        String avatar = hotCourseInfo.getAvatar();
        // The placeholder shows while the image loads and the error image shows when the load
        // fails; the URL first passes through validAvatar.
        Picasso.with(context).load(StringUtils.validAvatar(avatar)).placeholder(R.drawable.course_defult).error(R.drawable.img_pic_default).into(holder.mHotCourseUrl);
        // 文字数据
        if (!StringUtils.isEmpty(hotCourseInfo.getCName())) {
            holder.mHotcourseTitle.setText(hotCourseInfo.getCName());
        } else {
            holder.mHotcourseTitle.setText("");
        }
        if (!StringUtils.isEmpty(hotCourseInfo.getOName())) {
            holder.mCourseName.setText(hotCourseInfo.getOName());
        } else {
            holder.mCourseName.setText("");
        }

        // Numeric fields are turned into text by string concatenation and set without any check,
        // so they always show whatever the entry returns.
        holder.mCourseMoney.setText("" + hotCourseInfo.getPrice());
        if (!StringUtils.isEmpty(hotCourseInfo.getDistrctStr())) {
            holder.mCourserArea.setText(hotCourseInfo.getDistrctStr());
        } else {
            holder.mCourserArea.setText("");
        }
        holder.mScore.setText("(" + hotCourseInfo.getScore() + "分)");
        if (!StringUtils.isEmpty(hotCourseInfo.getStartTime())) {
            holder.mStartTime.setText(hotCourseInfo.getStartTime() + "开课");
        } else {
            holder.mStartTime.setText("");
        }
        if (!StringUtils.isEmpty(hotCourseInfo.getSectionText())) {
            holder.mClassName.setText(hotCourseInfo.getSectionText());
        } else {
            holder.mClassName.setText("");
        }

        // The discount and referral amounts are placed inside fixed wording, with the yuan unit
        // appended.
        holder.mDiscount.setText("预报名抵扣课程" + hotCourseInfo.getDisCount() + "元");

        holder.mIncomePercent.setText("付费后预报名后立返介绍费" + hotCourseInfo.getPrimeShare() + "元");
        holder.mNumberOfRegisted.setText(hotCourseInfo.getBaoMingShu() + "人");

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.hotCourse_url)
        ImageView mHotCourseUrl;
        @BindView(R.id.hotcourse_title)
        TextView mHotcourseTitle;
        @BindView(R.id.courser_area)
        TextView mCourserArea;
        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.score)
        TextView mScore;
        @BindView(R.id.class_name)
        TextView mClassName;
        @BindView(R.id.startTime)
        TextView mStartTime;
        @BindView(R.id.course_money)
        TextView mCourseMoney;
        @BindView(R.id.discount)
        TextView mDiscount;
        @BindView(R.id.number_of_registed)
        TextView mNumberOfRegisted;
        @BindView(R.id.income_percent)
        TextView mIncomePercent;

        /**
         * The holder does not extend a RecyclerView holder; ButterKnife.bind fills its fields from
         * the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
