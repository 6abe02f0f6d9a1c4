package com.bralevo.broker.adapter;

import android.content.Context;

import com.bralevo.shop.mobile.broker.R;

/**
 * The titles of the help problems, one text row each.
 */
public class FeedbackProblemListAdapter extends CommonAdapter<String> {

    public FeedbackProblemListAdapter(Context context) {
        super(context, R.layout.common_text_item);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, String item) {
        viewHolder.setText(R.id.common_txt, item);
    }
}
