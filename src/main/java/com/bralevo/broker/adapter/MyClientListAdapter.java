/*
 * Shows SortContactsBean customers in the given order, with a letter header on the first row of
 * each letter group. The list must be sorted by letter. updateListView swaps in a new list and
 * redraws.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The broker's customers under their pinyin section letters: avatar, remark (else name) and a
 * mark on new customers.
 */
public class MyClientListAdapter extends BaseAdapter {

    /**
     * The list is held by reference and replaced by updateListView.
     */
    private List<SortContactsBean> list;
    private final Context mContext;

    public MyClientListAdapter(Context mContext, List<SortContactsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<SortContactsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_client_item, parent, false);
        }
        SortContactsBean bean = list.get(position);
        TextView letter = (TextView) view.findViewById(R.id.my_client_letter);
        // Same header rule as the device contacts: letters A, A, B show headers on rows 0 and 2.
        // getSortLetters() must be non-null on the previous row.
        boolean first = position == 0 || !list.get(position - 1).getSortLetters().equals(bean.getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(bean.getSortLetters());
        ((TextView) view.findViewById(R.id.my_client_name)).setText(
                StringUtils.isEmpty(bean.getRemarkName()) ? bean.getXianShiMing() : bean.getRemarkName());
        // Only getIsNew() == 1 shows the mark; any other value hides it. Both branches are needed
        // on recycled rows.
        view.findViewById(R.id.my_client_new).setVisibility(bean.getIsNew() == 1 ? View.VISIBLE : View.GONE);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.my_client_avatar);
        // The default man image shows while loading and when the load fails.
        Picasso.with(mContext).load(StringUtils.validAvatar(bean.getTouXiang()))
                .placeholder(R.drawable.man_defult_img).error(R.drawable.man_defult_img).into(avatar);
        return view;
    }
}
