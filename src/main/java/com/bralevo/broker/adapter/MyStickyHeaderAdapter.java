/*
 * Feeds a RecyclerView list of commission records grouped under sticky headers. Each record's
 * record value serves both as its view type and as its header id, so adjacent rows with the same
 * value share one header. The header text comes from a map keyed by that same value, which callers
 * supply through setHeadMap before headers are bound. Row binding formats the customer label, the
 * creation time and the amount, and it forwards taps on the row layout to an optional listener
 * with the row's position and data.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.utils.NumberFromatUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyStickyHeaderAdapter
        extends BaseRecyclerViewAdapter<BrokerageStatisticBean.DataBean.CommissionListBean, MyStickyHeaderAdapter.BrokrageRecordViewHolder>
        implements StickyRecyclerHeadersAdapter<MyStickyHeaderAdapter.BrokrageRecordHeaderViewHolder> {
    public interface OnItemClickListener {
        void onClick(View view, int position, BrokerageStatisticBean.DataBean.CommissionListBean bean);
    }

    /**
     * Header data keyed by record value, filled by setHeadMap and read in onBindHeaderViewHolder.
     */
    private Map<Integer, HeaderBean> mHeadMap = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;

    public MyStickyHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose record values are equal get the same header: with values 1, 1, 2 at positions
        // 0 to 2, the first two sit under one header and the third starts a new one.
        return mData.get(position).record;
    }

    @Override
    public BrokrageRecordHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_brokerage_record_sticky_head, parent, false);
        return new BrokrageRecordHeaderViewHolder(itemHeaderView);
    }

    @Override
    public void onBindHeaderViewHolder(BrokrageRecordHeaderViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        // The key is the row's record value, so the map must hold an entry for each value present
        // in the data.
        HeaderBean headerBean = mHeadMap.get(itemViewType);
        holder.mItemHeadBrokerageRecordState.setText(headerBean.state);
        // The row count and total amount shown here come from the map, not from counting the
        // adapter's data.
        holder.mItemHeadBrokerageRecordNumMoney.setText("共" + headerBean.subItemCount + "笔 " + NumberFromatUtils.parseMoney(headerBean.allBrokerageMoney, 0));
    }

    @Override
    public BrokrageRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_brokerage_record, parent, false);
        return new BrokrageRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrokrageRecordViewHolder holder, final int position) {
        final BrokerageStatisticBean.DataBean.CommissionListBean commissionListBean = mData.get(position);

        String customerName = commissionListBean.customerName;
        // When the customer name is not usable the plain label from the layout is shown.
        if (StringUtils.stringEnable(customerName)) {
            holder.mItemBrokerageRecordFrom.setText("佣金收入 - 来自" + customerName);
        } else {
            holder.mItemBrokerageRecordFrom.setText("佣金收入");
        }

        String createTime = commissionListBean.createTime;
        // Converts a full date-time in the pattern above to month, day, hour and minute; when
        // parsing fails the raw string is kept and shown as it is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse;
        try {
            parse = sdf.parse(createTime);
            sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            createTime = sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (StringUtils.stringEnable(createTime)) {
            holder.mItemBrokerageRecordTime.setText(createTime);
        }

        holder.mItemBrokerageRecordMoney.setText(NumberFromatUtils.parseMoney(commissionListBean.commission, -1));


        // A new listener is attached on every bind and captures this bind's position and record.
        // It checks for a listener only at click time, so a listener set later still takes effect.
        holder.mItemBrokerageRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onClick(v, position, commissionListBean);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Same value as getHeaderId, so the header lookup reuses the view type as its map key.
        return mData.get(position).record;
    }

    /**
     * Copies the entries into the adapter's own map instead of keeping the caller's map, so later
     * edits to the caller's map do not change the headers. Old keys are dropped first.
     */
    public void setHeadMap(Map<Integer, HeaderBean> map) {
        if (mHeadMap == null) {
            mHeadMap = map;
        } else {
            mHeadMap.clear();
            mHeadMap.putAll(map);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holder for one commission row; the binding for this class fills its four views when it is
     * constructed.
     */
    public static class BrokrageRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_brokerage_record_from)
        TextView mItemBrokerageRecordFrom;
        @BindView(R.id.item_brokerage_record_time)
        TextView mItemBrokerageRecordTime;
        @BindView(R.id.item_brokerage_record_money)
        TextView mItemBrokerageRecordMoney;
        @BindView(R.id.item_brokerage_record_layout)
        LinearLayout mItemBrokerageRecordLayout;

        BrokrageRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BrokrageRecordHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_head_brokerage_record_state)
        TextView mItemHeadBrokerageRecordState;
        @BindView(R.id.item_head_brokerage_record_num_money)
        TextView mItemHeadBrokerageRecordNumMoney;

        BrokrageRecordHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Summary for one header group, stored in the header map under the group's record value: the
     * state text, the row count and the total amount shown in the header.
     */
    public static class HeaderBean {
        public int subItemType;
        public int subItemCount;
        public String state;
        public double allBrokerageMoney;
    }
}
