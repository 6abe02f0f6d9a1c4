/*
 * Time-filter popup for broker records: it offers four quick ranges plus a custom start/end date
 * pair, and reports the choice to a FilterPopwindowInterface. A quick range sends an index 0–3
 * through clickTimeFilter and resets both date labels. Tapping a date label opens a
 * bottom-anchored DatePickerDialogOfBrokeRecord, which is handed this object as its
 * PickTimeInterface; setTime then uses two flags to decide which label gets the picked value.
 * Submit checks that both labels were filled, parses the raw date strings, and calls
 * inputTimeFilter only when the end is not before the start. showPopupWindow toggles the popup and
 * highlights the quick range matching the index it is given.
 */
package com.bralevo.broker.popwindow.BrokeRecorde;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.interface_.FilterPopwindowInterface;
import com.bralevo.broker.interface_.PickTimeInterface;
import com.bralevo.broker.ui.dialog.DatePickerDialogOfBrokeRecord;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.shop.mobile.broker.R;

import java.util.Date;

/**
 * 经纪记录筛选（时间）popwindow
 */

public class FilterPopwindow extends PopupWindow implements View.OnClickListener, PickTimeInterface{
    /**
     * Inflated layout root; every view this popup looks up is found under it.
     */
    private View conentView;

    /**
     * Host activity, kept so onClick can build the date dialogs with it.
     */
    private Activity activity;

    //回调接口
    private FilterPopwindowInterface anInterface;

    //四个快速选择的textview
    private TextView mNoLimit;
    private TextView mYestoday;
    private TextView mDayBeforeYestoday;
    private TextView mTheWeek;

    //两个textview，显示选择的起止时间
    private TextView mStartTime;
    private TextView mEndTime;

    private TextView mSubmit;

    //date
    private String startTime;
    /**
     * Raw picked values as passed to setTime, kept apart from the formatted label text; submit
     * parses these rather than the labels, and they stay null until a date has been picked for
     * that side.
     */
    private String endTime;

    //两个标志位
    private boolean isStartTimeDialogShowing = false;
    /**
     * These flags tell setTime which side the open date dialog belongs to. setTime checks the
     * start flag before the end flag and clears the one it used.
     */
    private boolean isEndTimeDialogShowing = false;

    /**
     * Builds a popup that fills its parent and routes every quick-range view, date label and the
     * submit view to this class's onClick; iface is called on each quick range and on a valid
     * submit, so it must not be null.
     */
    public FilterPopwindow(Activity context, FilterPopwindowInterface iface) {
        super();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.filterpopwindow_layout, null);
        this.activity = context;
        this.anInterface = iface;

        //setContent
        setContentView(conentView);

        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions lets base_layout fill the popup area, so a tap
        // beside the content lands on base_layout and dismisses the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        //setTouchable
        setOutsideTouchable(true);
        //update
        update();
        //设置背景，并点击popwindow以外区域dismiss
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // PopupWindow needs a background drawable before outside touches can dismiss it on older
        // platform versions; a fully transparent colour meets that without drawing anything.
        this.setBackgroundDrawable(dw);

        //设置动画风格
        setAnimationStyle(R.style.AnimationPreview);

        //点外部消失
        conentView.findViewById(R.id.base_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        //初始化-------
        mNoLimit = (TextView) conentView.findViewById(R.id.no_limit);
        mYestoday = (TextView) conentView.findViewById(R.id.yestoday);
        mDayBeforeYestoday = (TextView) conentView.findViewById(R.id.day_before_yestoday);
        mTheWeek = (TextView) conentView.findViewById(R.id.the_week);

        mStartTime = (TextView) conentView.findViewById(R.id.startTime);
        mEndTime = (TextView) conentView.findViewById(R.id.endTime);

        mSubmit = (TextView) conentView.findViewById(R.id.submit);

        mNoLimit.setOnClickListener(this);
        mYestoday.setOnClickListener(this);
        mDayBeforeYestoday.setOnClickListener(this);
        mTheWeek.setOnClickListener(this);

        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

    }


    /**
     * Toggles the popup. When hidden, it marks exactly one quick range as selected (0 mNoLimit, 1
     * mYestoday, 2 mDayBeforeYestoday, 3 mTheWeek), clears all four for any other value, and shows
     * the popup 20 px below parent. When already showing, it only dismisses.
     */
    public void showPopupWindow(View parent, int type){

        if (!this.isShowing()) {
            // 选中时的颜色和状态
            switch (type) {
                case 0:
                    mNoLimit.setSelected(true);
                    mYestoday.setSelected(false);
                    mDayBeforeYestoday.setSelected(false);
                    mTheWeek.setSelected(false);
                    break;
                case 1:
                    mNoLimit.setSelected(false);
                    mYestoday.setSelected(true);
                    mDayBeforeYestoday.setSelected(false);
                    mTheWeek.setSelected(false);
                    break;
                case 2:
                    mNoLimit.setSelected(false);
                    mYestoday.setSelected(false);
                    mDayBeforeYestoday.setSelected(true);
                    mTheWeek.setSelected(false);
                    break;
                case 3:
                    mNoLimit.setSelected(false);
                    mYestoday.setSelected(false);
                    mDayBeforeYestoday.setSelected(false);
                    mTheWeek.setSelected(true);
                    break;

                default:
                    mNoLimit.setSelected(false);
                    mYestoday.setSelected(false);
                    mDayBeforeYestoday.setSelected(false);
                    mTheWeek.setSelected(false);
                    break;
            }

            // 显示的位置
            this.showAsDropDown(parent,0,20);
        }else{
            this.dismiss();
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {

        // Quick-range taps send indexes 0–3, the same ones showPopupWindow uses. Each tap then
        // closes the popup and puts the blank placeholder back in both date labels, so a later
        // submit needs fresh picks.
        switch (view.getId()){
            case R.id.no_limit:
                anInterface.clickTimeFilter(0);
                dismiss();
                mStartTime.setText("    年  -  月  -  日 ");
                mEndTime.setText("    年  -  月  -  日 ");
                break;
            case R.id.yestoday:
                anInterface.clickTimeFilter(1);
                dismiss();
                mStartTime.setText("    年  -  月  -  日 ");
                mEndTime.setText("    年  -  月  -  日 ");
                break;
            case R.id.day_before_yestoday:
                anInterface.clickTimeFilter(2);
                dismiss();
                mStartTime.setText("    年  -  月  -  日 ");
                mEndTime.setText("    年  -  月  -  日 ");
                break;
            case R.id.the_week:
                anInterface.clickTimeFilter(3);
                dismiss();
                mStartTime.setText("    年  -  月  -  日 ");
                mEndTime.setText("    年  -  月  -  日 ");
                break;
            case R.id.startTime://开始时间时间
                {
                    // A new dialog is built on every tap and shown at the bottom with its own
                    // animation. The start flag is raised so that setTime writes the picked value
                    // to the start side.
                    DatePickerDialogOfBrokeRecord datePickerDialog_start = new DatePickerDialogOfBrokeRecord(activity, this, R.style.auth_dialog);
                    Window window_date1 = datePickerDialog_start.getWindow();
                    window_date1.setGravity(Gravity.BOTTOM);
                    window_date1.setWindowAnimations(R.style.mystyle);
                    datePickerDialog_start.show();
                    isStartTimeDialogShowing = true;
                }
                break;
            case R.id.endTime://结束时间时间
            {
                DatePickerDialogOfBrokeRecord datePickerDialog_end = new DatePickerDialogOfBrokeRecord(activity, this, R.style.auth_dialog);
                Window window_date2 = datePickerDialog_end.getWindow();
                window_date2.setGravity(Gravity.BOTTOM);
                window_date2.setWindowAnimations(R.style.mystyle);
                datePickerDialog_end.show();
                // Clearing the start flag here makes setTime route the picked value to the end
                // label and not the start label.
                isStartTimeDialogShowing = false;
                isEndTimeDialogShowing = true;
            }
                break;
            case R.id.submit:
                // A label that still holds the placeholder means that side was never picked, or
                // was reset by a quick range. In that case the user is prompted and nothing is
                // parsed.
                if("    年  -  月  -  日 ".equals(mStartTime.getText())){
                    ToastUtil.show("请选择起始时间");
                }else if("    年  -  月  -  日 ".equals(mEndTime.getText())){
                    ToastUtil.show("请选择截止时间");
                }else{
                    try {
                        // If either raw string fails to parse, the exception is printed, no
                        // callback is made and the popup stays open.
                        Date start = StringUtils.ConverToDate2(startTime);
                        Date  end = StringUtils.ConverToDate2(endTime);

                        // Only a strictly earlier end is rejected; start and end on the same day
                        // pass and are reported.
                        if(end.before(start)){
                            ToastUtil.show("截止时间不应早于起始时间");
                        }else{
                            anInterface.inputTimeFilter(startTime, endTime);
                            dismiss();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    public void setTime(String time, String formatTime) {
        if(isStartTimeDialogShowing){
            this.startTime = time;
            this.mStartTime.setText(formatTime);
            isStartTimeDialogShowing = false;
        }else if(isEndTimeDialogShowing){
            this.endTime = time;
            this.mEndTime.setText(formatTime);
            isEndTimeDialogShowing = false;
        }
    }
}
