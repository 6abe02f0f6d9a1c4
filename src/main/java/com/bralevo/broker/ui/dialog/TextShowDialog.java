/*
 * Adds a body text to the one-button dialog. setContent looks up tv_content among the dialog's
 * views, sets the text and makes it visible.
 */
package com.bralevo.broker.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * 带正文的单按钮提示框（同 OneButtonDialog，多一段正文）；在 show() 之后设置文字
 */
public class TextShowDialog extends OneButtonDialog {

    public TextShowDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setContent(String content) {
        TextView tv = (TextView) findViewById(R.id.tv_content);
        tv.setText(content);
        tv.setVisibility(View.VISIBLE);
    }
}
