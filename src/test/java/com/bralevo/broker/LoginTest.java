/*
 * Drives the login screen under Robolectric through password login, SMS-code login, the image-code
 * check on a repeated code request, the redirect for an unregistered phone and WeChat login on a
 * device without WeChat. Each test opens a fresh LoginActivity through openLogin. openLogin stores
 * it in the login field that the other helpers read, so it must run before any of them. Outcomes
 * are checked against toasts, the next started screen, the saved login user and the state of the
 * test server from BrokerTestCase, whose stored SMS and image codes are typed in as a user would
 * type them.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.RegisterActivity;
import com.bralevo.broker.popwindow.AuthCodePopup;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.shop.mobile.broker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BrokerTestCase {

    /**
     * Set by openLogin and read by requestSmsCode and popup. JUnit builds a new test instance for
     * each test method, so a screen never carries over from one test to the next.
     */
    private LoginActivity login;

    private LoginActivity openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return login;
    }

    /**
     * Toasts can follow an asynchronous server answer, so this polls the latest toast instead of
     * asserting it once. Calling text.equals keeps a null latest toast from throwing.
     */
    private void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Asks for a code the way a user does: type the phone into the mobile field, then tap the
     * resend control.
     */
    private void requestSmsCode(String phone) {
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.click(login, R.id.tv_vresend);
    }

    /**
     * Finds the image-code dialog by using its class name as the fragment tag. It is null until
     * the screen has added the fragment, so callers check for null before reading its dialog.
     */
    private AuthCodePopup popup() {
        return (AuthCodePopup) login.getSupportFragmentManager().findFragmentByTag(AuthCodePopup.class.getName());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndOpensHomeWithTheRightOne() {
        openLogin();
        // The screen starts in SMS-code mode, where the code goes into the same pwd field, as
        // smsCodeLogsIn shows; this tap switches it to password mode.
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, "13900139002");
        Screens.type(login, R.id.login_edit_pwd, "000000");
        Screens.click(login, R.id.login_linear_tologin);
        waitForToast("密码错误，请重新输入");

        // Only the password is retyped; the phone typed before stays in its field.
        Screens.type(login, R.id.login_edit_pwd, "654321");
        Screens.click(login, R.id.login_linear_tologin);
        Screens.next(HomeActivity.class);
        assertTrue(login.isFinishing());
        // The user name is checked in three places: the user read through LoginUserInfoUtil, the
        // "UserInfo" shared preferences, and the server's token table keyed by the token id the
        // app now holds.
        assertEquals("u100021", LoginUserInfoUtil.getLoginUser(Screens.app()).getRuankoUserName());
        assertEquals("u100021", Screens.app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("ruankoUserName", null));
        assertEquals("u100021", server.store().tokens.get(MyApplication.getInstance().getKoclaLoginInfo().tokenId));
    }

    @Test
    public void smsCodeLogsIn() {
        openLogin();
        requestSmsCode("13800138001");
        waitForToast("验证码已发送");
        // The code is read back from the server store for this phone, so the test does not rely on
        // a fixed code.
        Screens.type(login, R.id.login_edit_pwd, server.store().lastSmsCode("13800138001"));
        Screens.click(login, R.id.login_linear_tologin);
        Screens.next(HomeActivity.class);
        assertEquals("13800138001", MyApplication.getInstance().getLoginUser().getPhone());
    }

    @Test
    public void aRepeatedCodeRequestAsksForTheImageCodeFirst() {
        openLogin();
        requestSmsCode("13800138001");
        waitForToast("验证码已发送");
        // Kept so the later wait can tell when a second code has been issued.
        String first = server.store().lastSmsCode("13800138001");
        requestSmsCode("13800138001");
        // The second request opens AuthCodePopup instead of sending a code. The fragment, its
        // dialog and the dialog's showing state can each be missing while the popup is being
        // added, so all three are checked.
        Screens.waitFor(() -> popup() != null && popup().getDialog() != null && popup().getDialog().isShowing());
        ImageView image = popup().getDialog().findViewById(R.id.iv_yanzhengma);
        assertNotNull(image.getDrawable());

        EditText input = popup().getDialog().findViewById(R.id.et_input);
        // Enters the image code the server stored for this phone, then confirms.
        input.setText(server.store().imageCodes.get("13800138001"));
        popup().getDialog().findViewById(R.id.btn_sure).performClick();
        // Passes once the server's last code for the phone differs from the first, which means a
        // new code was sent.
        Screens.waitFor(() -> !first.equals(server.store().lastSmsCode("13800138001")));
        waitForToast("验证码已发送");
    }

    @Test
    public void anUnknownPhoneOpensRegistrationWithThePhoneFilledIn() {
        openLogin();
        requestSmsCode("13612345678");
        // For a phone the server does not know, the request starts RegisterActivity with the
        // number in the "phone" extra and shows the unregistered toast. The null from lastSmsCode
        // shows that no code was sent.
        Intent intent = Screens.waitForStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13612345678", intent.getStringExtra("phone"));
        assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().lastSmsCode("13612345678"));
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSo() {
        openLogin();
        // No WeChat is present in the test environment, so the tap only toasts the app_no_weixin
        // string.
        Screens.click(login, R.id.wxlogin);
        assertEquals(login.getString(R.string.app_no_weixin), ShadowToast.getTextOfLatestToast());
    }
}
