package com.bralevo.broker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CommonUtils {

    /** 网络是否可用 */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** ScrollView中的ListView按全部子项设置高度 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeightBasedOnChildren(listView, Integer.MAX_VALUE);
    }

    /** 按最多maxRows个子项设置高度 */
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxRows) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int rows = Math.min(adapter.getCount(), maxRows);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
    }
}
