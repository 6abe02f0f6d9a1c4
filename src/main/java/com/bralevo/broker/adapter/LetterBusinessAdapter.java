/*
 * Wraps another ListAdapter so each row can show an alphabet section header above it. getView
 * delegates to the wrapped adapter, then enableFor compares the first-letter label of this row's
 * sort key with the previous row's. The header is shown only where that label changes. Subclasses
 * supply the sort keys, in the same order as the wrapped adapter's rows, and the header views
 * inside each row.
 */
package com.bralevo.broker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * description：列表字母索引适配器
 */

public abstract class LetterBusinessAdapter extends LetterBaseAdapter {

    public LetterBusinessAdapter(ListAdapter listAdapter) {
        super(listAdapter);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View originalView = listAdapter.getView(position, convertView, parent);
        // Header state is set on every call, because convertView may carry a header that was made
        // visible for another position.
        enableFor(position, originalView);
        return originalView;
    }


    /**
     * 根据传入的View和key值，加入字母索引，默认已经排序
     */
    private void enableFor(int position, View originalView) {

        // Rows lacking either header view are returned unchanged.
        if (getTitleTextView(originalView) == null || getTitleView(originalView) == null)
            return;

        String currentStr = getAlpha(getSortKeys().get(position));

        String previewStr;
        if ((position - 1) >= 0) {
            previewStr = getAlpha(getSortKeys().get(position - 1));
        } else {
            // A single space never equals any label getAlpha returns (#, an upper-case letter, or
            // the non-letter label), so position 0 always shows its header.
            previewStr = " ";
        }

        // Keys apple, Banana and bob give labels A, B and B, so rows 0 and 1 show headers and row
        // 2 hides its own. The keys must be pre-sorted, or the same label can start several
        // sections.
        if (!previewStr.equals(currentStr)) {
            getTitleView(originalView).setVisibility(View.VISIBLE);

            getTitleTextView(originalView).setText(currentStr);
        } else {
            getTitleView(originalView).setVisibility(View.GONE);
        }
    }


    /**
     * 获取首字母（大写），空值返回 "#"，非字母返回 "热门"
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        // Only the first non-blank character counts: "zoo" gives Z and "1st" gives the non-letter
        // label. As a result, all keys starting with a non-letter share one section.
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");

        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase(Locale.getDefault());
        } else {
            return "热门";
        }
    }


    /**
     * 返回所有对象对应的key值数组
     */
    public abstract ArrayList<String> getSortKeys();

    /**
     * 获取每个索引对应的titleView
     */
    public abstract View getTitleView(View originalView);


    /**
     * 获取索引view下的TextView
     */
    public abstract TextView getTitleTextView(View originalView);
}
