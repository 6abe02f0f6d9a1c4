/*
 * Shows the views from a ListAdapter as tags inside the flow layout and tracks which ones are
 * selected in none, single or multi mode. setAdapter only registers an observer. Child views are
 * built by reloadData when the adapter reports onChanged, so the adapter must fire
 * notifyDataSetChanged before any tags appear. reloadData adds one child per adapter position in
 * order, which lets the click handlers and clearAllOption treat getChildAt(position) as the view
 * of that position. Each child's click listener reads the current mode at click time, updates
 * mCheckedTagArray and the child's selected state together, and then reports to the click or
 * select listener.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签云控件
 *
 */
public class TagLayout extends XCFlowLayout {
    public static final int FLOW_TAG_CHECKED_NONE = 0;      //标签多选模式为不可选
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;    //标签多选模式为单选
    public static final int FLOW_TAG_CHECKED_MULTI = 2;     //标签多选模式为多选

    /**
     * Set by setAdapter. reloadData, clearAllOption and the single and multi click paths all call
     * getCount on it, so they need it to be non-null.
     */
    ListAdapter mAdapter;
    AdapterDataSetObserver mDataSetObserver;
    OnTagClickListener mOnTagClickListener;
    OnTagSelectListener mOnTagSelectListener;

    /**
     * Read when reloadData applies preselection and again on every click. Changing it after a
     * reload changes how clicks behave but not the initial selection.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;      //多选设置，默认None
    /**
     * Maps adapter position to a selected flag. reloadData resets every position to false before
     * applying preselection, and each flag must stay in step with that child's setSelected state.
     */
    private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();     //选择的标签Item


    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returning MarginLayoutParams keeps the margin attributes of child views declared in XML.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * Rebuilds every child from scratch with no view recycling, since getView always receives a
     * null convertView.
     */
    private void reloadData() {
        removeAllViews();
        // One-element array used as a flag, set once a preselected tag has been accepted in single
        // mode.
        final boolean[] isSetted = {false};
        for (int i = 0; i < mAdapter.getCount(); i++) {

            final int position = i;

            mCheckedTagArray.put(i, false);

            //获取View和布局
            final View childView = mAdapter.getView(i, null, this);
            MarginLayoutParams lp = new MarginLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(childView, lp);


            //判断是否有预设需要选择
            if (mAdapter instanceof OnInitSelectedPosition) {
                boolean isSelected = ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);


                // Single mode honours only the first preselected position: if positions 2 and 5
                // both report true, only 2 is marked. Multi mode marks every reported position,
                // and none mode ignores preselection.
                if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) { //单选模式
                    if (isSelected && !isSetted[0]) {
                        mCheckedTagArray.put(i, true);
                        childView.setSelected(true);
                        isSetted[0] = true;
                    }
                } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {//多选模式
                    if (isSelected) {
                        mCheckedTagArray.put(i, true);
                        childView.setSelected(true);
                    }
                }

            }

            //设置点击监听
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    //不可选模式，只回调点击
                    if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onItemClick(TagLayout.this, childView, position);
                        }

                    } else { //Single,Multi选择模式
                        // Passed to the select listener to say whether the tapped tag is now
                        // selected.
                        boolean isSelected = false;

                        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) { //单选选择模式
                            // Tapping the tag that is already selected in single mode clears it
                            // and reports an empty list.
                            if (mCheckedTagArray.get(position)) {
                                isSelected = false;
                                mCheckedTagArray.put(position, false);
                                childView.setSelected(false);

                                if (mOnTagSelectListener != null) {
                                    mOnTagSelectListener.onItemSelect(TagLayout.this, childView, position, isSelected, new ArrayList<Integer>());
                                }

                            } else { //选择新的Item State为true 非选中Item State为false

                                // Clears every tag before selecting the new one, so at most one
                                // stays selected. This relies on child i belonging to position i.
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    mCheckedTagArray.put(i, false);
                                    getChildAt(i).setSelected(false);
                                }

                                isSelected = true;
                                mCheckedTagArray.put(position, true);
                                childView.setSelected(true);
                                if (mOnTagSelectListener != null) {
                                    mOnTagSelectListener.onItemSelect(TagLayout.this, childView, position, isSelected, Arrays.asList(position));
                                }

                            }

                        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {   //多选择选择模式
                            // Multi mode toggles only the tapped tag and then rebuilds the whole
                            // selection. For example, tapping 3 while 1 is selected reports
                            // isSelected true and the list [1, 3].
                            if (mCheckedTagArray.get(position)) {
                                isSelected = false;
                                mCheckedTagArray.put(position, false);
                                childView.setSelected(false);

                            } else {
                                isSelected = true;
                                mCheckedTagArray.put(position, true);
                                childView.setSelected(true);

                            }

                            // The list is built only when a listener is set, by scanning positions
                            // in order, so it is always in ascending order.
                            if (mOnTagSelectListener != null) {
                                List<Integer> selectedList = new ArrayList<Integer>();
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    if (mCheckedTagArray.get(i)) {
                                        selectedList.add(i);
                                    }
                                }
                                mOnTagSelectListener.onItemSelect(TagLayout.this, childView, position, isSelected, selectedList);

                            }
                        }

                    }

                }
            });
        }
    }

    /**
     * Deselects every selected tag without calling either listener. It needs an adapter to have
     * been set.
     */
    public void clearAllOption() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mCheckedTagArray.get(i)) {
                mCheckedTagArray.put(i, false);
                getChildAt(i).setSelected(false);

            }
        }
    }

    /**
     * 标签单击事件
     */
    public interface OnTagClickListener {
        public void onItemClick(TagLayout parent, View view, int position);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }


    /**
     * 标签选中事件
     */
    public interface OnTagSelectListener {
        public void onItemSelect(TagLayout parent, View view, int position, boolean isSelected, List<Integer> selectedList);
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * 标签预选中事件
     */
    public interface OnInitSelectedPosition {
        public boolean isSelectedPosition(int position);
    }


    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so that its later changes no longer rebuild this
        // layout.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // The old views are removed at once, but new ones appear only after the new adapter fires
        // onChanged.
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
    }


    /**
     * Each onChanged rebuilds the children and so resets any selection the user made.
     * onInvalidated leaves the current views in place.
     */
    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            reloadData();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();

        }
    }

    public int getmTagCheckMode() {
        return mTagCheckMode;
    }

    /**
     * Takes one of the FLOW_TAG_CHECKED_* values. Any other value makes clicks neither report a
     * click nor change the selection, and preselection is skipped.
     */
    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }
}
