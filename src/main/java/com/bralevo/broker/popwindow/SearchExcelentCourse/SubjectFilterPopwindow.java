/*
 * Shows a full-screen drop-down list of subject names and reports the tapped row's position to
 * `SearchFilterInterface`. The constructor builds the list once. Each call to `showPopupWindow`
 * either loads the caller's current list and selected row before opening, or closes the panel if
 * it is already open. A tap sends the position, not the name, and then dismisses.
 */
package com.bralevo.broker.popwindow.SearchExcelentCourse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow.SearchFilterInterface;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

/**
 * 学科筛选popupwindow
 * 
 */
public class SubjectFilterPopwindow extends PopupWindow{
	
	private ArrayList<String> subjectNames = new ArrayList<String>();
	private View conentView;

	private Activity activity;
	private SearchFilterInterface anInterface;
	
	private ListView mListView;
	private MyAdapter mAdapter;
	
	private TextView empty_view;
	
	private View old_parent;



	/**
	 * `subjects` fills the list at first, and each later show replaces it with the list passed in.
	 */
	public SubjectFilterPopwindow(final Activity context, SearchFilterInterface interf,ArrayList<String> subjects) {
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.subjectg_filterpopwindow_layout, null);
		activity = context;
		subjectNames = subjects;
		anInterface = interf;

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
		
		empty_view = (TextView) conentView.findViewById(R.id.empty_view);
		
		mListView = (ListView) conentView.findViewById(R.id.listView);	
		// `ListView` shows `empty_view` in place of the rows whenever the adapter has no items.
		mListView.setEmptyView(empty_view);

		mAdapter = new MyAdapter(activity);
		mAdapter.setList(subjectNames);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Sends the row index in the list shown at that moment, then closes the panel.
				anInterface.getCourseBySubjectType(position);
				dismiss();
			}

		});

	}

	/* 
	 * 在parent下方显示popupWindow，并标记当前选中的学科；已显示时则关闭
	 */ 
	public void showPopupWindow(View parent,ArrayList<String> subjects,int selectedSubject) {
		
		// If the panel is already open, this call closes it instead.
		if (!this.isShowing()) {	
			mAdapter.setList(subjects);
			// This must be set before `showAsDropDown`, because the row views drawn on show read
			// `selectedPosition`.
			mAdapter.setSelectedPosition(selectedSubject);			
			this.showAsDropDown(parent, 0, 0);
			
		} else {
			this.dismiss();
		}
	}	
	
	class MyAdapter extends ListItemAdapter<String>{
		class Holder {
			TextView subjectname;
		}

		/**
		 * Index of the row drawn as selected; it starts at the first row.
		 */
		private int selectedPosition = 0;// 选中的位置

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}		
		
		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,R.layout.adapter_subjectname_popwindowlayout_item, null);
				holder.subjectname = (TextView) convertView.findViewById(R.id.subjectname);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			String bean = myList.get(position);
			// The row text is written only for a non-empty name.
			if (!StringUtils.isEmpty(bean)) {
				holder.subjectname.setText(bean);
			}

			// 设置选中状态
			holder.subjectname.setSelected(false);
			// Selection is cleared first, so recycled row views don't keep another row's
			// highlight.
			if (selectedPosition == position) {
				holder.subjectname.setSelected(true);
			}

			return convertView;
		}
		
	}


}
