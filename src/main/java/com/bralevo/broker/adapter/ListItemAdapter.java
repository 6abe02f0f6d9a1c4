/*
 * A generic BaseAdapter base that keeps its rows in a List and refreshes the attached view after
 * each change. setList replaces the contents with a copy. addList, addItem, changeItem, deleteItem
 * and clearAll edit the held list in place and then notify. Subclasses supply only getView.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Stays null until a list is set or added, and getCount and isNull treat null as empty.
     */
    protected List<T> myList;


    public ListItemAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        return myList;
    }

    public void setList(List<T> list) {
        // A fresh ArrayList is filled, so later changes to the caller's list do not reach the
        // adapter. A null argument throws from addAll.
        this.myList = new ArrayList<>();
        this.myList.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (this.myList == null) {
            this.myList = new ArrayList<>();
        }
        this.myList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(T t) {
        if (this.myList == null) {
            this.myList = new ArrayList<>();
        }
        this.myList.add(t);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // With no list yet this does nothing. With a list, the position must be within 0 to
        // size-1, or remove throws.
        if (this.myList != null) {
            this.myList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        if (this.myList != null) {
            this.myList.clear();
            notifyDataSetChanged();
        }
    }

    public void changeItem(T t, int position) {
        if (this.myList == null) {
            this.myList = new ArrayList<>();
        }
        // set only replaces an existing index, so on a freshly created empty list any position
        // throws.
        this.myList.set(position, t);
        notifyDataSetChanged();
    }

    public Boolean isNull() {
        // Returns true for a null list and for an empty one alike.
        return this.myList == null || this.myList.size() == 0 ? true : false;
    }


    @Override
    public int getCount() {
        return this.myList == null ? 0 : this.myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
