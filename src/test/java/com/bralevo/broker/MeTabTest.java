/*
 * Drives the Me tab of the home screen after a real login. It checks the header name, the
 * new-customer badge and the shop-commission row for two brokers, and that the header refreshes
 * from the server after the profile page closes. It also checks which activity each row and
 * order-state button starts. The fake server's customer list and user store are changed before or
 * during a run to set up each case, and openMeTab must run before any view of home is read.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.UserInfoChangeActivity;
import com.bralevo.broker.activity.MyCustomer.MyCustomerActivity;
import com.bralevo.server.BrokeApi;
import com.bralevo.shop.mobile.broker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The Me tab (MeFragment in HomeActivity's fragments[3]): its header, its badge and its rows,
 * which open pages of distribution, preferences and the wallet.
 */

public class MeTabTest extends BrokerTestCase {

    /**
     * Set by openMeTab; every test reads the Me tab's views through this activity.
     */
    private HomeActivity home;

    /**
     * Logs in through the login screen, then switches the home screen to the Me tab.
     */
    private void openMeTab(String phone, String pwd) {
        home = MeTest.loginAs(phone, pwd);
        Screens.click(home, R.id.tab_me);
    }

    @Test
    public void theHeaderShowsTheBrokerAndTheBadgeTheNewCustomersOfMyCustomers() {
        // Marks one more customer new, so the badge and the customer list are both expected to
        // count 2 new customers.
        BrokeApi.customers.get(1).isNew = 1;
        openMeTab("13800138001", "123456");
        Screens.waitFor(() -> Screens.view(home, R.id.me_myclient_newclient).isShown());
        assertEquals("张明", MeTest.text(home, R.id.me_name));
        assertEquals("2", MeTest.text(home, R.id.me_myclient_newclient));
        assertTrue(Screens.view(home, R.id.me_shop_broke).isShown());
        assertTrue(Screens.view(home, R.id.line).isShown());

        Screens.click(home, R.id.myclient);
        MyCustomerActivity customers = Screens.next(MyCustomerActivity.class);
        ListView list = Screens.view(customers, R.id.listView);
        // The customer list fills asynchronously, so the test waits for all 4 rows before counting
        // labels.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(2, BrokeScreens.rows(list).stream().filter(row -> row.contains("新客户")).count());
    }

    @Test
    public void aCourseOnlyBrokerHasNoShopCommissionAndABadgeCappedAtNinePlus() {
        // Adds nine new customers under agentId 2002, so this broker has at least nine and the
        // badge shows 9+ rather than the exact number.
        for (int i = 0; i < 9; i++) {
            BrokeApi.Customer c = new BrokeApi.Customer();
            c.agentId = "2002";
            c.isNew = 1;
            BrokeApi.customers.add(c);
        }
        openMeTab("13900139002", "654321");
        Screens.waitFor(() -> Screens.view(home, R.id.me_myclient_newclient).isShown());
        assertEquals("9+", MeTest.text(home, R.id.me_myclient_newclient));
        assertFalse(Screens.view(home, R.id.me_shop_broke).isShown());
        assertFalse(Screens.view(home, R.id.line).isShown());
    }

    @Test
    public void leavingTheProfileReloadsTheHeaderFromTheServer() {
        openMeTab("13800138001", "123456");
        // Renames the user on the server only, after the header has already loaded. The profile
        // page still shows the old name, and only a reload of the header can pick up the new one.
        server.store().byUserName("u100011").name = "张明远";
        Screens.click(home, R.id.me_relative_userinfo);
        Intent intent = Screens.waitForStartedActivity();
        assertEquals(UserInfoChangeActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the profile activity is built from it to run a
        // real lifecycle that ends when it is destroyed.
        ActivityController<UserInfoChangeActivity> profile = Robolectric.buildActivity(UserInfoChangeActivity.class, intent).setup();
        assertEquals("张明", MeTest.text(profile.get(), R.id.userinfo_name));
        profile.pause().stop().destroy();
        Screens.waitFor(() -> "张明远".equals(MeTest.text(home, R.id.me_name)));
    }

    @Test
    public void eachRowOpensItsPage() {
        openMeTab("13800138001", "123456");
        int[] rows = {R.id.preference, R.id.myclient, R.id.voucher_manager, R.id.income_statistics,
                R.id.me_relative_wallete, R.id.me_relative_setting, R.id.me_relative_about, R.id.me_relative_yijian};
        // A null entry marks the wallet row, whose activity lives outside com.bralevo.broker and
        // is named in full below.
        String[] pages = {"activity.Preference.PreferenceSettingActivity", "activity.MyCustomer.MyCustomerActivity",
                "activity.voucher.VoucherManagerActivity", "activity.IncomeActivity", null,
                "activity.SettingActivity", "activity.AboutActivity", "activity.YiJianActivity"};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(home, rows[i]);
            String expected = pages[i] == null ? "com.bralevo.wallet.activity.KoClaWalletActivity" : "com.bralevo.broker." + pages[i];
            assertEquals(expected, Screens.waitForStartedActivity().getComponent().getClassName());
            // Waits before the next row is clicked, so each click is handled on its own.
            Screens.idle(1000);
        }
        int[] states = {R.id.record, R.id.going_on, R.id.finished, R.id.closed};
        for (int i = 0; i < states.length; i++) {
            Screens.click(home, states[i]);
            Intent intent = Screens.waitForStartedActivity();
            assertEquals("com.bralevo.broker.activity.BrokeRecordManagementActivity", intent.getComponent().getClassName());
            // The state extra is the button's index minus one: record gives -1, going_on 0,
            // finished 1 and closed 2. The default of -9 makes a missing extra fail the check.
            assertEquals(i - 1, intent.getIntExtra("state", -9));
        }
    }
}
