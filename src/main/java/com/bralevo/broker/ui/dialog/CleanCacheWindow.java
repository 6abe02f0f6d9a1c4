/*
 * Builds a full-width popup from a given layout whose two buttons share one click listener. The
 * popup closes when the user lifts a finger above the panel. The caller's listener tells the two
 * buttons apart by view id.
 */
package com.bralevo.broker.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bralevo.shop.mobile.broker.R;

/**
 * 文件名：CleanCacheWindow.java
 * 文件描述：清除缓存
 */
public class CleanCacheWindow extends PopupWindow {
	private Button takePhotoBtn, cancelBtn;
	private View mMenuView;
	private int resource;

	@SuppressLint("InflateParams")
	public CleanCacheWindow(Context context, View.OnClickListener itemsOnClick,
			int resource) {
		super(context);
		// Overwritten below by the resource argument, which is the layout actually inflated. That
		// layout must contain views with the ids clean, cancelBtn and pop_layout.
		this.resource = R.layout.clean_cache_dialog;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		mMenuView = inflater.inflate(resource, null);
		takePhotoBtn = (Button) mMenuView.findViewById(R.id.clean);
		cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(itemsOnClick);
		takePhotoBtn.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位移
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout is the boundary: a release at y = 100 with the panel
				// starting at 300 dismisses, while one at 400 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those that do
				// not dismiss.
				return true;
			}
		});

	}
}
