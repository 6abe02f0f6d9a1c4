package com.bralevo.broker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** What the preference, voucher and map tests share: logging in, and reading and tapping list rows. */
final class ListRows {

    private ListRows() {
    }

    /** Logs in with the password on the login screen, as the user does, and returns the home screen. */
    static HomeActivity login(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to password login before typing, as the login tests do.
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.type(login, R.id.login_edit_pwd, pwd);
        Screens.click(login, R.id.login_linear_tologin);
        return Screens.next(HomeActivity.class);
    }

    /** The texts of row i as the adapter draws it. */
    static List<String> texts(AdapterView<?> list, int i) {
        List<String> out = new ArrayList<>();
        // A null convertView makes the adapter build a fresh row, so reading texts leaves the rows
        // on screen untouched.
        collect(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    /** The first text of every row. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A list without an adapter gives an empty result instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> t = texts(list, i);
            // A row with no visible text still counts as "", keeping one entry per row.
            out.add(t.isEmpty() ? "" : t.get(0));
        }
        return out;
    }

    /** Taps the row that shows the text. */
    static void tap(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(list, i).contains(text)) {
                View row = adapter.getView(i, null, list);
                if (list instanceof AbsListView) {
                    ((AbsListView) list).performItemClick(row, i, adapter.getItemId(i));
                } else {
                    list.performItemClick(row, i, adapter.getItemId(i));
                }
                // Runs what the click listener posted to the main looper before the caller checks
                // the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the first text of every row, so a mismatch shows what the list held.
        fail("no row " + text + " in " + rows(list));
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone views are skipped together with all their children, as are empty
        // texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
