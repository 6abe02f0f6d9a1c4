package com.bralevo.broker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.shop.mobile.broker.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** What the chat and contacts tests share: logging in, the messages tab, chat messages from others. */
final class ChatSteps {

    private ChatSteps() {
    }

    /** Starts every seed user with no conversations and no accepted request pending a reload, as on a fresh install. */
    static void forgetChats() {
        // Conversations are kept per user, so each seed user is logged in and cleared in turn.
        for (String user : new String[]{"u100011", "u100021", "u100031"}) {
            // Every outcome is ignored; setup goes on even if this login fails.
            EMClient.getInstance().login(user, "", QUIET);
            // The fixed ids are deleted even when they are absent from getAllConversations. The
            // list is copied because Arrays.asList is fixed-size and addAll would throw on it.
            List<String> ids = new ArrayList<>(Arrays.asList("u100011", "u100021", "u100031", "admin", "student"));
            ids.addAll(EMClient.getInstance().chatManager().getAllConversations().keySet());
            for (String id : ids) {
                EMClient.getInstance().chatManager().deleteConversation(id, true);
            }
        }
        EMClient.getInstance().logout(true, QUIET);
        // These static flags outlive a test, so they are reset as in a new process.
        MyApplication.HuanXinLoginOk = false;
        com.bralevo.broker.communication_module.activity.NewFriendsActivity.flag = false;
    }

    /**
     * This callback ignores every outcome. It is used for setup calls whose results no test
     * checks.
     */
    static final EMCallBack QUIET = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** Logs in with a password, as the user does, and returns the home screen. */
    static HomeActivity login(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen must be switched to password login before the fields are typed into.
        Screens.click(login, R.id.ll_password_login);
        Screens.type(login, R.id.login_edit_mobile, phone);
        Screens.type(login, R.id.login_edit_pwd, pwd);
        Screens.click(login, R.id.login_linear_tologin);
        return Screens.next(HomeActivity.class);
    }

    /** A text message that another user (or the system) sent to the given user, received at time t. */
    static EMMessage received(String from, String to, String text, long time) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.setTo(to);
        m.addBody(new EMTextMessageBody(text));
        m.setMsgTime(time);
        return m;
    }

    static void deliver(EMMessage... messages) {
        // All the given messages go in one import, in the order passed.
        EMClient.getInstance().chatManager().importMessages(Arrays.asList(messages));
    }

    /** The texts of each row of a list, in order (views not VISIBLE are skipped). */
    static List<List<String>> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        // No adapter yet reads as no rows, so waitFor conditions can poll before the list is set.
        if (adapter == null) {
            return rows;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // A null convertView builds each row fresh, so a recycled view cannot carry texts over
            // from another row.
            rowTexts(adapter.getView(i, null, list), texts);
            rows.add(texts);
        }
        return rows;
    }

    static void rowTexts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with all its children, so hidden texts never count
        // as part of a row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            // Empty texts are left out, so rows compare without blank entries.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                rowTexts(group.getChildAt(i), out);
            }
        }
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        Screens.visibleTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    static void clickRow(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        Screens.idle(10);
    }
}
