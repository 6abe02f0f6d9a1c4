/*
 * Fills list rows for voucher records, either fetch records or use records depending on type, from
 * the records held by the base adapter. getView reuses a row view when one is passed in and keeps
 * its VoucherRecordHolder in the view's tag. It then writes the name, phone, a reformatted time,
 * code, commission and deal amount, and shows either the unused panel or the used panel. The call
 * and copy controls forward the record's phone or code to an IClickListener, which is read only
 * when a control is tapped, so setClickListener may run at any time.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.VoucherFetchRecordBean;
import com.bralevo.broker.utils.NumberFromatUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoucherFetchRecordAdapter extends ListItemAdapter<VoucherFetchRecordBean.ListBean> {

    private final LayoutInflater mInflater;
    /**
     * 0 picks the fetch time and 1 the activation time for the time column, and any other value
     * writes no time at all.
     */
    private int type;//标示使用列表的页面 0-领取记录,1-使用记录

    public VoucherFetchRecordAdapter(Context context, int type){
        super(context);
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherRecordHolder viewHolder;
        if (convertView == null) {
            // A new row gets a holder whose constructor binds its views. Storing the holder as the
            // tag lets later calls with this recycled view skip the lookups.
            convertView = mInflater.inflate(R.layout.voucher_record_item, null, false);
            viewHolder = new VoucherRecordHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoucherRecordHolder) convertView.getTag();
        }

        final VoucherFetchRecordBean.ListBean voucherBean = myList.get(position);
        String jiaZhangName = voucherBean.jiaZhangName;
        // Name and phone are cleared when empty; the code is only written when non-empty, so a
        // recycled row keeps the previous record's code when this record lacks it.
        if (StringUtils.stringEnable(jiaZhangName)) {
            viewHolder.tvVoucherRecordItemUsername.setText("(" + jiaZhangName + ")");
        } else {
            viewHolder.tvVoucherRecordItemUsername.setText("");
        }
        final String phone = voucherBean.phone;
        if(StringUtils.stringEnable(phone)){
            viewHolder.tvVoucherRecordItemPhone.setText(phone);
        }else{
            viewHolder.tvVoucherRecordItemPhone.setText("");
        }

        // The input pattern expects the Chinese year, month and day markers. A successful parse is
        // written back with hyphens, keeping hours and minutes, in the default locale and time
        // zone.
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        if(type == 0){
            String lingQuShiJian = voucherBean.lingQuShiJian;
            if(StringUtils.stringEnable(lingQuShiJian)){
                Date date = null;
                try {
                    date = inputSdf.parse(lingQuShiJian);

                    //把日期转为字符串
                    SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    lingQuShiJian = outputSdf.format(date);
                } catch (ParseException e) {
                    // After a parse failure the string keeps its original text, so the unconverted
                    // value is still shown.
                    e.printStackTrace();
                }
                // Only a non-empty time is written; otherwise a recycled row keeps the time of the
                // record it showed before.
                viewHolder.tvVoucherRecordItemTime.setText(lingQuShiJian);
            }

        }else if(type == 1){
            String jiHuoShiJian = voucherBean.jiHuoShiJian;
            if(StringUtils.stringEnable(jiHuoShiJian)){
                Date date = null;
                try {
                    date = inputSdf.parse(jiHuoShiJian);

                    //把日期转为字符串
                    SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    jiHuoShiJian = outputSdf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.tvVoucherRecordItemTime.setText(jiHuoShiJian);
            }

        }

        final String daiJinQuanBianMa = voucherBean.daiJinQuanBianMa;
        if(StringUtils.stringEnable(daiJinQuanBianMa)){
            viewHolder.tvVoucherRecordItemCode.setText(daiJinQuanBianMa);
        }

        String commission = voucherBean.commission;
        if(StringUtils.stringEnable(commission)){
            // commission must hold numeric text here, since Double.parseDouble throws
            // NumberFormatException for anything else. An empty value shows zero through the same
            // formatting.
            double v = Double.parseDouble(commission);
            viewHolder.tvVoucherRecordItemUsedBrokerage.setText(" " + NumberFromatUtils.parseMoney(v, 1));
        }else{
            viewHolder.tvVoucherRecordItemUsedBrokerage.setText(" " + NumberFromatUtils.parseMoney(0.0, 1));
        }
        // The deal amount goes through parseMoney with 4, unlike the commission's 1, and is
        // prefixed with a space and the yuan sign.
        viewHolder.imgVoucherRecordItemUsedMoney.setText(" ￥" + NumberFromatUtils.parseMoney(voucherBean.chengJiaoJinE, 4));

        // Exactly one of the two panels ends up visible: flag 0 shows the unused panel and every
        // other value shows the used panel.
        if(voucherBean.shiYongBiaoZhi == 0){
            //未使用
            viewHolder.llVoucherRecordItemUnused.setVisibility(View.VISIBLE);
            viewHolder.llVoucherRecordItemUsed.setVisibility(View.GONE);
        }else{
            //已使用
            viewHolder.llVoucherRecordItemUnused.setVisibility(View.GONE);
            viewHolder.llVoucherRecordItemUsed.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every call, so a recycled row reports the phone and code held
        // in the final locals above for the record it now shows. With no listener set, a tap does
        // nothing.
        viewHolder.imgVoucherRecordItemCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener != null){
                    mClickListener.call(phone);
                }
            }
        });
        viewHolder.tvVoucherRecordItemCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener != null){
                    mClickListener.copy(daiJinQuanBianMa);
                }
            }
        });

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind, which matches each annotated id in the row
     * layout.
     */
    static class VoucherRecordHolder {
        @BindView(R.id.tv_voucher_record_item_phone)
        TextView tvVoucherRecordItemPhone;
        @BindView(R.id.tv_voucher_record_item_username)
        TextView tvVoucherRecordItemUsername;
        @BindView(R.id.tv_voucher_record_item_time)
        TextView tvVoucherRecordItemTime;
        @BindView(R.id.img_voucher_record_item_call)
        ImageView imgVoucherRecordItemCall;
        @BindView(R.id.tv_voucher_record_item_code)
        TextView tvVoucherRecordItemCode;
        @BindView(R.id.tv_voucher_record_item_copy)
        TextView tvVoucherRecordItemCopy;
        @BindView(R.id.ll_voucher_record_item_unused)
        LinearLayout llVoucherRecordItemUnused;
        @BindView(R.id.img_voucher_record_item_used_money)
        TextView imgVoucherRecordItemUsedMoney;
        @BindView(R.id.tv_voucher_record_item_used_brokerage)
        TextView tvVoucherRecordItemUsedBrokerage;
        @BindView(R.id.ll_voucher_record_item_used)
        LinearLayout llVoucherRecordItemUsed;
        VoucherRecordHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private IClickListener mClickListener;
    /**
     * Each callback receives the value captured when the row was last filled, which may be null or
     * empty when the record lacked it.
     */
    public interface IClickListener{
        void call(String phone);
        void copy(String code);
    }
    public void setClickListener(IClickListener listener){
        this.mClickListener = listener;
    }
}
