/*
 * Supplies list rows for SortContactsBean contacts, each showing an avatar, a display name, a
 * selected-state marker and up to five tag labels. getView reuses a recycled row when one is
 * passed in, taking its ViewHolder from the row's tag. Otherwise it inflates the row layout and
 * stores a new holder in that tag, and ButterKnife fills the holder's fields when the holder is
 * built. Row data is read from myList, and inflation and image loading use context; both come from
 * ListItemAdapter.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendBrokeFriendListAdapter extends ListItemAdapter<SortContactsBean> {

    public RecommendBrokeFriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is the bean for this row. List.get throws IndexOutOfBoundsException if position
        // lies outside myList.
        SortContactsBean mContent = myList.get(position);
        RecommendBrokeFriendListAdapter.ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder is kept in the view tag. A reused row already carries that holder, so the view
        // lookups are done only once per inflated row.
        if (null == convertView) {
            // Inflating with no parent means the root's layout parameters from the layout file are
            // not applied against the list.
            convertView = View.inflate(context, R.layout.adapter_recommend_broke_contacts_item, null);// 创建一个holder
            viewHolder = new RecommendBrokeFriendListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder); // 设置holder的标记
        } else {
            viewHolder = (RecommendBrokeFriendListAdapter.ViewHolder) convertView.getTag();// 获取holder
        }

        // The selected state is written in both branches because a reused row may still show the
        // previous contact's state.
        if (mContent.isSelected()) {
            viewHolder.mSelectState.setSelected(true);
        } else {
            viewHolder.mSelectState.setSelected(false);
        }
        viewHolder.mTvXingming.setText(myList.get(position).getXianShiMing());
        //头像
        Picasso.with(context).load(StringUtils.validAvatar(mContent.getTouXiang())).placeholder(R.drawable.head).into(viewHolder.mCirTouxiang);

        //标签
        List<SortContactsBean.Tagbean> tagList = myList.get(position).getLabeList();

        // The tag strip is shown only for a non-null, non-empty list. Otherwise it is made
        // INVISIBLE, which keeps its space in the row instead of collapsing it.
        if (tagList != null && tagList.size() > 0) {
            viewHolder.mTags.setVisibility(View.VISIBLE);
            if (tagList != null) {
                // The tag count decides how many labels get text. The first n labels show tagList
                // entries 0 to n-1, and the rest are set to GONE. For example, three tags put
                // entries 0, 1 and 2 into mTag1 to mTag3 and hide mTag4 and mTag5. In each case
                // every label's visibility is set, so a reused row shows no labels left over from
                // its previous contact.
                switch (tagList.size()) {
                    case 0:
                        viewHolder.mTag1.setVisibility(View.GONE);
                        viewHolder.mTag2.setVisibility(View.GONE);
                        viewHolder.mTag3.setVisibility(View.GONE);
                        viewHolder.mTag4.setVisibility(View.GONE);
                        viewHolder.mTag5.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.mTag1.setText(tagList.get(0).getText());
                        viewHolder.mTag1.setVisibility(View.VISIBLE);
                        viewHolder.mTag2.setVisibility(View.GONE);
                        viewHolder.mTag3.setVisibility(View.GONE);
                        viewHolder.mTag4.setVisibility(View.GONE);
                        viewHolder.mTag5.setVisibility(View.GONE);
                        break;

                    case 2:
                        viewHolder.mTag1.setText(tagList.get(0).getText());
                        viewHolder.mTag1.setVisibility(View.VISIBLE);
                        viewHolder.mTag2.setText(tagList.get(1).getText());
                        viewHolder.mTag2.setVisibility(View.VISIBLE);
                        viewHolder.mTag3.setVisibility(View.GONE);
                        viewHolder.mTag4.setVisibility(View.GONE);
                        viewHolder.mTag5.setVisibility(View.GONE);
                        break;

                    case 3:
                        viewHolder.mTag1.setText(tagList.get(0).getText());
                        viewHolder.mTag1.setVisibility(View.VISIBLE);
                        viewHolder.mTag2.setText(tagList.get(1).getText());
                        viewHolder.mTag2.setVisibility(View.VISIBLE);
                        viewHolder.mTag3.setText(tagList.get(2).getText());
                        viewHolder.mTag3.setVisibility(View.VISIBLE);
                        viewHolder.mTag4.setVisibility(View.GONE);
                        viewHolder.mTag5.setVisibility(View.GONE);
                        break;
                    case 4:
                        viewHolder.mTag1.setText(tagList.get(0).getText());
                        viewHolder.mTag1.setVisibility(View.VISIBLE);
                        viewHolder.mTag2.setText(tagList.get(1).getText());
                        viewHolder.mTag2.setVisibility(View.VISIBLE);
                        viewHolder.mTag3.setText(tagList.get(2).getText());
                        viewHolder.mTag3.setVisibility(View.VISIBLE);
                        viewHolder.mTag4.setText(tagList.get(3).getText());
                        viewHolder.mTag4.setVisibility(View.VISIBLE);
                        viewHolder.mTag5.setVisibility(View.GONE);
                        break;
                    case 5:
                        viewHolder.mTag1.setText(tagList.get(0).getText());
                        viewHolder.mTag1.setVisibility(View.VISIBLE);
                        viewHolder.mTag2.setText(tagList.get(1).getText());
                        viewHolder.mTag2.setVisibility(View.VISIBLE);
                        viewHolder.mTag3.setText(tagList.get(2).getText());
                        viewHolder.mTag3.setVisibility(View.VISIBLE);
                        viewHolder.mTag4.setText(tagList.get(3).getText());
                        viewHolder.mTag4.setVisibility(View.VISIBLE);
                        viewHolder.mTag5.setText(tagList.get(4).getText());
                        viewHolder.mTag5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            viewHolder.mTags.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cir_touxiang)
        CircleImageView mCirTouxiang;
        @BindView(R.id.tv_xingming)
        TextView mTvXingming;
        @BindView(R.id.tag1)
        TextView mTag1;
        @BindView(R.id.tag2)
        TextView mTag2;
        @BindView(R.id.tag3)
        TextView mTag3;
        @BindView(R.id.tag4)
        TextView mTag4;
        @BindView(R.id.tag5)
        TextView mTag5;
        @BindView(R.id.tags)
        HorizontalScrollView mTags;
        @BindView(R.id.select_state)
        ImageView mSelectState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
