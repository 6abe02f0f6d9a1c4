/*
 * Shows a teaching record's photos in a grid and opens a full-screen pager when one is tapped. The
 * PhotoBean list arrives as the serializable "photolist" extra, and its URLs feed MyGridAdapter. A
 * tap passes every URL, each run through StringUtils.validAvatar, to ImagePagerActivity together
 * with the tapped position.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bralevo.broker.adapter.MyGridAdapter;
import com.bralevo.broker.bean.PhotoBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

/***
 * 教学图片
 * 
 */
public class TeachingPhotoDetailActivity extends UIFragmentActivity implements View.OnClickListener{
	private ArrayList<PhotoBean> photos;
	private GridView gridView;
	/**
	 * Holds this activity. imageBrower uses it to start the pager.
	 */
	private Context context;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_teaching_photo_detail);
        context = this;
        initView();
    	gridView = (GridView)findViewById(R.id.TeachingImage_gridView);
		// The "photolist" extra is required. size() is called on it right away.
		photos = (ArrayList<PhotoBean>)getIntent().getSerializableExtra("photolist");
		final ArrayList<String> array = new ArrayList<String>();
		for (int i = 0; i < photos.size(); i++) {
			array.add(photos.get(i).getPhotoUrl());
		}
		gridView.setAdapter(new MyGridAdapter(array, this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The list is rebuilt on each tap in the same order as the grid, so the position
				// matches. For example, tapping the third cell sends image_index 2 with all the
				// URLs.
				ArrayList<String> imageUrls = new ArrayList<String>();
                for (int i = 0; i < array.size(); i++) {                	
                	imageUrls.add(StringUtils.validAvatar(array.get(i)));
                }				
                imageBrower(position, imageUrls);
			}

		});
    }
	
	public void initView() {
		((TextView) findViewById(R.id.title_textView)).setText("查看图片");	
		findViewById(R.id.left_button).setOnClickListener(this);
	}
	
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// The pager receives the full list under "image_urls" and the start position under
		// "image_index".
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:{
				AppManager.getAppManager().finishActivity();
				break;
			}
			default:
			break;
		}
	}

}
