/*
 * Feeds a list of contacts ordered by sort letter. Each row shows an optional letter header, a
 * name, an avatar and up to five tags. getView reuses rows through a ButterKnife-bound holder
 * stored as the view tag. It shows the header only on the first row of each letter, using the
 * SectionIndexer methods. A section is the char code of a row's first sort letter, and its first
 * position is found by a linear scan. The header logic relies on rows with the same letter being
 * contiguous, and on every sort-letter string being non-empty, because charAt(0) throws on an
 * empty string.
 */
package com.bralevo.broker.communication_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SortContactsAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, not copied. It must be non-null, because getCount calls size() on it.
     */
    private List<SortContactsBean> list = null;
    private Context mContext;

    public SortContactsAdapter(Context mContext, List<SortContactsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Swaps in the caller's list wholesale, then asks the list view to rebind all visible rows.
     */
    public void updateListView(List<SortContactsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids don't follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final SortContactsBean contacts = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contacts_item, null);
            viewHolder = new ViewHolder(view);
            // The holder rides on the view's tag, so a recycled row skips the view lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 根据position获取分类首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Worked example for sort letters A, A, B. Position 0 has section 65 and
            // getPositionForSection(65) returns 0, so the header shows. Position 1 gets 0, which
            // differs from 1, so the header hides. Position 2 has section 66, finds 2 and shows a
            // B header.
            viewHolder.tv_lettter.setVisibility(View.VISIBLE);
            viewHolder.tv_lettter.setText(contacts.getSortLetters());
        } else {
            // Hiding must be explicit, because a recycled row may still show the header of its
            // previous contact.
            viewHolder.tv_lettter.setVisibility(View.GONE);
        }
        //显示姓名
        viewHolder.tv_xingming.setText(contacts.getXianShiMing());
        //显示头像
        if (!StringUtils.isEmpty(contacts.getTouXiang())) {
            // The default head image shows while the remote avatar loads, or if the load fails.
            Picasso.with(mContext).load(contacts.getTouXiang()).placeholder(R.drawable.man_defult_img)
                    .into(viewHolder.cir_touxiang);
        } else {
            // Loading the default image also replaces whatever avatar a recycled row was showing.
            Picasso.with(mContext).load(R.drawable.man_defult_img).into(viewHolder.cir_touxiang);
        }
        //标签
        List<SortContactsBean.Tagbean> tagList = contacts.getLabeList();
        // A null or empty tag list hides the whole tag strip. A non-empty list shows the strip and
        // fills the tag views below.
        if (tagList != null && tagList.size() > 0) {
            viewHolder.mTags.setVisibility(View.VISIBLE);
            if (tagList != null) {
                // Each case sets and shows the first n tag views and hides the rest, so a reused
                // row keeps no stale tags. Lists longer than five fall to default, which changes
                // no tag view.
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
                    default:
                        break;
                }
            }
        } else {
            viewHolder.mTags.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the generated binding
     * class.
     */
    class ViewHolder {
        @BindView(R.id.tv_lettter)
        TextView tv_lettter;
        @BindView(R.id.cir_touxiang)
        CircleImageView cir_touxiang;
        @BindView(R.id.tv_xingming)
        TextView tv_xingming;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw char value of the first sort letter; for example "B" becomes 66. No
        // upper-casing is applied here.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // O(n) scan, run once per getView call. Returns -1 when no row's upper-cased first letter
        // equals the section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Examples: "  zhang" trims to "zhang" and gives "Z", while a string starting with a
        // Chinese character gives "#". An empty or whitespace-only string throws in substring.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied, so only the position/section mapping is offered.
        return null;
    }

}
