/*
 * Checks the wallet's money flows against the wallet server's state. openPayManager and
 * openWithdraw reach the pay-password and withdraw screens through the wallet's menu and balance
 * row, and enter types a password into SetPayPswActivity and submits it. Each test then checks
 * both the screen's toasts and dialogs and the stored wallet read through state. User 10001 has a
 * pay password and 10002 has none, so the first-use path runs as 10002.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bralevo.server.WalletApi;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.BalanceActivity;
import com.bralevo.wallet.activity.ChooseChongZhiActivity;
import com.bralevo.wallet.activity.KoClaWalletActivity;
import com.bralevo.wallet.activity.MeTiXianActivity;
import com.bralevo.wallet.activity.PayManagerActivity;
import com.bralevo.wallet.activity.SetPayPswActivity;
import com.bralevo.wallet.activity.TestPhoneActivity;
import com.bralevo.wallet.activity.TiXianDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Wallet home, balance, pay password (set, change, reset by SMS) and withdraw. */
public class WalletTest extends WalletTestCase {

    private PayManagerActivity openPayManager() {
        openWallet();
        Screens.click(wallet, R.id.title_more);
        popup().getContentView().findViewById(R.id.item_zhifuguanli).performClick();
        return Screens.next(PayManagerActivity.class);
    }

    /**
     * SetPayPswActivity stays the same activity across its stages, so this one helper serves the
     * first entry, the confirmation and the old-password check; the button text and title show
     * which stage it is in.
     */
    private SetPayPswActivity enter(SetPayPswActivity screen, String password) {
        Screens.type(screen, R.id.psw_input, password);
        Screens.click(screen, R.id.btn_tijiao);
        return screen;
    }

    private MeTiXianActivity openWithdraw() {
        openWallet();
        Screens.click(wallet, R.id.ll_wallet_yue);
        BalanceActivity balance = Screens.next(BalanceActivity.class);
        Screens.click(balance, R.id.btn_tixian);
        // Starting the withdraw screen finishes the balance screen.
        assertTrue(balance.isFinishing());
        MeTiXianActivity tixian = Screens.next(MeTiXianActivity.class);
        // The bank label fills in only after the default card loads, and the tests read it right
        // after, so this wait must come first.
        Screens.waitFor(() -> text(tixian, R.id.tv_yinhang).length() > 0);
        return tixian;
    }

    @Test
    public void walletShowsTheTotalAndTheBalanceScreenShowsItToo() {
        openWallet();
        assertEquals("￥620.00", text(wallet, R.id.tv_balance));
        // mimaOk is a static flag on the wallet activity; it is true here because this user
        // already has a pay password, and the first-use test expects false.
        assertTrue(KoClaWalletActivity.mimaOk);
        Screens.click(wallet, R.id.ll_wallet_yue);
        BalanceActivity balance = Screens.next(BalanceActivity.class);
        assertEquals("620.00", text(balance, R.id.tv_zongJinE));

        Screens.click(balance, R.id.btn_chongzhi);
        ChooseChongZhiActivity topUp = Screens.next(ChooseChongZhiActivity.class);
        Screens.click(topUp, R.id.ll_erp_zhuanru);
        // The top-up chooser was started for a result; delivering that result to the balance
        // screen makes the balance screen finish.
        returnTo(balance, topUp);
        assertTrue(balance.isFinishing());
    }

    @Test
    public void firstUseAsksForAPayPasswordTwiceBeforeMoneyScreens() {
        openWallet("13900139002", "654321");
        assertEquals("￥0.00", text(wallet, R.id.tv_balance));
        // User 10002 has no pay password, so a money action opens the set-password prompt first.
        assertFalse(KoClaWalletActivity.mimaOk);
        Screens.click(wallet, R.id.ll_wallet_zhuanzhang);
        Dialog ask = waitForDialogWith(R.id.dialog_btn_confirm);
        assertTrue(texts(ask.getWindow().getDecorView()).contains("首次使用考拉钱包,请设置支付密码!"));
        clickIn(ask, R.id.dialog_btn_confirm);
        SetPayPswActivity set = Screens.next(SetPayPswActivity.class);
        assertEquals("设置支付密码", text(set, R.id.title_textView));

        enter(set, "111111");
        // After the first entry the button turns to "完成", the confirmation stage.
        assertEquals("完成", text(set, R.id.btn_tijiao));
        enter(set, "222222");
        waitForToast("两次密码输入不一致");
        // A mismatch stores nothing, and the next two entries start over from the first stage.
        assertNull(state(10002).zhiFuMiMa);

        enter(set, "246810");
        enter(set, "246810");
        waitForToast("支付密码设置成功");
        // The server keeps the password as WalletApi.hash of the digits rather than the digits
        // themselves.
        assertEquals(WalletApi.hash("246810"), state(10002).zhiFuMiMa);
        assertTrue(KoClaWalletActivity.mimaOk);
        assertTrue(set.isFinishing());
    }

    @Test
    public void changingThePayPasswordChecksTheOldOneFirst() {
        PayManagerActivity manager = openPayManager();
        Screens.click(manager, R.id.ll_xiugaimima);
        SetPayPswActivity change = Screens.next(SetPayPswActivity.class);
        assertEquals("修改支付密码", text(change, R.id.title_textView));

        enter(change, "000000");
        // One wrong old password leaves two tries, so three wrong entries in a row lock payment,
        // as the last withdraw test shows.
        waitForToast("支付密码错误，还可以输入2次");
        enter(change, PAY_PASSWORD);
        // The right old password moves the same screen on to the set stage, which its title shows.
        Screens.waitFor(() -> "设置支付密码".equals(text(change, R.id.title_textView)));
        Screens.click(change, R.id.left_button);
        Dialog giveUp = waitForDialogWith(R.id.dialog_del_friend_cancel);
        assertEquals("是否放弃修改支付密码？", text(giveUp.getWindow().getDecorView(), R.id.dialog_del_friend_title));
        // Cancelling the give-up dialog keeps the screen at the stage it reached.
        clickIn(giveUp, R.id.dialog_del_friend_cancel);
        assertFalse(change.isFinishing());
        enter(change, "112233");
        enter(change, "112233");
        waitForToast("支付密码修改成功");
        assertEquals(WalletApi.hash("112233"), state(10001).zhiFuMiMa);
        // Success resets failCount, which the wrong entry above had raised.
        assertEquals(0, state(10001).failCount);
    }

    @Test
    public void aForgottenPayPasswordIsResetWithAnSmsCodeAndTheLockIsLifted() {
        PayManagerActivity manager = openPayManager();
        // Payment is locked directly in server state, so the reset must lift the lock as well as
        // replace the password.
        state(10001).lockedUntil = System.currentTimeMillis() + WalletApi.LOCK_MS;
        Screens.click(manager, R.id.ll_wangjimima);
        TestPhoneActivity phone = Screens.next(TestPhoneActivity.class);
        Screens.click(phone, R.id.tv_getAuthCode);
        waitForToast("验证码已发送");
        String code = server.store().lastSmsCode("13800138001");

        // The code typed is sure to differ from the one sent, so the wrong-code path runs whatever
        // code the server chose.
        Screens.type(phone, R.id.et_msgCode, code.equals("000000") ? "111111" : "000000");
        Screens.click(phone, R.id.btn_next);
        waitForToast("验证码错误或已失效");

        Screens.type(phone, R.id.et_msgCode, code);
        Screens.click(phone, R.id.btn_next);
        SetPayPswActivity reset = Screens.next(SetPayPswActivity.class);
        // A good code gives a reset token that is passed to the set screen as the "token" extra;
        // the reset clears it.
        assertEquals(state(10001).resetToken, reset.getIntent().getStringExtra("token"));
        enter(reset, "998877");
        enter(reset, "998877");
        waitForToast("支付密码已重置");
        assertTrue(reset.isFinishing());
        assertEquals(WalletApi.hash("998877"), state(10001).zhiFuMiMa);
        assertEquals(0, state(10001).lockedUntil);
        assertNull(state(10001).resetToken);

        returnTo(phone, reset);
        // The set screen's result makes the phone screen finish as well.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void withdrawGoesToTheDefaultCardAfterThePayPassword() {
        MeTiXianActivity tixian = openWithdraw();
        assertEquals("中国工商银行(0123)", text(tixian, R.id.tv_yinhang));
        assertEquals("520.00", text(tixian, R.id.tv_keyong_money));
        // "100.5" is accepted and shown with two decimals as ￥100.50.
        Screens.type(tixian, R.id.et_tixianjine, "100.5");
        Screens.click(tixian, R.id.btn_tixian);
        Dialog pay = waitForDialogWith(R.id.psw_input);
        assertEquals("￥100.50", text(pay.getWindow().getDecorView(), R.id.tv_change_text));
        enterPayPassword(PAY_PASSWORD);

        TiXianDetailActivity detail = Screens.next(TiXianDetailActivity.class);
        assertEquals("中国工商银行(0123)", text(detail, R.id.tv_yinhang));
        assertEquals("￥100.50", text(detail, R.id.tv_tixianjine));
        assertTrue(tixian.isFinishing());
        // Available drops by the amount, 520.00 - 100.50 = 419.50. The frozen amount rises by the
        // same 100.50 to 200.50, so it held 100.00 before.
        assertEquals("419.50", money(state(10001).keYong));
        assertEquals("200.50", money(state(10001).dongJie));
        WalletApi.Record last = state(10001).records.get(state(10001).records.size() - 1);
        // Type 8 is the record the withdraw writes; the last test counts records of this type.
        assertEquals(8, last.type);
        assertEquals("提现到中国工商银行(0123)", last.shuoMing);
    }

    @Test
    public void withdrawRefusesMoreThanIsAvailableAndLocksAfterThreeWrongPasswords() {
        MeTiXianActivity tixian = openWithdraw();
        // 600 exceeds the 520.00 available, and 1.234 has three decimals; each is refused by a
        // toast before any password dialog opens.
        Screens.type(tixian, R.id.et_tixianjine, "600");
        Screens.click(tixian, R.id.btn_tixian);
        waitForToast("提现金额不能超过可提现金额");
        Screens.type(tixian, R.id.et_tixianjine, "1.234");
        Screens.click(tixian, R.id.btn_tixian);
        waitForToast("请输入正确的金额");
        assertNull(dialogWith(R.id.psw_input));

        Screens.type(tixian, R.id.et_tixianjine, "50");
        Screens.click(tixian, R.id.btn_tixian);
        // The first two wrong passwords each open a retry dialog. The third opens the locked note
        // with the forgotten-password link hidden.
        for (int i = 0; i < 2; i++) {
            enterPayPassword("000000");
            Dialog error = waitForDialogWith(R.id.tv_retry);
            assertEquals("重试", text(error.getWindow().getDecorView(), R.id.tv_retry));
            clickIn(error, R.id.tv_retry);
        }
        enterPayPassword("000000");
        Dialog locked = waitForDialogWith(R.id.tv_note);
        assertTrue(text(locked.getWindow().getDecorView(), R.id.tv_note).contains("现已锁定支付"));
        assertEquals(View.GONE, locked.findViewById(R.id.tv_forget_psw).getVisibility());
        clickIn(locked, R.id.tv_retry);

        // While payment is locked, even the right password brings up the locked note, so available
        // stays 520.00 and no type 8 record is written.
        Screens.click(tixian, R.id.btn_tixian);
        enterPayPassword(PAY_PASSWORD);
        Screens.waitFor(() -> dialogWith(R.id.tv_note) != null);
        assertEquals("520.00", money(state(10001).keYong));
        assertEquals(1, state(10001).records.stream().filter(r -> r.type == 8).count());
    }
}
