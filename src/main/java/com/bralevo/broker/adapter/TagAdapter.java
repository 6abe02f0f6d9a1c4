/*
 * Keeps a list of TagImpressBean tags, matched by their value text, with a selected flag on each
 * tag, and refreshes the view after every change. A tag can be added (or reselected if its value
 * is already present), removed, or replaced by a copy. The tag layout calls isSelectedPosition to
 * learn which positions start selected.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bralevo.broker.bean.TagImpressBean;
import com.bralevo.broker.ui.TagLayout;

import java.util.List;

/**
 * 标签列表适配器
 */
public abstract class TagAdapter<T extends TagImpressBean> extends CommonAdapter<TagImpressBean> implements TagLayout.OnInitSelectedPosition {

    public TagAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    public TagAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    /**
     * Returns true only when a new tag is appended. If a tag with an equal value already exists,
     * that tag is marked selected instead, nothing is added, and false is returned. Values are
     * compared with TextUtils.equals, so two null values count as equal.
     */
    public boolean addTag(TagImpressBean bean) {
        boolean canCustome = true;
        for (int i = 0; i < myList.size(); i++) {
            TagImpressBean item = myList.get(i);
            if (TextUtils.equals(item.value, bean.value)) {
                canCustome = false;
                item.isSelect = true;
                notifyDataSetChanged();
                return canCustome;
            }
        }
        bean.isSelect = true;
        myList.add(bean);
        notifyDataSetChanged();
        return canCustome;
    }

    public void removeTag(TagImpressBean bean) {
        for (int i = 0; i < myList.size(); i++) {
            TagImpressBean item = myList.get(i);
            if (TextUtils.equals(item.value, bean.value)) {
                myList.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setTag(TagImpressBean bean) {
        try {
            TagImpressBean tempBean = bean.clone();
            for (int i = 0; i < myList.size(); i++) {
                TagImpressBean item = myList.get(i);
                if (TextUtils.equals(item.value, tempBean.value)) {
                    myList.set(i, tempBean);
                }
            }
            notifyDataSetChanged();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return myList.get(position).isSelect;
    }
}
