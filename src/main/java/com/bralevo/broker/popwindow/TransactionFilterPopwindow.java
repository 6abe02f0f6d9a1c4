/*
 * Full-screen drop-down of filter tabs for a transaction list. The constructor inflates and binds
 * the layout, then walks the container's rows to make this class the click handler of every tab
 * and select only the tab whose trimmed text equals the given condition text. A tap reports the
 * tab's trimmed text and the number mapped to it in mConditionMap, or 0 without a mapping, and
 * then closes the window. showPopupWindow toggles between opening below the anchor and closing.
 */
package com.bralevo.broker.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.shop.mobile.broker.R;

import java.util.HashMap;
import java.util.Map;

public class TransactionFilterPopwindow extends PopupWindow implements View.OnClickListener {
    private ITransactionFilterListener mListener;
    /**
     * Tab label to condition number; empty until setConditionMap, so before that call every tap
     * reports 0.
     */
    private Map<String, Integer> mConditionMap;
    private FilterHolder mFilterHolder;
    private int condition = 0;
    private String conditionStr = "全部";
    private Context mContext;
    private View animationView ;


    public interface ITransactionFilterListener{
        void select(String condition ,int conditionValue);
    }

    public TransactionFilterPopwindow(Activity activity, ITransactionFilterListener listener, String conditionStr, int condition){
        mListener = listener;
        mConditionMap = new HashMap<>();
        this.condition = condition;
        this.conditionStr = conditionStr;
        animationView = LayoutInflater.from(activity).inflate(R.layout.transaction_filter_popupwindow,null);
        mFilterHolder= new FilterHolder(animationView);
        // Runs after binding, since it reads the holder's container, and before showing, so the
        // current tab is already marked when the window appears.
        setTvTag(mFilterHolder);
        setContentView(animationView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        /*
         * 注意  要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色  不然是不起作用的
         *
         */
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * Expects every child of the container to be a LinearLayout whose children are all TextViews;
     * any other view there fails the casts. If no label matches conditionStr, no tab ends up
     * selected.
     */
    private void setTvTag(FilterHolder mFilterHolder) {
        LinearLayout transaction_pop_layout = mFilterHolder.mTransactionPopLayout;
        int childCount = transaction_pop_layout.getChildCount();
        // -0 is plain 0 for an int, so the walk starts at the first row.
        for (int i = -0; i <childCount ; i++) {
            LinearLayout linearLayout = (LinearLayout) transaction_pop_layout.getChildAt(i);
            int linearChild = linearLayout.getChildCount();
            for (int y =0; y<linearChild;y++){
                TextView tv_tab =(TextView) linearLayout.getChildAt(y);
                tv_tab.setOnClickListener(this);
                String text = tv_tab.getText().toString().trim();
                if(TextUtils.equals(text,conditionStr)){
                    tv_tab.setSelected(true);
                }else {
                    tv_tab.setSelected(false);
                }
            }
        }

    }
     public void setConditionMap(Map<String,Integer> conditionMap){
        mConditionMap = conditionMap;
     }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Zero offsets place the window's top left at the anchor's bottom left.
            this.showAsDropDown(parent,0,0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The cast holds because setTvTag only registers this listener on TextViews.
        String  condition = ((TextView) view).getText().toString().trim();
        int conditionTemp =0;
        if(mConditionMap.containsKey(condition)){
            // For example, with a map holding label A mapped to 3, tapping A reports A with 3; a
            // label missing from the map reports 0.
            conditionTemp = mConditionMap.get(condition);
        }
        if(mListener!=null){
            mListener.select(condition ,conditionTemp);
        }
        // Closes even when no listener is set.
        dismiss();

    }

    static class FilterHolder {
        @BindView(R.id.transaction_pop_tab_all)
        TextView mTransactionPopTabAll;
        @BindView(R.id.transaction_pop_tab_recharge)
        TextView mTransactionPopTabRecharge;
        @BindView(R.id.transaction_pop_tab_income)
        TextView mTransactionPopTabIncome;
        @BindView(R.id.transaction_pop_tab_outcome)
        TextView mTransactionPopTabOutcome;
        @BindView(R.id.transaction_pop_tab_tranfer_income)
        TextView mTransactionPopTabTranferIncome;
        @BindView(R.id.transaction_pop_tab_tranfer_outcome)
        TextView mTransactionPopTabTranferOutcome;
        @BindView(R.id.transaction_pop_tab_brokerage)
        TextView mTransactionPopTabBrokerage;
        @BindView(R.id.transaction_pop_tab_reimburse)
        TextView mTransactionPopTabReimburse;
        @BindView(R.id.transaction_pop_tab_withdraw)
        TextView mTransactionPopTabWithdraw;
        @BindView(R.id.transaction_pop_tab_yk)
        TextView mTransactionPopTabYk;
        @BindView(R.id.transaction_pop_tab_pay_course)
        TextView mTransactionPopTabPayCourse;
        @BindView(R.id.transaction_pop_tab_pay_resourse)
        TextView mTransactionPopTabPayResourse;
        @BindView(R.id.transaction_pop_layout)
        LinearLayout mTransactionPopLayout;

        FilterHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
