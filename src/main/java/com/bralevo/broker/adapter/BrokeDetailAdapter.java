/*
 * Shows a record's status history as a timeline list. Each row gets the entry's content, a
 * formatted date and an hour:minute time taken from the entry's createTime. The first row has a
 * blue dot and blue text, and every later row has a grey dot and normal text color. Rows are
 * recycled through a Holder stored as the view's tag.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.bean.BrokedRecordItemDetailBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

import java.util.Date;

/**
 *记录详情
 */
public class BrokeDetailAdapter extends ListItemAdapter<BrokedRecordItemDetailBean.SaleRecordDetailBean> {


    public BrokeDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.adapter_broke_details, null);
            holder.mDot = (ImageView) convertView.findViewById(R.id.dot);
            holder.mContent = (TextView) convertView.findViewById(R.id.content);
            holder.mDateTime = (TextView) convertView.findViewById(R.id.date_time);
            holder.mDetailTime = (TextView) convertView.findViewById(R.id.detail_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BrokedRecordItemDetailBean.SaleRecordDetailBean bean = myList.get(position);
        holder.mContent.setText(bean.getContent());
        // createTime is read as epoch milliseconds. The date text comes from
        // StringUtils.ConverToString, and the time comes from the same Date in the device's
        // default time zone.
        Date date = new Date(bean.getCreateTime());
        String dateTime = StringUtils.ConverToString(date);
        holder.mDateTime.setText(dateTime);
        // Hours and minutes are joined without zero padding, so 09:05 shows as "9:5".
        holder.mDetailTime.setText(date.getHours() + ":" + date.getMinutes());
        //状态说明部分，第一条为蓝色显示，其他条目以普通文字颜色显示
        if (position == 0) {
            holder.mDot.setBackgroundResource(R.drawable.icon_dotblue);
            holder.mContent.setTextColor(context.getResources().getColor(R.color.blue));
            holder.mDateTime.setTextColor(context.getResources().getColor(R.color.blue));
            holder.mDetailTime.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.mDot.setBackgroundResource(R.drawable.icon_dotgrey);
            holder.mContent.setTextColor(context.getResources().getColor(R.color.textcolor_text));
            holder.mDateTime.setTextColor(context.getResources().getColor(R.color.textcolor_text));
            holder.mDetailTime.setTextColor(context.getResources().getColor(R.color.textcolor_text));

        }
        return convertView;
    }

    class Holder {
        ImageView mDot;
        TextView mContent, mDateTime, mDetailTime;
    }
}
