/*
 * Robolectric UI tests that drive the wallet screens and check both what the user sees and the
 * balances held by the test server, read through state(id). Each test opens a screen, types and
 * clicks through the Screens helpers, enters the pay password where the flow asks for it, and then
 * asserts toasts, dialogs, started intents and server records. Account 10001 starts with 520.00
 * available, and its two ERP student accounts hold 800.00 and 150.00. The expected numbers in each
 * test follow from those starting balances. Two private helpers, openTransferTo and scan, build
 * the shared first steps of the transfer and bill-payment tests.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.server.WalletApi;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.ChooseChongZhiActivity;
import com.bralevo.wallet.activity.MoneyIntoActivity;
import com.bralevo.wallet.activity.MoneyToErpActivity;
import com.bralevo.wallet.activity.MoneyToErpDeTail;
import com.bralevo.wallet.activity.SurePayActivity;
import com.bralevo.wallet.activity.TransferActivity;
import com.bralevo.wallet.activity.TransferDetailsActivity;
import com.bralevo.wallet.activity.ZhuanRuJieGuoDetailsActivity;
import com.bralevo.zxing.QrCodeActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Transfers, ERP money in and out, and paying a scanned ERP bill. */
public class WalletMoneyTest extends WalletTestCase {

    /**
     * Opens the transfer contact list and narrows it to one contact by typing filter into the name
     * field, then opens that contact's transfer details. Both "lihua" and "李" reduce the list to
     * 李华, so the filter matches romanized as well as Chinese text. The filtered row must carry the
     * expected display name, otherwise the helper fails before it opens the details screen.
     */
    private TransferDetailsActivity openTransferTo(String filter, String name) {
        openWallet();
        Screens.click(wallet, R.id.ll_wallet_zhuanzhang);
        TransferActivity transfer = Screens.next(TransferActivity.class);
        ListView list = Screens.view(transfer, R.id.listview);
        // The contacts load asynchronously, so the test waits for the adapter to reach three
        // entries before it compares the rendered texts.
        Screens.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(java.util.Arrays.asList("最近转账的人", "王芳", "我的朋友", "李华", "王芳"), texts(list));
        Screens.type(transfer, R.id.et_name, filter);
        // Runs pending main-looper work so the filter has been applied before the row count is
        // checked.
        Screens.idle(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(name, ((com.bralevo.wallet.bean.ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean)
                list.getAdapter().getItem(0)).xianShiMing);
        // A null view is enough here because the item-click handling only needs the position,
        // which is 0.
        list.performItemClick(null, 0, 0);
        return Screens.next(TransferDetailsActivity.class);
    }

    @Test
    public void aRefusedContactListShowsTheServersMessage() {
        openWallet();
        // With the sessions cleared the server rejects the logged-in token, and the test expects
        // the server's own message as a toast instead of a contact list.
        server.store().sessions.clear();
        Screens.click(wallet, R.id.ll_wallet_zhuanzhang);
        Screens.next(TransferActivity.class);
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void aTransferMovesTheMoneyAndOpensTheChatWithTheRecipient() {
        // 20 yuan goes from 10001 to 10002, so 520.00 becomes 500.00 and the recipient goes from 0
        // to 20.00.
        TransferDetailsActivity details = openTransferTo("lihua", "李华");
        assertEquals("李华", text(details, R.id.tv_name));
        Screens.type(details, R.id.et_jine, "20");
        Screens.type(details, R.id.et_addbeizhu, "书费");
        Screens.click(details, R.id.btn_ok);
        enterPayPassword(PAY_PASSWORD);

        // A successful transfer finishes the details screen and starts a chat that carries the
        // recipient's chat id and the amount formatted with two decimals.
        Intent chat = Screens.waitForStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u100021", chat.getStringExtra("userId"));
        assertEquals("20.00", chat.getStringExtra("jinQian"));
        assertTrue(details.isFinishing());
        assertEquals("500.00", money(state(10001).keYong));
        assertEquals("20.00", money(state(10002).keYong));
        // The recipient is moved to the front of the sender's recent-transfer list, ahead of
        // 10003.
        assertEquals(java.util.Arrays.asList(10002, 10003), state(10001).recent);
        WalletApi.Record in = state(10002).records.get(0);
        assertEquals(4, in.type);
        assertEquals("书费", in.shuoMing);
    }

    @Test
    public void aTransferAmountOfOnlyADotIsRefused() {
        TransferDetailsActivity details = openTransferTo("lihua", "李华");
        // A lone dot is refused before the password step, so the balance stays at 520.00.
        Screens.type(details, R.id.et_jine, ".");
        Screens.click(details, R.id.btn_ok);
        waitForToast("请输入正确的金额");
        assertEquals("520.00", money(state(10001).keYong));
    }

    @Test
    public void aTransferRefusesMoreThanTheBalanceAndAWrongPassword() {
        TransferDetailsActivity details = openTransferTo("李", "李华");
        // 520.01 is one cent over the 520.00 balance and is refused, while exactly 520 is allowed
        // through to the password step.
        Screens.type(details, R.id.et_jine, "520.01");
        Screens.click(details, R.id.btn_ok);
        waitForToast("转账金额不能大于账户余额");
        Screens.type(details, R.id.et_jine, "520");
        Screens.click(details, R.id.btn_ok);
        // A wrong pay password moves no money and raises the server's fail count to 1. Its error
        // dialog offers a forgotten-password link that leads to phone verification.
        enterPayPassword("123123");
        Dialog error = waitForDialogWith(R.id.tv_forget_psw);
        clickIn(error, R.id.tv_forget_psw);
        assertEquals("com.bralevo.wallet.activity.TestPhoneActivity",
                Screens.waitForStartedActivity().getComponent().getClassName());
        assertEquals("520.00", money(state(10001).keYong));
        assertEquals(1, state(10001).failCount);
    }

    @Test
    public void topUpFromAnErpAccountCreditsTheWalletAndShowsItsProgress() {
        // Clears stored chats so the system-message badge later reads exactly "1" for the notice
        // this transfer creates.
        ChatSteps.forgetChats();
        openWallet();
        Screens.click(wallet, R.id.ll_wallet_chongzhi);
        ChooseChongZhiActivity choose = Screens.next(ChooseChongZhiActivity.class);
        Screens.click(choose, R.id.ll_erp_zhuanru);
        // The chooser sets RESULT_OK when the ERP option is picked, and the money-in screen
        // follows it.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        MoneyIntoActivity into = Screens.next(MoneyIntoActivity.class);
        Screens.waitFor(() -> text(into, R.id.tv_erp_money).length() > 0);
        assertEquals("张小雨", text(into, R.id.tv_student_accout));
        assertEquals("￥800.00", text(into, R.id.tv_erp_money));

        Screens.click(into, R.id.rl_choice_account);
        ListView students = popup().getContentView().findViewById(R.id.select_student_listview);
        // Picking the second student switches the source to 张小川, whose ERP balance is 150.00.
        students.performItemClick(null, 1, 1);
        assertEquals("张小川", text(into, R.id.tv_student_accout));
        assertEquals("￥150.00", text(into, R.id.tv_erp_money));
        // 150.5 is over the 150.00 ERP balance and is refused.
        Screens.type(into, R.id.et_into_money, "150.5");
        Screens.click(into, R.id.btn_sure);
        waitForToast("转入金额不能大于账户余额");

        Screens.type(into, R.id.et_into_money, "100");
        // The note field drops the surrogate-pair character and keeps only the Chinese text, and
        // that stripped text is what reaches the server record.
        Screens.type(into, R.id.et_note, "钢琴课\uD83D\uDE00学费");
        assertEquals("钢琴课学费", text(into, R.id.et_note));
        Screens.click(into, R.id.btn_sure);
        enterPayPassword(PAY_PASSWORD);
        ZhuanRuJieGuoDetailsActivity result = Screens.next(ZhuanRuJieGuoDetailsActivity.class);
        assertTrue(texts(result).containsAll(java.util.Arrays.asList("结果详情", "转入申请已提交", "完成")));
        // 100 moves from the ERP account to the wallet: 520 + 100 = 620.00 in the wallet and 150 -
        // 100 = 50.00 left in ERP.
        assertEquals("620.00", money(state(10001).keYong));
        assertEquals("50.00", money(state(10001).erp.get(1).balance));
        assertEquals("钢琴课学费", state(10001).records.get(state(10001).records.size() - 1).shuoMing);
        Screens.click(result, R.id.title_right_btn);
        assertTrue(result.isFinishing());
        // The server records one notice naming the student, and the home screen later shows that
        // notice as a system message.
        Screens.waitFor(() -> WalletApi.notices.size() == 1);
        assertEquals("张小川", WalletApi.notices.get(0).get("studentName"));

        // back home, the notice waits under 系统消息 and its row opens the progress
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.click(home, R.id.tab_message);
        Screens.waitFor(() -> "1".equals(text(home, R.id.admin_new_message_num)));
        Screens.click(home, R.id.admin_message);
        ChatActivity chat = Screens.next(ChatActivity.class);
        ListView list = chat.findViewById(android.R.id.list);
        // The row is rendered straight from the adapter so its views can be read and clicked
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张小川-明德学校", text(row, R.id.tv_zhuanru_name));
        assertEquals("金额：￥100.00", text(row, R.id.tv_zhuanru_price));
        row.findViewById(R.id.ll_zhuanru).performClick();
        ZhuanRuJieGuoDetailsActivity progress = Screens.next(ZhuanRuJieGuoDetailsActivity.class);
        // Opening from the notice passes step 2, and the progress screen then shows the completed
        // state and the school's phone number.
        assertEquals(2, progress.getIntent().getIntExtra("step", 0));
        Screens.waitFor(() -> text(progress, R.id.zhuanru_name).length() > 0);
        assertEquals("张小川-明德学校", text(progress, R.id.zhuanru_name));
        assertTrue(texts(progress).contains("转入成功"));
        Screens.click(progress, R.id.zhuanru_call);
        Intent dial = Screens.waitForStartedActivity();
        // The call button opens the dialer with a tel: URI and does not place the call itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02988880002", dial.getData().toString());
    }

    @Test
    public void anErpTransferInAmountOfOnlyADotIsRefused() {
        openWallet();
        Screens.click(wallet, R.id.ll_wallet_chongzhi);
        Screens.click(Screens.next(ChooseChongZhiActivity.class), R.id.ll_erp_zhuanru);
        MoneyIntoActivity into = Screens.next(MoneyIntoActivity.class);
        Screens.waitFor(() -> text(into, R.id.tv_erp_money).length() > 0);
        // Same lone-dot rule as for transfers, and the first ERP account keeps its 800.00.
        Screens.type(into, R.id.et_into_money, ".");
        Screens.click(into, R.id.btn_sure);
        waitForToast("请输入正确的金额");
        assertEquals("800.00", money(state(10001).erp.get(0).balance));
    }

    @Test
    public void moneyToAnErpAccountIsTakenFromTheWallet() {
        openWallet();
        Screens.click(wallet, R.id.ll_wallet_toerp);
        MoneyToErpActivity toErp = Screens.next(MoneyToErpActivity.class);
        Screens.waitFor(() -> text(toErp, R.id.tv_kocla_money).length() > 0);
        assertEquals("星河学校", text(toErp, R.id.tv_my_agency));
        assertEquals("￥520.00", text(toErp, R.id.tv_kocla_money));
        // 600 is more than the 520.00 wallet balance and is refused.
        Screens.type(toErp, R.id.et_toerp_money, "600");
        Screens.click(toErp, R.id.btn_sure);
        waitForToast("转入金额不能大于账户余额");

        // A trailing dot is accepted, and "100." is treated as 100.
        Screens.type(toErp, R.id.et_toerp_money, "100.");
        Screens.type(toErp, R.id.et_note, "学费");
        Screens.click(toErp, R.id.btn_sure);
        enterPayPassword(PAY_PASSWORD);
        MoneyToErpDeTail detail = Screens.next(MoneyToErpDeTail.class);
        assertEquals("￥100.00", text(detail, R.id.tv_money));
        // 100 leaves the wallet (520 - 100 = 420.00) and is added to the first ERP account (800 +
        // 100 = 900.00).
        assertEquals("ERP余额: ¥900.00", text(detail, R.id.tv_erp_yue));
        assertEquals("420.00", money(state(10001).keYong));
        assertEquals("900.00", money(state(10001).erp.get(0).balance));
        assertEquals("学费", state(10001).records.get(state(10001).records.size() - 1).shuoMing);

        Screens.click(detail, R.id.btn_sure);
        // Confirming on the detail screen returns to the money-out screen, which is then expected
        // to finish as well.
        returnTo(toErp, detail);
        assertTrue(toErp.isFinishing());
    }

    @Test
    public void moneyToAnErpAccountIsRefusedWhenTheStudentListFailedToLoad() {
        login("13800138001", "123456");
        // With the server down the data loading on start fails. The test waits only for the
        // loading dialog to close, so no balance is ever loaded.
        server.down = true;
        MoneyToErpActivity toErp = Robolectric.buildActivity(MoneyToErpActivity.class,
                new Intent(Screens.app(), MoneyToErpActivity.class)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> !loading.isShowing());
        Screens.type(toErp, R.id.et_toerp_money, ".");
        Screens.click(toErp, R.id.btn_sure);
        waitForToast("请输入正确的金额");
        // A well-formed amount is still refused for lack of balance because nothing was loaded,
        // and the server balance stays at 520.00.
        Screens.type(toErp, R.id.et_toerp_money, "10");
        Screens.click(toErp, R.id.btn_sure);
        waitForToast("余额不足");
        assertEquals("520.00", money(state(10001).keYong));
    }

    @Test
    public void withoutAnErpLinkTheWalletSaysSo() {
        // This second account has no ERP student link, so choosing money-out shows a prompt dialog
        // instead of the form.
        openWallet("13900139002", "654321");
        Screens.click(wallet, R.id.ll_wallet_toerp);
        Screens.waitFor(() -> dialogShowing("您还没有关联ERP学员账户") != null);
        assertTrue(texts(dialogShowing("您还没有关联ERP学员账户").getWindow().getDecorView()).contains("转出提示"));
    }

    /**
     * Starts the scanner from the wallet's more menu (request code 87), then feeds back a JSON
     * bill as the scan result. The bill's money field is taken from the argument, and the payment
     * screen must show the bill's subject.
     */
    private SurePayActivity scan(String money) {
        openWallet();
        Screens.click(wallet, R.id.title_more);
        popup().getContentView().findViewById(R.id.item_saoyisao).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(87, scan.requestCode);
        Screens.waitForStartedActivity();
        String bill = "{\"studentId\":\"3001\",\"schoolId\":\"501\",\"corpCode\":\"XH01\",\"subject\":\"春季钢琴课\","
                + "\"sign\":\"s1\",\"guardAccount\":\"g1\",\"chargeType\":\"1\",\"money\":\"" + money + "\"}";
        shadowOf(wallet).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", bill));
        SurePayActivity pay = Screens.next(SurePayActivity.class);
        assertEquals("春季钢琴课", text(pay, R.id.tv_goods_name));
        return pay;
    }

    @Test
    public void aScannedErpBillIsPaidFromTheWallet() {
        SurePayActivity pay = scan("88.8");
        // 88.8 is shown with two decimals, and paying it leaves 520 - 88.80 = 431.20.
        assertEquals("￥88.80元", text(pay, R.id.tv_pay_money));
        Screens.click(pay, R.id.btn_sure);
        Dialog confirm = waitForDialogWith(R.id.tv_sure);
        assertEquals("付款确认", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        clickIn(confirm, R.id.tv_sure);
        enterPayPassword(PAY_PASSWORD);
        Dialog done = waitForDialogWith(R.id.tv_content);
        assertEquals("支付成功", text(done.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("431.20", money(state(10001).keYong));
        assertEquals("春季钢琴课", state(10001).records.get(state(10001).records.size() - 1).shuoMing);
        // Lets two seconds of delayed work run, after which the payment screen has finished.
        Screens.idle(2000);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aBillAboveTheBalanceAsksForATopUpFirst() {
        // 1000 is more than the 520.00 balance, so the lack-of-money dialog shows instead of the
        // amount block. Confirming it starts the top-up chooser with request code 88, and no money
        // moves.
        SurePayActivity pay = scan("1000");
        Screens.click(pay, R.id.btn_sure);
        Dialog lack = waitForDialogWith(R.id.tv_lack_money);
        assertEquals(View.VISIBLE, lack.findViewById(R.id.tv_lack_money).getVisibility());
        assertEquals(View.GONE, lack.findViewById(R.id.ll_much_money).getVisibility());
        clickIn(lack, R.id.tv_sure);
        ShadowActivity.IntentForResult topUp = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(ChooseChongZhiActivity.class.getName(), topUp.intent.getComponent().getClassName());
        assertEquals(88, topUp.requestCode);
        assertEquals("520.00", money(state(10001).keYong));
    }

    @Test
    public void afterATopUpTheBillAsksForThePayPasswordBeforePaying() {
        SurePayActivity pay = scan("1000");
        Screens.click(pay, R.id.btn_sure);
        clickIn(waitForDialogWith(R.id.tv_lack_money), R.id.tv_sure);
        // The top-up is simulated by raising the server balance to 2000 and returning RESULT_OK to
        // the payment screen.
        state(10001).keYong = new java.math.BigDecimal("2000.00");
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle(); // the balance is fetched again
        // A fail count of 0 shows that no password has been checked yet, because the screen asks
        // for it only after the top-up returns.
        assertEquals(0, state(10001).failCount);
        enterPayPassword(PAY_PASSWORD);
        Dialog done = waitForDialogWith(R.id.tv_content);
        assertEquals("支付成功", text(done.getWindow().getDecorView(), R.id.tv_content));
        // 2000 - 1000 leaves 1000.00 once the password is accepted.
        assertEquals("1000.00", money(state(10001).keYong));
    }
}
