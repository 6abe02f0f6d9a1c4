/*
 * Covers the debit-card flows reached from the withdrawal screen, reusing the WalletTestCase
 * helpers for opening the wallet, typing, dialogs, toasts and the server state of user 10001.
 * Choosing a card passes the pick back through returnTo. Unbinding goes through the swipe menu and
 * a confirm dialog, and it updates both the server's cards and the result intent. Binding a new
 * card is gated by the pay password and by the form checks. Tests start from two cards and a
 * 520.00 balance unless they clear them.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.BalanceActivity;
import com.bralevo.wallet.activity.BangDingYinHangActivity;
import com.bralevo.wallet.activity.MeTiXianActivity;
import com.bralevo.wallet.activity.SelectBlankActivity;
import com.bralevo.wallet.activity.SelectChuXuKaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Debit cards: choose another, unbind, bind a new one. */
public class WalletCardsTest extends WalletTestCase {

    /**
     * The withdrawal screen loads its card asynchronously; waiting for the bank text keeps the
     * test from reading it before it is filled.
     */
    private MeTiXianActivity openWithdraw() {
        openWallet();
        Screens.click(wallet, R.id.ll_wallet_yue);
        Screens.click(Screens.next(BalanceActivity.class), R.id.btn_tixian);
        MeTiXianActivity tixian = Screens.next(MeTiXianActivity.class);
        Screens.waitFor(() -> text(tixian, R.id.tv_yinhang).length() > 0);
        return tixian;
    }

    /**
     * Counts data rows only: with one header and two cards the adapter reports 3, and this returns
     * 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Swipes the row open and taps its only button, "解除绑定", then confirms. */
    private void unbind(SelectChuXuKaActivity select, int row) {
        clickMenuItem(Screens.view(select, R.id.listview), row, "解除绑定");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要删除该银行卡?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the posted work so the delete request goes out before the caller waits on
        // server state.
        Screens.idle(0);
    }

    @Test
    public void anotherCardCanBeChosenForTheWithdrawal() {
        MeTiXianActivity tixian = openWithdraw();
        Screens.click(tixian, R.id.ll_chuxuka);
        SelectChuXuKaActivity select = Screens.next(SelectChuXuKaActivity.class);
        ListView list = Screens.view(select, R.id.listview);
        Screens.waitFor(() -> rows(list) == 2);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("中国工商银行", "**** **** **** 0123",
                "招商银行", "**** **** **** 4567")));
        // Adding the header count makes the click land on the second card rather than on a header.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertTrue(select.isFinishing());
        returnTo(tixian, select);
        assertEquals("招商银行(4567)", text(tixian, R.id.tv_yinhang));
    }

    @Test
    public void aWithdrawalAmountOfOnlyADotIsRefused() {
        MeTiXianActivity tixian = openWithdraw();
        Screens.type(tixian, R.id.et_tixianjine, ".");
        Screens.click(tixian, R.id.btn_tixian);
        // A lone '.' is refused before any money moves, so the balance stays 520.00.
        waitForToast("请输入正确的金额");
        assertEquals("520.00", money(state(10001).keYong));
    }

    @Test
    public void unbindingTheCurrentCardFallsBackToTheOtherAndTheLastLeavesNone() {
        MeTiXianActivity tixian = openWithdraw();
        Screens.click(tixian, R.id.ll_chuxuka);
        SelectChuXuKaActivity select = Screens.next(SelectChuXuKaActivity.class);
        ListView list = Screens.view(select, R.id.listview);
        Screens.waitFor(() -> rows(list) == 2);

        // Row 0 is the current card. Removing it makes the server fall back to card2, and the
        // result intent reports type 1 while a card remains and 0 once none is left.
        unbind(select, 0);
        Screens.waitFor(() -> state(10001).cards.size() == 1);
        Screens.waitFor(() -> rows(list) == 1);
        assertEquals("card2", state(10001).currentCard);
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("type", -1));
        assertTrue(texts(list).contains("招商银行"));

        unbind(select, 0);
        Screens.waitFor(() -> state(10001).cards.isEmpty());
        Screens.waitFor(() -> shadowOf(select).getResultIntent().getIntExtra("type", -1) == 0);
        // Leaving through the back button delivers that result. The withdrawal screen then shows
        // the add-card prompt and refuses a withdrawal with no card.
        Screens.click(select, R.id.left_button);
        returnTo(tixian, select);
        assertEquals("添加储蓄卡", text(tixian, R.id.tv_yinhang));
        Screens.type(tixian, R.id.et_tixianjine, "10");
        Screens.click(tixian, R.id.btn_tixian);
        waitForToast("请选择储蓄卡");
    }

    @Test
    public void aNewCardIsBoundAfterThePayPasswordAndBecomesTheWithdrawalCard() {
        state(10001).cards.clear();
        state(10001).currentCard = null;
        MeTiXianActivity tixian = openWithdraw();
        assertEquals("添加储蓄卡", text(tixian, R.id.tv_yinhang));
        Screens.click(tixian, R.id.ll_chuxuka);
        BangDingYinHangActivity bind = Screens.next(BangDingYinHangActivity.class);
        assertEquals(View.GONE, Screens.view(bind, R.id.scrollview).getVisibility());

        Screens.type(bind, R.id.psw_input, "000000");
        Dialog error = waitForDialogWith(R.id.tv_retry);
        clickIn(error, R.id.tv_retry);
        assertEquals("", text(bind, R.id.psw_input));
        Screens.type(bind, R.id.psw_input, PAY_PASSWORD);
        waitForToast("支付密码正确");
        assertEquals(View.VISIBLE, Screens.view(bind, R.id.scrollview).getVisibility());

        Screens.click(bind, R.id.ll_selectyinhang);
        SelectBlankActivity banks = Screens.next(SelectBlankActivity.class);
        ListView list = Screens.view(banks, R.id.list_yinhang);
        assertEquals(15, list.getAdapter().getCount());
        // The bank list has 15 entries, and position 11 is the bank chosen here; the row's inner
        // layout takes the click.
        View row = list.getAdapter().getView(11, null, list);
        assertEquals("招商银行", text(row, R.id.text_yinhang));
        row.findViewById(R.id.ll_line).performClick();
        returnTo(bind, banks);
        assertEquals("招商银行", text(bind, R.id.text_yinhang));

        // The checks run in order: the two card numbers must match first, then the ID number must
        // be valid. The 14-digit ID is refused and the 18-digit one accepted.
        Screens.type(bind, R.id.editext_yinhangka, "6225880000008888");
        Screens.type(bind, R.id.editext_yinhangka2, "6225880000008889");
        Screens.type(bind, R.id.editext_xingming, "张明");
        Screens.type(bind, R.id.et_branch_name, "高新支行");
        Screens.type(bind, R.id.et_id_num, "61011319900101");
        Screens.click(bind, R.id.btn_bangding);
        waitForToast("输入的银行卡号不一致");
        Screens.type(bind, R.id.editext_yinhangka2, "6225880000008888");
        Screens.click(bind, R.id.btn_bangding);
        waitForToast("请输入合法的身份证号码");
        Screens.type(bind, R.id.et_id_num, "610113199001011234");
        Screens.click(bind, R.id.btn_bangding);
        Screens.waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The new card is saved and made current, so the withdrawal screen then shows it by its
        // last four digits, 8888.
        assertEquals(1, state(10001).cards.size());
        assertEquals("6225880000008888", state(10001).cards.get(0).yinHangKaHao);
        assertEquals(state(10001).cards.get(0).id, state(10001).currentCard);

        returnTo(tixian, bind);
        Screens.waitFor(() -> "招商银行(8888)".equals(text(tixian, R.id.tv_yinhang)));
    }
}
