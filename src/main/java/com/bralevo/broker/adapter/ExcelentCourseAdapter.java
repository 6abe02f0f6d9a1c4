/*
 * Turns a list of ExcelentCourseBean entries into RecyclerView rows for a course list. Each row is
 * inflated from one layout, and its views are found through Butter Knife in ViewHolder.
 * onBindViewHolder then fills text, visibility and the cover image from the bean at that position,
 * using the inherited mData and mContext. A tap on a row's root layout is passed, with its
 * position and bean, to the inherited mRvItemClickListener when one is set.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.ExcelentCourseBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

public class ExcelentCourseAdapter extends BaseRecyclerViewAdapter<ExcelentCourseBean, ExcelentCourseAdapter.ViewHolder> {

    private boolean isDistanceHidden = false;

    public void hideDistance(boolean type) {
        isDistanceHidden = type;
    }

    public ExcelentCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so this call does not apply the layout params
        // declared on the item layout's root.
        View inflate = View.inflate(mContext, R.layout.adapter_excellent_course, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ExcelentCourseBean bean = mData.get(position);

        // 封面
        String coverUrl = bean.getCoverUrl();

        // The cover URL passes through StringUtils.validAvatar before Picasso loads it. The
        // placeholder shows until the image arrives, and loading into the same ImageView replaces
        // any pending request left from a recycled holder.
        Picasso.with(mContext).load(StringUtils.validAvatar(coverUrl)).placeholder(R.drawable.img_pic_default).into(holder.mHotCourseUrl);

        // Title, organisation name, start time and section text are cleared when empty, so a
        // recycled holder never keeps the previous row's text.
        if (!StringUtils.isEmpty(bean.getName())) {
            holder.mHotcourseTitle.setText(bean.getName());
        } else {
            holder.mHotcourseTitle.setText("");
        }

        if (!StringUtils.isEmpty(bean.getOname())) {
            holder.mCourseName.setText(bean.getOname());
        } else {
            holder.mCourseName.setText("");
        }

        // 价格
        holder.mCourseMoney.setText(bean.getPrice() + "");

        // 区域
        if (!StringUtils.isEmpty(bean.getDistrict())) {
            // When the district is empty, its view is hidden rather than blanked, so the row
            // collapses that slot.
            holder.mCourserArea.setVisibility(View.VISIBLE);
            holder.mCourserArea.setText(bean.getDistrict());
        } else {
            holder.mCourserArea.setVisibility(View.GONE);
        }

        // 评分
        holder.mScore.setText("(" + bean.getScore() + "分)");

        // 开课时间
        if (!StringUtils.isEmpty(bean.getStartTime())) {
            // A suffix is appended to the start time. When the time is empty, the view is cleared
            // but stays visible.
            holder.mStartTime.setText(bean.getStartTime() + "开课");
        } else {
            holder.mStartTime.setText("");
        }

        // 课时
        if (!StringUtils.isEmpty(bean.getSectionText())) {
            holder.mClassName.setText(bean.getSectionText());
        } else {
            holder.mClassName.setText("");
        }

        // 折扣
        if (bean.getDisCount() > 0) {
            // Discount text is written only when the amount is positive; for example, a disCount
            // of 50 puts 50 into the sentence. At zero or below the whole layout goes GONE, so any
            // text left from an earlier row is never seen.
            holder.mDiscount.setText("预报名抵扣课程" + bean.getDisCount() + "元");
            holder.mSignupDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mSignupDiscountLayout.setVisibility(View.GONE);
        }

        // 中介
        if (bean.getPrimeShare() > 0) {
            // Follows the same rule as the discount block: a primeShare above zero fills and shows
            // the layout, and otherwise the layout is hidden.
            holder.mIncomePercent.setText("付费后预报名后立返介绍费" + bean.getPrimeShare() + "元");
            holder.mBrokerIncomePercentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mBrokerIncomePercentLayout.setVisibility(View.GONE);
        }

        // 已报名人数
        holder.mNumberOfRegisted.setText(bean.getNums() + "人");

        // 最后一个 Item 下不显示分割线
        if (position == getItemCount() - 1) {
            // getItemCount is read at bind time, so with 5 items only position 4 hides the
            // divider. Both branches set visibility because holders are reused between positions.
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, replacing the old one, and it captures this bind's
        // position and bean. mRvItemClickListener is checked when the tap happens, so a listener
        // set after binding still receives clicks.
        holder.mItemExcelentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRvItemClickListener != null) {
                    mRvItemClickListener.onItemClick(v, position, bean);
                }
            }
        });

    }

    /**
     * The fields are package-private so the binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hotCourse_url)
        ImageView mHotCourseUrl;
        @BindView(R.id.hotcourse_title)
        TextView mHotcourseTitle;
        @BindView(R.id.score)
        TextView mScore;
        @BindView(R.id.startTime)
        TextView mStartTime;
        @BindView(R.id.jingpinke)
        ImageView mJingpinke;
        @BindView(R.id.cardview)
        FrameLayout mCardview;
        @BindView(R.id.number_of_registed)
        TextView mNumberOfRegisted;
        @BindView(R.id.distance)
        TextView mDistance;
        @BindView(R.id.courser_area)
        TextView mCourserArea;
        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.class_name)
        TextView mClassName;
        @BindView(R.id.course_money)
        TextView mCourseMoney;
        @BindView(R.id.income_percent)
        TextView mIncomePercent;
        @BindView(R.id.broker_income_percent_layout)
        LinearLayout mBrokerIncomePercentLayout;
        @BindView(R.id.signup_discount_layout)
        LinearLayout mSignupDiscountLayout;
        @BindView(R.id.discount)
        TextView mDiscount;
        @BindView(R.id.bottom_line)
        View mBottomLine;
        @BindView(R.id.item_excelent_layout)
        LinearLayout mItemExcelentLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen in the constructor, because onBindViewHolder dereferences these
            // fields without null checks.
            ButterKnife.bind(this, itemView);
        }
    }

}
