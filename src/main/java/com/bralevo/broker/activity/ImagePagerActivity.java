package com.bralevo.broker.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen image pager: extras image_urls (ArrayList of URLs) and image_index (the page to
 * open at). The title shows "n/total".
 */
public class ImagePagerActivity extends UIFragmentActivity {

    private ArrayList<String> urls;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        title = (TextView) findViewById(R.id.title_textView);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(ImagePagerActivity.this).load(urls.get(position)).placeholder(R.drawable.img_pic_default)
                        .error(R.drawable.img_pic_default).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        showTitle(index);
    }

    private void showTitle(int position) {
        title.setText((position + 1) + "/" + urls.size());
    }
}
