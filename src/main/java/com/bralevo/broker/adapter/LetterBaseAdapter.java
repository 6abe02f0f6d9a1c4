/*
 * Delegates count, items, ids and observer registration to the wrapped listAdapter. Subclasses,
 * which are abstract here, supply the row views.
 */
package com.bralevo.broker.adapter;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a ListAdapter: counts, items and data-change observers are the wrapped adapter's.
 */
public abstract class LetterBaseAdapter extends BaseAdapter {

    protected ListAdapter listAdapter;

    public LetterBaseAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public int getCount() {
        return listAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return listAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return listAdapter.getItemId(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter, so its notifyDataSetChanged refreshes a
        // list showing this wrapper. This wrapper's own notify reaches none of them.
        listAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listAdapter.unregisterDataSetObserver(observer);
    }
}
