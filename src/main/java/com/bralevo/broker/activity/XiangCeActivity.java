/*
 * Shows a set of images as swipeable, zoomable pages and, in its editable mode, lets the user
 * delete them and hands the remaining paths back to the caller. onCreate picks the mode from the
 * launching intent: a non-empty "XiangCeList" gives a plain viewer, otherwise a non-empty
 * "yueKeTuPianList" gives an editable gallery with a delete button and an "n/total" title. Every
 * page is inflated up front into imageList, which GuideAdapter serves to the pager, and photo_num
 * tracks the shown page so the delete dialog knows which path to remove. Leaving by either back
 * route returns the current path list as the result.
 */
package com.bralevo.broker.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.morephoto.SDCardImageLoader;
import com.bralevo.broker.utils.ImageTools;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.ScreenUtils;
import com.bralevo.broker.widget.HackyViewPager;
import com.bralevo.broker.widget.photoview.PhotoView;
import com.bralevo.broker.widget.photoview.PhotoViewAttacher;
import com.bralevo.shop.mobile.broker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XiangCeActivity extends UIFragmentActivity implements View.OnClickListener {

	private HackyViewPager viewPager;// 自定义viewPager
	private GuideAdapter adapter;
	private Intent intent;
	/**
	 * Every page view is built in advance and kept here; GuideAdapter reads this field on each
	 * call, so pointing it at a new list also needs a new adapter, as the delete flow does.
	 */
	private List<View> imageList;
	private TextView tv_title;
	/**
	 * In the editable mode onPageSelected keeps this equal to the shown page, and the delete
	 * dialog removes the path at this index.
	 */
	private int photo_num = 0;// 从ViewPage传递过来的图片的位置,默认为0
	/**
	 * Kept in the same order as imageList, so path i belongs to page i; its final contents become
	 * the "paths" result extra.
	 */
	private ArrayList<String> imgFilePathList;// 存放图片路径的集合

	private Button right_btn;// 右上角，为删除
	private AlertDialog dialog;
	private SDCardImageLoader loader;
	private int type;// 是0 ，则隐藏右上角的 删除按钮
	private TextView tv_back_text;
	/**
	 * Read once from the "imageLoader" extra and applied only to the editable list, since the
	 * plain viewer always loads through ImageTools.getImageLoader().
	 */
	private boolean imageLoader = false;// 为true时用ImageLoader加载，否则从SD卡加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_xiangce);
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());

		tv_title = (TextView) findViewById(R.id.title_textView);
		tv_title.setText("相册");
		findViewById(R.id.left_button).setOnClickListener(this);
		right_btn = (Button) findViewById(R.id.title_add_newfriends);
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);

		imageList = new ArrayList<>();
		intent = getIntent(); // 获取点击图片传递过来的 图片 地址链接

		// Defaults to -1 when the extra is absent, so only an explicit 0 hides the delete button.
		type = intent.getIntExtra("type", -1);
		
		ArrayList<String> keTangList = intent.getStringArrayListExtra("XiangCeList");
		imgFilePathList = intent.getStringArrayListExtra("yueKeTuPianList");
		imageLoader = intent.getBooleanExtra("imageLoader", false);
		// The viewer list wins when both lists arrive; a null or empty one falls through to the
		// next check, and if both are empty the pager gets no adapter.
		if (keTangList != null && 0 != keTangList.size()) {
			photo_num = intent.getIntExtra("XiangCeList_position", 0);
			for (int i = 0; i < keTangList.size(); i++) {
				View view = View.inflate(mContext, R.layout.viewpage_xiangce, null);
				PhotoView techer_img = (PhotoView) view.findViewById(R.id.techer_img);
				ImageTools.getImageLoader().displayImage(keTangList.get(i), techer_img);

				techer_img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						LogUtils.i("onPhotoTap");
					}
				});
				imageList.add(view);
			}

			adapter = new GuideAdapter();
			viewPager.setAdapter(adapter);// 加载Adapter
			// Must follow setAdapter, because a ViewPager ignores setCurrentItem while it has no
			// adapter. In this mode no page listener or title counter is set and the delete button
			// gets no click listener.
			viewPager.setCurrentItem(photo_num);// 设置选中某一个页面
		} else if (imgFilePathList != null && 0 != imgFilePathList.size()) {
			// 编辑图片 传递过来的
			photo_num = Integer.parseInt(intent.getStringExtra("photoNum"));
			tv_title.setText("相册");
			right_btn.setText("删除");
			if(type == 0){
				right_btn.setVisibility(View.GONE);
			}
			// The listener is attached even when the button is hidden, and this is the only path
			// to the delete dialog.
			right_btn.setOnClickListener(this);
			for (int i = 0; i < imgFilePathList.size(); i++) {
				View view = View.inflate(mContext, R.layout.viewpage_xiangce, null);
				PhotoView yueke_img = (PhotoView) view.findViewById(R.id.techer_img);
				if (imageLoader) {
					ImageLoader.getInstance().displayImage(imgFilePathList.get(i), yueke_img,ImageTools.getFadeOptions(R.drawable.empty_photo, R.drawable.empty_photo, R.drawable.empty_photo));
				} else {
					yueke_img.setTag(imgFilePathList.get(i));
					loader.loadImage(4, imgFilePathList.get(i), yueke_img);
				}
				imageList.add(view);
			}
			adapter = new GuideAdapter();
			viewPager.setAdapter(adapter);// 加载Adapter
			// Addition runs before concatenation: photo_num 2 with 5 paths gives 2 + 1 = 3, then
			// "3/5", so the title counts from 1 while photo_num counts from 0.
			tv_title.setText(photo_num + 1 + "/" + imgFilePathList.size());
			viewPager.setCurrentItem(photo_num);// 设置默认选中页面
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					// Keeping photo_num current is what makes a delete remove the page on screen
					// rather than the one first opened.
					photo_num = position;
					tv_title.setText(photo_num + 1 + "/" + imgFilePathList.size());
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
		// Restores the pager's lock state from a saved bundle; a missing key passes false.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			viewPager.setLocked(isLocked);
		}
	}

	// 动态加载viewpage
	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Counts whatever list imageList points to now, so after a delete the count and the
			// pages change together with the new adapter.
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Pages are only attached here, never created; the view itself is returned as the page
			// key, which isViewFromObject compares by identity.
			View view = imageList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view stays in imageList, so a page scrolled away and back is re-added rather
			// than reloaded.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	// 删除图片的提示框
	private void deletePhotoAlertDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("是否删除该图片");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The old pages are discarded and rebuilt below, because removing a path shifts
				// every later path down by one and page i must keep matching path i.
				imageList = new ArrayList<View>();
				imgFilePathList.remove(photo_num);// 在移除这个路径的图片
				// With the last image gone the empty list is returned at once and the screen
				// finishes, the same result the back handlers build.
				if (imgFilePathList.size() == 0) {
					// 删除完了，默认直接返回
					intent = new Intent();
					intent.putStringArrayListExtra("paths", imgFilePathList);
					intent.putExtra("LookPic", "LookPic");
					setResult(RESULT_OK, intent);
					AppManager.getAppManager().finishActivity();
				} else {
					for (int i = 0; i < imgFilePathList.size(); i++) {
						View view = View.inflate(mContext, R.layout.viewpage_xiangce, null);
						// Rebuilt pages use the same loader that first showed the images.
						ImageView yueke_img = (ImageView) view.findViewById(R.id.techer_img);
						if (imageLoader) {
							ImageLoader.getInstance().displayImage(imgFilePathList.get(i), yueke_img,ImageTools.getFadeOptions(R.drawable.empty_photo, R.drawable.empty_photo, R.drawable.empty_photo));
						} else {
							yueke_img.setTag(imgFilePathList.get(i));
							loader.loadImage(4, imgFilePathList.get(i), yueke_img);
						}
						imageList.add(view);
					}
					// Every delete restarts at the first image: removing page 3 of 5 leaves four
					// paths and the title "1/4".
					photo_num = 0;
					adapter = new GuideAdapter();
					viewPager.setAdapter(adapter);
					tv_title.setText(photo_num + 1 + "/" + imgFilePathList.size());
				}
				// dialog is the field assigned by builder.show() below, which has already run by
				// the time this button can be pressed.
				dialog.dismiss();
			}
		});
		// A null listener means 取消 only closes the dialog, leaving the list and photo_num
		// untouched.
		builder.setNegativeButton("取消", null);
		dialog = builder.show();

	}

	protected void onBackPressOnBase() {
		intent = new Intent();
		intent.putStringArrayListExtra("paths", imgFilePathList);
		intent.putExtra("LookPic", "LookPic");
		setResult(RESULT_OK, intent);
		AppManager.getAppManager().finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:// 返回
			// Goes through onBackPressed so the left button also returns the path list.
			onBackPressed();
			break;
		case R.id.title_add_newfriends:// 删除图片
			// Guards remove(photo_num), which would throw on an empty list.
			if (imgFilePathList.size() != 0) {
				deletePhotoAlertDialog();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called; the result is set first and AppManager finishes the
		// screen, so the caller gets RESULT_OK with the list as it stands after any deletions.
		intent = new Intent();
		intent.putStringArrayListExtra("paths", imgFilePathList);
		intent.putExtra("LookPic", "LookPic");
		setResult(RESULT_OK, intent);
		AppManager.getAppManager().finishActivity();
	}
}
