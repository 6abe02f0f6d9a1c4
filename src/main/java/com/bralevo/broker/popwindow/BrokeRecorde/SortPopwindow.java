/*
 * Sort-order popup with four TextView choices; each choice dismisses the popup and then calls one
 * SortPopwindowInterface method. showPopupWindow toggles visibility. When opening, it sets the
 * selected state on the view for the current sort using a 1-based index, where 1–4 map to tv1–tv4,
 * and clears all four for any other value.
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

import com.bralevo.broker.interface_.SortPopwindowInterface;
import com.bralevo.shop.mobile.broker.R;

/**
 * 排序popwindow
 */

public class SortPopwindow extends PopupWindow {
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
     * Builds a popup that fills its parent and wires each choice to one callback; anInterface is
     * called on every choice tap, so it must not be null.
     */
    public SortPopwindow(Activity context,
                                final SortPopwindowInterface anInterface) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.sortpopwindow_layout, null);

        //setContent
        setContentView(conentView);

        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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

        //初始化
        tv1 = (TextView) conentView.findViewById(R.id.neartofar_time_sort);
        tv2 = (TextView) conentView.findViewById(R.id.fartonear_time_sort);
        // tv3 is bound to income_bestTobad and tv4 to income_badTobest, which is the reverse of
        // the id order used in RecordStatePopwindow.
        tv3 = (TextView) conentView.findViewById(R.id.income_bestTobad);
        tv4 = (TextView) conentView.findViewById(R.id.income_badTobest);

        // Each choice dismisses before calling back: tv1 → neartofar_sort, tv2 → fartonear_sort,
        // tv3 → bestTobad_income, tv4 → badTobest_income.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dismiss();
                anInterface.neartofar_sort();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                anInterface.fartonear_sort();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();
                anInterface.bestTobad_income();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();
                anInterface.badTobest_income();
            }
        });
    }


    /**
     * Toggles the popup. When hidden, type 1–4 marks exactly one of tv1–tv4 as selected, while 0
     * or any other value leaves none selected; the popup is then shown 20 px below parent. When
     * already showing, it only dismisses.
     */
    public void showPopupWindow(View parent, int type){

        if (!this.isShowing()) {


            // 选中时的颜色和状态
            switch (type) {
                case 1:
                    tv1.setSelected(true);
                    tv2.setSelected(false);
                    tv3.setSelected(false);
                    tv4.setSelected(false);
                    break;
                case 2:
                    tv1.setSelected(false);
                    tv2.setSelected(true);
                    tv3.setSelected(false);
                    tv4.setSelected(false);
                    break;
                case 3:
                    tv1.setSelected(false);
                    tv2.setSelected(false);
                    tv3.setSelected(true);
                    tv4.setSelected(false);
                    break;
                case 4:
                    tv1.setSelected(false);
                    tv2.setSelected(false);
                    tv3.setSelected(false);
                    tv4.setSelected(true);
                    break;

                default:
                    tv1.setSelected(false);
                    tv2.setSelected(false);
                    tv3.setSelected(false);
                    tv4.setSelected(false);
                    break;
            }

            // 显示的位置
            this.showAsDropDown(parent,0,20);
        }else{
            this.dismiss();
        }
    }

}
