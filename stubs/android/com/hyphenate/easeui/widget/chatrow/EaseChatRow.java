/**
 * Stand-in for EaseUI's EaseChatRow: one row of the chat list. Subclasses inflate their layout into
 * the row, find their views, then fill them for each message bound to the row.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
    }

    /** Shows this message in the row. */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    public EMMessage getMessage() {
        return message;
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();
}
