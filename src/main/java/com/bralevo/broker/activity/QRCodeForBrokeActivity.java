/*
 * Shows a course name and a QR code built from the course's share page link, which carries the
 * course id and the logged-in broker's id as agentId.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.QRUtils;
import com.bralevo.shop.mobile.broker.R;

/**
 * The QR code of a course's share link (extras "courseId" and "courseName"), for parents to scan.
 */
public class QRCodeForBrokeActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_for_broke);
        ((TextView) findViewById(R.id.title_textView)).setText("课程二维码");
        String courseId = getIntent().getStringExtra("courseId");
        ((TextView) findViewById(R.id.qrcode_course_name)).setText(getIntent().getStringExtra("courseName"));
        // the same link as BrokeActivity's share
        String url = HttpUtil.URL + "/course2_1_0/courseMainHTML5?id=" + courseId + "&agentId="
                + MyApplication.getInstance().getLoginUser().getBrokerID();
        // The bitmap is square: one dimension resource gives both its width and height in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        ((ImageView) findViewById(R.id.qrcode_image)).setImageBitmap(QRUtils.createQRBitmap(url, size, size));
    }
}
