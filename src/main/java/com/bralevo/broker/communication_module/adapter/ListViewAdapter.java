/*
 * Adds nothing to ListItemAdapter; the constructor passes the context up, so subclasses get the
 * base behaviour unchanged.
 */
package com.bralevo.broker.communication_module.adapter;

import android.content.Context;

import com.bralevo.broker.adapter.ListItemAdapter;

/**
 * 通用列表适配器，同 ListItemAdapter（字段 context、myList）
 */
public abstract class ListViewAdapter<T> extends ListItemAdapter<T> {

    public ListViewAdapter(Context context) {
        super(context);
    }
}
