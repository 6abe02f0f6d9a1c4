package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.server.WalletApi;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.activity.KoClaWalletActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the wallet tests share: logging in through the login screen, opening the wallet the way
 * the Me tab's row does, the pay password dialog and the wallet server's state.
 */
public abstract class WalletTestCase extends BrokerTestCase {

    /** u100011's pay password in the seed. */
    static final String PAY_PASSWORD = "135790";

    /**
     * Set by openWallet and null before it runs.
     */
    protected KoClaWalletActivity wallet;

    /** Logs in with the password; the login screen then starts the home screen. */
    protected void login(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.type(login, R.id.login_edit_pwd, pwd);
        Screens.click(login, R.id.login_linear_tologin);
        // Fails when the login screen does not start HomeActivity, for example after a wrong
        // password.
        assertEquals(HomeActivity.class.getName(), Screens.waitForStartedActivity().getComponent().getClassName());
    }

    /** Logs in as u100011 (张明) and opens the wallet, as the Me tab's wallet row does. */
    protected KoClaWalletActivity openWallet() {
        return openWallet("13800138001", "123456");
    }

    protected KoClaWalletActivity openWallet(String phone, String pwd) {
        login(phone, pwd);
        wallet = Robolectric.buildActivity(KoClaWalletActivity.class,
                new Intent(Screens.app(), KoClaWalletActivity.class)).setup().get();
        // The balance text stays empty until the wallet data has arrived, so a non-empty
        // tv_balance marks the screen as loaded.
        Screens.waitFor(() -> text(wallet, R.id.tv_balance).length() > 0);
        return wallet;
    }

    protected static WalletApi.Wallet state(int ruankoUserId) {
        return WalletApi.wallet(ruankoUserId);
    }

    protected static String money(java.math.BigDecimal v) {
        // Gives two decimals, rounded half up, without exponent notation: 12.345 gives "12.35" and
        // 1E+3 gives "1000.00".
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    protected static String text(Activity a, int id) {
        return Screens.<TextView>view(a, id).getText().toString();
    }

    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // A missing view fails here instead of causing a NullPointerException on getText.
        assertNotNull(v);
        return v.getText().toString();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a newer toast with other text hides an earlier
        // match.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The newest dialog on screen that holds a view with this id. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The shown-dialog list can still hold dialogs that were dismissed, which is why isShowing
        // is checked while walking from the newest.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The newest dialog on screen that shows this text. */
    protected static Dialog dialogShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    protected static Dialog waitForDialogWith(int id) {
        Screens.waitFor(() -> dialogWith(id) != null);
        // Searched again because the wait does not keep the dialog it found.
        return dialogWith(id);
    }

    /** Types the six digits into the pay password dialog that is showing. */
    protected static void enterPayPassword(String password) {
        Dialog d = waitForDialogWith(R.id.psw_input);
        TextView input = d.findViewById(R.id.psw_input);
        input.setText(password);
        // Runs the main-thread work that the text change queued before the caller checks any
        // result.
        Screens.idle(0);
    }

    protected static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        Screens.idle(0);
    }

    /** The texts on the latest popup window. */
    protected static PopupWindow popup() {
        return shadowOf(Screens.app()).getLatestPopupWindow();
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        Screens.visibleTexts(root, out);
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Hands the result of a screen started for result back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity started) {
        // The started screen's intent has to be one that caller started for result, because the
        // request code is looked up from it.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        Screens.idle(0);
    }

    /** Taps the swipe-menu button with this text on a data row. */
    protected static void clickMenuItem(android.widget.ListView list, int row, String button) {
        // Header views come first in the adapter, so the data row index is shifted by their count.
        // With a null convertView, a fresh row is built each time.
        View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the button text, ignoring case. The first match is
        // tapped, and no match throws IndexOutOfBoundsException.
        view.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Screens.idle(0);
    }

    /** Taps the list's footer ("查看更多"), which asks for the next page. */
    protected static void loadMore(android.widget.ListView list) {
        // The footer is taken to be the adapter's last item.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.xlistview_footer).performClick();
        Screens.idle(0);
    }

    /** True once the records screen holds the type table from the server. */
    protected static boolean conditionsLoaded(com.bralevo.wallet.activity.TransactionRecordActivity records) {
        try {
            // setAccessible allows a non-public field to be read. If mConditionMap is renamed, the
            // test fails with an AssertionError.
            java.lang.reflect.Field f = records.getClass().getDeclaredField("mConditionMap");
            f.setAccessible(true);
            return f.get(records) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
