/*
 * Drives the sign-up, password-reset and agreement screens end to end through Robolectric, tapping
 * views by id and reading the outcome from toasts, from the server's store and from the logged-in
 * user. Each flow moves from screen to screen with Screens.next, which waits for the started
 * activity, checks its class and builds it, so each step asserts the screen it expects. SMS codes
 * are never guessed: a test asks for a code, waits for the sent toast, then reads the code the
 * server stored for that phone.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bralevo.broker.activity.DealActivity;
import com.bralevo.broker.activity.ForgetPwd1Activity;
import com.bralevo.broker.activity.ForgetPwd2Activity;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.activity.Register2Activity;
import com.bralevo.broker.activity.RegisterActivity;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends BrokerTestCase {

    /**
     * A number with no account before the test; the wrong-code test asserts byPhone still returns
     * null for it afterwards.
     */
    private static final String NEW_PHONE = "13512345678";

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void codeSentTo(String phone) {
        // Requests answer on other threads, so this idles the main looper through Screens.waitFor
        // until the latest toast names this phone; reading the stored code before then could find
        // none.
        Screens.waitFor(() -> ("验证码已发送至" + phone).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeringInTwoStepsThenLogsInByItself() {
        LoginActivity login = openLogin();
        Screens.click(login, R.id.login_text_register);
        RegisterActivity register = Screens.next(RegisterActivity.class);
        Screens.type(register, R.id.register_edit_mobile, NEW_PHONE);
        Screens.click(register, R.id.register_linear_code);
        codeSentTo(NEW_PHONE);
        Screens.type(register, R.id.register_edit_code, server.store().lastSmsCode(NEW_PHONE));
        Screens.click(register, R.id.register_linear_next);

        Register2Activity step2 = Screens.next(Register2Activity.class);
        // Step one must close itself when it hands over to step two; step two does the same at the
        // home screen.
        assertTrue(register.isFinishing());
        Screens.type(step2, R.id.register2_edit_pwd, "abc12345");
        Screens.type(step2, R.id.register2_edit_pwd_verify, "abc12345");
        Screens.click(step2, R.id.register2_linear_next);

        HomeActivity home = Screens.next(HomeActivity.class);
        assertTrue(step2.isFinishing());
        Store.Account account = server.store().byPhone(NEW_PHONE);
        assertEquals("abc12345", account.pwd);
        // The account's user name, assigned by the server, must already be the app's logged-in
        // user, with no separate login step.
        assertEquals(account.ruankoUserName, MyApplication.getInstance().getLoginUser().getRuankoUserName());

        // the Me tab gets the new broker's status: a course-only broker yet, no 代理商信息不存在
        Screens.click(home, R.id.tab_me);
        // The shop-broker row hides once the Me tab has loaded the new broker's status; waiting on
        // that, rather than a fixed delay, keeps the toast check below from running before the
        // reply.
        Screens.waitFor(() -> !Screens.view(home, R.id.me_shop_broke).isShown());
        assertFalse("代理商信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registrationRefusesAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.type(register, R.id.register_edit_mobile, NEW_PHONE);
        Screens.click(register, R.id.register_linear_code);
        codeSentTo(NEW_PHONE);
        // Types whichever of two codes differs from the stored one: if the server sent 000000 the
        // test enters 111111, otherwise 000000, so the code can never match by chance.
        Screens.type(register, R.id.register_edit_code, "000000".equals(server.store().lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        Screens.click(register, R.id.register_linear_next);
        Screens.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A refused code must create no account for the phone.
        assertNull(server.store().byPhone(NEW_PHONE));
    }

    @Test
    public void forgottenPasswordIsResetInTwoSteps() {
        LoginActivity login = openLogin();
        Screens.click(login, R.id.login_text_forgetPwd);
        ForgetPwd1Activity step1 = Screens.next(ForgetPwd1Activity.class);
        Screens.type(step1, R.id.forgetPwd_edit_mobile, "13900139002");
        Screens.click(step1, R.id.forgetPwd_linear_code);
        codeSentTo("13900139002");
        Screens.type(step1, R.id.forgetPwd_edit_code, server.store().lastSmsCode("13900139002"));
        Screens.click(step1, R.id.forgetPwd_linear_next);

        ForgetPwd2Activity step2 = Screens.next(ForgetPwd2Activity.class);
        Screens.type(step2, R.id.forgetPwd2_edit_pwd, "new123");
        Screens.type(step2, R.id.forgetPwd2_edit_pwd2, "new123");
        Screens.click(step2, R.id.forgetPwd2_linear_next);
        // Step two finishes itself once the reset is saved; only then is the stored password
        // checked.
        Screens.waitFor(step2::isFinishing);
        assertEquals("new123", server.store().byPhone("13900139002").pwd);

        // Back on the login screen that stayed open, the old password is refused and the new one
        // reaches the home screen.
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, "13900139002");
        Screens.type(login, R.id.login_edit_pwd, "654321");
        Screens.click(login, R.id.login_linear_tologin);
        Screens.waitFor(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        Screens.type(login, R.id.login_edit_pwd, "new123");
        Screens.click(login, R.id.login_linear_tologin);
        Screens.next(HomeActivity.class);
    }

    @Test
    public void theAgreementOpensFromRegistration() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.click(register, R.id.tv_deal);
        DealActivity deal = Screens.next(DealActivity.class);
        // The agreement screen must show the whole deal_content string resource, and its left
        // title button closes it.
        assertEquals(deal.getString(R.string.deal_content), Screens.<TextView>view(deal, R.id.deal_text).getText().toString());
        Screens.click(deal, R.id.left_button);
        assertTrue(deal.isFinishing());
    }
}
