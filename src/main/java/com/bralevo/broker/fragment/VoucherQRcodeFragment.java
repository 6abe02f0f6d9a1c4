/*
 * Shows a voucher's QR code, code text and validity. create passes the three strings through
 * setters, not arguments, so a recreated instance starts with them null. After the view is
 * created, initViews builds a scan URL and renders it to a bitmap on a background thread. It then
 * sends message 1 to mHandler, which fills the bound views on the handler's thread.
 */
package com.bralevo.broker.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.QRUtils;
import com.bralevo.shop.mobile.broker.R;

/**
 * 二维码界面
 */

public class VoucherQRcodeFragment extends BaseFragment {

    @BindView(R.id.iv_voucher_qrcode)
    ImageView mIvVoucherQrcode;
    @BindView(R.id.voucher_qrcode_code)
    TextView mVoucherQrcodeCode;
    @BindView(R.id.voucher_qrcode_valid)
    TextView mVoucherQrcodeValid;
    private String voucherValidity;
    private String voucherCode;
    private String comCode;

    public static VoucherQRcodeFragment create(String comCode, String voucherCode, String voucherValidity) {
        VoucherQRcodeFragment vqf = new VoucherQRcodeFragment();
        vqf.setComCode(comCode);
        vqf.setVoucherCode(voucherCode);
        vqf.setVoucherValidity(voucherValidity);
        return vqf;
    }

    public void setVoucherValidity(String voucherValidity) {
        this.voucherValidity = voucherValidity;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_voucher_qrcode, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Written by the background thread and read by mHandler. It outlives the view, so it is reused
     * when the view is recreated on the same instance.
     */
    Bitmap qrBitmap = null;

    private void initViews() {
        // With a null or empty voucher code nothing is rendered and the views keep their layout
        // defaults.
        if (!(TextUtils.isEmpty(voucherCode) || TextUtils.equals("", voucherCode))) {
            if (qrBitmap == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Width and height both come from one dimension, giving a square bitmap.
                        int wh = getResources().getDimensionPixelSize(R.dimen.voucher_qrcode_wh_250dp);
                        StringBuilder url = new StringBuilder();
                        // With comCode the URL is BASE_ONE_URL +
                        // "saoYiSao?flag=1&comCode=<comCode>&daiJinQuanMa=<code>". Without it, the
                        // comCode pair is left out.
                        if (!(TextUtils.isEmpty(comCode) || TextUtils.equals("", comCode))) {
                            url.append(HttpUtil.BASE_ONE_URL).append("saoYiSao?flag=1&comCode=").append(comCode).append("&daiJinQuanMa=").append(voucherCode);
                        } else {
                            url.append(HttpUtil.BASE_ONE_URL).append("saoYiSao?flag=1&daiJinQuanMa=").append(voucherCode);
                        }
                        qrBitmap = QRUtils.createQRBitmap(url.toString(), wh, wh);
                        mHandler.sendEmptyMessage(1);
                    }
                }).start();
            } else {
                // The bitmap already exists, so the views are filled without rendering again.
                mHandler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, normally
     * the main thread, so view updates run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The message's content is ignored, and any message fills all three views from the
            // fields.
            mIvVoucherQrcode.setImageBitmap(qrBitmap);
            mVoucherQrcodeCode.setText(voucherCode);
            mVoucherQrcodeValid.setText(voucherValidity);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
