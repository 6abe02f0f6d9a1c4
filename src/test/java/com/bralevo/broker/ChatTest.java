/*
 * Drives the broker app's chat features under Robolectric, from login through the messages tab,
 * the chat screen and the chat client's stored conversations. Most tests log in with ChatSteps,
 * which sets the shared home field, then deliver chat messages, open the messages tab and assert
 * on the rendered rows, the unread badges and what EMClient keeps. Helpers that read home, such as
 * openMessagesTab, badge and openSystemChat, need a login call first. NOW anchors every message
 * timestamp, so the list order follows the fixed offsets given to each message.
 */
package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.MyCustomer.GetCustomerFromMessageActivity;
import com.bralevo.broker.communication_module.activity.Group.GroupSimpleDetailActivity;
import com.bralevo.broker.communication_module.activity.Group.PublicGroupsSeachActivity;
import com.bralevo.broker.communication_module.activity.ViewPagerActivity;
import com.bralevo.shop.mobile.broker.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends BrokerTestCase {

    /**
     * Fixed once when the class loads, so offsets such as NOW - 1000 and NOW - 60000 keep their
     * order: the message at NOW - 1000 is the newer one.
     */
    private static final long NOW = System.currentTimeMillis();

    /**
     * Replaced on every login. The tab, badge and system chat helpers read it, so they are
     * null-bound until a test logs in.
     */
    private HomeActivity home;

    @Before
    public void freshChats() {
        // The chat client is a singleton shared by all tests, so without this step conversations
        // and unread counts from an earlier test would carry into the next.
        ChatSteps.forgetChats();
    }

    /** 张明 logs in (the server pushes the seed's one pending lead); 李华 wrote first, then 王芳; the system sent one. */
    private void loginWithMessages() {
        home = ChatSteps.login("13800138001", "123456");
        // The list is ordered newest first, so u100031 at NOW - 1000 leads and u100021 at NOW -
        // 60000 follows. The admin message is shown by the fixed system entry and its badge, not
        // as a list row.
        ChatSteps.deliver(
                ChatSteps.received("u100021", "u100011", "明天见", NOW - 60000),
                ChatSteps.received("u100031", "u100011", "周末上课吗", NOW - 1000),
                ChatSteps.received("admin", "u100011", "欢迎使用", NOW - 5000));
    }

    private ListView openMessagesTab() {
        Screens.click(home, R.id.tab_message);
        ListView list = Screens.view(home, R.id.list);
        // Loading the rows is asynchronous, so this polls until an adapter has been set.
        Screens.waitFor(() -> list.getAdapter() != null);
        settle(); // a later names request replaces the adapter that a cancelled one set
        return list;
    }

    /**
     * Looks the badge up on home, so it shows the home screen's current count.
     */
    private TextView badge(int id) {
        return Screens.view(home, id);
    }

    @Test
    public void messagesTabListsChatsNewestFirstWithServerNamesAndBadges() {
        loginWithMessages();
        ListView list = openMessagesTab();

        List<List<String>> rows = ChatSteps.rows(list);
        // Three senders but only two rows, because admin is counted on its own badge. The student
        // badge's 1 comes from the lead pushed at login.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(Arrays.asList("王芳", "周末上课吗", "1")));
        assertTrue(rows.get(1).containsAll(Arrays.asList("李华", "明天见", "1")));
        assertEquals(View.VISIBLE, badge(R.id.admin_new_message_num).getVisibility());
        assertEquals("1", badge(R.id.admin_new_message_num).getText().toString());
        assertEquals("1", badge(R.id.stu_new_message_num).getText().toString());
    }

    @Test
    public void deletingAChatRemovesItAndItsUnreadCount() {
        loginWithMessages();
        ListView list = openMessagesTab();
        // Position 1 is the second row, the older chat with u100021.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This option deletes the conversation and its messages, which is why the client returns
        // null for it below.
        dialog.findViewById(R.id.tv_de2).performClick();

        List<List<String>> rows = ChatSteps.rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("王芳"));
        assertNull(EMClient.getInstance().chatManager().getConversation("u100021"));
        // Before the delete there were 4 unread: two chats, the admin message and the lead.
        // Removing one chat leaves 3.
        assertEquals("3", badge(R.id.unread_msg_number).getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** A message from 李华 arrives while the messages tab is shown: the badge rises and the chat is listed. */
    @Test
    public void aMessageArrivingWhileTheHomeScreenIsShownRaisesTheBadgeAndListsTheChat() throws Exception {
        home = ChatSteps.login("13800138001", "123456");
        ListView list = openMessagesTab();
        assertEquals("1", badge(R.id.unread_msg_number).getText().toString()); // the lead pushed at login
        // Delivery runs on a separate thread, as a message from the network would. join makes sure
        // it has been handed over before the UI is polled.
        Thread client = new Thread(() -> ChatSteps.deliver(ChatSteps.received("u100021", "u100011", "明天见", NOW)));
        client.start();
        client.join();
        Screens.waitFor(() -> ChatSteps.rows(list).size() == 1);
        assertTrue(ChatSteps.rows(list).get(0).containsAll(Arrays.asList("李华", "明天见")));
        // The lead pushed at login plus the new message: 1 + 1 = 2.
        assertEquals("2", badge(R.id.unread_msg_number).getText().toString());
    }

    @Test
    public void withoutAChatLoginTheTabOnlySaysSo() {
        home = ChatSteps.login("13800138001", "123456");
        // Cleared after login, so only the tab click sees the chat login as failed.
        MyApplication.HuanXinLoginOk = false;
        Screens.click(home, R.id.tab_message);
        assertEquals("未连接到聊天服务器", ShadowToast.getTextOfLatestToast());
        // No adapter means the list was never loaded.
        assertNull(((ListView) Screens.view(home, R.id.list)).getAdapter());
    }

    @Test
    public void tappingAChatOpensItReadsItAndSendsAReplyToThatUser() {
        loginWithMessages();
        ListView list = openMessagesTab();
        ChatSteps.clickRow(list, 0);
        ChatActivity chat = Screens.next(ChatActivity.class);
        // The title shows the server name, not the user id.
        assertEquals("王芳", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        assertEquals(Arrays.asList(Arrays.asList("周末上课吗")), ChatSteps.rows(chat.findViewById(android.R.id.list)));

        Screens.type(chat, android.R.id.edit, "周六上午");
        Screens.click(chat, android.R.id.button1);
        List<List<String>> rows = ChatSteps.rows(chat.findViewById(android.R.id.list));
        // The reply follows the received message at index 0.
        assertEquals(Arrays.asList("周六上午"), rows.get(1));
        // Opening the chat marks its messages as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("u100031").getUnreadMsgCount());

        chat.finish();
        // Logs in as the recipient so the sent message can be checked from the other side.
        EMClient.getInstance().login("u100031", "", ChatSteps.QUIET);
        EMMessage got = EMClient.getInstance().chatManager().getConversation("u100011").getLastMessage();
        // The message sent by the broker arrives on this side as a received one.
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        assertEquals("周六上午", ((EMTextMessageBody) got.getBody()).getMessage());
    }

    @Test
    public void deletingOnlyTheChatKeepsItsMessagesForWhenItComesBack() {
        loginWithMessages();
        ListView list = openMessagesTab();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // Unlike tv_de2, this option only removes the chat from the list. The stored messages
        // stay.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        assertEquals(1, ChatSteps.rows(list).size());

        ChatSteps.deliver(ChatSteps.received("u100021", "u100011", "到了吗", NOW));
        // Switching away and back reloads the list, so the chat returns with the new message.
        Screens.click(home, R.id.tab_home);
        Screens.click(home, R.id.tab_message);
        Screens.waitFor(() -> ChatSteps.rows(list).size() == 2);
        ChatSteps.clickRow(list, 0);
        ChatActivity chat = Screens.next(ChatActivity.class);
        // Both the old and the new message are shown, so the history survived the delete.
        assertEquals(Arrays.asList(Arrays.asList("明天见"), Arrays.asList("到了吗")), ChatSteps.rows(chat.findViewById(android.R.id.list)));
        chat.finish();
    }

    @Test
    public void courseCardsAndTransfersShowInTheirOwnRows() {
        home = ChatSteps.login("13800138001", "123456");
        EMMessage card = ChatSteps.received("u100031", "u100011", "[课程]", NOW - 2000);
        // The brokeMessage attribute makes this message render as a course card instead of plain
        // text.
        card.setAttribute("brokeMessage", "1");
        card.setAttribute("courseName", "小学奥数");
        card.setAttribute("district", "雁塔区");
        card.setAttribute("orgnization", "启明教育");
        card.setAttribute("score", "4.8");
        card.setAttribute("price", "1200");
        card.setAttribute("discount", "9");
        card.setAttribute("studentNum", "15");
        EMMessage transfer = ChatSteps.received("u100031", "u100011", "[转账]50", NOW - 1000);
        transfer.setAttribute("transactionMoney", "50");
        // The card is older (NOW - 2000) than the transfer (NOW - 1000), so it takes row 0 in the
        // chat.
        ChatSteps.deliver(card, transfer);

        ChatSteps.clickRow(openMessagesTab(), 0);
        ChatActivity chat = Screens.next(ChatActivity.class);
        List<List<String>> rows = ChatSteps.rows(chat.findViewById(android.R.id.list));
        // The score is wrapped as （4.8分） and the discount becomes a sentence, so the raw attribute
        // values are not shown as they are.
        assertEquals(Arrays.asList("小学奥数", "雁塔区", "启明教育", "（4.8分）", "￥", "1200", "15人", "预报名享课程原价9折"), rows.get(0));
        assertEquals(Arrays.asList("￥50", "收到转账"), rows.get(1));
        chat.finish();
    }

    @Test
    public void theFixedEntriesOpenTheSystemAndStudentChatsAndClearTheirBadges() {
        loginWithMessages();
        openMessagesTab();
        // The fixed system entry opens the admin conversation.
        Screens.click(home, R.id.admin_message);
        ChatActivity system = Screens.next(ChatActivity.class);
        assertEquals("系统消息", ((TextView) system.findViewById(android.R.id.title)).getText().toString());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("admin").getUnreadMsgCount());
        system.finish();

        Screens.click(home, R.id.stu_message);
        ChatActivity students = Screens.next(ChatActivity.class);
        assertEquals("意向学员消息", ((TextView) students.findViewById(android.R.id.title)).getText().toString());
        // The student entry opens the conversation named student, which holds the lead pushed at
        // login.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("student").getUnreadMsgCount());
        // After both entries are opened, the two person chats still hold one unread message each.
        assertEquals(2, EMClient.getInstance().chatManager().getUnreadMessageCount());
        students.finish();
    }

    /** A system push titled 暑期活动 with these photos, to the logged-in broker. */
    private EMMessage systemPush(String photos) {
        // Logs in as a side effect, so callers need no login of their own. The message is returned
        // undelivered so tests can add attributes first.
        home = ChatSteps.login("13800138001", "123456");
        EMMessage push = ChatSteps.received("admin", "u100011", "活动", NOW - 1000);
        // This push type makes the row show a title, a description and photos instead of plain
        // text.
        push.setAttribute("tuiSongType", "xiaoXiRenWuTuiSong");
        push.setAttribute("tuiSongBiaoTi", "暑期活动");
        // Photos are a comma-separated list of URLs.
        push.setAttribute("tuPianUrl", photos);
        return push;
    }

    private ChatActivity openSystemChat(EMMessage push) {
        // Relies on home set by systemPush, so the push must be built before this call. In the
        // one-photo test, evaluating the argument first ensures that.
        ChatSteps.deliver(push);
        openMessagesTab();
        Screens.click(home, R.id.admin_message);
        return Screens.next(ChatActivity.class);
    }

    private static View firstRow(ChatActivity chat) {
        ListView list = chat.findViewById(android.R.id.list);
        // Builds row 0 straight from the adapter with no recycled view, so the row can be checked
        // even if it is not on screen.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aSystemPushShowsItsTextAndPhotosAndOpensItsPage() {
        EMMessage push = systemPush("http://127.0.0.1/a.png,http://127.0.0.1/b.png");
        push.setAttribute("tuiSongUrl", "http://127.0.0.1/activity.html");
        push.setAttribute("tuiSongMiaoShu", "咨询13800138001");
        ChatActivity chat = openSystemChat(push);
        View row = firstRow(chat);
        // The title and the description are joined by three spaces.
        assertEquals("暑期活动   咨询13800138001", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        // With two photos, the third image slot is hidden.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_admin_news3).getVisibility());

        row.findViewById(R.id.ll_admin_news).performClick();
        ViewPagerActivity photos = Screens.next(ViewPagerActivity.class);
        // The pager title shows the position out of the photo count, starting at 1.
        assertEquals("相册 1/2", ((TextView) photos.findViewById(R.id.title_textView)).getText().toString());
        ((android.support.v4.view.ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("相册 2/2", ((TextView) photos.findViewById(R.id.title_textView)).getText().toString());

        // Tapping the text area opens the push's page. The title and URL are passed as intent
        // extras.
        row.findViewById(R.id.layout_news).performClick();
        android.content.Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.bralevo.broker.activity.Activity_ShowAdvertis", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity.html", page.getStringExtra("url"));
        assertEquals("暑期活动", page.getStringExtra("title"));
        chat.finish();
    }

    @Test
    public void aSystemPushWithOnePhotoAndATrailingCommaShowsThatPhotoAlone() {
        // The trailing comma leaves a single photo, so only the first slot is visible.
        ChatActivity chat = openSystemChat(systemPush("http://127.0.0.1/a.png,"));
        View row = firstRow(chat);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_admin_news).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_admin_news2).getVisibility());
        chat.finish();
    }

    @Test
    public void aPendingLeadArrivesAtLoginNamesItsSourceAndOpensTheLead() {
        // Nothing is delivered here, so the only student message is the lead pushed at login.
        home = ChatSteps.login("13800138001", "123456");
        openMessagesTab();
        assertEquals("1", badge(R.id.stu_new_message_num).getText().toString());
        Screens.click(home, R.id.stu_message);
        ChatActivity chat = Screens.next(ChatActivity.class);
        View row = firstRow(chat);
        List<String> texts = new java.util.ArrayList<>();
        // Collects the texts of the row's views into the list, in view order.
        ChatSteps.rowTexts(row, texts);
        assertEquals(Arrays.asList("来自启明教育的推送", "小学四年级学员想学数学"), texts);

        row.findViewById(R.id.layout_news).performClick();
        GetCustomerFromMessageActivity lead = Screens.next(GetCustomerFromMessageActivity.class);
        assertEquals("来自启明教育的推送", ((TextView) lead.findViewById(R.id.title_textView)).getText().toString());
        // The lead's id is passed to the lead screen as the id extra.
        assertEquals("S1", lead.getIntent().getStringExtra("id"));
        chat.finish();
    }

    /** Nothing in the app starts the group search: it is started by its intent. */
    @Test
    public void aGroupIsFoundByIdAndShownAndAnUnknownIdIsSaidToBe() {
        // Built and set up directly, with no login and no home screen.
        PublicGroupsSeachActivity search = Robolectric.buildActivity(PublicGroupsSeachActivity.class).setup().get();
        // The search button is reached as the child at index 1 of the edit text's parent.
        View searchButton = ((ViewGroup) Screens.view(search, R.id.et_search_id).getParent()).getChildAt(1);
        Screens.type(search, R.id.et_search_id, "1500000009");
        searchButton.performClick();
        // An unknown group id is reported only by a toast, so the test waits for that text.
        Screens.waitFor(() -> "不存在的群组".equals(ShadowToast.getTextOfLatestToast()));

        Screens.type(search, R.id.et_search_id, "1500000002");
        searchButton.performClick();
        // A found group is shown in the result row, which is made visible once the search returns.
        Screens.waitFor(() -> Screens.view(search, R.id.rl_searched_group).getVisibility() == View.VISIBLE);
        assertEquals("小学数学经纪人群", ((TextView) search.findViewById(R.id.name)).getText().toString());
        Screens.click(search, R.id.rl_searched_group);
        GroupSimpleDetailActivity detail = Screens.next(GroupSimpleDetailActivity.class);
        // Texts of the detail screen in view order: the back label, the screen title, the group
        // name and its id.
        assertEquals(Arrays.asList("返回", "群资料", "小学数学经纪人群", "1500000002"), ChatSteps.texts(detail));
    }
}
