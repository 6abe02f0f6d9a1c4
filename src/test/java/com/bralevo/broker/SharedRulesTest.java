/*
 * Checks the shared helpers one at a time, building each object directly on the application
 * context from Screens.app() instead of through a screen. Pinyin conversion and the contact
 * comparator, money formatting, the flow layout, the pull list with its footer, the swipe menu
 * wrapper and the emoji input filter each get fixed inputs and are compared with exact outputs. A
 * change in any of these helpers therefore shows up here before it shows up in a screen test. No
 * test depends on another or on server state.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralevo.broker.bean.DeviceContact;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.broker.utils.DeviceContactPinyinComparator;
import com.bralevo.broker.utils.NumberFromatUtils;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenu;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuCreator;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuItem;
import com.bralevo.broker.widget.mylistview.swapmenu.SwipeMenuListView;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.FilterUtil;
import com.bralevo.wallet.widget.CharacterParser;

import org.junit.Test;

/**
 * Rules of the shared helpers that the screens' jobs rest on.
 */
public class SharedRulesTest extends BrokerTestCase {

    /**
     * Text that is not Chinese passes through unchanged, and a leading digit stays first. The
     * comparator orders contacts by their stored letter, so L sorts before Z and the '#' contact
     * goes last.
     */
    @Test
    public void characterParserGivesPinyinWhoseFirstLetterSortsContacts() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lv", parser.getSelling("吕"));
        assertEquals("Tom", parser.getSelling("Tom"));
        assertEquals("1", parser.getSelling("1号").substring(0, 1));
        assertTrue(parser.getSelling("王小明").startsWith("wang"));

        List<DeviceContact> contacts = new ArrayList<>(Arrays.asList(new DeviceContact("#", "1号", "1"),
                new DeviceContact("Z", "张三", "2"), new DeviceContact("L", "李四", "3")));
        Collections.sort(contacts, new DeviceContactPinyinComparator());
        assertEquals("李四", contacts.get(0).getName());
        assertEquals("1号", contacts.get(2).getName());
    }

    /**
     * The second argument picks the decoration: -1 adds an explicit sign, 0 a trailing yuan
     * suffix, 1 a leading yuan symbol, and 4 nothing. Every mode keeps exactly two decimals, so
     * 12.345 becomes 12.35 and -3 becomes -3.00.
     */
    @Test
    public void parseMoneyRoundsToCentsAndTheModePicksTheSign() {
        assertEquals("+12.35", NumberFromatUtils.parseMoney(12.345, -1));
        assertEquals("-3.00", NumberFromatUtils.parseMoney(-3, -1));
        assertEquals("0.10元", NumberFromatUtils.parseMoney(0.1, 0));
        assertEquals("￥0.00", NumberFromatUtils.parseMoney(0, 1));
        assertEquals("1234.50", NumberFromatUtils.parseMoney(1234.5, 4));
    }

    /**
     * Each child takes 40 + 5 + 5 = 50 pixels across. Two fit in 120, the second starting at 50 +
     * 5 = 55, but a third would end at 150, so it wraps. The new row starts below the first row's
     * 20 + 5 + 5 = 30, giving a top of 35, and two rows make the height 60.
     */
    @Test
    public void flowLayoutWrapsChildrenThatDoNotFitTheRowKeepingMargins() {
        XCFlowLayout flow = new XCFlowLayout(Screens.app());
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 20);
            lp.setMargins(5, 5, 5, 5);
            flow.addView(new View(Screens.app()), lp);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout has to follow measure before the children have positions; the left and top
        // asserts read those positions.
        flow.layout(0, 0, 120, flow.getMeasuredHeight());
        assertEquals(60, flow.getMeasuredHeight());
        assertEquals(55, flow.getChildAt(1).getLeft());
        assertEquals(5, flow.getChildAt(1).getTop());
        assertEquals(5, flow.getChildAt(2).getLeft());
        assertEquals(35, flow.getChildAt(2).getTop());
    }

    /**
     * Position 0 is the header, so the first item 'a' sits at 1. A second footer tap while a load
     * is running is ignored until stopLoadMore ends it. Turning pull-load off hides the footer.
     */
    @Test
    public void xListViewKeepsOneHeaderRowAndLoadsMoreOncePerFooterTap() {
        Context c = Screens.app();
        XListView list = new XListView(c);
        final int[] loads = new int[1];
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        assertEquals("a", list.getItemAtPosition(1));
        View footer = list.findViewById(R.id.xlistview_footer);
        footer.performClick();
        footer.performClick();
        assertEquals(1, loads[0]);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads[0]);
        list.setPullLoadEnable(false);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void swipeMenuReportsTheDataIndexOfItsRow() {
        Context c = Screens.app();
        SwipeMenuListView list = new SwipeMenuListView(c, null);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(Screens.app());
                item.setTitle("删除");
                item.setWidth(90);
                menu.addMenuItem(item);
            }
        });
        final List<Integer> clicked = new ArrayList<>();
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicked.add(position);
                clicked.add(index);
            }
        });
        list.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        ListAdapter wrapped = list.getAdapter();
        ViewGroup row = (ViewGroup) wrapped.getView(2, null, list);
        assertEquals("b", ((TextView) row.getChildAt(0)).getText().toString());
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertEquals(Arrays.asList(1, 0), clicked);
    }

    /**
     * Following the InputFilter contract, filter returns the text without the surrogate-pair emoji
     * and without the symbol with its U+FE0F selector. It returns null when nothing has to change,
     * so typed text is kept as is.
     */
    @Test
    public void emojiFilterDropsEmojiAndKeepsPlainText() {
        String typed = "转账\uD83D\uDE00ok\u2764\uFE0F";
        assertEquals("转账ok", FilterUtil.FILTER_EMOJI.filter(typed, 0, typed.length(), new SpannableString(""), 0, 0).toString());
        assertEquals(null, FilterUtil.FILTER_EMOJI.filter("备注1", 0, 3, new SpannableString(""), 0, 0));
    }
}
