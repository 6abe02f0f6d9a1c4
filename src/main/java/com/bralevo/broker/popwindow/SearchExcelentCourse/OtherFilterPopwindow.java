/*
 * Shows a full-screen drop-down panel for choosing extra search filters (district, distance, and
 * one extra section chosen by `kind`), then hands the chosen conditions to
 * `OtherSearchFilterInterface`. The constructor builds every grid once. Each grid and price
 * watcher writes straight into the shared `mBean` as the user taps or types. `showPopupWindow`
 * copies the last submitted bean into `mBean` and the grid highlights before showing. The submit
 * click validates the price range for kind 0, passes `mBean.clone()` to the callback and closes
 * the panel. Selections are stored as grid positions, not as label text.
 */
package com.bralevo.broker.popwindow.SearchExcelentCourse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.bean.OtherSearchFilterConditionBean;
import com.bralevo.broker.popwindow.SearchExcelentCourse.interface_searchPopwindow.OtherSearchFilterInterface;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.ToastUtil;
import com.bralevo.broker.widget.ExpandGridView;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

/**
 * 搜索其他筛选条件popupwindow
 * 
 */
public class OtherFilterPopwindow extends PopupWindow implements
		View.OnClickListener {

	private View conentView;
	
	private Activity activity;
	
	private OtherSearchFilterInterface anInterface;
	
	//城市列表
	private ArrayList<String> districtNames = new ArrayList<String>();
	
	/**
	 * Fixed distance labels added in the constructor; position 0 is "不限", and a tap stores the
	 * position, so picking "2KM" stores 3.
	 */
	private ArrayList<String> DistanceList = new ArrayList<String>();
	
	/**
	 * Filled only when kind is 1, so it stays empty for the other kinds.
	 */
	private ArrayList<String> EduTimeList = new ArrayList<String>();

	/**
	 * Filled only when kind is 2; uses the same four labels as `EduTimeList`.
	 */
	private ArrayList<String> TeachingYearsList = new ArrayList<String>();

	//上次选中的区域、距离、教育时间、授课年限位置
	int selectedDistrict = 0;	
	/**
	 * These hold the positions read back from the previous bean in `showPopupWindow`.
	 */
	int selectedDistance = 0;
	int selectedEduTime = 0;
	int selectedTeachingYear = 0;
	
	//最终所使用向外传递的bean
	private OtherSearchFilterConditionBean usedToBeSend;
	
	//类型
	private int kind;
	
	//搜索条件实体
	private OtherSearchFilterConditionBean mBean;
	
	//区域
	private ExpandGridView mDistrictGridView;
	private MyGridViewAdapter mDistrictGridViewAdapter;
	//距离
	private ExpandGridView mDistanceGridView;
	private MyGridViewAdapter mDistanceGridViewAdapter;
	//学科价格布局
	private LinearLayout mSubjectPriceLinearlayout;
	//机构-教育时间布局
	private LinearLayout mOrgEduTimeLinearlayout;
	//老师-授课年限布局
	private LinearLayout mTeacherTeachTimeLinearlayout;	
	
	/**
	 * The three price views are bound only when kind is 0 and stay null otherwise, so code that
	 * touches them must check the kind or null first.
	 */
	private TextView mPriceNolimit;
	private EditText mPriceStart;
	private EditText mPriceEnd;
	
	private ExpandGridView mEduTimeGridView;
	private MyGridViewAdapter mEduTimeGridViewAdapter;
	
	private ExpandGridView mTeachingYearsGridView;
	private MyGridViewAdapter mTeachingYearsGridViewAdapter;
	
	private TextView submit;


	/**
	 * `type` picks the extra section: 0 shows the price range, 1 shows the education-time grid, 2
	 * shows the teaching-years grid, and any other value shows none. `districts` becomes the
	 * district grid's first list and is replaced on each show.
	 */
	public OtherFilterPopwindow(final Activity context, ArrayList<String> districts, int type,OtherSearchFilterInterface aninter) {
		
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		conentView = inflater.inflate(R.layout.other_searchfilterpopwindow_layout, null);
		activity = context;
		districtNames = districts;
		anInterface = aninter;
		kind = type;
		// Working copy that every click and text watcher edits; it is only handed out on submit.
		mBean = new OtherSearchFilterConditionBean();
	     
		DistanceList.add("不限");
	    DistanceList.add("0.5KM");
	    DistanceList.add("1KM");
	    DistanceList.add("2KM");
	    DistanceList.add("5KM");
	    DistanceList.add("10KM");

		// 设置popupwindow的View
		this.setContentView(conentView);
		// 设置popupwindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置popupwindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置popupwindow弹出窗体可获取焦点
		this.setFocusable(true);
		// 点击popupwindow弹出窗体外面消失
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

		
		//设置城市列表
	    mDistrictGridView = (ExpandGridView)conentView.findViewById(R.id.hot_cities);
		mDistrictGridViewAdapter = new MyGridViewAdapter(activity,districts);
		mDistrictGridView.setAdapter(mDistrictGridViewAdapter);
		mDistrictGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped index into `mBean`, then refreshes the grid so only that cell
				// is drawn selected.
				mBean.setDistrict(position);
				mDistrictGridViewAdapter.setSelectedPosition(position);
				mDistrictGridViewAdapter.notifyDataSetChanged();
			}
		});
		// The first cell is highlighted until `showPopupWindow` restores an earlier choice.
		mDistrictGridViewAdapter.setSelectedPosition(0);
		
		//设置距离列表
		mDistanceGridView = (ExpandGridView)conentView.findViewById(R.id.distance);
		mDistanceGridViewAdapter = new MyGridViewAdapter(activity,DistanceList);
		mDistanceGridView.setAdapter(mDistanceGridViewAdapter);
		mDistanceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mBean.setDistance(position);
				mDistanceGridViewAdapter.setSelectedPosition(position);
				mDistanceGridViewAdapter.notifyDataSetChanged();
			}
		});	
		mDistanceGridViewAdapter.setSelectedPosition(0);
		
		//学科价格布局
		mSubjectPriceLinearlayout = (LinearLayout) conentView.findViewById(R.id.subject_price_linearlayout);
		//机构-教育时间布局
		mOrgEduTimeLinearlayout = (LinearLayout) conentView.findViewById(R.id.org_edu_time_linearlayout);
		//老师-授课年限布局
		mTeacherTeachTimeLinearlayout = (LinearLayout) conentView.findViewById(R.id.teacher_teach_time_linearlayout);	
		//提交
		submit = (TextView) conentView.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		// Only the chosen section's views are looked up and wired, which leaves the other kinds'
		// fields null.
		switch (kind) {
			case 0:								//学科
				mSubjectPriceLinearlayout.setVisibility(View.VISIBLE);
				
				mPriceNolimit = (TextView) conentView.findViewById(R.id.price_nolimit);
				mPriceStart = (EditText) conentView.findViewById(R.id.price_start);
				mPriceEnd = (EditText) conentView.findViewById(R.id.price_end);
				mPriceNolimit.setOnClickListener(this);
				
				mPriceStart.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
							
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Any non-empty text turns the price filter on and clears "不限". Emptying
						// the field does not turn it off here; submit resets the flag when both
						// fields are empty.
						if (s.length() > 0) {
							mBean.setPrice_flag(true);
							mPriceNolimit.setSelected(false);
						}
							
					}
				});
				
				mPriceEnd.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
							
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() > 0) {
							mBean.setPrice_flag(true);
							mPriceNolimit.setSelected(false);
						}
							
					}
				});
				break;
				
			case 1:								//机构
				
				// Same four-position scheme as the distance grid, with position 0 meaning no
				// limit.
				EduTimeList.add("不限");
				EduTimeList.add("1-3年");
				EduTimeList.add("3-5年");
				EduTimeList.add("5年以上");
				
				mEduTimeGridView = (ExpandGridView)conentView.findViewById(R.id.edu_time);
				mEduTimeGridViewAdapter = new MyGridViewAdapter(activity,EduTimeList);
				mEduTimeGridView.setAdapter(mEduTimeGridViewAdapter);
				mEduTimeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mBean.setEduTime(position);
						mEduTimeGridViewAdapter.setSelectedPosition(position);
						mEduTimeGridViewAdapter.notifyDataSetChanged();
					}
				});
				
				
				
				mOrgEduTimeLinearlayout.setVisibility(View.VISIBLE);
				// Default highlight; it is replaced from the previous bean when the panel is
				// shown.
				mEduTimeGridViewAdapter.setSelectedPosition(0);
				break;
				
			case 2:
				
				TeachingYearsList.add("不限");
				TeachingYearsList.add("1-3年");
				TeachingYearsList.add("3-5年");
				TeachingYearsList.add("5年以上");
				
				mTeachingYearsGridView = (ExpandGridView)conentView.findViewById(R.id.teach_years);
				mTeachingYearsGridViewAdapter = new MyGridViewAdapter(activity,TeachingYearsList);
				mTeachingYearsGridView.setAdapter(mTeachingYearsGridViewAdapter);
				mTeachingYearsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mBean.setTeachingYears(position);
						mTeachingYearsGridViewAdapter.setSelectedPosition(position);
						mTeachingYearsGridViewAdapter.notifyDataSetChanged();
					}
				});
				
				mTeacherTeachTimeLinearlayout.setVisibility(View.VISIBLE);
				mTeachingYearsGridViewAdapter.setSelectedPosition(0);
				
				break;
		}

	}

	/* 
	 * 在parent下方显示，选项恢复为上次提交的条件；已显示时则关闭
	 */
	public void showPopupWindow(View parent,ArrayList<String> districts,OtherSearchFilterConditionBean beanBefore) {
		
		// A second call while the panel is open closes it instead of showing it again.
		if (!this.isShowing()) {
			Log.d("OtherFilter", "-------------------beanBefore = --------------------"+ beanBefore);
			//选项设置为上次的
			selectedDistrict = beanBefore.getDistrict();
			selectedDistance = beanBefore.getDistance();
			mBean.setDistrict(selectedDistrict);
			mBean.setDistance(selectedDistance);
			
			mDistrictGridViewAdapter.setSelectedPosition(selectedDistrict);
			mDistanceGridViewAdapter.setSelectedPosition(selectedDistance);
			
			//价格控件只在学科类型中存在
			if(!beanBefore.isPrice_flag() && mPriceNolimit != null)
				mPriceNolimit.setSelected(true);
			
			//数据填充为原来的
			switch (kind) {
				case 0:								//学科
					// `setText` fires the watchers. A stored start of 50.0 becomes "50.0", which
					// sets the flag again. Empty text leaves the flag unchanged.
					if(!beanBefore.isPrice_flag()){
						mPriceStart.setText("");
						mPriceEnd.setText("");
					}else{
						mPriceStart.setText(""+beanBefore.getPrice_start());
						mPriceEnd.setText(""+beanBefore.getPrice_end());
					}
					
					break;
					
				case 1:								//机构
					selectedEduTime = beanBefore.getEduTime();
					mBean.setEduTime(selectedEduTime);
					mEduTimeGridViewAdapter.setSelectedPosition(selectedEduTime);
					
					break;
					
				case 2:
					selectedTeachingYear = beanBefore.getTeachingYears();
					mBean.setTeachingYears(selectedTeachingYear);
					mTeachingYearsGridViewAdapter.setSelectedPosition(selectedTeachingYear);
					break;
			}

			//显示前刷新区域列表
			mDistrictGridViewAdapter.setList(districts);
			
			// Lets the price fields raise the keyboard and resizes the panel around it instead of
			// covering it.
			this.setInputMethodMode(INPUT_METHOD_NEEDED);
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			this.showAsDropDown(parent,0,0);
		} else {
			this.dismiss();
		}
	}
	
	/**
	 * Grid adapter over a list of labels that marks exactly one position as selected; the same
	 * class serves all four grids.
	 */
	class MyGridViewAdapter extends BaseAdapter {


		class Holder {
			TextView cityname;
		}

		private int selectedPosition = 0;// 选中的位置

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		private Context mContext;
		private ArrayList<String> mList;

		MyGridViewAdapter(Context context,ArrayList<String> list) {
			mContext = context;
			mList = list;

		}

		/**
		 * Swaps the backing list and redraws; the selected position is kept as-is.
		 */
		public void setList(ArrayList<String> list) {
			mList = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(mContext,
						R.layout.adapter_hotcity_gridview, null);
				holder.cityname = (TextView) convertView
						.findViewById(R.id.city_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.cityname.setText(mList.get(position));

			//设置选中状态
			holder.cityname.setSelected(false);
			// The selected flag is first cleared because recycled views may still carry the state
			// of another position.
			if (position == selectedPosition) {
				holder.cityname.setSelected(true);
			}

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// Handles both the submit button and the "不限" price button, the two views that register
		// this listener.
		switch (v.getId()) {
		case R.id.submit:
			
			// Price checks run only for kind 0 with the flag on; otherwise the stored grid
			// positions are sent unchanged.
			if(kind == 0 && mBean.isPrice_flag()){
				//处理价格
				if(!StringUtils.isEmpty(mPriceStart.getText().toString())
						|| !StringUtils.isEmpty(mPriceEnd.getText().toString())){
					// If exactly one field is filled, a toast is shown and `break` leaves the
					// panel open, with nothing sent.
					if(StringUtils.isEmpty(mPriceStart.getText().toString())
						|| StringUtils.isEmpty(mPriceEnd.getText().toString())){
						ToastUtil.show("价格设置不完整");
						break;
					}else if(Double.valueOf(mPriceStart.getText().toString()) >= Double.valueOf(mPriceEnd.getText().toString()) ){
						ToastUtil.show("价格设置有误");
						break;
					}else{
						mBean.setPrice_start(Double.valueOf(mPriceStart.getText().toString()));
						mBean.setPrice_end(Double.valueOf(mPriceEnd.getText().toString()));
					}
				}else{
					// Both fields empty means no price limit, so the flag is reset before sending.
					mBean.setPrice_flag(false);
				}
			}
			
			//向外传出最终条件
			Log.d("OtherFilter", "-------------------mBean = --------------------"+ mBean);
			// The receiver gets the result of `mBean.clone()`, not the working bean itself.
			usedToBeSend = mBean.clone();
			Log.d("OtherFilter", "-------------------usedToBeSend = --------------------"+ usedToBeSend);
			anInterface.OtherFilte(usedToBeSend);				
			this.dismiss();
			break;
			
		case R.id.price_nolimit:
			// Turning "不限" on clears both fields. The watchers ignore empty text, so the flag
			// stays off.
			mPriceNolimit.setSelected(true);
			mBean.setPrice_flag(false);
			mPriceStart.setText("");
			mPriceEnd.setText("");
			break;
			
		default:
			break;
		}
		
	}

}
