/*
 * Generic BaseAdapter over a List that leaves each row's binding to a subclass's convert. Rows
 * come from CommonViewHolder.get with the layout id given at construction. Each setter and mutator
 * changes myList and then calls notifyDataSetChanged, so attached views redraw. getCount treats a
 * null list as empty.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装listview 避免重复在adapter 编写getView 方法
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> myList;
    protected LayoutInflater mInflater;
    private int layoutId;

    private int selectedPosition = -1;
    private int index;

    /**
     * This constructor leaves myList and mInflater null. getCount returns 0 until setList, addList
     * or addItem supplies data.
     */
    public CommonAdapter(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.myList = datas;
        this.layoutId = layoutId;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public List<T> getList() {
        return myList;
    }

    /**
     * Stores the caller's list reference rather than a copy. Later changes to that list appear on
     * the next redraw.
     */
    public void setList(List<T> myList) {
        this.myList = myList;
        this.notifyDataSetChanged();
    }

    /**
     * A null list is replaced by a new ArrayList first, so the first batch of data can arrive
     * through addList.
     */
    public void addList(List<T> list) {
        if (myList == null) {
            myList = new ArrayList<>();
        }

        myList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addItem(T t) {
        if (myList == null) {
            myList = new ArrayList<>();
        }

        myList.add(t);
        this.notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        if (myList != null) {
            myList.remove(position);
            this.notifyDataSetChanged();
        }
    }

    public void changeItem(T t, int index) {
        if (myList == null) {
            myList = new ArrayList<>();
        }
        myList.set(index, t);
        this.notifyDataSetChanged();
    }

    public Boolean isNull() {
        return myList == null || myList.size() == 0;
    }

    @Override
    public int getCount() {
        return myList == null ? 0 : myList.size();
    }

    @Override
    public T getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // After the row holder is obtained, convert fills it with the item at this position.
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position));
        // index holds the position most recently bound, not one the user picked.
        this.index = position;
        return viewHolder.getConvertView();
    }

    public int getIndex() {
        return index;
    }

    //设置数据
    public abstract void convert(CommonViewHolder viewHolder, T item);
}
