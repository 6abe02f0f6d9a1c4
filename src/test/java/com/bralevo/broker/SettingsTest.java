/*
 * Exercises the settings screen and the two screens it opens, each test building a fresh
 * SettingActivity and checking the effect in views, shared preferences, the cache directory and
 * the server's store. Tests that need a session log in first through MeTest.loginAs and only then
 * open settings. openFromSettings taps a settings row and returns the activity it starts, checked
 * by class. Rule checks made before any request are read straight from the latest toast after a
 * click, while server answers are awaited.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.bralevo.broker.activity.ChangePhoneNumberActivity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.SetUpdatePwdActivity;
import com.bralevo.broker.activity.SettingActivity;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs: message switch, cache, password, bound phone and logout. */
public class SettingsTest extends BrokerTestCase {

    /**
     * The last screen openSettings built; the helpers and tests click on it, and each new call
     * replaces it.
     */
    private SettingActivity settings;

    private SettingActivity openSettings() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return settings;
    }

    private <T extends Activity> T openFromSettings(int row, Class<T> cls) {
        openSettings();
        Screens.click(settings, row);
        return Screens.next(cls);
    }

    private static int backgroundOf(View view) {
        // Robolectric records the drawable resource a background was created from, so the switch
        // state is compared by resource id rather than by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theMessageSwitchFlipsAndIsRemembered() {
        openSettings();
        View toggle = Screens.view(settings, R.id.iv_switch_open_sound);
        assertEquals(R.drawable.open_icon, backgroundOf(toggle));
        Screens.click(settings, R.id.iv_switch_open_sound);
        assertEquals(R.drawable.close_icon, backgroundOf(toggle));
        // One tap updates both the static flag and the messageState preference, and both are read
        // back before the screen is reopened.
        assertFalse(MyApplication.message_state_switch);
        assertFalse(Screens.app().getSharedPreferences("msgWarningState", Context.MODE_PRIVATE).getBoolean("messageState", true));

        // A freshly built screen must draw the saved state, so the preference, not the old
        // activity, carries it across.
        SettingActivity again = openSettings();
        assertEquals(R.drawable.close_icon, backgroundOf(Screens.view(again, R.id.iv_switch_open_sound)));
        Screens.click(again, R.id.iv_switch_open_sound);
        assertEquals(R.drawable.open_icon, backgroundOf(Screens.view(again, R.id.iv_switch_open_sound)));
        assertTrue(MyApplication.message_state_switch);
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws IOException {
        File cached = new File(Screens.app().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes make a cache of exactly 4 KB, which the screen shows as 4.0KB (4096
            // / 1024).
            out.write(new byte[4096]);
        }
        openSettings();
        TextView size = Screens.view(settings, R.id.tv_huancun);
        assertEquals("4.0KB", size.getText().toString());
        Screens.click(settings, R.id.clear_local_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.tv_tishiyu)).getText().toString());
        // Clearing happens only through the dialog's yes_bind button; afterwards the file is gone
        // and the same size view reads 0KB.
        dialog.findViewById(R.id.yes_bind).performClick();
        assertFalse(cached.exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void logoutEndsTheSessionForgetsTheUserAndOpensLogin() {
        HomeActivity home = MeTest.loginAs("13800138001", "123456");
        // Exactly one open session on the server before logout, so its removal below can be
        // observed.
        assertEquals(1, server.store().sessions.size());
        openSettings();
        Screens.click(settings, R.id.set_exit_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog the confirm label sits on no_bind and the cancel label on yes_bind; the
        // label checks pin that layout so the click below is the confirm.
        TextView confirm = dialog.findViewById(R.id.no_bind);
        assertEquals("确定", confirm.getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.yes_bind)).getText().toString());
        confirm.performClick();

        Intent next = Screens.waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Ending the session is a request answered on another thread, so the store is polled
        // instead of checked once.
        Screens.waitFor(() -> server.store().sessions.isEmpty());
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        SharedPreferences prefs = Screens.app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Logout stores empty strings for the user name and password, so getString returns an
        // empty string here, not its null default.
        assertEquals("", prefs.getString("ruankoUserName", null));
        assertEquals("", prefs.getString("pwd", null));
        assertNull(LoginUserInfoUtil.getLoginUser(Screens.app()));
    }

    @Test
    public void logoutWithoutNetworkOnlySaysSo() {
        MeTest.loginAs("13800138001", "123456");
        openSettings();
        ConnectivityManager cm = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection before the logout tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(settings, R.id.set_exit_login);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the same object as before the tap, so no confirm dialog
        // opened; the session and the screen both remain.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(1, server.store().sessions.size());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void changingThePasswordChecksTheOldOneFirst() {
        MeTest.loginAs("13700137003", "abc123");
        SetUpdatePwdActivity screen = openFromSettings(R.id.set_relative_update_pwd, SetUpdatePwdActivity.class);
        Screens.type(screen, R.id.et_pwd, "abc999");
        Screens.type(screen, R.id.et_newpwd, "xyz789");
        Screens.type(screen, R.id.et_newpwd2, "xyz789");
        Screens.click(screen, R.id.update_pwd_submit);
        // A wrong old password is refused by the server; the screen stays open and only the retry
        // with the right one saves the new password.
        MeTest.waitForToast("原密码错误");
        assertFalse(screen.isFinishing());

        Screens.type(screen, R.id.et_pwd, "abc123");
        Screens.click(screen, R.id.update_pwd_submit);
        MeTest.waitForToast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("xyz789", server.store().byPhone("13700137003").pwd);
    }

    @Test
    public void passwordChangeRulesAreCheckedBeforeAnyRequest() {
        MeTest.loginAs("13700137003", "abc123");
        SetUpdatePwdActivity screen = openFromSettings(R.id.set_relative_update_pwd, SetUpdatePwdActivity.class);
        // Each rule fails in turn with its own toast, read without waiting because no request is
        // made: an empty old password, a 3-character new one outside 6 to 12, two new passwords
        // that differ, and 12345678, which has digits but no letter.
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        Screens.type(screen, R.id.et_pwd, "abc123");
        Screens.type(screen, R.id.et_newpwd, "abc");
        Screens.type(screen, R.id.et_newpwd2, "abc");
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("请输入6-12位的密码", ShadowToast.getTextOfLatestToast());
        Screens.type(screen, R.id.et_newpwd, "xyz789");
        Screens.type(screen, R.id.et_newpwd2, "xyz788");
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        Screens.type(screen, R.id.et_newpwd, "12345678");
        Screens.type(screen, R.id.et_newpwd2, "12345678");
        Screens.click(screen, R.id.update_pwd_submit);
        assertEquals("密码必须是字母+数字组合", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server, so the stored password is still the
        // original.
        assertEquals("abc123", server.store().byPhone("13700137003").pwd);
    }

    @Test
    public void changingTheBoundPhoneChecksThePasswordAndTheCodeThenAsksToLogInAgain() {
        MeTest.loginAs("13800138001", "123456");
        ChangePhoneNumberActivity screen = openFromSettings(R.id.change_phone_number, ChangePhoneNumberActivity.class);
        // A wrong login password stops the code request, so no SMS code is stored for the new
        // number.
        Screens.type(screen, R.id.et_pwd, "000000");
        Screens.type(screen, R.id.et_newpwd, "13511112222");
        Screens.click(screen, R.id.register_text_code);
        MeTest.waitForToast("登录密码错误");
        assertEquals(null, server.store().lastSmsCode("13511112222"));

        Screens.type(screen, R.id.et_pwd, "123456");
        // Advances the main looper clock by a second, running any delayed tasks left from the
        // previous tap, before the code is asked for again.
        Screens.idle(1000);
        Screens.click(screen, R.id.register_text_code);
        Screens.waitFor(() -> server.store().lastSmsCode("13511112222") != null);
        // Once a code has been sent, the code button stays disabled.
        assertFalse(Screens.view(screen, R.id.register_text_code).isEnabled());
        Screens.type(screen, R.id.et_newpwd2, server.store().lastSmsCode("13511112222"));
        Screens.click(screen, R.id.update_pwd_submit);

        // Success sends the user back to login; both phone fields of account u100011 then carry
        // the new number.
        Screens.next(LoginActivity.class);
        Store.Account account = server.store().byUserName("u100011");
        assertEquals("13511112222", account.phone);
        assertEquals("13511112222", account.registerPhone);
    }

    @Test
    public void theNewPhoneMustBeVerifiedFreeAndDifferent() {
        MeTest.loginAs("13800138001", "123456");
        ChangePhoneNumberActivity screen = openFromSettings(R.id.change_phone_number, ChangePhoneNumberActivity.class);
        Screens.type(screen, R.id.et_pwd, "123456");
        Screens.type(screen, R.id.et_newpwd, "13800138001");
        Screens.click(screen, R.id.register_text_code);
        // Asking for a code for the number already bound gives a toast at once; only that one
        // appears is checked, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        Screens.idle(1000);
        // a number that belongs to another account gets no code
        Screens.type(screen, R.id.et_newpwd, "13900139002");
        Screens.click(screen, R.id.register_text_code);
        MeTest.waitForToast("该手机号已注册");
        assertEquals(null, server.store().lastSmsCode("13900139002"));
        // a wrong code changes nothing
        Screens.type(screen, R.id.et_newpwd2, "000000");
        Screens.idle(1000);
        Screens.click(screen, R.id.update_pwd_submit);
        MeTest.waitForToast("验证码错误或已失效");
        // The server refused the code, so the bound phone of u100011 is unchanged.
        assertEquals("13800138001", server.store().byUserName("u100011").phone);
    }
}
