/*
 * Shows the guide images in a pager and opens the login screen from the start button. The
 * first-launch flag isFirstIn in first_pref is set to false as soon as the page opens.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.broker.framework.AppManager;
import com.bralevo.shop.mobile.broker.R;

/**
 * 引导页: shown on the first launch only, then the login screen.
 */
public class GuideActivity extends UIFragmentActivity {

    /**
     * Page order follows this array, and getCount is its length.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        SharedPreferences.Editor editor = getSharedPreferences("first_pref", MODE_PRIVATE).edit();
        // The flag is written on open, before the start button, so leaving by back also records
        // it; commit writes it synchronously.
        editor.putBoolean("isFirstIn", false);
        editor.commit();

        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so view and key are the same
                // object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made per page and removed again in destroyItem, so only the
                // pages the pager keeps stay in memory.
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // The guide is closed through AppManager once login has been started.
                AppManager.getAppManager().finishActivity(GuideActivity.this);
            }
        });
    }
}
