/*
 * Shows one image cell per URL. getCount and getItem read the list passed to the constructor.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Image cells of a photo grid, one per URL.
 */
public class MyGridAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes show after a redraw.
     */
    private final ArrayList<String> urls;
    private final Context context;

    public MyGridAdapter(ArrayList<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.fengcai_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.itemImage);
        // The URL goes through validAvatar. The default picture shows while loading and when the
        // load fails.
        Picasso.with(context).load(StringUtils.validAvatar(urls.get(position))).placeholder(R.drawable.img_pic_default)
                .error(R.drawable.img_pic_default).into(image);
        return convertView;
    }
}
