/*
 * Exercises the app's map and address screens: the fixed teaching-place map, the customer address
 * map, the province/city/district chooser that saves a home address, and BaiduMapSelectActivity.
 * In BaiduMapSelectActivity a customer's address is located, tapped on the map, found by keyword,
 * picked from region lists and saved. Each screen is built directly from the intent its caller
 * would send. Outcomes are read from views, toasts, result intents and the server-side stores
 * PrefsApi.state and BrokeApi. Screens.idle(100) is called after a map screen opens and after each
 * map tap, so asynchronous location and address answers reach the screen before the assertions
 * run.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.bralevo.broker.activity.BaiduMapSelectActivity;
import com.bralevo.broker.activity.BaiduMapShowActivity;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.NotUsedNow.InfoChooseAddressActivity;
import com.bralevo.server.BrokeApi;
import com.bralevo.server.PrefsApi;
import com.bralevo.broker.activity.TeachingAddressActivity;
import com.bralevo.shop.mobile.broker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class MapTest extends BrokerTestCase {

    /** As CourseHomeActivity and TeacherHomeActivity open the teaching place. */
    @Test
    public void teachingAddressShowsThePlaceAndItsAddress() {
        // The address text travels in the "address" extra and must show unchanged in
        // teaching_address; the coordinates place the map.
        Intent intent = new Intent(Screens.app(), TeachingAddressActivity.class)
                .putExtra("address", "西安市雁塔区长安中路100号")
                .putExtra("latitude", 34.224)
                .putExtra("longitude", 108.947);
        TeachingAddressActivity screen = Robolectric.buildActivity(TeachingAddressActivity.class, intent).setup().get();
        assertEquals("教学地点", Screens.<TextView>view(screen, R.id.title_textView).getText().toString());
        assertEquals("西安市雁塔区长安中路100号", Screens.<TextView>view(screen, R.id.teaching_address).getText().toString());
        // Tapping the location icon must leave the screen open; only left_button, tapped next,
        // finishes it.
        Screens.click(screen, R.id.icon_location4);
        Screens.click(screen, R.id.left_button);
        assertTrue(screen.isFinishing());
    }

    /** As CustomerDetailActivity opens a customer's stored address. */
    @Test
    public void customerAddressIsShownOnTheMap() {
        // Only coordinates are passed, with no address text; the title check shows that the screen
        // still sets itself up.
        Intent intent = new Intent(Screens.app(), BaiduMapShowActivity.class)
                .putExtra("latitude", 39.916)
                .putExtra("longitude", 116.41);
        BaiduMapShowActivity screen = Robolectric.buildActivity(BaiduMapShowActivity.class, intent).setup().get();
        assertEquals("客户地址", Screens.<TextView>view(screen, R.id.title_textView).getText().toString());
    }

    /**
     * Returns the list only once it is visible and holds at least one row. The chooser's lists
     * load asynchronously, and the city list stays GONE until a province is chosen, so tapping
     * earlier could miss the row.
     */
    private static ListView shownList(Activity screen, int id) {
        ListView list = Screens.view(screen, id);
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Nothing in the app opens this chooser; it is started as a caller would start it. */
    @Test
    public void homeAddressIsChosenFromTheListsAndSaved() {
        // The save goes to the server as the logged-in user; homeAddressNeedsEveryLevelAndALogin
        // shows what happens without a session.
        ListRows.login("13800138001", "123456");
        InfoChooseAddressActivity screen = Robolectric.buildActivity(InfoChooseAddressActivity.class,
                new Intent(Screens.app(), InfoChooseAddressActivity.class)).setup().get();
        // Waits for the province rows to arrive before the province list is opened.
        Screens.waitFor(() -> Screens.<ListView>view(screen, R.id.listview_pro).getAdapter().getCount() > 0);
        Screens.click(screen, R.id.address_linear_pro);
        // Levels are opened and tapped top-down (province, then city, then district), since each
        // list is filled from the choice above it.
        ListRows.tap(shownList(screen, R.id.listview_pro), "陕西省");
        Screens.click(screen, R.id.address_linear_city);
        ListRows.tap(shownList(screen, R.id.listview_city), "西安市");
        Screens.click(screen, R.id.address_linear_qu);
        ListView areas = shownList(screen, R.id.listview_area);
        // The test server lists exactly these three districts for 西安市, in this order.
        assertEquals(java.util.Arrays.asList("新城区", "碑林区", "雁塔区"), ListRows.rows(areas));
        ListRows.tap(areas, "雁塔区");
        Screens.type(screen, R.id.add_course_address_edit, "小寨东路8号");
        Screens.click(screen, R.id.title_right_btn);

        assertTrue(screen.isFinishing());
        // The result intent carries the chosen district name and its id 610113. The server's home
        // address records the user, the city id 610100 and the typed street.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("雁塔区", result.getStringExtra("area"));
        assertEquals("610113", result.getStringExtra("areaId"));
        // The success toast follows the server's answer, so it is waited for rather than asserted
        // at once.
        Screens.waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
        PrefsApi.HomeAddress home = PrefsApi.state.homeAddresses.get(0);
        assertEquals("u100011", home.user);
        assertEquals("610100", home.city);
        assertEquals("小寨东路8号", home.address);
    }

    @Test
    public void homeAddressNeedsEveryLevelAndALogin() {
        // No login here. The save checks fire in order (province, city, detail address, session),
        // and each step below clears one of them.
        InfoChooseAddressActivity screen = Robolectric.buildActivity(InfoChooseAddressActivity.class,
                new Intent(Screens.app(), InfoChooseAddressActivity.class)).setup().get();
        // With nothing chosen, the save stops at the first missing level, the province.
        Screens.click(screen, R.id.title_right_btn);
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        // The city list cannot be opened before a province is chosen.
        Screens.click(screen, R.id.address_linear_city);
        assertEquals(View.GONE, Screens.view(screen, R.id.listview_city).getVisibility());

        Screens.waitFor(() -> Screens.<ListView>view(screen, R.id.listview_pro).getAdapter().getCount() > 0);
        Screens.click(screen, R.id.address_linear_pro);
        ListRows.tap(shownList(screen, R.id.listview_pro), "陕西省");
        Screens.click(screen, R.id.title_right_btn);
        assertEquals("请选择市", ShadowToast.getTextOfLatestToast());
        Screens.click(screen, R.id.address_linear_city);
        ListRows.tap(shownList(screen, R.id.listview_city), "宝鸡市");
        Screens.click(screen, R.id.address_linear_qu);
        ListRows.tap(shownList(screen, R.id.listview_area), "渭滨区");
        Screens.click(screen, R.id.title_right_btn);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        // without a session the server answers -999 and the login screen opens
        Screens.type(screen, R.id.add_course_address_edit, "经二路1号");
        Screens.click(screen, R.id.title_right_btn);
        assertEquals(LoginActivity.class.getName(), Screens.waitForStartedActivity().getComponent().getClassName());
        // The refused save leaves the server's home-address list empty.
        assertTrue(PrefsApi.state.homeAddresses.isEmpty());
    }

    /** As CustomerDetailSettingActivity opens the map for a customer without stored coordinates. */
    private static BaiduMapSelectActivity openMapPicker() {
        // The 0.0 coordinates mean no stored position, so the screen locates the device instead.
        // The next test sees this when the search field fills with the device's city.
        Intent intent = new Intent(Screens.app(), BaiduMapSelectActivity.class)
                .putExtra("agentId", "2001").putExtra("parentId", "3001")
                .putExtra("latitude", 0.0).putExtra("longitude", 0.0);
        BaiduMapSelectActivity map = Robolectric.buildActivity(BaiduMapSelectActivity.class, intent).setup().get();
        // Gives the location answer time to fill the screen before the caller reads it.
        Screens.idle(100);
        return map;
    }

    private static String text(Activity screen, int id) {
        return Screens.<TextView>view(screen, id).getText().toString();
    }

    /** A finger tap in the middle of the map view. */
    private static void tapMap(Activity screen) {
        MapView map = Screens.view(screen, R.id.select_map);
        // Taps the view's centre; for a 480x800 map that is x 240, y 400. Down and up at the same
        // point 50 ms apart make a tap rather than a drag.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the answer to the tap reach the screen before the caller reads it.
        Screens.idle(100);
    }

    @Test
    public void customerAddressIsLocatedAndThenPickedOnTheMap() {
        BaiduMapSelectActivity map = openMapPicker();
        assertEquals("客户地址", text(map, R.id.title_textView));
        // the device's position fills the address
        assertEquals("北京市", text(map, R.id.ed_select_map_search));
        // The tap replaces the city-only text with a full street address and sets the district,
        // both taken from the address returned for the tapped point.
        tapMap(map);
        assertEquals("东城区", text(map, R.id.tv_select_map_district));
        assertEquals("北京市东城区东华路18号", text(map, R.id.ed_select_map_search));
    }

    @Test
    public void aPlaceFoundByKeywordBecomesTheAddress() {
        BaiduMapSelectActivity map = openMapPicker();
        Screens.type(map, R.id.ed_select_map_search, "启航");
        // The keyword search shows its results in a popup window. The wait needs more than two
        // rows because the row at index 2 is tapped below.
        Screens.click(map, R.id.select_map_search);
        PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
        XListView results = popup.getContentView().findViewById(R.id.clv_address);
        Screens.waitFor(() -> results.getAdapter().getCount() > 2);
        // Row 1 shows a place name and, under it, its address.
        assertEquals(java.util.Arrays.asList("启航教育德胜校区", "北京市西城区德胜门外大街3号"), ListRows.texts(results, 1));
        // Tapping the item in row 2 puts that place's name into the search field.
        results.getAdapter().getView(2, null, results).findViewById(R.id.ll_item_address).performClick();
        assertEquals("启航教育中关村校区", text(map, R.id.ed_select_map_search));

        // no second page: the list closes and the keyword is cleared
        popup.getContentView().findViewById(R.id.xlistview_footer).performClick();
        // Gives the failed next-page request time to answer; the screen then toasts, closes the
        // popup and empties the keyword.
        Screens.idle(100);
        assertEquals("抱歉，未能找到结果.", ShadowToast.getTextOfLatestToast());
        assertTrue(!popup.isShowing());
        assertEquals("", text(map, R.id.ed_select_map_search));

        // With the keyword empty, a new search is refused with a prompt and no request is made.
        Screens.click(map, R.id.select_map_search);
        assertEquals("请输入查询的地点名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDistrictIsPickedFromTheRegionLists() {
        BaiduMapSelectActivity map = openMapPicker();
        // The district opens a dialog whose single list shows provinces, then cities, then
        // districts. Each wait looks for a row of the next level, because the list is refilled
        // after every tap.
        Screens.click(map, R.id.tv_select_map_district);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.address_list);
        Screens.waitFor(() -> ListRows.rows(list).contains("陕西省"));
        ListRows.tap(list, "陕西省");
        Screens.waitFor(() -> ListRows.rows(list).contains("西安市"));
        ListRows.tap(list, "西安市");
        Screens.waitFor(() -> ListRows.rows(list).contains("碑林区"));
        ListRows.tap(list, "碑林区");
        // The district tap closes the dialog and writes the name into the district field.
        assertTrue(!dialog.isShowing());
        assertEquals("碑林区", text(map, R.id.tv_select_map_district));
    }

    @Test
    public void storedCoordinatesAreShownAndLeavingCanSkipSaving() {
        // With stored coordinates, district and street, the screen shows those values instead of
        // the located ones.
        Intent intent = new Intent(Screens.app(), BaiduMapSelectActivity.class)
                .putExtra("agentId", "2001").putExtra("parentId", "3001")
                .putExtra("latitude", 34.256).putExtra("longitude", 108.947)
                .putExtra("province", "陕西省").putExtra("city", "西安市")
                .putExtra("district", "碑林区").putExtra("address", "南大街12号");
        BaiduMapSelectActivity map = Robolectric.buildActivity(BaiduMapSelectActivity.class, intent).setup().get();
        Screens.idle(100);
        assertEquals("碑林区", text(map, R.id.tv_select_map_district));
        assertEquals("南大街12号", text(map, R.id.ed_select_map_search));
        // Leaving asks whether to save; choosing cancel still finishes the screen.
        Screens.click(map, R.id.left_button);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否需要保存？", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void aPickedCustomerAddressIsSaved() {
        // parentId "p1" is the key under which BrokeApi.customerOf finds the saved customer
        // afterwards.
        Intent intent = new Intent(Screens.app(), BaiduMapSelectActivity.class)
                .putExtra("agentId", "2001").putExtra("parentId", "p1")
                .putExtra("latitude", 0.0).putExtra("longitude", 0.0);
        BaiduMapSelectActivity map = Robolectric.buildActivity(BaiduMapSelectActivity.class, intent).setup().get();
        Screens.idle(100);
        tapMap(map);
        // The screen finishes only after the server answers the save, so the finish is waited for.
        // The district then shows both in the stored customer and in the result intent.
        Screens.click(map, R.id.title_right_text);
        Screens.waitFor(map::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("东城区", BrokeApi.customerOf("2001", "p1").address.get("district"));
        assertEquals("东城区", shadowOf(map).getResultIntent().getStringExtra("district"));
    }
}
