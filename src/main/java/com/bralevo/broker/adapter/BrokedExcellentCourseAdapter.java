/*
 * Binds a list of courses a broker can recommend. Each row shows the course image loaded through
 * Picasso, title, lesson text, price, organisation name, score, start time, area, the broker's
 * share and the count of successful recommendations. Each row has two click areas that open other
 * screens with the row's course id: the course part opens CourseHomeActivity, and the count part
 * opens BrokeRecordOfTheCourse. Views are recycled through a Holder kept in the view's tag, and
 * both listeners are replaced on every bind.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.broker.activity.BrokeRecordOfTheCourse;
import com.bralevo.broker.activity.HomePgActivity.CourseHomeActivity;
import com.bralevo.broker.bean.BrokedCourseBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * 精品课程 listView 适配器
 */
public class BrokedExcellentCourseAdapter extends ListItemAdapter<BrokedCourseBean> {

    public BrokedExcellentCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.adapter_broked_excellent_course, null);
            holder.mCourseUrl = (ImageView) convertView.findViewById(R.id.Course_url);
            holder.mCourseTitle = (TextView) convertView.findViewById(R.id.course_title);
            holder.mCourserArea = (TextView) convertView.findViewById(R.id.courser_area);
            holder.mOrgName = (TextView) convertView.findViewById(R.id.orgName);
            holder.mScore = (TextView) convertView.findViewById(R.id.score);
            holder.mSection = (TextView) convertView.findViewById(R.id.section);
            holder.mStartTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.mPrice = (TextView) convertView.findViewById(R.id.price);
            holder.mCourseLinearlayout = (LinearLayout) convertView.findViewById(R.id.course_linearlayout);
            holder.brokeNum_linearlayout = (LinearLayout) convertView.findViewById(R.id.brokeNum_linearlayout);
            holder.mIncomePercent = (TextView) convertView.findViewById(R.id.income_percent);
            holder.mBrokeNums = (TextView) convertView.findViewById(R.id.broke_nums);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final BrokedCourseBean bean = myList.get(position);
        String avatar = bean.getAvatar();
        // The course placeholder shows until Picasso finishes loading into the reused image view.
        Picasso.with(context).load(StringUtils.validAvatar(avatar)).placeholder(R.drawable.course_defult)
                .into(holder.mCourseUrl);
        // Each text is written only when its value passes StringUtils.isEmpty. Numeric values are
        // first turned into strings by concatenation.
        if (!StringUtils.isEmpty(bean.getCName())){
            holder.mCourseTitle.setText(bean.getCName());//课程标题
        }
        if (!StringUtils.isEmpty(bean.getSectionText())){
            holder.mSection.setText(bean.getSectionText());//课时说明
        }
        if (!StringUtils.isEmpty(bean.getPrice()+"")){
            // The price gets a yuan sign in front, so 99 shows as ¥99.
            holder.mPrice.setText("¥"+bean.getPrice());//价格
        }
        if (!StringUtils.isEmpty(bean.getOrgName())){
            holder.mOrgName.setText(bean.getOrgName());//机构名字
        }
        if (!StringUtils.isEmpty(bean.getScore()+"")){
            // The score is wrapped in full-width brackets with a 分 suffix, so 5 shows as （5分）.
            holder.mScore.setText("（"+bean.getScore()+"分）");//评分
        }
        if (!StringUtils.isEmpty(bean.getStartTime())){
            // The start time gets 开课 appended after it.
            holder.mStartTime.setText(bean.getStartTime()+"开课");//开课时间
        }
        if (!StringUtils.isEmpty(bean.getDistrictStr())){
            holder.mCourserArea.setText(bean.getDistrictStr());
        }
        if (!StringUtils.isEmpty(bean.getPrimeShare()+"")){
            holder.mIncomePercent.setText(bean.getPrimeShare()+"");//经纪收益百分比
        }
        if (!StringUtils.isEmpty(bean.getBrokeNums()+"")){
            holder.mBrokeNums.setText(bean.getBrokeNums()+"");//引荐成功数
        }

        //点击列表的课程部分跳转到课程详情
        holder.mCourseLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final bean from this bind. Setting a new listener in
                // each getView keeps a recycled row pointing at its current course.
                Intent intent = new Intent(context, CourseHomeActivity.class);
                // The course id and name travel as the intent extras "id" and "name".
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getCName());
                context.startActivity(intent);
            }
        });

        //点击引荐数，跳转到引荐详情
        holder.brokeNum_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrokeRecordOfTheCourse.class);
                Bundle bundle = new Bundle();
                // Here the id goes into a Bundle under "id". putExtras copies it into the intent's
                // extras, so the receiver reads it by the same key.
                bundle.putString("id",bean.getId());//课程ID
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    class Holder {
        ImageView mCourseUrl;//课程图片
        TextView mCourseTitle;//课程标题
        TextView mCourserArea;//课程区域
        TextView mOrgName;//机构名字
        TextView mScore;//课程评分
        TextView mSection;//课时数
        TextView mStartTime;//开课时间
        TextView mPrice;//价格
        TextView mIncomePercent;//经纪收益
        TextView mBrokeNums;//引荐数
        LinearLayout mCourseLinearlayout, brokeNum_linearlayout;//课程相关布局
    }
}
