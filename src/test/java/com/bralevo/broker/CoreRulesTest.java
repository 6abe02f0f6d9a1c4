/*
 * Checks helpers used across the app rather than on one screen: AppManager's stack of open
 * activities, HttpUtil's failure callbacks, LoginUserInfoUtil's saved login and session info, and
 * StringUtils' phone and password rules. Each test calls these helpers directly and asserts on
 * their results.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bralevo.broker.activity.DealActivity;
import com.bralevo.broker.activity.GuideActivity;
import com.bralevo.broker.bean.KoclaLoginInfo;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CoreRulesTest extends BrokerTestCase {

    /**
     * The test relies on each built screen being added to the AppManager. With guide, deal1 and
     * deal2 added, finishActivity closes only deal2, the last added. Then, with deal3 on top,
     * finishTopActivity for GuideActivity closes deal1 and deal3 above it but not the guide
     * itself. A class not on the stack closes the guide as well.
     */
    @Test
    public void appManagerFinishesTheLastAddedAndWhatLiesAboveAScreen() {
        AppManager.getAppManager().finishActivity();
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Activity deal1 = Robolectric.buildActivity(DealActivity.class).setup().get();
        Activity deal2 = Robolectric.buildActivity(DealActivity.class).setup().get();
        AppManager.getAppManager().finishActivity();
        assertTrue(deal2.isFinishing());
        assertFalse(deal1.isFinishing());
        Activity deal3 = Robolectric.buildActivity(DealActivity.class).setup().get();
        AppManager.getAppManager().finishTopActivity(GuideActivity.class);
        assertTrue(deal1.isFinishing() && deal3.isFinishing());
        assertFalse(guide.isFinishing());
        AppManager.getAppManager().finishTopActivity(com.bralevo.broker.activity.HomeActivity.class);
        assertTrue(guide.isFinishing());
    }

    /**
     * Both calls must end in onFail, one for an unknown path and one for a login with a wrong
     * password through the list call. The flags are array slots because the anonymous callbacks
     * cannot assign to local variables.
     */
    @Test
    public void httpCallsFailOnAnErrorStatusOrARefusedList() {
        final boolean[] failed = new boolean[2];
        HttpUtil.startHttp(Screens.app(), HttpUtil.URL + "no/such/api", new RequestParams(), new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(org.json.JSONObject obj) {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        RequestParams params = new RequestParams();
        params.put("phone", "13800138001");
        params.put("pwd", "wrong");
        HttpUtil.startHttpList(Screens.app(), HttpUtil.URL + "user2_1_0/login", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
            }

            @Override
            public void onFail() {
                failed[1] = true;
            }
        });
        Screens.waitFor(() -> failed[0] && failed[1]);
    }

    /**
     * A saved user reads back with its name, avatar and preference flag. Saving null session info
     * still yields an object, only with a null tokenId. Clearing the saved user makes getLoginUser
     * return null.
     */
    @Test
    public void savedLoginSurvivesAndLoginInfoIsNeverNull() {
        LoginUser user = new LoginUser("7", "u7", "70", "a.png", "赵", "13800000007", "13800000007", "u7x", 1, true);
        LoginUserInfoUtil.saveLoginUser(Screens.app(), user);
        LoginUser saved = LoginUserInfoUtil.getLoginUser(Screens.app());
        assertEquals("赵", saved.getName());
        assertEquals("a.png", saved.getAvatar());
        assertTrue(saved.isPreferSet());

        KoclaLoginInfo info = new KoclaLoginInfo();
        info.tokenId = "t";
        LoginUserInfoUtil.saveKoclaInfo(Screens.app(), info);
        assertEquals("t", LoginUserInfoUtil.getKoclaLoginInfo(Screens.app()).tokenId);
        LoginUserInfoUtil.saveKoclaInfo(Screens.app(), null);
        assertNull(LoginUserInfoUtil.getKoclaLoginInfo(Screens.app()).tokenId);
        LoginUserInfoUtil.clearLoginUser(Screens.app());
        assertNull(LoginUserInfoUtil.getLoginUser(Screens.app()));
    }

    /**
     * The cases show an accepted phone has 11 digits and starts with 1: ten digits fail, and so
     * does a leading 2. A password passes pswContainsString with letters and digits but not with
     * digits alone, and ispwd refuses one containing a space.
     */
    @Test
    public void phoneAndPasswordRulesOfRegistration() {
        assertTrue(StringUtils.isPhone("13512345678"));
        assertFalse(StringUtils.isPhone("1351234567"));
        assertFalse(StringUtils.isPhone("23512345678"));
        assertTrue(StringUtils.pswContainsString("abc123"));
        assertFalse(StringUtils.pswContainsString("123456"));
        assertFalse(StringUtils.ispwd("abc 123"));
        assertNull(StringUtils.validAvatar(""));
    }
}
