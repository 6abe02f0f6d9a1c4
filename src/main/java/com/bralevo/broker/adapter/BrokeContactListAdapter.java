/*
 * Renders a contact list grouped by sort letter. Each row shows a selection marker, the display
 * name, an avatar loaded through Picasso and up to five tag labels. The first row of each letter
 * group also shows that letter as a header, found by pairing getSectionForPosition with
 * getPositionForSection. Rows reuse inflated views through a ViewHolder, so each bind rewrites
 * every view state it touches. The adapter reads the caller's list directly, and updateListView
 * swaps the list and tells the list view to redraw.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *通讯录列表适配器
 */
public class BrokeContactListAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Shared by reference with the caller. It must be non-null, and it must already be sorted by
	 * sort letter for the headers to group correctly.
	 */
	private List<SortContactsBean> list = null;
	private Context mContext;

	public BrokeContactListAdapter(Context mContext, List<SortContactsBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortContactsBean> list) {
		this.list = list;
		// Needed so the ListView queries getCount and getView again after the list is replaced.
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortContactsBean mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_broke_contacts_item, null);
			viewHolder.tv_lettter = (TextView) view.findViewById(R.id.tv_lettter);
			viewHolder.tv_xingming = (TextView) view.findViewById(R.id.tv_xingming);
			viewHolder.cir_touxiang = (CircleImageView)view.findViewById(R.id.cir_touxiang);
			viewHolder.tag1 = (TextView) view.findViewById(R.id.tag1);
			viewHolder.tag2 = (TextView) view.findViewById(R.id.tag2);
			viewHolder.tag3 = (TextView) view.findViewById(R.id.tag3);
			viewHolder.tag4 = (TextView) view.findViewById(R.id.tag4);
			viewHolder.tag5 = (TextView) view.findViewById(R.id.tag5);
			viewHolder.select_state = (ImageView)view.findViewById(R.id.select_state);
			viewHolder.tags = (HorizontalScrollView)view.findViewById(R.id.tags);
			// The holder is stored on the row, so a recycled view skips the findViewById lookups.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		//判断选中状态还是没选中状态
		if (mContent.isSelected()){
			viewHolder.select_state.setSelected(true);
		}else{
			viewHolder.select_state.setSelected(false);
		}
		// A header letter shows only on the first row of its group. For sort letters A, A, B,
		// position 2 has section 'B', and the scan finds index 2 as the first B, so that row shows
		// B. Position 1 hides its letter, because the first A is at index 0.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tv_lettter.setVisibility(View.VISIBLE);
			viewHolder.tv_lettter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tv_lettter.setVisibility(View.GONE);
		}
		viewHolder.tv_xingming.setText(this.list.get(position).getXianShiMing());
		String touXiang = mContent.getTouXiang();
		// The head placeholder shows until Picasso finishes loading into the reused image view.
		Picasso.with(mContext).load(StringUtils.validAvatar(touXiang)).placeholder(R.drawable.head)
				.into(viewHolder.cir_touxiang);
		//设置每条item的标签
		List<SortContactsBean.Tagbean> tagList = this.list.get(position).getLabeList();
		//标签list不为null的时候
		if (tagList!=null&&tagList.size()>0){
			//如果不为空才把标签栏区域显示出来
			viewHolder.tags.setVisibility(View.VISIBLE);
			//标签个数来进行标签区域渲染
			switch (tagList.size()){
				case 0:
					viewHolder.tag1.setVisibility(View.GONE);
					viewHolder.tag2.setVisibility(View.GONE);
					viewHolder.tag3.setVisibility(View.GONE);
					viewHolder.tag4.setVisibility(View.GONE);
					viewHolder.tag5.setVisibility(View.GONE);
					break;
				// Each case fills tag1 through tagN from the first N labels in order and hides the
				// remaining tag views.
				case 1:
					viewHolder.tag1.setText(tagList.get(0).getText());
					viewHolder.tag1.setVisibility(View.VISIBLE);
					viewHolder.tag2.setVisibility(View.GONE);
					viewHolder.tag3.setVisibility(View.GONE);
					viewHolder.tag4.setVisibility(View.GONE);
					viewHolder.tag5.setVisibility(View.GONE);
					break;
				case 2:
					viewHolder.tag1.setText(tagList.get(0).getText());
					viewHolder.tag1.setVisibility(View.VISIBLE);
					viewHolder.tag2.setText(tagList.get(1).getText());
					viewHolder.tag2.setVisibility(View.VISIBLE);
					viewHolder.tag3.setVisibility(View.GONE);
					viewHolder.tag4.setVisibility(View.GONE);
					viewHolder.tag5.setVisibility(View.GONE);
					break;
				case 3:
					viewHolder.tag1.setText(tagList.get(0).getText());
					viewHolder.tag1.setVisibility(View.VISIBLE);
					viewHolder.tag2.setText(tagList.get(1).getText());
					viewHolder.tag2.setVisibility(View.VISIBLE);
					viewHolder.tag3.setText(tagList.get(2).getText());
					viewHolder.tag3.setVisibility(View.VISIBLE);
					viewHolder.tag4.setVisibility(View.GONE);
					viewHolder.tag5.setVisibility(View.GONE);
					break;
				case 4:
					viewHolder.tag1.setText(tagList.get(0).getText());
					viewHolder.tag1.setVisibility(View.VISIBLE);
					viewHolder.tag2.setText(tagList.get(1).getText());
					viewHolder.tag2.setVisibility(View.VISIBLE);
					viewHolder.tag3.setText(tagList.get(2).getText());
					viewHolder.tag3.setVisibility(View.VISIBLE);
					viewHolder.tag4.setText(tagList.get(3).getText());
					viewHolder.tag4.setVisibility(View.VISIBLE);
					viewHolder.tag5.setVisibility(View.GONE);
					break;
				case 5:
					viewHolder.tag1.setText(tagList.get(0).getText());
					viewHolder.tag1.setVisibility(View.VISIBLE);
					viewHolder.tag2.setText(tagList.get(1).getText());
					viewHolder.tag2.setVisibility(View.VISIBLE);
					viewHolder.tag3.setText(tagList.get(2).getText());
					viewHolder.tag3.setVisibility(View.VISIBLE);
					viewHolder.tag4.setText(tagList.get(3).getText());
					viewHolder.tag4.setVisibility(View.VISIBLE);
					viewHolder.tag5.setText(tagList.get(4).getText());
					viewHolder.tag5.setVisibility(View.VISIBLE);
					break;
			}

		}else{
			//如果为空，就把标签栏区域给隐藏起来
			viewHolder.tags.setVisibility(View.GONE);
		}
		return view;
	}

	final static class ViewHolder {
		CircleImageView cir_touxiang;
		TextView tv_lettter;
		TextView tv_xingming;
		ImageView select_state;
		HorizontalScrollView tags;
		TextView tag1;
		TextView tag2;
		TextView tag3;
		TextView tag4;
		TextView tag5;
	}

	/**
	 * Returns the char code of the first sort letter as the section id, so 'B' gives 66. An empty
	 * sort string throws StringIndexOutOfBoundsException.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans from the top for the first row whose upper-cased first sort letter equals the section
	 * code, and returns -1 if none matches. getView calls this for every row, so the cost of
	 * binding a row grows with the list size.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Trims the string, upper-cases its first character and keeps it if it is A–Z, otherwise
	 * returns "#". For example, " zhang" gives "Z" and "7up" gives "#". A string that is empty
	 * after trimming throws.
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
