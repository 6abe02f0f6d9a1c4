/*
 * Static helpers over Robolectric activities and views, built on the Screens helpers. signIn walks
 * the real login screen, and open() starts any activity from an intent. The text readers turn a
 * view tree, or each adapter row, into lists of visible strings that tests compare. Rows are built
 * fresh from the adapter rather than read off the screen, so rows not scrolled into view are
 * included too.
 */
package com.bralevo.broker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** What the broke, customer and brokerage tests share: signing in, and reading and tapping lists. */
final class BrokeScreens {

    private BrokeScreens() {
    }

    /** Signs in with the password as a user does; returns the home screen. */
    static HomeActivity signIn(String phone, String pwd) {
        // Switches the login screen to password mode first, then fills phone and password and
        // submits.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.type(login, R.id.login_edit_pwd, pwd);
        Screens.click(login, R.id.login_linear_tologin);
        return Screens.next(HomeActivity.class);
    }

    /** Starts a screen with the intent its caller builds. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The caller's intent only carries extras; the component is set here to the class being
        // started.
        intent.setClass(Screens.app(), cls);
        // setup() drives create, start and resume, so the screen has already sent its first
        // requests when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        Screens.visibleTexts(view, out);
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts of each row of a list, built through its adapter. */
    static List<List<String>> rows(AdapterView<?> list) {
        return rows(list.getAdapter(), list);
    }

    static List<List<String>> rows(android.widget.Adapter adapter, ViewGroup parent) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convert view is passed, so every row is inflated anew and nothing carries over
            // from another row.
            View row = adapter.getView(i, null, parent);
            // Each row is measured at an exact 480 px width and unbounded height before its texts
            // are read.
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            List<String> texts = new ArrayList<>();
            visible(row, texts);
            out.add(texts);
        }
        return out;
    }

    /** The texts of a view tree that is not attached, skipping what is not VISIBLE. */
    static void visible(View view, List<String> out) {
        // The views are not attached, so isShown() cannot be used. Instead, a GONE or INVISIBLE
        // view hides its whole subtree here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            // Empty texts are skipped, so a row's list holds only the words shown, and its indexes
            // depend on which fields are filled.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps row i of a list view as the user would (the header of an XListView counts). */
    static void tapRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The position is the adapter's, so on a list with a header the header is row 0 and the
        // first data row is 1.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        Screens.idle(0);
    }
}
