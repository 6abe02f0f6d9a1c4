/*
 * Shows a date picker in a dialog with cancel and sure buttons. Sure reads the picked date and
 * sends it to a PickTimeInterface in two text formats before closing. onCreate sets the layout,
 * then init looks up the views and wires both buttons.
 */
package com.bralevo.broker.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.broker.interface_.PickTimeInterface;
import com.bralevo.broker.widget.pickerview.TimePicker;
import com.bralevo.shop.mobile.broker.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePickerDialogOfBrokeRecord extends Dialog {

    private Date date;
    private Context context;
    private PickTimeInterface anInterface;
    private TextView cancel,sure;
    private TimePicker datepicker_start;

    /**
     * Both constructors need a non-null interface, because sure calls it without a check.
     */
    public DatePickerDialogOfBrokeRecord(Context context, PickTimeInterface an) {
        super(context);
        this.context = context;
        this.anInterface = an;
    }

    public DatePickerDialogOfBrokeRecord(Context context, PickTimeInterface an, int theme) {
        super(context, theme);
        this.context = context;
        this.anInterface = an;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepicker_layout);
        init();
    }

    @SuppressLint("NewApi")
    public void init() {
        datepicker_start = (TimePicker) findViewById(R.id.datepicker_start);

        cancel = (TextView) findViewById(R.id.cancel);
        sure = (TextView) findViewById(R.id.sure);
//        阻止子控件获取焦点
        datepicker_start.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

//        取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the interface.
                dismiss();
            }
        });
//        确定
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is filled on each tap and read straight back to build both strings.
                date = datepicker_start.getTime();
                // The formatters are created on each tap and use the default locale and time zone.
                // setTime receives the dashed form first and the form with Chinese unit labels
                // second.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//2016-06-28
                DateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");//2016年06月28日
                anInterface.setTime(df.format(date), df1.format(date));
                dismiss();
            }
        });

    }

}
