/*
 * Drives the transaction-record screen end to end: openRecords reaches it from the wallet's title
 * menu and waits for a first page of 10 records, rows reads the records back from the adapter, and
 * rowView renders one of them. One test checks the month labels, paging to 12 records and the
 * detail screen of a second-page record. The other checks that the type filter popup narrows the
 * list.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.JiaoYiDetailsActivity;
import com.bralevo.wallet.activity.TransactionRecordActivity;
import com.bralevo.wallet.bean.JiaoYiJiLuBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Transaction records: pages, month headers, the type filter and a record's detail. */
public class WalletRecordsTest extends WalletTestCase {

    private TransactionRecordActivity records;
    private ListView list;

    private TransactionRecordActivity openRecords() {
        openWallet();
        Screens.click(wallet, R.id.title_more);
        popup().getContentView().findViewById(R.id.item_jiaoyijilu).performClick();
        records = Screens.next(TransactionRecordActivity.class);
        list = Screens.view(records, R.id.listview);
        // The first page holds 10 records; reading rows before it arrives would see an empty or
        // partial list.
        Screens.waitFor(() -> rows().size() == 10);
        return records;
    }

    /** The records the list holds, in order. */
    private List<JiaoYiJiLuBean.JiaoYiItem> rows() {
        List<JiaoYiJiLuBean.JiaoYiItem> out = new ArrayList<>();
        // The adapter's count includes header and footer views, whose items are not records, so
        // the instanceof check skips them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JiaoYiJiLuBean.JiaoYiItem) {
                out.add((JiaoYiJiLuBean.JiaoYiItem) item);
            }
        }
        return out;
    }

    /** The row view the list shows for the record at index. */
    private View rowView(int index) {
        // Adapter positions count the list's header views first, so a record index must be shifted
        // past them.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void recordsComeNewestFirstByPagesWithMonthHeaders() {
        openRecords();
        View first = rowView(0);
        assertEquals("2026年12月", text(first, R.id.tv_year_month));
        assertEquals("经纪人佣金收入", text(first, R.id.tv_caozuo_leixing));
        assertEquals("￥45.00", text(first, R.id.tv_jinqian));
        assertEquals("12-01  09:30", text(first, R.id.tv_month_day_time));
        View second = rowView(1);
        // The month label shows only on the first row of each month: the second row starts a new
        // month, and the third shares the second's month and hides it.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_year_month).getVisibility());
        assertEquals("2026年11月", text(second, R.id.tv_year_month));
        assertEquals(View.GONE, rowView(2).findViewById(R.id.tv_year_month).getVisibility());

        loadMore(list);
        // Tapping the footer fetches the next page, which adds two records to the 10 already
        // shown.
        Screens.waitFor(() -> rows().size() == 12);
        assertEquals("2026-10-08 09:12:30", rows().get(11).caoZuoRiQiStr);

        // Position 11 past the headers is the 12th record, the last one from the second page.
        list.performItemClick(null, list.getHeaderViewsCount() + 11, 0);
        JiaoYiDetailsActivity detail = Screens.next(JiaoYiDetailsActivity.class);
        List<String> shown = texts(detail);
        assertTrue(shown.containsAll(java.util.Arrays.asList("￥300.00", "充值", "2026-10-08 09:12:30",
                "JY202610080912300001", "ERP账户转入(张小雨)")));
    }

    @Test
    public void theTypeFilterShowsOnlyThatType() {
        openRecords();
        // The filter action is checked only once the type table has arrived, read through the
        // private mConditionMap field.
        Screens.waitFor(() -> conditionsLoaded(records));
        assertTrue(texts(records).contains("筛选"));
        Screens.click(records, R.id.title_right_text);
        PopupWindow filter = popup();
        TextView all = filter.getContentView().findViewById(R.id.transaction_pop_tab_all);
        assertTrue(all.isSelected());
        filter.getContentView().findViewById(R.id.transaction_pop_tab_brokerage).performClick();
        Screens.waitFor(() -> rows().size() == 5);
        for (JiaoYiJiLuBean.JiaoYiItem row : rows()) {
            assertEquals("经纪人佣金收入", row.caoZuoLeiXingStr);
        }

        // Reopening the popup shows the chosen tab still selected, and picking another tab
        // replaces the filter rather than adding to it.
        Screens.click(records, R.id.title_right_text);
        TextView brokerage = popup().getContentView().findViewById(R.id.transaction_pop_tab_brokerage);
        assertTrue(brokerage.isSelected());
        popup().getContentView().findViewById(R.id.transaction_pop_tab_withdraw).performClick();
        Screens.waitFor(() -> rows().size() == 1);
        assertEquals("提现", rows().get(0).caoZuoLeiXingStr);
    }
}
