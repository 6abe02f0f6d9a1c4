/*
 * Holds the item list for RecyclerView adapters, plus a listener for subclasses to use. setData
 * replaces the list and addData appends to it; both redraw every row. getItemCount reports the
 * list size.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：持有数据列表和条目点击监听
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    protected OnRvItemClickListener<T> mRvItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /** 替换数据 */
    public void setData(List<T> data) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        // A null argument leaves the adapter empty.
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 追加数据 */
    public void addData(List<T> data) {
        // A null argument adds nothing, but the redraw below still runs.
        if (data != null) {
            mData.addAll(data);
        }
        // notifyDataSetChanged redraws every row, not only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setRvItemClickListener(OnRvItemClickListener<T> listener) {
        mRvItemClickListener = listener;
    }

    public interface OnRvItemClickListener<T> {
        void onItemClick(View v, int position, T t);
    }
}
