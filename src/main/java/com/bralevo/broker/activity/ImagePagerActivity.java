package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bralevo.broker.communication_module.activity.ViewPagerActivity;

/**
 * The photo viewer opened with extras image_urls (ArrayList of URLs) and image_index (the page to
 * open at): the chat's ViewPagerActivity, which reads the same under urlList and position.
 */
public class ImagePagerActivity extends ViewPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are copied under the parent's names before super.onCreate reads them. A
        // missing index opens page 0.
        Intent intent = getIntent();
        intent.putExtra("urlList", intent.getStringArrayListExtra("image_urls"));
        intent.putExtra("position", intent.getIntExtra("image_index", 0));
        super.onCreate(savedInstanceState);
    }
}
