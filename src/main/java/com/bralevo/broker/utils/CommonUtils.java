/*
 * Static helpers: a network check, setting a ListView's height from its rows, splitting
 * comma-separated strings, joining praise names, placing a call and opening a chat. ziXunDialog is
 * a static field that any code can set; dismissZiXunDialog closes it and clears it.
 */
package com.bralevo.broker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bralevo.broker.bean.CommentPraiseVo;
import com.bralevo.broker.ui.dialog.ZiXunDialog;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /** 网络是否可用 */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, which counts as not
        // connected.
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
        // Without an adapter, the layout height is left untouched.
        if (adapter == null) {
            return;
        }
        int rows = Math.min(adapter.getCount(), maxRows);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // A null convertView makes the adapter build a new row for each index, so rows are
            // measured independently of what is on screen.
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height
            // whatever the list's width.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of rows. Three 50-pixel rows with a 1-pixel
        // divider give 152; an empty adapter gives 0, because max keeps the divider count from
        // going below 0.
        params.height = height + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
    }

    /** 当前显示的咨询对话框（电话/聊天） */
    public static ZiXunDialog ziXunDialog;

    /** 逗号分隔的图片名 → 完整图片地址 */
    public static ArrayList<String> getImageList(String names) {
        ArrayList<String> list = new ArrayList<>();
        // Blank entries are already dropped by getStringList, so validAvatar sees only trimmed,
        // non-empty names.
        for (String name : getStringList(names)) {
            list.add(StringUtils.validAvatar(name));
        }
        return list;
    }

    /** 逗号分隔的字符串 → 非空项列表 */
    public static List<String> getStringList(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        // Splits on both the ASCII and the full-width comma, then trims and skips blanks: "a,
        // b,,c，d" gives [a, b, c, d].
        for (String s : str.split("[,，]")) {
            if (s.trim().length() > 0) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** 点赞人名，用"，"连接 */
    public static String getPariseName(List<CommentPraiseVo> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            // A null list gives an empty string, the same as an empty list.
            return "";
        }
        for (CommentPraiseVo vo : list) {
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(vo.getPariseUserName());
        }
        return sb.toString();
    }

    /** 拨打电话 */
    public static void takePhoneCall(Context context, String phone) {
        // ACTION_CALL places the call without the dialer confirming it and needs the CALL_PHONE
        // permission. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 打开与该用户的聊天界面 */
    public static void toChat(Context context, String id, String name, String avatar) {
        // The user's name and avatar are handed to EaseUserUtils before ChatActivity opens, and
        // the id goes in the "userId" extra.
        EaseUserUtils.setUser(id, name, avatar);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", id);
        context.startActivity(intent);
    }

    public static void dismissZiXunDialog() {
        if (ziXunDialog != null && ziXunDialog.isShowing()) {
            ziXunDialog.dismiss();
        }
        // The field is cleared whether or not the dialog was still showing, so a stale reference
        // is not kept.
        ziXunDialog = null;
    }
}
