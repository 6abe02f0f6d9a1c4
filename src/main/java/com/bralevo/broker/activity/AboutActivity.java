/*
 * Shows a titled screen with the app's version, read as versionName of its own package from the
 * PackageManager.
 */
package com.bralevo.broker.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.title_textView)).setText("关于我们");
        String version = "";
        try {
            // If the lookup throws, version stays empty and the label shows only its prefix.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
    }
}
