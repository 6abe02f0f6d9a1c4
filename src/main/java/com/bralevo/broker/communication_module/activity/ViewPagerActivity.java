/*
 * A full-screen photo pager that opens on the page given by the "position" extra and pages through
 * the strings in the "urlList" extra, showing "相册 n/total" in the title. The "isShowLocal" extra
 * picks the loader: SDCardImageLoader for local paths, otherwise the shared ImageTools loader with
 * its fade options. initView must run before initData, because initData writes to title_text. The
 * adapter's constructor creates loader before any page is built, and the left button finishes the
 * screen through AppManager.
 */
package com.bralevo.broker.communication_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.ImageTools;
import com.bralevo.broker.utils.SDCardImageLoader;
import com.bralevo.broker.utils.ScreenUtils;
import com.bralevo.broker.widget.HackyViewPager;
import com.bralevo.broker.widget.photoview.PhotoView;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

public class ViewPagerActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Bundle key read when the activity is recreated, to restore the HackyViewPager's locked
     * state.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    private ViewPager mViewPager;
    private SamplePagerAdapter adapter;
    private TextView title_text;
    private Button left_button;
    private ArrayList<String> urlList = new ArrayList<String>();
    int position, total;
    /**
     * Index of the page on screen: it starts at the launch position and follows every page
     * selection, while position keeps the starting page.
     */
    int del_position = 0;
    boolean isShowDelete = false;
    /**
     * Created by the adapter's constructor and used only for local images.
     */
    private SDCardImageLoader loader;

    boolean isShowFengmian = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_view_pager);
        initView();
        initData();
        // Only a recreated activity restores the lock; a missing key means unlocked.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }
    }

    protected void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
    }

    boolean isShowLocal = false;

    //查看大图
    protected void initData() {
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        // The "urlList" extra must be present, because the size call below reads it without a null
        // check.
        urlList = intent.getStringArrayListExtra("urlList");
        isShowDelete = intent.getBooleanExtra("isShowDelect", false);
        isShowFengmian = intent.getBooleanExtra("isShowFengmian", true);
        isShowLocal = intent.getBooleanExtra("isShowLocal", false);
        if (isShowDelete) {
        }
        del_position = position;
        total = urlList.size();
        // The title is one-based: launching at position 0 with 5 entries shows 相册 1/5.
        title_text.setText("相册 " + (position + 1) + "/" + urlList.size());

        adapter = new SamplePagerAdapter(urlList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener's position parameter shadows the field, so a swipe changes only
                // del_position and the title.
                del_position = position;
                title_text.setText("相册 " + (del_position + 1) + "/" + urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    class SamplePagerAdapter extends PagerAdapter {

        private ArrayList<String> urlList;

        /**
         * Keeps the same list object the activity read from the intent, and builds loader sized to
         * the screen so that instantiateItem can use it.
         */
        public SamplePagerAdapter(ArrayList<String> urlList) {
            this.urlList = urlList;
            loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
        }

        @Override
        public int getCount() {
            return urlList.size();
        }


        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Each page is a new zoomable PhotoView, added at full size to the container and
            // returned as the page key.
            PhotoView photoView = new PhotoView(container.getContext());

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Local entries get their path as the view tag and load through loader; otherwise the
            // string is displayed as a URL by the shared image loader.
            if (isShowLocal) {
                photoView.setTag(urlList.get(position));
                loader.loadImage(3, urlList.get(position), photoView);
            } else {
                ImageTools.getImageLoader().displayImage(urlList.get(position), photoView, ImageTools.getFadeOptionsDefault());
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because instantiateItem returns the view itself, the page key and the view are the
            // same object; isViewFromObject checks this by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
