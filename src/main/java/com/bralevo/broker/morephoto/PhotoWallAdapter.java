/*
 * Shows image file paths as grid thumbnails and lets the user tick them. Ticks are tracked per
 * position in a SparseBooleanArray, alongside a running photoNum count. Tapping a cell toggles its
 * position, up to 4 ticks normally or 1 when the activity's isOnlyOne is set. Whether the count is
 * above zero decides if the host's save control shows. The context must be a PhotoWallActivity,
 * because clicks and binds cast it. Thumbnails are drawn by an SDCardImageLoader sized to the
 * screen, and getSelectionMap exposes the ticked positions.
 */
package com.bralevo.broker.morephoto;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralevo.broker.utils.ScreenUtils;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imagePathList = null;
	private SDCardImageLoader loader;
	/**
	 * Counts ticks toward the cap, starting from PhotoWallActivity.PHOTONUM rather than from zero.
	 */
	private int photoNum = 0;

	private SparseBooleanArray selectionMap;

	public PhotoWallAdapter(Context context,ArrayList<String> imagePathList) {
		this.context = context;	
		this.imagePathList = imagePathList;
		photoNum = PhotoWallActivity.PHOTONUM;
		this.loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
		// Sizing from imagePathList needs a non-null list here, although getCount tolerates null.
		this.selectionMap = new SparseBooleanArray(imagePathList.size());
	}

	@Override
	public int getCount() {
		return imagePathList == null ? 0 : imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final String path = (String) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
			holder = new ViewHolder();

			holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			holder.check = (ImageView) convertView.findViewById(R.id.photo_wall_item_cb);
			holder.item_click = (SquareRelativeLayout)convertView.findViewById(R.id.item_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder holderCache = holder;
		// A fresh listener is set on every bind, replacing the one a recycled row carried, so taps
		// use this row's position.
		holderCache.item_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unticking lowers the count but never below zero.
				if(selectionMap.get(position, false)){
					if(photoNum > 0 ){
						photoNum -- ;
					}
					holderCache.imageView.setColorFilter(null);
					holderCache.check.setBackgroundResource(R.drawable.sel_check_off);
					selectionMap.put(position,false);
				}else{	
					if(!((PhotoWallActivity) context ).isOnlyOne){
						// Example: with the count at 4, a fifth tap shows a toast and the cell
						// stays unticked.
						if (photoNum == 4) {
							((PhotoWallActivity) context ).showToast("最多只能添加4张照片");
							selectionMap.put(position,false);			
						} else  {
							photoNum++;
							holderCache.imageView.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
							holderCache.check.setBackgroundResource(R.drawable.sel_check_on);							
							selectionMap.put(position,true);
						}
					}else{
						// In single mode a second tick is refused silently until the first is
						// removed.
						if(photoNum == 1){
							selectionMap.put(position,false);
						}else{
							photoNum++;
							holderCache.imageView.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
							holderCache.check.setBackgroundResource(R.drawable.sel_check_on);							
							selectionMap.put(position,true);
						}
					}

				}

				// The save control shows whenever at least one photo is ticked.
				if (photoNum > 0) {
					((PhotoWallActivity) context).setSavePicVisibility(true);
				}else{
					((PhotoWallActivity) context).setSavePicVisibility(false);
				}
			}
		});
		
		// Recycled rows must get their tick and grey tint redrawn here.
		if (selectionMap.get(position)) {
			holderCache.imageView.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
			holderCache.check.setBackgroundResource(R.drawable.sel_check_on);	
		}else{
			holderCache.imageView.setColorFilter(null);
			holderCache.check.setBackgroundResource(R.drawable.sel_check_off);

		}

		// Repeated on every bind so the save control matches the count after scrolling or
		// reloading.
		if (photoNum > 0) {
			((PhotoWallActivity) context).setSavePicVisibility(true);
		}else{
			((PhotoWallActivity) context).setSavePicVisibility(false);
		}

		holder.imageView.setTag(path);
		loader.loadImage(4,path, holder.imageView);		
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		SquareRelativeLayout item_click;
		ImageView check;
	}

	public SparseBooleanArray getSelectionMap() {
		return selectionMap;
	}

	/**
	 * Clears the ticked positions only; photoNum keeps its value.
	 */
	public void clearSelectionMap() {
		selectionMap.clear();
	}
}
