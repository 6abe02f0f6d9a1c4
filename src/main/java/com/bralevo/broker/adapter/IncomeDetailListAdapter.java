/*
 * Feeds a ListView with income entries mixed with heading rows. A YueListBean whose type is 1
 * renders as a single-text title row, and any other type renders as a detail row with a cover
 * image, week, date, amount and names. getView picks the layout through getItemViewType and reuses
 * convertView, keeping a holder in its tag. Tapping a detail row opens BrokeDetailActivity with
 * the entry's id and course id, and setList swaps in a new list and refreshes the view.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.activity.BrokeDetailActivity;
import com.bralevo.broker.bean.BrokeIncomeItemListBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class IncomeDetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, not copied. getCount and getView read it directly, so it must
     * not be null once the list view asks for rows.
     */
    private ArrayList<BrokeIncomeItemListBean.DataBean.YueListBean> mList;
    /**
     * These are the values getItemViewType returns. They must stay within 0 to
     * getViewTypeCount()-1 for the framework's view recycling to work.
     */
    public static final int viewtype_titledata = 0;
    public static final int viewtype_normaldata = 1;

    public IncomeDetailListAdapter(Context c, ArrayList<BrokeIncomeItemListBean.DataBean.YueListBean> list) {
        this.context = c;
        this.mList = list;
    }

    public void setList(ArrayList<BrokeIncomeItemListBean.DataBean.YueListBean> list) {
        this.mList = list;
        // Notifying after the swap makes the list view call getCount and getView again against the
        // new list.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, title and detail, so the framework only hands back a convertView
        // inflated for the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        BrokeIncomeItemListBean.DataBean.YueListBean date = mList.get(position);
        // Only type 1 is a title row; 0, 2 or any other value becomes a detail row.
        if (date.getType() == 1) {
            return viewtype_titledata;
        } else {
            return viewtype_normaldata;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final BrokeIncomeItemListBean.DataBean.YueListBean bean = mList.get(position);

        switch (getItemViewType(position)) {
//类型一,创建布局
            case viewtype_titledata:
                TitleHolder titleHolder;
                // Title views are looked up by hand and cached in the tag. A recycled view passed
                // in here is already of the title type, so casting its tag holds.
                if (convertView == null) {
                    titleHolder = new TitleHolder();
                    convertView = View.inflate(context, R.layout.item_textview, null);
                    titleHolder.state = (TextView) convertView.findViewById(R.id.state);
                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) convertView.getTag();
                }
                // Title rows show the entry's time field as their heading text.
                titleHolder.state.setText(bean.getTime());
                break;
//类型二，创建布局
            case viewtype_normaldata:
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.adapter_brokerecord_item_incomdetail_layout, null);
                    // The detail holder binds its views through Butter Knife when constructed, and
                    // is then stored in the tag for reuse.
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String coverUrl = bean.getCoverUrl();
                Picasso.with(context).load(StringUtils.validAvatar(coverUrl)).placeholder(R.drawable.img_pic_default).into(holder.mImage);

                holder.mDate.setText(bean.getWeek());
                holder.mTime.setText(bean.getMd());
                holder.mIncome.setText(bean.getMoney());
                // The two names are joined with no separator, so an org "A" and a course "B" show
                // as "AB".
                holder.mCourseAndOrganizationName.setText(bean.getOrgName() + bean.getCourseName());

                // The listener is replaced on every getView and captures the current bean, so a
                // reused row opens the entry it now shows.
                holder.mBaseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent itemSkip = new Intent(context, BrokeDetailActivity.class);

                        itemSkip.putExtra("id", bean.getId());
                        itemSkip.putExtra("courseID", bean.getCourseId());
                        // The activity starts from the adapter's context. Extras under the keys id
                        // and courseID carry the entry to the detail screen.
                        context.startActivity(itemSkip);
                    }
                });

                break;
        }
        return convertView;
    }

    /**
     * Holder for the title layout, filled by hand in getView rather than through Butter Knife.
     */
    class TitleHolder {
        TextView state;

    }

    static class ViewHolder {
        @BindView(R.id.date)
        TextView mDate;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.income)
        TextView mIncome;
        @BindView(R.id.course_and_organization_name)
        TextView mCourseAndOrganizationName;
        @BindView(R.id.base_layout)
        LinearLayout mBaseLayout;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
