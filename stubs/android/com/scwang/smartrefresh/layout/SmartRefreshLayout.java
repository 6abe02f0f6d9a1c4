/**
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a FrameLayout around its content child
 * with the app-wide default header (top) and footer (bottom), shown only while refreshing or
 * loading. autoRefresh() is the user's pull-down and autoLoadMore() the user's pull-up at the end of
 * the content: each shows its header or footer and calls the listener from the main looper;
 * finishRefresh/finishLoadMore hide them again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    protected static DefaultRefreshHeaderCreator sHeaderCreator;
    protected static DefaultRefreshFooterCreator sFooterCreator;

    protected int[] mPrimaryColorsId;
    protected View mHeaderView;
    protected View mFooterView;
    protected OnRefreshLoadMoreListener mRefreshLoadMoreListener;
    protected boolean mEnableLoadMore = true;
    protected boolean mEnableFooterFollowWhenLoadFinished;
    protected boolean mFooterNoMoreData;
    protected boolean mRefreshing;
    protected boolean mLoading;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no creator set, this stub adds no header or footer, while the library falls back to
        // its own default header and footer.
        if (sHeaderCreator != null) {
            mHeaderView = sHeaderCreator.createRefreshHeader(context, this).getView();
            addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            mHeaderView.setVisibility(GONE);
        }
        if (sFooterCreator != null) {
            mFooterView = sFooterCreator.createRefreshFooter(context, this).getView();
            addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mFooterView.setVisibility(GONE);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    /**
     * The colours are only stored here, while the library applies them to its header and footer.
     */
    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColorsId = primaryColorId;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Stored but never read in this stub, while the library uses it to keep the footer in view
     * after loading finishes.
     */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    /** The user's pull-down: false while a refresh or load-more is running. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        show(mHeaderView);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mRefreshLoadMoreListener != null) {
                    mRefreshLoadMoreListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /** The user's pull-up at the end: false when load-more is off, no more data is left, or a load runs. */
    public boolean autoLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore || mFooterNoMoreData) {
            return false;
        }
        mLoading = true;
        show(mFooterView);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoading && mRefreshLoadMoreListener != null) {
                    mRefreshLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * The success flag is ignored here, while the library passes it to the header to show how the
     * refresh ended.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        hide(mHeaderView);
        return this;
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mFooterNoMoreData = noMoreData;
                hide(mFooterView);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            view.bringToFront();
        }
    }

    private void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
