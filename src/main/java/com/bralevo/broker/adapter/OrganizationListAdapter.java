/*
 * Shows organizations in a RecyclerView, each card with avatar, name, district, score, counts,
 * distance, teaching years, subject, features and up to two featured courses. onCreateViewHolder
 * inflates the item layout, and the ViewHolder binds its views; onBindViewHolder then reads the
 * SearchOrganizationBean at the given position from the inherited mData and fills every view. Each
 * text and visibility is set in both branches because holders are reused for other rows. Taps lead
 * three ways: the card goes to the inherited item listener, a course slot opens CourseHomeActivity
 * with that course's id and name, and the "more courses" link opens CourseListActivity, shown only
 * when both course slots hold featured courses.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.activity.CourseListActivity;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.bean.SearchOrganizationBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * Data type and holder type passed to the base adapter, which supplies mContext, mData and
 * mRvItemClickListener used below.
 */
public class OrganizationListAdapter extends BaseRecyclerViewAdapter<SearchOrganizationBean,OrganizationListAdapter.ViewHolder> {
    public OrganizationListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the returned view itself.
        View view = View.inflate(mContext, R.layout.adapter_organization, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrganizationListAdapter.ViewHolder holder, final int position) {
        // position must be a valid index into mData.
        final SearchOrganizationBean bean = mData.get(position);
        //加载图片
        Picasso.with(mContext)
                .load(StringUtils.validAvatar(bean.getAvatar()))
                .placeholder(R.drawable.img_pic_default)
                .into(holder.mHotCourseUrl);
        // CardView takes the radius in pixels, not dp, and it is set again on each bind.
        holder.mCardview.setRadius(8);
        // A new listener replaces the old one on each bind, so a reused card reports this row's
        // position and bean; nothing happens while no item listener is set.
        holder.mCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRvItemClickListener != null) {
                    mRvItemClickListener.onItemClick(v, position, bean);
                }
            }
        });
        // The empty-string branch clears text left over from the row this holder showed before.
        if (!StringUtils.isEmpty(bean.getName())) {
            holder.mOrgName.setText(bean.getName());
        } else {
            holder.mOrgName.setText("");
        }
        if (!StringUtils.isEmpty(bean.getDistrict())) {
            holder.mOrgDistrict.setText(bean.getDistrict());
        } else {
            holder.mOrgDistrict.setText("");
        }
        // The same score fills both the rating bar (cast to float) and, as a string, the score
        // label.
        holder.mRatingbar.setRating((float) bean.getScore());
        holder.mScore.setText(bean.getScore() + "");
        holder.mNoticeNum.setText(bean.getAttentionNms() + "");
        holder.mSignUpNum.setText(bean.getResNms() + "");
        // Only a positive distance shows the row; zero or negative hides the whole layout, so
        // mDistance may keep stale text but is not visible.
        if (bean.getJuli() > 0) {
            holder.mDistance.setText(bean.getJuli() + "");
            holder.mDistanceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mDistanceLayout.setVisibility(View.GONE);
        }
        holder.mEduTime.setText(bean.getTeachingYear() + "");
        if (!StringUtils.isEmpty(bean.getSubjectName())) {
            holder.mSubject.setText(bean.getSubjectName());
        } else {
            holder.mSubject.setText("");
        }
        // Only tese1 is checked; tese2 is appended after a full-width comma as it is, giving for
        // example "A，B".
        if (!StringUtils.isEmpty(bean.getTese1())) {
            holder.mCharacter.setText(bean.getTese1() + "，" + bean.getTese2());
        } else {
            holder.mCharacter.setText("");
        }
        // getCourses() must not be null. Its size picks the branch: 0 hides both slots, 1 fills
        // the first slot, and any other size reaches default, which reads only the first two
        // courses.
        int size = bean.getCourses().size();
        int excelentCourseCount = 0;
        // default is written first but runs only when neither case 1 nor case 0 matches, that is
        // for two or more courses.
        switch (size) {
            default:
                //primeState 为 1 时显示课程，否则隐藏
                final SearchOrganizationBean.CoursesBean course1 = bean.getCourses().get(0);
                // If the first course is not featured, both slots are hidden and the switch is
                // left at once, so the second course is not looked at and the count stays 0.
                if (course1.getPrimeState() == 1) {
                    excelentCourseCount++;
                    if (!StringUtils.isEmpty(course1.getName())) {
                        holder.mCourse1Name.setText(course1.getName());
                    } else {
                        holder.mCourse1Name.setText("");
                    }
                    holder.mCourse1Discount.setText(course1.getDisCount() + "");
                    holder.mCourse1DiscountExistLayout.setVisibility(View.VISIBLE);
                    // primeShare is placed inside a fixed text ending in 元, and resNms is followed
                    // by 人.
                    holder.mIncomePercent.setText("付费后预报名后立返介绍费" + course1.getPrimeShare() + "元");
                    holder.mCourse1NumberOfRegisted.setText(course1.getResNms() + "人");
                    holder.mCourse1Price.setText(course1.getPrice() + "");
                    holder.mCourse1.setVisibility(View.VISIBLE);
                    // The listener captures this course, and its id and name travel to
                    // CourseHomeActivity in a Bundle.
                    holder.mCourse1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CourseHomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", course1.getId());
                            bundle.putString("name", course1.getName());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.mCourse1.setVisibility(View.GONE);
                    holder.mCourse2.setVisibility(View.GONE);
                    break;
                }
                //第二堂课程
                final SearchOrganizationBean.CoursesBean course2 = bean.getCourses().get(1);
                // With primeState values 1 and 1 both slots show and the count reaches 2; with 1
                // and 0 the second slot is hidden and the count is 1.
                if (course2.getPrimeState() == 1) {
                    excelentCourseCount++;
                    if (!StringUtils.isEmpty(course2.getName())) {
                        holder.mCourse2Name.setText(course2.getName());
                    } else {
                        holder.mCourse2Name.setText("");
                    }
                    holder.mCourse2Discount.setText(course2.getDisCount() + "");
                    holder.mCourse2DiscountExistLayout.setVisibility(View.VISIBLE);
                    holder.mIncomePercentCourse2.setText("付费后预报名后立返介绍费" + course2.getPrimeShare() + "元");
                    holder.mCourse2NumberOfSignup.setText(course2.getResNms() + "人");
                    holder.mCourse2Price.setText(course2.getPrice() + "");
                    holder.mCourse2.setVisibility(View.VISIBLE);
                    holder.mCourse2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CourseHomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", course2.getId());
                            bundle.putString("name", course2.getName());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.mCourse2.setVisibility(View.GONE);
                }
                break;
            // A single course fills only the first slot. The second slot is hidden here.
            case 1:
                holder.mCourse2.setVisibility(View.GONE);
                //primeState 为 1 时显示课程，否则隐藏
                final SearchOrganizationBean.CoursesBean course = bean.getCourses().get(0);
                // A single course that is not featured also hides the first slot, so the card
                // shows no course at all.
                if (course.getPrimeState() == 1) {
                    excelentCourseCount++;
                    if (!StringUtils.isEmpty(course.getName())) {
                        holder.mCourse1Name.setText(course.getName());
                    } else {
                        holder.mCourse1Name.setText("");
                    }
                    holder.mCourse1Discount.setText(course.getDisCount() + "");
                    holder.mCourse1DiscountExistLayout.setVisibility(View.VISIBLE);
                    holder.mIncomePercent.setText("付费后预报名后立返介绍费" + course.getPrimeShare() + "元");
                    holder.mCourse1NumberOfRegisted.setText(course.getResNms() + "人");
                    holder.mCourse1Price.setText(course.getPrice() + "");
                    holder.mCourse1.setVisibility(View.VISIBLE);
                    holder.mCourse1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CourseHomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", course.getId());
                            bundle.putString("name", course.getName());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.mCourse1.setVisibility(View.GONE);
                }
                break;
            // With no courses both slots are hidden and the count stays 0.
            case 0:
                holder.mCourse1.setVisibility(View.GONE);
                holder.mCourse2.setVisibility(View.GONE);
                break;
        }
        // A count of 2 comes only from the default branch with both first courses featured; for
        // example, three courses with primeState 1, 1, 0 show the link.
        if (excelentCourseCount == 2) {
            holder.mMoreCourses.setVisibility(View.VISIBLE);
            holder.mMoreCourses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_courseList = new Intent(mContext, CourseListActivity.class);
                    // The organization's id is passed under both "id" and "oid", and type 2 is
                    // passed as it is.
                    intent_courseList.putExtra("id", bean.getId());
                    intent_courseList.putExtra("oid", bean.getId());
                    intent_courseList.putExtra("type", 2);
                    mContext.startActivity(intent_courseList);
                }
            });
        } else {
            // Hidden in every other case so a reused holder does not keep the link from an earlier
            // row.
            holder.mMoreCourses.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are package-private so the binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hotCourse_url)
        ImageView mHotCourseUrl;
        @BindView(R.id.cardview)
        CardView mCardview;
        @BindView(R.id.orgName)
        TextView mOrgName;
        @BindView(R.id.org_district)
        TextView mOrgDistrict;
        @BindView(R.id.ratingbar)
        RatingBar mRatingbar;
        @BindView(R.id.score)
        TextView mScore;
        @BindView(R.id.notice_num)
        TextView mNoticeNum;
        @BindView(R.id.sign_up_num)
        TextView mSignUpNum;
        @BindView(R.id.distance)
        TextView mDistance;
        @BindView(R.id.distance_layout)
        LinearLayout mDistanceLayout;
        @BindView(R.id.eduTime)
        TextView mEduTime;
        @BindView(R.id.subject)
        TextView mSubject;
        @BindView(R.id.character)
        TextView mCharacter;
                @BindView(R.id.course_1_name)
                TextView mCourse1Name;
                @BindView(R.id.course_1_discount)
                TextView mCourse1Discount;
                @BindView(R.id.course_1_discount_exist_layout)
                LinearLayout mCourse1DiscountExistLayout;
                @BindView(R.id.course_1_number_of_registed)
                TextView mCourse1NumberOfRegisted;
                @BindView(R.id.income_percent)
                TextView mIncomePercent;
                @BindView(R.id.broker_income_percent_layout)
                LinearLayout mBrokerIncomePercentLayout;
                @BindView(R.id.course_1_price)
                TextView mCourse1Price;
        @BindView(R.id.course_1)
        LinearLayout mCourse1;

                @BindView(R.id.course_2_name)
                TextView mCourse2Name;
                @BindView(R.id.course_2_discount)
                TextView mCourse2Discount;
                @BindView(R.id.course_2_discount_exist_layout)
                LinearLayout mCourse2DiscountExistLayout;
                @BindView(R.id.course_2_number_of_signup)
                TextView mCourse2NumberOfSignup;
                @BindView(R.id.income_percent_course2)
                TextView mIncomePercentCourse2;
                @BindView(R.id.broker_income_percent_layout_course2)
                LinearLayout mBrokerIncomePercentLayoutCourse2;
                @BindView(R.id.course_2_price)
                TextView mCourse2Price;
        @BindView(R.id.course_2)
        LinearLayout mCourse2;
        @BindView(R.id.more_courses)
        TextView mMoreCourses;

        ViewHolder(View view) {
            super(view);
            // Fills every field above from the item view; a missing required id fails here, when
            // the holder is created.
            ButterKnife.bind(this, view);
        }
    }
}
