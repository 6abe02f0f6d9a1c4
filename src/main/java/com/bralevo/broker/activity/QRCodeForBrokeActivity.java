package com.bralevo.broker.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.QRUtils;
import com.bralevo.shop.mobile.broker.R;

/**
 * 课程二维码: the QR code of the course page with this broker's id, for a parent to scan.
 */
public class QRCodeForBrokeActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_for_broke);
        ((TextView) findViewById(R.id.title_textView)).setText("课程二维码");
        ((TextView) findViewById(R.id.qrcode_course_name)).setText(getIntent().getStringExtra("courseName"));
        String url = HttpUtil.URL + "/course2_1_0/courseMainHTML5?id=" + getIntent().getStringExtra("courseId")
                + "&agentId=" + MyApplication.getInstance().getLoginUser().getBrokerID();
        ((ImageView) findViewById(R.id.qrcode_image)).setImageBitmap(QRUtils.createQRBitmap(url, 400, 400));
    }
}
