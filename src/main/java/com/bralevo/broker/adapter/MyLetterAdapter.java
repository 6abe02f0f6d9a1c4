/*
 * Fills a city row with the TestData name from ListItemAdapter's myList, reusing recycled rows.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.broker.bean.TestData;
import com.bralevo.shop.mobile.broker.R;

/**
 * City rows of the city picker: a letter header (shown by LetterListView's wrapper) and the name.
 */
public class MyLetterAdapter extends ListItemAdapter<TestData> {

    public MyLetterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_city, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(myList.get(position).getName());
        return convertView;
    }
}
