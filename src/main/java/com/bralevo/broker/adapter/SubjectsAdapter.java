/*
 * Shows SearchSubjectBean rows with their text. Each row is marked selected and shows a tick when
 * isSelected() is true. updateListView hands the new list to ListItemAdapter's setList.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.bean.SearchSubjectBean;
import com.bralevo.shop.mobile.broker.R;

import java.util.List;

/**
 * Rows of subjects or school sections, each with a tick when selected.
 */
public class SubjectsAdapter extends ListItemAdapter<SearchSubjectBean> {

    public SubjectsAdapter(Context context) {
        super(context);
    }

    public void updateListView(List<SearchSubjectBean> list) {
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = View.inflate(context, R.layout.item_prefer_subject, null);
        }
        SearchSubjectBean bean = myList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.prefer_subject_name);
        name.setText(bean.getTextValue());
        name.setSelected(bean.isSelected());
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not they
        // are checked.
        convertView.findViewById(R.id.prefer_subject_check).setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
