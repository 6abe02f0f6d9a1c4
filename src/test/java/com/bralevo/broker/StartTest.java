/*
 * Covers the path from application start to the first real screen: the application delegate's
 * setup, the one-time guide, and auto-login with a saved user name that succeeds, is refused or
 * fails. launch builds whatever activity the package's launch intent names and casts it to
 * SplashActivity. The splash's delayed hand-over is let through with Screens.idle before
 * Screens.next checks the screen that follows.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bralevo.broker.activity.GuideActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.SplashActivity;
import com.bralevo.shop.mobile.broker.R;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends BrokerTestCase {

    private SplashActivity launch() throws Exception {
        Intent intent = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        return (SplashActivity) Screens.launch(intent);
    }

    private void seenGuideAndSaved(String userName) {
        // commit writes both preferences synchronously, so the splash already sees the guide as
        // seen and the saved user name when it reads them.
        Screens.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        Screens.app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("ruankoUserName", userName).commit();
    }

    @Test
    public void appStartRunsTheDelegateInFull() {
        assertTrue(Screens.app() instanceof BrokerApplication);
        MyApplication delegate = MyApplication.getInstance();
        assertNotNull(delegate);
        assertSame(Screens.app(), delegate.getApplication());
        assertNotNull(delegate.asyncHttpClient);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(delegate.getKoclaLoginInfo());
    }

    @Test
    public void firstLaunchShowsTheGuideOnce() throws Exception {
        SplashActivity splash = launch();
        // Three seconds of looper time let the splash's delayed jump run on a first launch.
        Screens.idle(3000);
        GuideActivity guide = Screens.next(GuideActivity.class);
        assertTrue(splash.isFinishing());
        Screens.click(guide, R.id.guide_start);
        Screens.next(LoginActivity.class);
        assertTrue(guide.isFinishing());

        // The second launch goes straight to login, so the guide flag written by the first run is
        // kept.
        launch();
        Screens.idle(1000);
        Screens.next(LoginActivity.class);
    }

    @Test
    public void savedUserLogsInByItselfAndStartsChatAndLocation() throws Exception {
        // The statics are reset first so the asserts below can only pass on values this launch
        // sets.
        MyApplication.HuanXinLoginOk = false;
        MyApplication.city = null;
        seenGuideAndSaved("u100011");
        launch();
        Screens.idle(1000);
        HomeActivity home = Screens.next(HomeActivity.class);
        MyApplication app = MyApplication.getInstance();
        assertEquals("13800138001", app.getLoginUser().getPhone());
        assertTrue(app.getLoginUser().isPreferSet());
        // The server's token map must hold the token the app was given, mapped to the saved user.
        assertEquals("u100011", server.store().tokens.get(app.getKoclaLoginInfo().tokenId));
        assertTrue(MyApplication.HuanXinLoginOk);
        assertEquals("u100011", EMClient.getInstance().getCurrentUser());
        assertEquals("u100011", app.getUserName());
        // A short extra idle lets the location result reach the statics and the home screen's left
        // title.
        Screens.idle(100);
        assertEquals("北京市", MyApplication.city);
        assertEquals("北京市", Screens.<TextView>view(home, R.id.left_text).getText().toString());
        assertNotNull(MyApplication.latitude);
    }

    @Test
    public void refusedAutoLoginShowsTheServersMessageAndOpensLogin() throws Exception {
        seenGuideAndSaved("u99999");
        launch();
        Screens.idle(1000);
        Screens.next(LoginActivity.class);
        // The toast shows the server's refusal message as it was sent.
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureDuringAutoLoginOpensLogin() throws Exception {
        seenGuideAndSaved("u100011");
        // With the server down the auto-login request fails, and the app still lands on login
        // without taking u100011 as its user.
        server.down = true;
        launch();
        Screens.idle(1000);
        Screens.next(LoginActivity.class);
        assertFalse(MyApplication.getInstance().getLoginUser() != null
                && "u100011".equals(MyApplication.getInstance().getLoginUser().getRuankoUserName()));
    }
}
