/*
 * Shows a RecyclerView list of teachers taken from mData, one row per SearchTeacherBean, with
 * avatar, name, education, organization, district, teaching concept, distance, score and teaching
 * years. onCreateViewHolder inflates a row and builds a ViewHolder whose fields ButterKnife fills.
 * onBindViewHolder writes one bean into that holder and attaches a click handler that reports the
 * row to mRvItemClickListener when one is set. mContext, mData and mRvItemClickListener come from
 * BaseRecyclerViewAdapter.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.SearchTeacherBean;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * 热门教师
 */
public class TeacherAdapter extends BaseRecyclerViewAdapter<SearchTeacherBean, TeacherAdapter.ViewHolder> {
    public TeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public TeacherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without the parent means the row root's layout parameters from the layout file
        // are not applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.adapter_hot_teacher, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SearchTeacherBean bean = mData.get(position);
        String avatar = bean.getAvatar();
        // Picasso loads the avatar asynchronously from the value returned by
        // StringUtils.validAvatar and shows img_head until the image arrives.
        Picasso.with(mContext).load(StringUtils.validAvatar(avatar)).placeholder(R.drawable.img_head).into(holder.mHotTeacherImage);
        // Empty text fields are written as empty text, so no earlier text stays on screen.
        if (!StringUtils.isEmpty(bean.getTname())) {
            holder.mHotTeacherTitle.setText(bean.getTname());
        } else {
            holder.mHotTeacherTitle.setText("");
        }
        if (!StringUtils.isEmpty(bean.getEducation())) {
            holder.mEducationBackground.setText(bean.getEducation());
        } else {
            holder.mEducationBackground.setText("");
        }
        if (!StringUtils.isEmpty(bean.getOname())) {
            holder.mHotTeacherOrgName.setText(bean.getOname());
        } else {
            holder.mHotTeacherOrgName.setText("");
        }
        if (!StringUtils.isEmpty(bean.getDistrict())) {
            holder.mHotTeacherQu.setText(bean.getDistrict());
        } else {
            holder.mHotTeacherQu.setText("");
        }
        if (!StringUtils.isEmpty(bean.getTeachingConcept())) {
            holder.mHotTeacherCharacter.setText(bean.getTeachingConcept());
        } else {
            holder.mHotTeacherCharacter.setText("");
        }
        // The distance and score groups are shown only for values above zero. INVISIBLE keeps
        // their space in the row. For example, a juli of 3 is shown as the text "3 " with a
        // trailing space.
        if (bean.getJuli() > 0) {
            holder.mHotTeacherDistance.setText(bean.getJuli() + " ");
            holder.mDistanceLinearlayout.setVisibility(View.VISIBLE);
        } else {
            holder.mDistanceLinearlayout.setVisibility(View.INVISIBLE);
        }
        // The score text is written only when the score is positive. When the score is not
        // positive, the old text stays, but its container is hidden.
        if (bean.getScore() > 0) {
            holder.mScore.setText("" + bean.getScore());
            holder.mScoreLinearlayout.setVisibility(View.VISIBLE);
        } else {
            holder.mScoreLinearlayout.setVisibility(View.INVISIBLE);
        }
        // The years label is hidden for zero or negative values, and mTeachYears is cleared.
        if (bean.getTeachingYear() > 0) {
            holder.mTeachYears.setText("" + bean.getTeachingYear());
            holder.mTeachYearsText.setVisibility(View.VISIBLE);
        } else {
            holder.mTeachYears.setText("");
            holder.mTeachYearsText.setVisibility(View.INVISIBLE);
        }
        //加item点击事件
        holder.mItemTeacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRvItemClickListener != null) {
                    mRvItemClickListener.onItemClick(v, position, bean);
                }
            }
        });

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hotTeacher_image)
        CircleImageView mHotTeacherImage;
        @BindView(R.id.hotTeacher_title)
        TextView mHotTeacherTitle;
        @BindView(R.id.hotTeacher_qu)
        TextView mHotTeacherQu;
        @BindView(R.id.teachYears)
        TextView mTeachYears;
        @BindView(R.id.teach_years_text)
        TextView mTeachYearsText;
        @BindView(R.id.education_background)
        TextView mEducationBackground;
        @BindView(R.id.hotTeacher_character)
        TextView mHotTeacherCharacter;
        @BindView(R.id.base_layout)
        LinearLayout mBaseLayout;
        @BindView(R.id.hotTeacher_org_name)
        TextView mHotTeacherOrgName;
        @BindView(R.id.score)
        TextView mScore;
        @BindView(R.id.score_linearlayout)
        LinearLayout mScoreLinearlayout;
        @BindView(R.id.hotTeacher_distance)
        TextView mHotTeacherDistance;
        @BindView(R.id.distance_linearlayout)
        LinearLayout mDistanceLinearlayout;
        @BindView(R.id.item_teacher_layout)
        LinearLayout mItemTeacherLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
