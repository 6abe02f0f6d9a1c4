/*
 * Shows each voucher of one batch as a swipeable QR-code page, lets the user save the visible page
 * as an image, and links to the fetch-record screen and the scanner. onCreate binds the views,
 * initViews wires the pager, and getDateFromNet requests the whole batch for the logged-in user.
 * On success setFragments builds one fragment per returned item in list order. Both the page
 * counter and saveScreen rely on pager index equalling list index. The fields list and allCount
 * stay unset until the request succeeds.
 */
package com.bralevo.broker.activity.voucher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.bean.BindVoucherBean;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.fragment.VoucherQRcodeFragment;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.zxing.QrCodeActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.MD5Util;

import org.json.JSONObject;

public class VoucherActivity extends UIFragmentActivity implements View.OnClickListener {
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.ll_no_content)
    LinearLayout mLlNoContent;
    @BindView(R.id.tv_voucher_count)
    TextView mTvVoucherCount;
    @BindView(R.id.vp_voucher)
    ViewPager mVpVoucher;

    /**
     * Created only once data arrives; until then the pager has no adapter.
     */
    private VoucherPagerAdapter adapter;
    /**
     * Read from the launching intent. It is both sent in the request and forwarded to the
     * fetch-record screen.
     */
    private String mDaiJinQuanId;
    private int pageNo = 1;
    /**
     * Asks for every item in a single page, so pageNo never advances.
     */
    private int pageSize = Integer.MAX_VALUE;
    private List<VoucherQRcodeFragment> fragments;
    /**
     * Total page count shown after the slash of the counter, set from list.size() in setFragments.
     */
    private int allCount;
    private List<BindVoucherBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews, so the visibility toggles and counter in the callback act on bound
        // views.
        getDateFromNet();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        tv_title.setText(title);
        mDaiJinQuanId = getIntent().getStringExtra("daiJinQuanId");
        mTitleRightText.setText("已领取");
        // Forwards touches on the surrounding layout to the pager, so swipes that start in the
        // margins beside the visible page still scroll it.
        mLlContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVpVoucher.onTouchEvent(event);
            }
        });
        // Keeps up to three pages on each side of the current one alive instead of rebuilding
        // their fragments while swiping.
        mVpVoucher.setOffscreenPageLimit(3);
        mVpVoucher.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.voucher_page_item_margin_20dp));
        mVpVoucher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so selecting position 2 of 5 items shows "3/5".
                mTvVoucherCount.setText((position + 1) + "/" + allCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getDateFromNet() {
        //		初始化一个异步请求数据
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        LoginUser loginUser = MyApplication.getInstance().getLoginUser();
        String ruankoUserName = loginUser.getRuankoUserName();
        params.put("jingJiRen", ruankoUserName);
        params.put("daiJinQuanId", mDaiJinQuanId);
        // With pageSize at Integer.MAX_VALUE this is always the first and only page.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        LogUtils.d("未领取卡券列表》》》" + HttpUtil.URL_WEILINGQUKAQUANLIEBIAO + params.toString());
        HttpUtil.startSimpleHttp(this, HttpUtil.URL_WEILINGQUKAQUANLIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                LogUtils.d("未领取卡券列表》》》" + obj.toString());
                BindVoucherBean bindVoucherBean = GsonUtils.json2Bean(obj.toString(), BindVoucherBean.class);
                // Only code "1" counts as success. Any other code shows the empty layout and the
                // server's message, and an empty success list shows the empty layout without a
                // toast.
                if (TextUtils.equals(bindVoucherBean.code, "1")) {
                    if (bindVoucherBean.list != null && bindVoucherBean.list.size() > 0) {
                        mLlNoContent.setVisibility(View.GONE);
                        mLlContent.setVisibility(View.VISIBLE);
                        list = bindVoucherBean.list;
                        setFragments();
                    } else {
                        mLlNoContent.setVisibility(View.VISIBLE);
                        mLlContent.setVisibility(View.GONE);
                    }
                } else {
                    mLlNoContent.setVisibility(View.VISIBLE);
                    mLlContent.setVisibility(View.GONE);
                    showToast(bindVoucherBean.message);
                }
                // Each path of both callbacks dismisses the progress dialog opened before the
                // request.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                mLlNoContent.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requires list to be non-null and non-empty, which the success branch checks before calling.
     */
    private void setFragments() {
        allCount = list.size();
        // The counter is set here for page 1, because onPageSelected does not fire for the initial
        // page when the adapter is attached.
        mTvVoucherCount.setText("1/" + allCount);
        fragments = new ArrayList<>();
        for (BindVoucherBean.ListBean bean : list) {
            StringBuilder voucherValid = new StringBuilder();
            // When both dates are usable the text is "start 至 end". Otherwise it is built from
            // youXiaoYueShu, e.g. 6 gives the six-month wording.
            if (StringUtils.stringEnable(bean.qiShiShiJian) && StringUtils.stringEnable(bean.jieZhiShiJian)) {
                voucherValid.append(bean.qiShiShiJian).append(" 至 ").append(bean.jieZhiShiJian);
            } else {
                voucherValid.append("自家长领取").append(bean.youXiaoYueShu).append("个月内有效");
            }
            // Fragments are added in list order, so pager position n shows list item n.
            fragments.add(VoucherQRcodeFragment.create(bean.comCode, bean.daiJinQuanBianMa, voucherValid.toString()));
        }
        adapter = new VoucherPagerAdapter(getSupportFragmentManager(), fragments);
        mVpVoucher.setAdapter(adapter);
    }

    /**
     * ButterKnife routes clicks on these three views here.
     */
    @OnClick({R.id.tv_go_bind_voucher, R.id.title_right_text, R.id.ll_save_qrcode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                Intent intent = new Intent(VoucherActivity.this, VoucherFetchRecordActivity.class);
                intent.putExtra("daiJinQuanId", mDaiJinQuanId);
                startActivity(intent);
                break;
            case R.id.ll_save_qrcode:
                screenshot();
                break;
            case R.id.tv_go_bind_voucher:
                Intent intent_sys = new Intent(VoucherActivity.this, QrCodeActivity.class);
                // Opens the scanner with request code 2.
                startActivityForResult(intent_sys, 2);
                break;
        }
    }

    //这个是对当前屏幕截图的方法
    public void screenshot() {
        // 获取屏幕
        View dView = getWindow().getDecorView();
        if (dView != null) {
            dView.setDrawingCacheEnabled(true);
            dView.buildDrawingCache();
            Bitmap bmp = dView.getDrawingCache();
            saveScreen(bmp);
        }
    }

    //保存图片的方法
    private void saveScreen(Bitmap bmp) {
        if (bmp != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            sb.append(File.separator).append("Broker");
            String fileName;
            // Names the file after the voucher code of the page on screen, using the pager's
            // current index into list.
            if (list != null && list.size() != 0) {
                fileName = list.get(mVpVoucher.getCurrentItem()).daiJinQuanBianMa;
            } else {
                fileName = "";
            }
            if (!stringEnable(fileName)) {
                // Falls back to the current time in milliseconds when no usable code exists, e.g.
                // before data has loaded.
                fileName = String.valueOf(System.currentTimeMillis());
            }
            // The chosen name is MD5-hashed, so the file is the hash plus ".png" rather than the
            // raw code. Saving the same voucher again targets the same file.
            fileName = MD5Util.MD5Encode(fileName, "UTF-8");
            File file = new File(sb.toString());
            if (!(file.exists() && file.isDirectory())) {
                // Creates only the final "Broker" folder under the public DCIM directory.
                file.mkdir();
            }
            File f = new File(file, fileName + ".png");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // bmp是一个截取屏幕的Bitmap对象
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // Asks the media scanner to index the new file so it appears in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            } catch (Exception e) {
                showToast("保存截图失败");
                // Returns after the failure toast so the success toast below is skipped. The
                // finally block still closes the stream first.
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            showToast("保存截图成功");
        } else {
            showToast("保存截图失败");
        }
    }

    /**
     * Serves the prebuilt fragments by position, so the pager never creates fragments itself.
     */
    class VoucherPagerAdapter extends FragmentPagerAdapter {
        private List<VoucherQRcodeFragment> fragments;

        public VoucherPagerAdapter(FragmentManager fm, List<VoucherQRcodeFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages when built with a null list.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
