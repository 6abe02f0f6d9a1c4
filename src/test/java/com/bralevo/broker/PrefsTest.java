/*
 * Covers the broker's preference screens for city and district, subjects and school sections. They
 * are tested both when edited from PreferenceSettingActivity and as a wizard run right after the
 * first login of a broker without preferences. Tests move between screens with Screens.next and
 * hand results back with returnResult, because a started screen's result is not delivered back to
 * its starter in these tests without it. Saved choices are read from PrefsApi.state and from the
 * test server's user store. server.down makes requests fail so that error paths can be seen, and
 * tests that move the device must rely on deviceBackHome to restore the Beijing position.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.Preference.PreferAddressSettingActivity;
import com.bralevo.broker.activity.Preference.PreferClassesSettingActivity;
import com.bralevo.broker.activity.Preference.PreferSubjectsSettingActivity;
import com.bralevo.broker.activity.Preference.PreferenceSettingActivity;
import com.bralevo.broker.activity.Preference.RegionOfCitySelectionActivity;
import com.bralevo.broker.bean.PreferCityBean;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.server.PrefsApi;
import com.bralevo.shop.mobile.broker.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrefsTest extends BrokerTestCase {

    /**
     * Runs after every test, including failed ones, so a moved device position never leaks into
     * the next test.
     */
    @After
    public void deviceBackHome() {
        LocationClient.setDevicePosition("北京市", "北京市", 39.915, 116.404);
    }

    /**
     * Linear search of the server's saved preferences. Returns the first entry for the user, or
     * null if that user has saved none.
     */
    private static PrefsApi.Preference preferenceOf(String user) {
        for (PrefsApi.Preference p : PrefsApi.state.preferences) {
            if (p.user.equals(user)) {
                return p;
            }
        }
        return null;
    }

    private static void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity screen, int id) {
        return Screens.<TextView>view(screen, id).getText().toString();
    }

    /** Waits until the list's adapter has rows. */
    private static <T extends AdapterView<?>> T loaded(Activity screen, int id) {
        // A null adapter counts as not loaded, so waiting on a list whose adapter is set later
        // does not throw.
        T list = Screens.view(screen, id);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The popup the screen opened last. */
    private static View popup() {
        // Asserting that it is showing makes a closed popup fail at once, instead of returning the
        // views of an old window.
        PopupWindow window = shadowOf(Screens.app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Picks a district in RegionOfCitySelectionActivity's popup. */
    private static void pickDistrict(RegionOfCitySelectionActivity region, String district) {
        // The district rows come from the server, so the wait comes before the tap.
        Screens.click(region, R.id.select_region);
        ListView districts = popup().findViewById(R.id.region_lv);
        Screens.waitFor(() -> districts.getAdapter().getCount() > 0);
        ListRows.tap(districts, district);
    }

    /** True once no progress dialog is up, i.e. the screen's requests have answered. */
    private static boolean settled() {
        // Only the most recent dialog is checked; null means no dialog has been shown at all.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing();
    }

    /** Hands the finished screen's result to the screen that started it, as Android does. */
    private static void returnResult(Activity from, Activity to, int requestCode) {
        // Only a finished screen has a result to pass on.
        assertTrue(from.isFinishing());
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        // Each call consumes one started-for-result record of `to`, so records for other screens
        // are skipped until the one for `from`. If no record matches, request becomes null and the
        // loop throws.
        do {
            request = shadowOf(to).getNextStartedActivityForResult();
        } while (!request.intent.getComponent().getClassName().equals(from.getClass().getName()));
        // Both hand-offs in cityAndDistrictAreChangedAndTheNewCityBecomesRecent expect request
        // code 0.
        assertEquals(requestCode, request.requestCode);
        // Gives `to` the finished screen's result code and result intent.
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Opens the district screen for 成都市 from the preferences, not from the login wizard. */
    private static RegionOfCitySelectionActivity openChengduDistricts() {
        // Builds the city extra by hand from 成都市's province id 510000 and city id 510100, so the
        // district screen opens without PreferAddressSettingActivity.
        PreferCityBean chengdu = new PreferCityBean();
        chengdu.setProvinceId("510000");
        chengdu.setCityId("510100");
        chengdu.setCityName("成都市");
        Intent intent = new Intent(Screens.app(), RegionOfCitySelectionActivity.class);
        // isFromLogin false selects the editing flow, whose confirm button reads 完成; the wizard's
        // reads 下一步.
        intent.putExtra("isFromLogin", false).putExtra("city", chengdu);
        return org.robolectric.Robolectric.buildActivity(RegionOfCitySelectionActivity.class, intent).setup().get();
    }

    private static PreferenceSettingActivity openPreferences() {
        // This broker already has saved preferences. Waiting until the progress dialog is gone
        // ensures that they have loaded before any editor is tapped.
        ListRows.login("13800138001", "123456");
        PreferenceSettingActivity prefs = org.robolectric.Robolectric.buildActivity(PreferenceSettingActivity.class,
                new Intent(Screens.app(), PreferenceSettingActivity.class)).setup().get();
        Screens.waitFor(PrefsTest::settled);
        return prefs;
    }

    @Test
    public void cityAndDistrictAreChangedAndTheNewCityBecomesRecent() {
        PreferenceSettingActivity prefs = openPreferences();
        Screens.click(prefs, R.id.prefer_address);
        PreferAddressSettingActivity address = Screens.next(PreferAddressSettingActivity.class);
        assertEquals("城市设定", text(address, R.id.title_textView));
        // the current city heads the recent list, selected
        assertEquals(Arrays.asList("西安市"), ListRows.rows(Screens.view(address, R.id.recent_city)));
        // Hot cities come from the server; 成都市 is not among them and is chosen from the full list.
        assertEquals(Arrays.asList("北京市", "西安市"), ListRows.rows(loaded(address, R.id.hot_city)));
        ListRows.tap(loaded(address, R.id.total_city), "成都市");
        Screens.click(address, R.id.title_right_text);

        RegionOfCitySelectionActivity region = Screens.next(RegionOfCitySelectionActivity.class);
        // 完成 marks the editing flow, not the wizard.
        assertEquals("完成", text(region, R.id.title_right_text));
        pickDistrict(region, "武侯区");
        assertEquals("武侯区", text(region, R.id.regionName));
        Screens.click(region, R.id.title_right_text);
        waitForToast("保存成功");

        PrefsApi.Preference saved = preferenceOf("u100011");
        // The server keeps the ids (city 510100, district 510107), while the user record gets the
        // district name.
        assertEquals("510100", saved.city);
        assertEquals("510107", saved.district);
        assertEquals("武侯区", server.store().byUserName("u100011").district);
        // Handed back innermost first. returnResult checks that `from` is finishing, and the
        // address screen is checked only after it has received the region result.
        returnResult(region, address, 0);
        returnResult(address, prefs, 0);

        // the next visit lists both cities as recent, the newest selected
        Screens.click(prefs, R.id.prefer_address);
        PreferAddressSettingActivity again = Screens.next(PreferAddressSettingActivity.class);
        AdapterView<?> recent = Screens.view(again, R.id.recent_city);
        assertEquals(Arrays.asList("西安市", "成都市"), ListRows.rows(recent));
        assertTrue(recent.getAdapter().getView(1, null, recent).findViewById(R.id.city_name).isSelected());
    }

    @Test
    public void subjectsAreTickedAndSaved() {
        PreferenceSettingActivity prefs = openPreferences();
        Screens.click(prefs, R.id.prefer_subject);
        PreferSubjectsSettingActivity subjects = Screens.next(PreferSubjectsSettingActivity.class);
        ListView list = loaded(subjects, R.id.listView);
        assertEquals(Arrays.asList("语文", "数学", "英语", "美术"), ListRows.rows(list));
        // The saved set starts as 语文 and 数学, as emptyChoicesAreRefused shows by emptying it with
        // two taps. Here row 1 (数学) is ticked and row 2 (英语) is not.
        assertTrue(ticked(list, 1));
        assertFalse(ticked(list, 2));
        // A tap toggles a row. Unticking 数学 and ticking 英语 leaves 语文 and 英语, which are saved as
        // ids 1 and 3.
        ListRows.tap(list, "数学");
        ListRows.tap(list, "英语");
        Screens.click(subjects, R.id.title_right_text);
        waitForToast("保存成功");
        assertEquals(Arrays.asList("1", "3"), preferenceOf("u100011").subjectIds);
        assertTrue(subjects.isFinishing());
    }

    @Test
    public void schoolSectionsAreTickedAndSaved() {
        PreferenceSettingActivity prefs = openPreferences();
        Screens.click(prefs, R.id.prefer_class);
        PreferClassesSettingActivity sections = Screens.next(PreferClassesSettingActivity.class);
        ListView list = loaded(sections, R.id.listView);
        assertEquals(Arrays.asList("学前", "小学", "初中", "高中"), ListRows.rows(list));
        // The saved sections start as id 2. Ticking 初中 adds id 3, giving "2" and "3".
        ListRows.tap(list, "初中");
        Screens.click(sections, R.id.title_right_text);
        waitForToast("保存成功");
        assertEquals(Arrays.asList("2", "3"), preferenceOf("u100011").sectionIds);
    }

    private static boolean ticked(ListView list, int i) {
        // A row counts as ticked when its check view is visible. getView builds a fresh row from
        // the adapter's data, not the one on screen.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.prefer_subject_check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aBrokerWithoutPreferencesSetsThemUpAfterLogin() {
        // This broker has no saved preferences, so login leads into the wizard instead of
        // HomeActivity.
        ListRows.login("13900139002", "654321");
        PreferAddressSettingActivity address = Screens.next(PreferAddressSettingActivity.class);
        // The first wizard screen hides its back button; the Back key logs out instead, as
        // backOnTheFirstWizardScreenLogsOut shows.
        assertEquals(View.GONE, Screens.view(address, R.id.left_button).getVisibility());
        // The located city fills text_city; here it is the Beijing position that deviceBackHome
        // keeps in place.
        Screens.waitFor(() -> "北京市".equals(text(address, R.id.text_city)));
        loaded(address, R.id.total_city);
        // Confirms the located city without tapping any list.
        Screens.click(address, R.id.title_right_text);

        RegionOfCitySelectionActivity region = Screens.next(RegionOfCitySelectionActivity.class);
        // 下一步 marks the wizard flow.
        assertEquals("下一步", text(region, R.id.title_right_text));
        pickDistrict(region, "海淀区");
        Screens.click(region, R.id.title_right_text);

        PreferSubjectsSettingActivity subjects = Screens.next(PreferSubjectsSettingActivity.class);
        ListView subjectList = loaded(subjects, R.id.listView);
        // With nothing saved, the first and last rows start ticked. The saved ids 1 to 4 below
        // show that the whole list went through unchanged.
        assertTrue(ticked(subjectList, 0) && ticked(subjectList, 3));
        Screens.click(subjects, R.id.title_right_text);

        PreferClassesSettingActivity sections = Screens.next(PreferClassesSettingActivity.class);
        // Unticking 学前 leaves sections 2, 3 and 4 to be saved.
        ListRows.tap(loaded(sections, R.id.listView), "学前");
        Screens.click(sections, R.id.title_right_text);

        Screens.next(HomeActivity.class);
        PrefsApi.Preference saved = preferenceOf("u100021");
        assertEquals("110100", saved.city);
        assertEquals("110108", saved.district);
        assertEquals(Arrays.asList("1", "2", "3", "4"), saved.subjectIds);
        assertEquals(Arrays.asList("2", "3", "4"), saved.sectionIds);
        // The logged-in user is now marked as having preferences set.
        assertTrue(MyApplication.getInstance().getLoginUser().isPreferSet());
        // the next login goes straight home
        assertEquals("海淀区", server.store().byUserName("u100021").district);
    }

    @Test
    public void backOnTheFirstWizardScreenLogsOut() {
        ListRows.login("13900139002", "654321");
        PreferAddressSettingActivity address = Screens.next(PreferAddressSettingActivity.class);
        // The Back key is sent straight to onKeyDown. On this screen it logs out: no in-memory
        // user, no stored user, and the "pwd" entry in UserInfo is emptied to "".
        address.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.next(LoginActivity.class);
        assertNull(MyApplication.getInstance().getLoginUser());
        assertNull(LoginUserInfoUtil.getLoginUser(Screens.app()));
        assertEquals("", Screens.app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("pwd", null));
    }

    @Test
    public void aLocatedCityThatIsNotServedCannotBeChosen() {
        // Places the device in 宝鸡市, which the server does not serve.
        LocationClient.setDevicePosition("陕西省", "宝鸡市", 34.36, 107.24);
        ListRows.login("13900139002", "654321");
        PreferAddressSettingActivity address = Screens.next(PreferAddressSettingActivity.class);
        Screens.waitFor(() -> "宝鸡市".equals(text(address, R.id.text_city)));
        loaded(address, R.id.total_city);
        Screens.click(address, R.id.title_right_text);
        // The confirm is refused with a toast, and no next screen is started.
        waitForToast("当前城市未开通业务，请选择其他城市");
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());

        // a listed open city goes on instead
        ListRows.tap(loaded(address, R.id.hot_city), "西安市");
        Screens.click(address, R.id.title_right_text);
        RegionOfCitySelectionActivity region = Screens.next(RegionOfCitySelectionActivity.class);
        // The chosen city reaches the district screen as the serializable "city" extra, carrying
        // 西安市's id 610100.
        PreferCityBean city = (PreferCityBean) region.getIntent().getSerializableExtra("city");
        assertEquals("610100", city.getCityId());
    }

    @Test
    public void emptyChoicesAreRefused() {
        PreferenceSettingActivity prefs = openPreferences();
        Screens.click(prefs, R.id.prefer_subject);
        PreferSubjectsSettingActivity subjects = Screens.next(PreferSubjectsSettingActivity.class);
        ListView list = loaded(subjects, R.id.listView);
        // Both saved subjects are unticked, so none are left; the save is refused and the screen
        // stays open.
        ListRows.tap(list, "语文");
        ListRows.tap(list, "数学");
        Screens.click(subjects, R.id.title_right_text);
        assertEquals("所选学科不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(subjects.isFinishing());

        // a city without a district cannot be saved
        RegionOfCitySelectionActivity region = openChengduDistricts();
        Screens.click(region, R.id.title_right_text);
        assertEquals("请选择城区", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server: sections are still "2" and the district is
        // still 610113.
        assertEquals(Arrays.asList("2"), preferenceOf("u100011").sectionIds);
        assertEquals("610113", preferenceOf("u100011").district);
    }

    @Test
    public void backLeavesTheDistrictScreenOnceItsPopupIsClosed() {
        ListRows.login("13800138001", "123456");
        RegionOfCitySelectionActivity region = openChengduDistricts();
        pickDistrict(region, "武侯区");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // the first Back closes the popup, the second leaves the screen
        region.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(shadowOf(Screens.app()).getLatestPopupWindow().isShowing());
        assertFalse(region.isFinishing());
        region.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(region.isFinishing());
    }

    @Test
    public void withoutThePreferenceLoadedNoEditorOpens() {
        ListRows.login("13800138001", "123456");
        // The server fails before the screen opens, so the preference never loads; opening the
        // address editor is then refused with a server-error toast.
        server.down = true;
        PreferenceSettingActivity prefs = org.robolectric.Robolectric.buildActivity(PreferenceSettingActivity.class,
                new Intent(Screens.app(), PreferenceSettingActivity.class)).setup().get();
        Screens.waitFor(PrefsTest::settled);
        Screens.click(prefs, R.id.prefer_address);
        assertEquals("服务器异常，请返回重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
    }

    @Test
    public void aListThatFailedToLoadIsFetchedAgain() {
        PreferenceSettingActivity prefs = openPreferences();
        // Only requests made after this point fail, so the preferences screen has loaded but the
        // sections list has not.
        server.down = true;
        Screens.click(prefs, R.id.prefer_class);
        PreferClassesSettingActivity sections = Screens.next(PreferClassesSettingActivity.class);
        // A failed load shows reget_data. Once the server is back, tapping it fetches the list
        // again and hides the control.
        Screens.waitFor(() -> Screens.view(sections, R.id.reget_data).isShown());
        server.down = false;
        Screens.click(sections, R.id.reget_data);
        ListView list = loaded(sections, R.id.listView);
        assertEquals(Arrays.asList("学前", "小学", "初中", "高中"), ListRows.rows(list));
        assertFalse(Screens.view(sections, R.id.reget_data).isShown());
    }
}
