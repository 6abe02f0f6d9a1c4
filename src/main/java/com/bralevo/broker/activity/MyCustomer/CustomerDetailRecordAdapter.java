/*
 * Shows a customer's follow-up records in a RecyclerView, one row per record with its time and its
 * content. Callers replace the whole list through setMyList, which refreshes every row. Each row
 * is inflated from customer_detail_record_layout, and ButterKnife binds its two text views in the
 * holder's constructor. onBindViewHolder then fills them from the record at that position.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.CustomerDetailBean;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailRecordAdapter extends RecyclerView.Adapter<CustomerDetailRecordAdapter.CustomerDetailRecordViewHolder>{
    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private List<CustomerDetailBean.RecordBean> myList = new ArrayList<>();
    private Context mContext;

    public List<CustomerDetailBean.RecordBean> getMyList() {
        return myList;
    }

    public CustomerDetailRecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置数据
     */
    public void setMyList(List<CustomerDetailBean.RecordBean> myList) {
        // Keeps the caller's list by reference instead of copying it. A null list is accepted and
        // counts as zero rows.
        this.myList = myList;
        notifyDataSetChanged();
    }

    @Override
    public CustomerDetailRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // row still gets the parent's layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.customer_detail_record_layout, parent, false);
        CustomerDetailRecordViewHolder customerDetailRecordViewHolder = new CustomerDetailRecordViewHolder(itemView);
        return customerDetailRecordViewHolder;
    }

    @Override
    public void onBindViewHolder(CustomerDetailRecordViewHolder holder, int position) {
        CustomerDetailBean.RecordBean recordBean = myList.get(position);
        String content = recordBean.content;
        String createTime = recordBean.createTime;
        // Empty time or content clears the previous text, so a recycled row does not show
        // another record's value.
        if (!TextUtils.isEmpty(createTime)){
            holder.mItemCustomerDetailRecordTime.setText(createTime);
        } else {
            holder.mItemCustomerDetailRecordTime.setText("");
        }
        if (!TextUtils.isEmpty(content)){
            holder.mItemCustomerDetailRecordContent.setText(content);
        } else {
            holder.mItemCustomerDetailRecordContent.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows, matching setMyList accepting null. With zero rows,
        // onBindViewHolder is never called, so it never reads the null list.
        return myList == null ? 0 : myList.size();
    }

    static class CustomerDetailRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_customer_detail_record_time)
        TextView mItemCustomerDetailRecordTime;
        @BindView(R.id.item_customer_detail_record_content)
        TextView mItemCustomerDetailRecordContent;
        CustomerDetailRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
