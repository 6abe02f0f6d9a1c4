/*
 * Lists friend-recommendation entries using two kinds of row. An entry with a non-empty state
 * becomes a single text row showing that state, and any other entry becomes a row with name and
 * phone. getItemViewType picks the kind, getViewTypeCount declares two, and getView inflates or
 * reuses the matching layout with its own holder class.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.broker.bean.BrokedFriendBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

/**
 *给好友荐课 简单模式listview
 */
public class BrokeRecordListAdapter extends ListItemAdapter<BrokedFriendBean> {

    //给好友荐课item的状态
    private int TYPE_STATE =0;
    /**
     * Both type values must stay within 0 to getViewTypeCount() - 1, because ListView indexes its
     * recycled views by them.
     */
    private int TYPE_ITEM = 1;

    public BrokeRecordListAdapter(Context context) {
        super(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Only the state field decides the row type, so the same entry always maps to the same
        // layout.
        if (!StringUtils.isEmpty(myList.get(position).getState())) {
            return TYPE_STATE;
        }else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only a view recycled from the same type, so each tag cast below
        // meets the holder class created for that type.
        int type = getItemViewType(position);
        BrokedFriendBean bean =myList.get(position);
        if (type == TYPE_ITEM){
            Holder1 holder;
            if (convertView==null){
                holder = new Holder1();
                convertView = View.inflate(context, R.layout.adapter_simple_broke_record,null);
                holder.name = convertView.findViewById(R.id.name);
                holder.phone = convertView.findViewById(R.id.phone);
                convertView.setTag(holder);
            }else{
                holder = (Holder1)convertView.getTag();
            }
            if (!StringUtils.isEmpty(bean.getName())){
                holder.name.setText(bean.getName());
            }
            if (!StringUtils.isEmpty(bean.getPhone())){
                holder.phone.setText(bean.getPhone());
            }
        }else{
            Holder2 holder;
            if (convertView==null){
                holder = new Holder2();
                convertView = View.inflate(context,R.layout.item_textview,null);
                holder.state = convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            }else{
                holder = (Holder2)convertView.getTag();
            }
            holder.state.setText(bean.getState());
        }
        return convertView;
    }

    class Holder1{
        TextView name,phone;
    }
    class Holder2{
        TextView state;
    }
}
