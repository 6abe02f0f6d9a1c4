/*
 * Shows a full-screen drop-down of four sort options and reports the choice to
 * `SearchSortInterface` as a code. The codes are -1, 1, 2 and 3 for `tv1` to `tv4`. Each option
 * closes the panel before calling `Sort`. `showPopupWindow` highlights the option that matches the
 * current code. The block with id `price_sort_layout` is shown only for a course search.
 */
package com.bralevo.broker.popwindow.SearchExcelentCourse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow.SearchSortInterface;
import com.bralevo.shop.mobile.broker.R;

/**
 * 全部搜学科排序popupwindow
 * 
 */
public class SubjectSortPopwindow extends PopupWindow{

	private View conentView;
	private LinearLayout price_sort_layout;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	
	/**
	 * `isCourseSearch` decides once, at construction, whether the `price_sort_layout` block is
	 * visible or removed from the layout (GONE).
	 */
	public SubjectSortPopwindow(final Activity context,final SearchSortInterface anInterface,boolean isCourseSearch) {
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.search_sortpopwindow_layout, null);
		
		// 设置popupwindow的View
		this.setContentView(conentView);
		// 设置popupwindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置popupwindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置popupwindow弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置popupwindow弹出窗体点击外部可消失
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置popupwindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		// 设置弹出窗体显示时的动画
		this.setAnimationStyle(R.style.AnimationPreview);
		
		//点击空白处消失
		conentView.findViewById(R.id.base_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		price_sort_layout = (LinearLayout) conentView.findViewById(R.id.price_sort_layout);	
		if(isCourseSearch)
			price_sort_layout.setVisibility(View.VISIBLE);
		else
			price_sort_layout.setVisibility(View.GONE);
			
		
		tv1 = (TextView) conentView.findViewById(R.id.neartofar_time_sort);
		tv2 = (TextView) conentView.findViewById(R.id.fartonear_time_sort);
		tv3 = (TextView) conentView.findViewById(R.id.income_badTobest);
		tv4 = (TextView) conentView.findViewById(R.id.income_bestTobad);
		
		// Clicks on `tv1` send -1. The other three options send 1, 2 and 3, in the same order as
		// the cases in `showPopupWindow`.
		tv1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				dismiss();
				anInterface.Sort(-1);				
			}
			
		});
		
		tv2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
				anInterface.Sort(1);	
			}
			
		});
		
		tv3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				dismiss();
				anInterface.Sort(2);	
			}
			
		});
		
		tv4.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				dismiss();
				anInterface.Sort(3);	
			}
			
		});
		

	}

	/* 
	 * 在parent下方显示，并标记当前的排序方式；已显示时则关闭
	 */
	public void showPopupWindow(View parent,int sortkind) {

		// A second call while the panel is open closes it instead of showing it again.
		if (!this.isShowing()) {			
			this.showAsDropDown(parent, 0, 0);
			// Exactly one option is marked selected for a known code. Any other code, such as 0,
			// leaves all four selection states as they were.
			switch (sortkind) {
				case -1:
					tv1.setSelected(true);
					tv2.setSelected(false);
					tv3.setSelected(false);										
					tv4.setSelected(false);
					break;
					
				case 1:
					tv2.setSelected(true);
					tv1.setSelected(false);
					tv3.setSelected(false);										
					tv4.setSelected(false);
					break;
					
				case 2:
					tv3.setSelected(true);
					tv2.setSelected(false);
					tv1.setSelected(false);										
					tv4.setSelected(false);
					break;
					
				case 3:
					tv4.setSelected(true);
					tv2.setSelected(false);
					tv3.setSelected(false);										
					tv1.setSelected(false);
					break;
	
				default:
					break;
			}
		} else {
			this.dismiss();
		} 
	}	

}
