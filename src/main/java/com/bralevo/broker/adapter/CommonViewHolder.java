/*
 * The holder lives in its row view's tag. get inflates a new row and holder when convertView is
 * null. Otherwise it reads the holder back from the tag and updates its position. getView looks a
 * child up once and caches it by id, and setText and loadImageView return the holder so calls can
 * chain.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.utils.StringUtils;
import com.squareup.picasso.Picasso;

/**
 * ListView行的通用ViewHolder，缓存行内查找过的控件
 */
public class CommonViewHolder {

    /**
     * Caches child views by view id, so each findViewById runs once per row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back. A convertView that was not inflated here would fail the cast in
        // get.
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        // A recycled row now shows a different item, so its position is replaced.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is searched for again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if the view has the wrong type, the ClassCastException appears at the
        // caller's assignment.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder loadImageView(int viewId, String url) {
        ImageView iv = getView(viewId);
        String path = StringUtils.validAvatar(url);
        // When validAvatar returns null, nothing is loaded and the ImageView is left as it is.
        if (path != null) {
            Picasso.with(mContext).load(path).into(iv);
        }
        return this;
    }
}
