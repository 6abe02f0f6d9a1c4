package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bralevo.broker.activity.BaiduMapShowActivity;
import com.bralevo.broker.activity.TeachingAddressActivity;
import com.bralevo.shop.mobile.broker.R;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
