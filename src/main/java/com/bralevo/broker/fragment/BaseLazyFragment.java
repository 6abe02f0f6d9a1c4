/*
 * Tracks two flags per view lifetime: whether the view exists and whether data has been loaded.
 * lazyLoad runs from both onActivityCreated and setUserVisibleHint(true), and acts only when the
 * view is ready and the fragment is visible. onDestroyView clears both flags, so a recreated view
 * loads its data again.
 */
package com.bralevo.broker.fragment;

import android.os.Bundle;

/**
 * ViewPager中的懒加载Fragment：界面建好且第一次可见时调用一次initData，
 * 之后每次可见调用onVisible
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean viewReady;
    private boolean dataLoaded;

    public abstract void initData();

    /** 每次可见时调用（在initData之后） */
    public void onVisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        dataLoaded = false;
    }

    private void lazyLoad() {
        // A visibility hint can arrive before the view exists; returning here defers the load
        // until onActivityCreated.
        if (!viewReady || !getUserVisibleHint()) {
            return;
        }
        if (!dataLoaded) {
            // The flag is set before the call, so a later visible hint in the same view lifetime
            // goes straight to onVisible.
            dataLoaded = true;
            initData();
        }
        onVisible();
    }
}
