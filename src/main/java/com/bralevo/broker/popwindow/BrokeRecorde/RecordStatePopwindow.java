/*
 * Popup listing four record-state choices; each choice dismisses the popup and then calls one
 * RecordStatePopwindowInterface method. A state index from -1 to 2 picks which of the four
 * TextViews gets the theme colour, and any other value falls back to tv1. The constructor tints
 * only the initial choice. showPopupWindow recolours all four each time it opens, so a state that
 * changed since the last opening is shown with only the current choice highlighted.
 */
package com.bralevo.broker.popwindow.BrokeRecorde;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.interface_.RecordStatePopwindowInterface;
import com.bralevo.shop.mobile.broker.R;

/**
 * 经纪记录（记录状态）popwindow
 */

public class RecordStatePopwindow extends PopupWindow {
    /**
     * Inflated layout root, from which the base layout and the four choices are looked up.
     */
    private View conentView;

    //四个textview
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    /**
     * Kept so showPopupWindow can resolve colour resources after construction.
     */
    private Context mContext;

    /**
     * Builds a popup that fills its parent and takes the initial state so the matching choice is
     * highlighted on first open; anInterface is called on every choice tap, so it must not be
     * null.
     */
    public RecordStatePopwindow(Activity context,
                                final RecordStatePopwindowInterface anInterface, int state) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.recordstatepopwindow_layout, null);

        //setContent
        setContentView(conentView);

        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent lets base_layout fill the popup area, so a tap beside the choices
        // lands on base_layout and dismisses the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        //setTouchable
        setOutsideTouchable(true);
        //update
        update();
        //设置背景，并点击popwindow以外区域dismiss
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A background drawable is needed before outside touches can dismiss a PopupWindow on
        // older platform versions; the transparent colour meets that invisibly.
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

        mContext = context;

        //初始化
        tv1 = (TextView) conentView.findViewById(R.id.neartofar_time_sort);
        tv2 = (TextView) conentView.findViewById(R.id.fartonear_time_sort);
        tv3 = (TextView) conentView.findViewById(R.id.income_badTobest);
        tv4 = (TextView) conentView.findViewById(R.id.income_bestTobad);


        // Mapping: -1 → tv1, 0 → tv2, 1 → tv3, 2 → tv4, anything else → tv1. Only the chosen view
        // is changed here; the other three keep the colour set by the layout.
        switch (state){
            case -1:
                //文字颜色设置
                tv1.setTextColor(context.getResources().getColor(R.color.themecolor_deep));
                break;
            case 0:
                //文字颜色设置
                tv2.setTextColor(context.getResources().getColor(R.color.themecolor_deep));
                break;
            case 1:
                //文字颜色设置
                tv3.setTextColor(context.getResources().getColor(R.color.themecolor_deep));
                break;
            case 2:
                //文字颜色设置
                tv4.setTextColor(context.getResources().getColor(R.color.themecolor_deep));
                break;
            default:
                //文字颜色设置
                tv1.setTextColor(context.getResources().getColor(R.color.themecolor_deep));
                break;
        }

        // Each choice dismisses before calling back: tv1 → totalRecord, tv2 → goingOnRecord, tv3 →
        // successedRecord, tv4 → closedRecord.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dismiss();
                anInterface.totalRecord();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                anInterface.goingOnRecord();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();
                anInterface.successedRecord();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();
                anInterface.closedRecord();
            }
        });
    }


    /**
     * Toggles the popup. When hidden, it gives the chosen view the theme colour and sets the other
     * three to the normal text colour, using the same mapping as the constructor; for example,
     * state 1 tints tv3 and resets tv1, tv2 and tv4. It then shows the popup flush under parent.
     * When already showing, it only dismisses.
     */
    public void showPopupWindow(View parent, int state){

        if (!this.isShowing()) {


            // 选中时的颜色和状态
            switch (state) {
                case -1:
                    tv1.setTextColor(mContext.getResources().getColor(R.color.themecolor_deep));
                    tv2.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv3.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv4.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    break;
                case 0:
                    tv2.setTextColor(mContext.getResources().getColor(R.color.themecolor_deep));
                    tv1.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv3.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv4.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    break;
                case 1:
                    tv3.setTextColor(mContext.getResources().getColor(R.color.themecolor_deep));
                    tv2.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv1.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv4.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    break;
                case 2:
                    tv4.setTextColor(mContext.getResources().getColor(R.color.themecolor_deep));
                    tv2.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv3.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv1.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    break;
                default:
                    tv1.setTextColor(mContext.getResources().getColor(R.color.themecolor_deep));
                    tv2.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv3.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    tv4.setTextColor(mContext.getResources().getColor(R.color.textcolor_deep));
                    break;
            }

            // 显示的位置
            this.showAsDropDown(parent,0,0);
        }else{
            this.dismiss();
        }
    }
}
