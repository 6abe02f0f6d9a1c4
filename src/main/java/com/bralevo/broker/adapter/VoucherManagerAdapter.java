/*
 * Fills rows of a voucher management list from the records held by the base adapter, reusing a
 * recycled row and its VoucherManagerHolder from the view tag when one is passed in. Each row
 * shows the total and unfetched counts, the face value, the institution name, a validity text and
 * a type label, all built from the record.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.VoucherManagerBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

public class VoucherManagerAdapter extends ListItemAdapter<VoucherManagerBean.ListBean> {

    private final LayoutInflater mInflater;

    public VoucherManagerAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherManagerHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.voucher_manager_item, null, false);
            viewHolder = new VoucherManagerHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoucherManagerHolder) convertView.getTag();
        }

        VoucherManagerBean.ListBean voucherBean = myList.get(position);

        // Prefixing an empty string turns each value into text before setText. If a value were an
        // int, setText would instead treat it as a resource id.
        viewHolder.mVoucherItemGot.setText("" + voucherBean.allNum);
        viewHolder.mVoucherItemUnget.setText("" + voucherBean.weiLingQuNum);
        viewHolder.mVoucherItemMoney.setText("" + voucherBean.mianZhi);
        viewHolder.mVoucherItemJigou.setText(voucherBean.keTangMing);
        StringBuilder validation = new StringBuilder();
        // A fixed range needs both ends non-empty and reads start 至 end. Otherwise the text gives
        // a period counted from collection; for example, youXiaoYueShu 3 gives 自家长领取3个月内有效.
        if (StringUtils.stringEnable(voucherBean.qiShiShiJian)
                && StringUtils.stringEnable(voucherBean.jieZhiShiJian)) {
            validation.append(voucherBean.qiShiShiJian).append(" 至 ").append(voucherBean.jieZhiShiJian);
        } else {
            validation.append("自家长领取").append(voucherBean.youXiaoYueShu).append("个月内有效");
        }
        viewHolder.mVoucherItemValidity.setText(validation.toString());
        // leiXing 0 labels a general voucher, and any other value shows a threshold label; for
        // example, mianTiaoJian 100 gives 满100减.
        if (voucherBean.leiXing == 0) {
            viewHolder.mVoucherItemDescription.setText("通用券");
        } else {
            viewHolder.mVoucherItemDescription.setText("满" + voucherBean.mianTiaoJian + "减");
        }

        return convertView;
    }

    static class VoucherManagerHolder {

        @BindView(R.id.voucher_item_money)
        TextView mVoucherItemMoney;
        @BindView(R.id.voucher_item_description)
        TextView mVoucherItemDescription;
        @BindView(R.id.voucher_item_jigou)
        TextView mVoucherItemJigou;
        @BindView(R.id.voucher_item_get)
        TextView mVoucherItemGot;
        @BindView(R.id.voucher_item_unget)
        TextView mVoucherItemUnget;
        @BindView(R.id.voucher_item_validity)
        TextView mVoucherItemValidity;
        @BindView(R.id.voucher_item_content)
        LinearLayout mVoucherItemContent;

        VoucherManagerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
