/*
 * Lists friend requests. Each row shows an avatar, a name, the first message, and either an accept
 * button or an "added" label. Rows reuse a hand-filled holder stored as the view tag, and the data
 * comes from the base adapter's myList. Tapping accept posts the request id to the server behind a
 * progress dialog. A "0" code marks the bean as a friend, accepts the chat invitation on a worker
 * thread, sets a static flag on NewFriendsActivity and refreshes the list, so the row switches to
 * the label. Both callbacks dismiss the dialog.
 */
package com.bralevo.broker.communication_module.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.communication_module.activity.NewFriendsActivity;
import com.bralevo.broker.communication_module.bean.NewFriendsBean;
import com.bralevo.broker.ui.CircleImageView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class SwipeMenuListViewAdapter extends ListItemAdapter<NewFriendsBean.DataBean> {
    private Context mContext;

    public SwipeMenuListViewAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no recycled view is offered. The holder is filled once here and
            // reused afterwards.
            convertView = View.inflate(mContext, R.layout.adapter_new_friend_item, null);
            holder.cir_touxiang = (CircleImageView) convertView.findViewById(R.id.cir_touxiang);
            holder.tv_xianshiming = (TextView) convertView.findViewById(R.id.tv_xianshiming);
            holder.tv_neiRong = (TextView) convertView.findViewById(R.id.tv_neiRong);
            holder.tv_yitianjia = (TextView) convertView.findViewById(R.id.tv_yitianjia);
            holder.btn_jieshou = (Button) convertView.findViewById(R.id.btn_jieshou);
            holder.tv_lettter = (TextView) convertView.findViewById(R.id.tv_lettter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets the state of the previous item on a reused row. The letter header stays hidden
        // for every row in this adapter.
        holder.btn_jieshou.setVisibility(View.GONE);
        holder.tv_yitianjia.setVisibility(View.GONE);
        holder.tv_lettter.setVisibility(View.GONE);

        final NewFriendsBean.DataBean bean = myList.get(position);

        // The avatar string passes through validAvatar before loading, and img_head shows until
        // the load finishes.
        Picasso.with(context).load(
                StringUtils.validAvatar(
                        bean.getImage()))
                .placeholder(R.drawable.img_head)
                .into(holder.cir_touxiang);

        holder.tv_xianshiming.setText(bean.getName());

        // When there is no content, the text of a recycled row is cleared.
        if (bean.getNeiRongList() != null && bean.getNeiRongList().size() > 0) {
            holder.tv_neiRong.setText(bean.getNeiRongList().get(0).getNeiRong());
        } else {
            holder.tv_neiRong.setText("");
        }
        // The listener is set on every bind, so it captures this position's bean rather than the
        // bean of the row's previous use.
        holder.btn_jieshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptFriend(bean);
            }
        });
        // A value of 1 means already added, and any other value shows the accept button. After a
        // successful accept sets 1, the refresh rebinds this row with the label.
        if (bean.getHaoYouBiaoZhi() == 1) {
            holder.tv_yitianjia.setVisibility(View.VISIBLE);
            holder.tv_yitianjia.setText("已添加");
            holder.btn_jieshou.setVisibility(View.GONE);
        } else {
            holder.btn_jieshou.setVisibility(View.VISIBLE);
            holder.tv_yitianjia.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void acceptFriend(final NewFriendsBean.DataBean bean) {
        String url = HttpUtil.URL + "public2_1_0/jieShouChengWeiHaoYou";
        Log.d("SwipeMenuLVAdapter", "----------------------getDataForNet   ");
        // This dialog can't be cancelled; both onOk and onFail dismiss it.
        DialogUtil.showProgressDialog_UnCancelable(context, "请稍后。。。");
        RequestParams rp = new RequestParams();
        rp.put("id", bean.getId());
        rp.put("from", 0);
        Log.d("SwipeMenuLVAdapter", "-------------id "+bean.getId());
        HttpUtil.startHttp(mContext, url, rp, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                // optString returns an empty string for a missing key, so a response without a
                // code takes the failure branch.
                String code = obj.optString("code");
                final String msg = obj.optString("msg");
                DialogUtil.dismissDialog_UnCancelable();

                if (code.equals("0")) {
                    Log.d("SwipeMenuLVAdapter", "-------------obj  " + obj);
                    bean.setHaoYouBiaoZhi(1);
                    // The accept blocks, so it runs on a background thread. A failure there is only
                    // logged. The row stays marked as added even though the chat contact may not be
                    // accepted.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().contactManager().acceptInvitation(bean.getYongHuId());
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    // Set only after the server reports success. It is static, so it is visible to
                    // NewFriendsActivity without a reference to it.
                    NewFriendsActivity.flag=true;
                    // Triggers a rebind, which turns the accepted row's button into the "added"
                    // label.
                    notifyDataSetChanged();
                } else {
                    // For non-zero codes the server's msg is shown and the bean is left unchanged.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail() {
                // A failed request only closes the dialog, with no toast and no change to the
                // bean.
                DialogUtil.dismissDialog_UnCancelable();
            }
        });


    }

    /**
     * Unlike the contacts adapter, these fields are filled by hand with findViewById in getView.
     */
    class ViewHolder {
        TextView tv_lettter;
        CircleImageView cir_touxiang;
        TextView tv_xianshiming;//昵称
        TextView tv_neiRong;
        TextView tv_yitianjia;
        Button btn_jieshou;

    }
}
