/*
 * Base for page fragments. onCreateView takes the application context, inflates the subclass's
 * layout, then calls initView before initData, so data loading can rely on views that are already
 * set up. show and refresh are no-op hooks that subclasses may override, and both showToast
 * overloads use the application context.
 */
package com.bralevo.broker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bralevo.broker.MyApplication;

public abstract class MainFragment extends Fragment {
    protected View layout = null;
    protected Context app;
    /**
     * Default page size that subclasses can change.
     */
    protected int pageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        app = MyApplication.getApplicationContext();
        // Inflated with a null root, so the XML root's layout params are ignored.
        layout = inflater.inflate(layoutResId(), null);
        initView();
        initData();
        return layout;
    }

    public boolean show() {
        return false;
    }

    public void refresh(boolean isSearch) {

    }

    protected abstract int layoutResId();

    protected abstract void initView();

    protected abstract void initData();

    public void showToast(String msg){
        Toast.makeText(app, msg, Toast.LENGTH_SHORT ).show();;
    }

    public void showToast(int resId){
        Toast.makeText(app, resId, Toast.LENGTH_SHORT ).show();;
    }
}
