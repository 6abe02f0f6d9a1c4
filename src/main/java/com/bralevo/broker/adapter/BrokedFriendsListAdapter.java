/*
 * Fills one row per BrokedFriendBean from ListItemAdapter's myList, reusing recycled rows. Each
 * row shows the avatar, name and createTime.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.bean.BrokedFriendBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * The friends a course was distributed to: avatar, name and when.
 */
public class BrokedFriendsListAdapter extends ListItemAdapter<BrokedFriendBean> {

    public BrokedFriendsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given. The parent supplies layout params;
            // attach is false because the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_broked_friend_item, parent, false);
        }
        BrokedFriendBean bean = myList.get(position);
        // The avatar is loaded again for every reused row. Picasso replaces the image view's
        // earlier request. Placeholder and error both use R.drawable.head.
        Picasso.with(context).load(StringUtils.validAvatar(bean.getAvatar())).placeholder(R.drawable.head)
                .error(R.drawable.head).into((ImageView) convertView.findViewById(R.id.broked_friend_avatar));
        ((TextView) convertView.findViewById(R.id.broked_friend_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.broked_friend_time)).setText(bean.getCreateTime());
        return convertView;
    }
}
