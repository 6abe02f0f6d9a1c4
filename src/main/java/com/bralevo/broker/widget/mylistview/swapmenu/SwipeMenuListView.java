package com.bralevo.broker.widget.mylistview.swapmenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralevo.broker.widget.mylistview.XListView;

/**
 * 可左滑显示菜单的XListView：每行右侧放SwipeMenuCreator建的菜单，左滑打开。
 * 菜单点击回调的position是数据下标（不含头部）。
 */
public class SwipeMenuListView extends XListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mStartScroll;
    private boolean mSwiping;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed on as null. Any other adapter is wrapped so each row gets a
        // menu.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            // pointToPosition gives -1 off any row, and getChildAt returns null for an
            // out-of-range index, so mTouchRow is then null. Header and footer rows aren't
            // SwipeRows, so they never swipe.
            View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
            mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
            // Starting from the row's current scroll lets a swipe on an open row continue from
            // open.
            mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
            // Touching any other row closes the open one, so at most one menu is open.
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                mOpenRow.close();
                mOpenRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // mTouchRow is non-null here: swiping starts only after isHorizontalSwipe, which
                // requires it.
                if (mSwiping || isHorizontalSwipe(ev)) {
                    mSwiping = true;
                    // Moving left makes the scroll larger, revealing the menu.
                    mTouchRow.slideTo(mStartScroll - (int) (ev.getX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // The row opens only past half the menu width. With a 200 px menu, an 80 px
                    // swipe closes again.
                    if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
                        mTouchRow.open();
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.close();
                    }
                    // Ending the gesture with a cancel stops ListView from treating the swipe as a
                    // click or fling on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // Needs a row with a menu of nonzero width, movement beyond the touch slop, and more
        // horizontal than vertical travel.
        return mTouchRow != null && mTouchRow.menuWidth() > 0 && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    /** 包装外部适配器，每行加上菜单 */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // On reuse, the inner adapter gets the old content as its convertView. setContent
                // swaps only if a different view comes back.
                row.setContent(mAdapter.getView(position, row.getChildAt(0), parent));
            } else {
                // The creator is given no position, and runs only when a new row is built. A menu
                // is then kept for the row's lifetime across rebinding.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), mAdapter.getView(position, null, parent), menu);
            }
            // Updated on every bind, so a recycled row reports its current position.
            row.position = position;
            // Every bind resets the scroll, so a recycled row never shows an open menu.
            row.close();
            return row;
        }
    }

    /** 一行：内容占满宽度，菜单在右侧屏幕外，左滑露出 */
    private class SwipeRow extends ViewGroup {
        int position;
        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;

        SwipeRow(Context context, View content, final SwipeMenu menu) {
            super(context);
            mMenu = menu;
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(content);
            mMenuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                tv.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                tv.setBackground(item.getBackground());
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row closes before the listener runs.
                        close();
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, mMenu, index);
                        }
                    }
                });
                mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        void setContent(View content) {
            if (getChildAt(0) != content) {
                removeViewAt(0);
                addView(content, 0);
            }
        }

        int menuWidth() {
            return mMenuView.getMeasuredWidth();
        }

        void slideTo(int x) {
            // Clamped between closed (0) and fully open (menu width).
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void open() {
            scrollTo(menuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            // Content with a fixed height gets that height. Otherwise it measures at its natural
            // height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            // The menu takes its natural width and exactly the content's height.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View content = getChildAt(0);
            content.layout(0, 0, r - l, content.getMeasuredHeight());
            // The menu sits just past the right edge, off screen until scrollX moves the row left.
            mMenuView.layout(r - l, 0, r - l + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
        }
    }
}
