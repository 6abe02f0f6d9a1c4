/*
 * Drives the brokerage screens against the seeded server as a signed-in user: the statistics
 * screen, the record screen with its pager of six-month line charts and month list, and the detail
 * screen. Helpers open each screen and wait until its data has arrived, read views by id, and
 * compute the expected month labels from today's date so the assertions hold in any month. Each
 * test signs in, then goes from statistics to record and inspects or taps from there.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.brokerage.BrokerageRecordActivity;
import com.bralevo.broker.activity.brokerage.BrokerageRecordDetailActivity;
import com.bralevo.broker.activity.brokerage.BrokerageStatisticsActivity;
import com.bralevo.broker.fragment.BrokerageRecordFragment;
import com.bralevo.broker.ui.BrokerageLineChart;
import com.bralevo.server.BrokeApi;
import com.bralevo.shop.mobile.broker.R;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Inherits the per-test server reset and screen cleanup, so the amounts asserted below are those
 * of the seed data.
 */
public class BrokerageTest extends BrokerTestCase {

    @Before
    public void signIn() {
        // JUnit runs the superclass's @Before methods first, so the server is already reset when
        // this signs in.
        BrokeScreens.signIn("13800138001", "123456");
    }

    /** The wallet's "经纪人统计" entry starts the statistics with no extras. */
    private BrokerageStatisticsActivity openStatistics() {
        BrokerageStatisticsActivity stats = BrokeScreens.open(BrokerageStatisticsActivity.class, new Intent());
        // Waits until the entered amount no longer reads "0.00", taken as the sign that the
        // statistics reply has been applied.
        Screens.waitFor(() -> !"0.00".equals(text(stats, R.id.tv_brokerage_statistics_record)));
        return stats;
    }

    private static String text(android.app.Activity a, int id) {
        return Screens.<TextView>view(a, id).getText().toString();
    }

    /**
     * Pinned to the 1st, then moved back ago months. With ago 1 in March, "yyyy年MM月" gives
     * February of the same year; in January it gives December of the year before.
     */
    private static String month(int ago, String pattern) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -ago);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * Reaches the record screen the way a user does, by tapping the statistics' record row.
     * Returns once both the month title and at least one list row are present.
     */
    private BrokerageRecordActivity openRecord() {
        Screens.click(openStatistics(), R.id.ll_brokerage_statistics_record);
        BrokerageRecordActivity record = Screens.next(BrokerageRecordActivity.class);
        Screens.waitFor(() -> text(record, R.id.tv_month_brokerage_title).length() > 0);
        Screens.waitFor(() -> list(record).getAdapter().getItemCount() > 0);
        return record;
    }

    private static RecyclerView list(BrokerageRecordActivity record) {
        return Screens.view(record, R.id.rv_month_brokerage_record);
    }

    /**
     * Page 1 holds the latest six months and page 0 the six before, as the tests below assert.
     */
    private static BrokerageLineChart chart(BrokerageRecordActivity record, int page) {
        ViewPager pager = Screens.view(record, R.id.vp_brokerage_record);
        BrokerageRecordFragment fragment = (BrokerageRecordFragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getView().findViewById(R.id.chart);
    }

    /** Taps the chart at the point of the index-th month (oldest first). */
    private static void tapPoint(BrokerageLineChart chart, int index) {
        Entry e = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().get(index);
        // The x pixel comes from the entry's value on the left axis. y is fixed at 10 px, so the
        // tap lands in that month's column near the chart's top.
        float x = (float) chart.getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT).x;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same place and time make a tap with no movement.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static List<String> rowTexts(RecyclerView list, int position) {
        // Creates and binds a fresh holder instead of reading laid-out children, so a row can be
        // read even when the RecyclerView has not laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        List<String> out = new java.util.ArrayList<>();
        BrokeScreens.visible(holder.itemView, out);
        return out;
    }

    @Test
    public void statisticsShowThisMonthsEnteredAndPendingCommission() {
        BrokerageStatisticsActivity stats = openStatistics();
        assertEquals(month(0, "yyyy年MM月"), text(stats, R.id.tv_brokerage_statistics_month));
        assertEquals("80.00元", text(stats, R.id.tv_brokerage_statistics_record));
        assertEquals("90.00元", text(stats, R.id.tv_brokerage_statistics_unrecord));
    }

    @Test
    public void recordOpensOnTheLatestMonthsWithThisMonthsCommissionsUnderTheirHeaders() {
        BrokerageRecordActivity record = openRecord();
        // The pager opens on page 1, whose last point, index 5, is this month.
        assertEquals(1, Screens.<ViewPager>view(record, R.id.vp_brokerage_record).getCurrentItem());
        assertEquals(month(0, "yyyy年MM月") + "佣金详情", text(record, R.id.tv_month_brokerage_title));
        BrokerageLineChart chart = chart(record, 1);
        List<Entry> points = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
        assertEquals(6, points.size());
        assertEquals(170f, points.get(5).getY(), 0.001);
        assertEquals(120f, points.get(4).getY(), 0.001);
        // Points run oldest first, index 0 being five months ago, which is the order tapPoint
        // relies on.
        assertEquals(0f, points.get(0).getY(), 0.001);
        // This label follows the listed month: this month on opening, last month after the tap in
        // the next test.
        assertEquals(month(0, "MM月"), chart.getXAxis().getDrawLable());

        RecyclerView list = list(record);
        // This month has three commissions. Rows 0 and 2 have different sticky header ids, so the
        // list shows two groups.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("佣金收入 - 来自陈静", rowTexts(list, 0).get(0));
        assertTrue(rowTexts(list, 0).contains("+90.00"));
        assertTrue(rowTexts(list, 1).contains("+60.00"));
        assertEquals(0L, ((com.bralevo.broker.adapter.MyStickyHeaderAdapter) list.getAdapter()).getHeaderId(0));
        assertEquals(1L, ((com.bralevo.broker.adapter.MyStickyHeaderAdapter) list.getAdapter()).getHeaderId(2));
    }

    @Test
    public void tappingAnotherMonthOnTheChartListsThatMonth() {
        BrokerageRecordActivity record = openRecord();
        // Point 4 is last month, and tapping it reloads the title and the list for that month.
        tapPoint(chart(record, 1), 4);
        Screens.waitFor(() -> text(record, R.id.tv_month_brokerage_title).startsWith(month(1, "yyyy年MM月")));
        // Waits for exactly one row, the previous month's single seeded commission.
        Screens.waitFor(() -> list(record).getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(list(record), 0).contains("佣金收入 - 来自郑凯"));
        assertEquals(month(1, "MM月"), chart(record, 1).getXAxis().getDrawLable());
    }

    @Test
    public void theOlderPageChartsTheSixMonthsBefore() {
        BrokerageRecordActivity record = openRecord();
        // The older page's chart fills in later, hence the wait for its data.
        Screens.<ViewPager>view(record, R.id.vp_brokerage_record).setCurrentItem(0);
        Screens.waitFor(() -> chart(record, 0).getData() != null);
        List<Entry> points = ((LineDataSet) chart(record, 0).getData().getDataSetByIndex(0)).getValues();
        assertEquals(6, points.size());
        assertEquals(75f, points.get(4).getY(), 0.001);
        // Switching pages also moves the list to that page's latest month, six months ago, which
        // has no commissions.
        Screens.waitFor(() -> text(record, R.id.tv_month_brokerage_title).startsWith(month(6, "yyyy年MM月")));
        assertEquals(0, list(record).getAdapter().getItemCount());
    }

    @Test
    public void aCommissionOpensItsDetailWhoseQuestionButtonDialsTheService() {
        BrokerageRecordActivity record = openRecord();
        RecyclerView list = list(record);
        // Row 1 is the +60.00 commission, and its detail shows the course payment behind it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        BrokerageRecordDetailActivity detail = Screens.next(BrokerageRecordDetailActivity.class);
        assertEquals("启明教育", text(detail, R.id.brokerage_record_detail_organization));
        assertEquals("刘小明", text(detail, R.id.brokerage_record_detail_pay_child));
        assertEquals("13600000001", text(detail, R.id.brokerage_record_detail_parent_phone));
        assertEquals("满1000减100", text(detail, R.id.brokerage_record_detail_voucher));
        assertEquals("缴费金额￥1200.00", text(detail, R.id.brokerage_record_detail_pay_money));
        assertEquals("￥60.00", text(detail, R.id.brokerage_record_detail_brokerage));

        Screens.click(detail, R.id.brokerage_record_detail_question);
        // The question button starts a view intent on a tel: URI, which opens the dialler rather
        // than placing the call.
        Intent dial = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:" + BrokeApi.servicePhone, dial.getDataString());
    }

    @Test
    public void aCommissionNotFromACourseHidesOrganizationAndStudent() {
        BrokerageRecordActivity record = openRecord();
        RecyclerView list = list(record);
        // Row 2 is the row under the second sticky header, and its detail drops the course-only
        // sections.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(holder, 2);
        holder.itemView.performClick();
        BrokerageRecordDetailActivity detail = Screens.next(BrokerageRecordDetailActivity.class);
        assertEquals(View.GONE, Screens.view(detail, R.id.ll_organization).getVisibility());
        assertEquals(View.GONE, Screens.view(detail, R.id.ll_student_detail).getVisibility());
        assertFalse(BrokeScreens.texts(detail).contains("缴费金额￥0.00"));
    }
}
