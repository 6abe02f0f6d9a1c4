/**
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView that tells its
 * LoadingListener when the user pulls down to refresh (refresh()) or scrolls to the last item to load
 * more (loadMore(), also started when scrolling stops with the last item in view), until
 * refreshComplete()/loadMoreComplete(). Its empty view shows instead of the list while the adapter
 * is empty.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private View mEmptyView;
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        updateEmptyView();
    }

    /** The user's pull-down: calls onRefresh unless pull-refresh is off or a load is running. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing && !isLoadingData) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    /** The user's scroll to the last item: calls onLoadMore unless load-more is off or a load is running. */
    public void loadMore() {
        if (loadingMoreEnabled && mLoadingListener != null && !isRefreshing && !isLoadingData) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager && lm.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loadMore();
        }
    }

    private void updateEmptyView() {
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
