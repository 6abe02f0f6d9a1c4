/*
 * Image viewer whose only setup is in onCreate.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bralevo.shop.mobile.broker.R;

/**
 * Shows the drawable of the int extra "imageId" full screen; a tap closes it.
 */
public class BigImageShowActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_show);
        ImageView image = (ImageView) findViewById(R.id.big_image);
        // With no extra the id is 0, and setImageResource(0) leaves the view without an image.
        image.setImageResource(getIntent().getIntExtra("imageId", 0));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
