package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bralevo.broker.activity.BaiduMapShowActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.NotUsedNow.InfoChooseAddressActivity;
import com.bralevo.server.PrefsApi;
import com.bralevo.broker.activity.TeachingAddressActivity;
import com.bralevo.shop.mobile.broker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class MapTest extends BrokerTestCase {

    /** As CourseHomeActivity and TeacherHomeActivity open the teaching place. */
    @Test
    public void teachingAddressShowsThePlaceAndItsAddress() {
        Intent intent = new Intent(Screens.app(), TeachingAddressActivity.class)
                .putExtra("address", "西安市雁塔区长安中路100号")
                .putExtra("latitude", 34.224)
                .putExtra("longitude", 108.947);
        TeachingAddressActivity screen = Robolectric.buildActivity(TeachingAddressActivity.class, intent).setup().get();
        assertEquals("教学地点", Screens.<TextView>view(screen, R.id.title_textView).getText().toString());
        assertEquals("西安市雁塔区长安中路100号", Screens.<TextView>view(screen, R.id.teaching_address).getText().toString());
        Screens.click(screen, R.id.icon_location4);
        Screens.click(screen, R.id.left_button);
        assertTrue(screen.isFinishing());
    }

    /** As CustomerDetailActivity opens a customer's stored address. */
    @Test
    public void customerAddressIsShownOnTheMap() {
        Intent intent = new Intent(Screens.app(), BaiduMapShowActivity.class)
                .putExtra("latitude", 39.916)
                .putExtra("longitude", 116.41);
        BaiduMapShowActivity screen = Robolectric.buildActivity(BaiduMapShowActivity.class, intent).setup().get();
        assertEquals("客户地址", Screens.<TextView>view(screen, R.id.title_textView).getText().toString());
    }

    private static ListView shownList(Activity screen, int id) {
        ListView list = Screens.view(screen, id);
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Nothing in the app opens this chooser; it is started as a caller would start it. */
    @Test
    public void homeAddressIsChosenFromTheListsAndSaved() {
        ListRows.login("13800138001", "123456");
        InfoChooseAddressActivity screen = Robolectric.buildActivity(InfoChooseAddressActivity.class,
                new Intent(Screens.app(), InfoChooseAddressActivity.class)).setup().get();
        Screens.waitFor(() -> Screens.<ListView>view(screen, R.id.listview_pro).getAdapter().getCount() > 0);
        Screens.click(screen, R.id.address_linear_pro);
        ListRows.tap(shownList(screen, R.id.listview_pro), "陕西省");
        Screens.click(screen, R.id.address_linear_city);
        ListRows.tap(shownList(screen, R.id.listview_city), "西安市");
        Screens.click(screen, R.id.address_linear_qu);
        ListView areas = shownList(screen, R.id.listview_area);
        assertEquals(java.util.Arrays.asList("新城区", "碑林区", "雁塔区"), ListRows.rows(areas));
        ListRows.tap(areas, "雁塔区");
        Screens.type(screen, R.id.add_course_address_edit, "小寨东路8号");
        Screens.click(screen, R.id.title_right_btn);

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("雁塔区", result.getStringExtra("area"));
        assertEquals("610113", result.getStringExtra("areaId"));
        Screens.waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
        PrefsApi.HomeAddress home = PrefsApi.state.homeAddresses.get(0);
        assertEquals("u10001", home.user);
        assertEquals("610100", home.city);
        assertEquals("小寨东路8号", home.address);
    }

    @Test
    public void homeAddressNeedsEveryLevelAndALogin() {
        InfoChooseAddressActivity screen = Robolectric.buildActivity(InfoChooseAddressActivity.class,
                new Intent(Screens.app(), InfoChooseAddressActivity.class)).setup().get();
        Screens.click(screen, R.id.title_right_btn);
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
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
        assertTrue(PrefsApi.state.homeAddresses.isEmpty());
    }
}
