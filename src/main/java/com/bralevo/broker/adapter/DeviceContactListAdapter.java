/*
 * Shows DeviceContact rows in the given order. A row shows its section letter only when it starts
 * a new letter group, so the list must already be sorted by letter to get one header per group.
 * updateListView swaps in a new list and redraws.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.broker.bean.DeviceContact;
import com.bralevo.shop.mobile.broker.R;

import java.util.List;

/**
 * The phone's contacts under their pinyin section letters, each with a pick mark.
 */
public class DeviceContactListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The list is held by reference. Changes made through the caller's list show after
     * notifyDataSetChanged.
     */
    private List<DeviceContact> list;

    public DeviceContactListAdapter(Context context, List<DeviceContact> list) {
        this.mContext = context;
        this.list = list;
    }

    public void updateListView(List<DeviceContact> list) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_contact_item, parent, false);
        }
        DeviceContact contact = list.get(position);
        TextView letter = (TextView) view.findViewById(R.id.device_contact_letter);
        // Example: with letters A, A, B, rows 0 and 2 show a header and row 1 does not.
        // getSortLetters() must be non-null on the previous row, since equals is called on it.
        boolean first = position == 0 || !list.get(position - 1).getSortLetters().equals(contact.getSortLetters());
        // Visibility is set both ways because a recycled row may still show an earlier row's
        // header.
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(contact.getSortLetters());
        ((TextView) view.findViewById(R.id.device_contact_name)).setText(contact.getName());
        ((TextView) view.findViewById(R.id.device_contact_phone)).setText(contact.getPhone());
        TextView select = (TextView) view.findViewById(R.id.device_contact_select);
        // The select flag drives both the selected state and the ✓ text.
        select.setSelected(contact.isSelect());
        select.setText(contact.isSelect() ? "✓" : "");
        return view;
    }
}
