/*
 * Adds a pull-down header and a load-more footer to a ListView, both driven from onTouchEvent.
 * Moves while the list is at the top resize the header; on release it either starts a refresh or
 * collapses. An upward drag at the bottom adds to mFooterPull, and a release past a threshold
 * starts a load, as a footer tap does. mRefreshing and mLoading stay true until the owner calls
 * stopRefresh() or stopLoadMore(). Until then, no second onRefresh or onLoadMore is sent.
 */
package com.bralevo.broker.widget.mylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 头部（下拉刷新）总是占第0行，所以条目点击的position要减1；底部不可作为条目点击。
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it becomes header height or footer pull, so 90 px of
     * drag gives 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;
    /**
     * 60 dp in pixels, e.g. 120 px at density 2. A release must reach this header height to
     * refresh, and the footer pull needed to load is half of it.
     */
    private int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * -1 means no previous point is known; the next event then starts the measurement from its own
     * position.
     */
    private float mLastY = -1;
    /**
     * Upward drag collected while the last row is visible. It is reset on every down and every
     * release.
     */
    private int mFooterPull;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (60 * density);

        LinearLayout header = new LinearLayout(context);
        header.setId(R.id.xlistview_header);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        mHeaderTime.setVisibility(GONE);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        // The header content starts at height 0. Its layout height is the state that
        // setHeaderHeight changes.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, but still row 0, which is why item positions are one higher than data
        // indexes.
        addHeaderView(header, null, false);

        mFooterView = new TextView(context);
        mFooterView.setId(R.id.xlistview_footer);
        mFooterView.setGravity(Gravity.CENTER);
        int pad = (int) (14 * density);
        mFooterView.setPadding(0, pad, 0, pad);
        mFooterView.setText("查看更多");
        // A tap on the footer loads just as a pull does, with the same guards.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Also not selectable, so taps on it never reach the item click listener.
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also ends any refresh shown and collapses the header, without sending anything
        // to the listener.
        if (!enable) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Hiding the footer also stops footer taps, and a pending load is forgotten.
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            mLoading = false;
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        // Collapses the header at once, with no animation.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        // The time line stays hidden until the first call.
        mHeaderTime.setText("最近更新：" + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    private void startLoadMore() {
        // Blocks a second onLoadMore while one is running or while loading is off. The owner must
        // call stopLoadMore() to allow the next one.
        if (!mEnablePullLoad || mLoading) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        // The header stays open at exactly the refresh height until stopRefresh().
        setHeaderHeight(mRefreshHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        // Reads the height set on the layout params, not the measured one, so it is right even
        // before layout runs.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Clamped at 0: a header of 30 with an upward step of 90 px gives −20, which ends at 0.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    private boolean atBottom() {
        // getCount includes the header and footer rows, so this holds only when the footer row
        // itself is in view.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After a release mLastY is -1, so a move that arrives without a down is measured from its
        // own point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull applies only at the top, only when not refreshing, and only when the
                // header is open or the finger moves down. Once the header is open, upward moves
                // shrink it.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example at density 2: a header of 100 and a 36 px downward step give 120,
                    // the refresh height, and the hint switches to 松开刷新数据.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() >= mRefreshHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned at the header while it is resized.
                    setSelection(0);
                    // Once the pull exceeds the touch slop, the list gets a cancel so its own
                    // press and scroll tracking stop, and the move itself is consumed.
                    if (getHeaderHeight() * OFFSET_RADIO > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                // Only upward moves at the bottom count; pulling down there does not reduce the
                // total.
                if (atBottom() && deltaY < 0) {
                    mFooterPull += (int) (-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Runs for up, cancel and any other action: the point is forgotten and a partial
                // pull is settled.
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    // A header at or past the refresh height starts a refresh and stays open; a
                    // shorter one snaps shut. Example at density 2: released at 119 px it closes,
                    // and at 120 px it refreshes.
                    if (mEnablePullRefresh && getHeaderHeight() >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Example at density 2: 60 px of pull, about 108 px of finger travel, starts a
                // load if the footer row is still in view. startLoadMore then applies the enable
                // and busy guards.
                if (mFooterPull >= mRefreshHeight / 2 && atBottom()) {
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // All other moves, footer pulls included, reach normal ListView scrolling.
        return super.onTouchEvent(ev);
    }
}
