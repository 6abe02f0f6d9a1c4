/*
 * Tests the chat module's contact screens for a logged-in user. The screens covered are the
 * letter-grouped friend list with its tags and pending-request badge, a friend's profile with tag
 * editing and a chat entry, and the requests screen, where a request is accepted, opened or swiped
 * away. Adding a friend is also covered: a user is found by phone and sent a request. Every test
 * begins with ChatSteps.forgetChats, and most reach the contact list through openContacts, which
 * logs in, settles pending work and opens the list from the message tab. Assertions read both the
 * screens and ChatApi's static friendships and request list.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.communication_module.activity.AddFriendActivity;
import com.bralevo.broker.communication_module.activity.AskVerifyActivity;
import com.bralevo.broker.communication_module.activity.ContactListActivity;
import com.bralevo.broker.communication_module.activity.FriendSimpleDataActivity;
import com.bralevo.broker.communication_module.activity.NewFriendDetailDataActivity;
import com.bralevo.broker.communication_module.activity.NewFriendsActivity;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.server.ChatApi;
import com.bralevo.shop.mobile.broker.R;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends BrokerTestCase {

    /**
     * Holds the home screen from the latest login so openContacts and the last test can keep it.
     */
    private HomeActivity home;

    /**
     * Calls ChatSteps.forgetChats before each test, ahead of any login.
     */
    @Before
    public void freshChats() {
        ChatSteps.forgetChats();
    }

    /** 张明 (u100011) is friends with 王芳 (u100031); 李华 (u100021) asked to be his friend. */
    private ContactListActivity openContacts() {
        home = ChatSteps.login("13800138001", "123456");
        // the message tab cancels every request out, and a cancel can land on the next request
        settle();
        Screens.click(home, R.id.tab_message);
        Screens.click(home, R.id.contactlist);
        ContactListActivity contacts = Screens.next(ContactListActivity.class);
        // The list counts as loaded once its adapter is set, so callers can read rows at once.
        ListView list = Screens.view(contacts, R.id.listView);
        Screens.waitFor(() -> list.getAdapter() != null);
        return contacts;
    }

    /**
     * Returns one list of texts for each row, as ChatSteps.rows reads them from the view with this
     * id.
     */
    private static List<List<String>> rows(Activity activity, int id) {
        return ChatSteps.rows(Screens.view(activity, id));
    }

    /**
     * Polls until the latest toast matches; calling equals on the expected text means a missing
     * toast (null) only yields false.
     */
    private static void waitForToast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The book shows one friend row: letter header, name and two tags. The badge counts the one
     * pending request.
     */
    @Test
    public void contactBookListsFriendsByLetterWithTagsAndTheRequestCount() {
        ContactListActivity contacts = openContacts();
        assertEquals(Arrays.asList(Arrays.asList("W", "王芳", "家长", "数学")), rows(contacts, R.id.listView));
        TextView waiting = Screens.view(contacts, R.id.tv_msg_num);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("1", waiting.getText().toString());

        // A pinyin query finds the friend. The requester's name finds nothing because the
        // requester is not yet a friend.
        Screens.type(contacts, R.id.et_search_content, "wang");
        assertEquals(1, rows(contacts, R.id.listView).size());
        Screens.type(contacts, R.id.et_search_content, "李");
        assertEquals(0, rows(contacts, R.id.listView).size());
    }

    @Test
    public void aFriendsPageShowsTagsEditsThemAndOpensAChat() {
        ContactListActivity contacts = openContacts();
        ChatSteps.clickRow(Screens.view(contacts, R.id.listView), 0);
        FriendSimpleDataActivity friend = Screens.next(FriendSimpleDataActivity.class);
        Screens.waitFor(() -> ChatSteps.texts(friend).contains("王芳"));
        assertTrue(ChatSteps.texts(friend).containsAll(Arrays.asList("家长", "数学", "编辑标签")));

        Screens.click(friend, R.id.title_right_text);
        // The tag page is only inspected, not run. Its result is handed back by hand with a
        // one-tag list, and the profile must replace its old tags with it.
        Intent tagPage = shadowOf(friend).getNextStartedActivity();
        assertEquals("com.bralevo.broker.activity.BrokeTagActivity", tagPage.getComponent().getClassName());
        assertEquals("u100031", tagPage.getStringExtra("userID"));
        ArrayList<SortContactsBean.Tagbean> edited = new ArrayList<>();
        SortContactsBean.Tagbean tag = new SortContactsBean.Tagbean();
        tag.setText("英语");
        edited.add(tag);
        shadowOf(friend).receiveResult(tagPage, Activity.RESULT_OK, new Intent().putExtra("taglist", edited));
        assertTrue(ChatSteps.texts(friend).contains("英语"));
        assertFalse(ChatSteps.texts(friend).contains("家长"));

        // Sending a message opens the chat titled with the friend's name; the chat is finished so
        // the profile is on top again.
        Screens.click(friend, R.id.btn_send_message);
        ChatActivity chat = Screens.next(ChatActivity.class);
        assertEquals("王芳", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        chat.finish();

        Screens.click(friend, R.id.left_button);
        assertTrue(friend.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(friend).getResultCode());
    }

    /**
     * Opens the requests screen from the contact list and waits until the first request has
     * loaded.
     */
    private NewFriendsActivity openNewFriends(ContactListActivity contacts) {
        Screens.click(contacts, R.id.ll_new_friends);
        NewFriendsActivity requests = Screens.next(NewFriendsActivity.class);
        ListView list = Screens.view(requests, R.id.listView);
        // the list always holds a header and a footer row: wait for the adapter's own data
        Screens.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return requests;
    }

    @Test
    public void acceptingARequestMakesBothFriendsAndTheBookReloads() {
        ContactListActivity contacts = openContacts();
        NewFriendsActivity requests = openNewFriends(contacts);
        ListView list = Screens.view(requests, R.id.listView);
        // Position 1 is the first request, since position 0 is the header row.
        View row = list.getAdapter().getView(1, null, list);
        List<String> texts = new ArrayList<>();
        ChatSteps.rowTexts(row, texts);
        assertTrue(texts.containsAll(Arrays.asList("李华", "我是李华", "接受")));

        // Accepting must make both users friends and turn the row's action into the added label.
        row.findViewById(R.id.btn_jieshou).performClick();
        waitForToast("已添加为好友");
        assertTrue(ChatApi.areFriends("u100011", "u100021"));
        assertTrue(rows(requests, R.id.listView).get(1).contains("已添加"));

        Screens.click(requests, R.id.left_button);
        assertEquals(Activity.RESULT_OK, shadowOf(requests).getResultCode());
        // Hands the requests screen's RESULT_OK back to the contact list by hand. The list must
        // then reload with two friends and hide the badge, since no request is pending.
        shadowOf(contacts).receiveResult(new Intent(contacts, NewFriendsActivity.class), Activity.RESULT_OK, null);
        Screens.waitFor(() -> rows(contacts, R.id.listView).size() == 2);
        assertEquals(View.GONE, Screens.view(contacts, R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void aRequestsDetailGreetsTheUserAndAcceptsIt() {
        NewFriendsActivity requests = openNewFriends(openContacts());
        // The detail greets the logged-in user by name and quotes the request text; accepting
        // finishes it with RESULT_OK.
        ChatSteps.clickRow(Screens.view(requests, R.id.listView), 1);
        NewFriendDetailDataActivity detail = Screens.next(NewFriendDetailDataActivity.class);
        assertTrue(ChatSteps.texts(detail).containsAll(Arrays.asList("李华", "张明,您好：我是李华")));

        Screens.click(detail, R.id.btn_accept);
        Screens.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The friendship is checked with the ids in reverse order to the previous test.
        assertTrue(ChatApi.areFriends("u100021", "u100011"));
    }

    @Test
    public void swipingARequestAwayDeletesIt() {
        NewFriendsActivity requests = openNewFriends(openContacts());
        ListView list = Screens.view(requests, R.id.listView);
        // The row's second child group is the action shown by a swipe, and its first child
        // deletes; afterwards both the adapter's data and ChatApi.requests are empty.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        Screens.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0);
        assertTrue(ChatApi.requests.isEmpty());
    }

    @Test
    public void addingAFriendFindsThemByPhoneAndSendsTheRequest() {
        // A phone search shows one result whose name field holds the phone number. Its add button
        // opens the verify screen and finishes the search screen.
        ContactListActivity contacts = openContacts();
        Screens.click(contacts, R.id.title_right_text);
        AddFriendActivity add = Screens.next(AddFriendActivity.class);
        Screens.type(add, R.id.et_phone_search, "13900139002");
        Screens.click(add, R.id.search_new_friend);
        ListView found = Screens.view(add, R.id.listView);
        Screens.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("13900139002", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.add).performClick();

        AskVerifyActivity ask = Screens.next(AskVerifyActivity.class);
        assertTrue(add.isFinishing());
        EditText content = Screens.view(ask, R.id.content_edit);
        // The request text is prefilled with the logged-in user's greeting; the edited text is
        // what the stored request must carry as its only message.
        assertEquals("我是张明", content.getText().toString());
        content.setText("我是张明，想请教课程");
        Screens.click(ask, R.id.send_content_add_newfriend);
        waitForToast("好友申请已发送");
        assertTrue(ask.isFinishing());
        // The request just sent is taken from the end of ChatApi.requests.
        ChatApi.FriendRequest sent = ChatApi.requests.get(ChatApi.requests.size() - 1);
        assertEquals("u100011", sent.from);
        assertEquals("u100021", sent.to);
        assertEquals(Arrays.asList("我是张明，想请教课程"), sent.neiRong);
    }

    /**
     * Three refusals. A seven-digit number is refused as soon as the button is tapped, so its
     * toast is read without waiting. An unknown number is refused after the server's answer, and
     * the list stays hidden. An existing friend is listed, but tapping add only toasts and starts
     * nothing.
     */
    @Test
    public void searchRefusesBadPhonesUnknownUsersAndExistingFriends() {
        ContactListActivity contacts = openContacts();
        Screens.click(contacts, R.id.title_right_text);
        AddFriendActivity add = Screens.next(AddFriendActivity.class);
        Screens.type(add, R.id.et_phone_search, "1390013");
        Screens.click(add, R.id.search_new_friend);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Screens.type(add, R.id.et_phone_search, "13600136000");
        Screens.click(add, R.id.search_new_friend);
        waitForToast("该用户不存在");
        assertEquals(View.GONE, Screens.view(add, R.id.listView).getVisibility());

        Screens.type(add, R.id.et_phone_search, "13700137003");
        Screens.click(add, R.id.search_new_friend);
        ListView found = Screens.view(add, R.id.listView);
        Screens.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.add).performClick();
        assertEquals("对方已经是好友", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * The verify screen is opened directly for user u100021. Appending 22 characters must leave 20
     * in the field and show a toast.
     */
    @Test
    public void theRequestTextIsCutAtTwentyCharacters() {
        home = ChatSteps.login("13800138001", "123456");
        AskVerifyActivity ask = org.robolectric.Robolectric.buildActivity(AskVerifyActivity.class,
                new Intent(home, AskVerifyActivity.class).putExtra("yongHuId", "u100021")).setup().get();
        EditText content = Screens.view(ask, R.id.content_edit);
        content.setText("");
        content.append("一二三四五六七八九十一二三四五六七八九十多余");
        assertEquals(20, content.length());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
