package com.bralevo.broker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.bralevo.broker.communication_module.activity.FriendSimpleDataActivity;
import com.bralevo.server.ChatApi;
import com.bralevo.shop.mobile.broker.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The server's chat history and saved messages (KOCLA directory/v1), through the chat screen's presenter. */
public class ChatNotesTest extends BrokerTestCase {

    @Before
    public void freshChats() {
        // Conversations outlive a test in the chat client. They are cleared so every row below can
        // only come from the server.
        ChatSteps.forgetChats();
    }

    /**
     * On a fresh install 张明 opens the chat from his friend 王芳's page: what they wrote comes from the
     * server, and so does what he sent before the chat was deleted.
     */
    @Test
    public void aFreshChatShowsTheServerHistoryAndASentMessageIsSavedThere() {
        ChatSteps.login("13800138001", "123456");
        FriendSimpleDataActivity friend = BrokeScreens.open(FriendSimpleDataActivity.class,
                new Intent().putExtra("yongHuId", "u100031").putExtra("haoYouBiaoZhi", "1"));
        Screens.click(friend, R.id.btn_send_message);
        ChatActivity chat = Screens.next(ChatActivity.class);
        ListView list = chat.findViewById(android.R.id.list);
        // Two rows come from the server: one received, and one sent before.
        Screens.waitFor(() -> ChatSteps.rows(list).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("周末上课吗"), Arrays.asList("周六上午可以")), ChatSteps.rows(list));
        assertEquals(EMMessage.Direct.SEND, ((EMMessage) list.getAdapter().getItem(1)).direct());

        Screens.type(chat, android.R.id.edit, "好的");
        Screens.click(chat, android.R.id.button1);
        // The send is stored on the server asynchronously. It becomes record index 2, after the
        // two seeded ones.
        Screens.waitFor(() -> ChatApi.records.size() == 3);
        String sent = ((EMMessage) list.getAdapter().getItem(2)).getMsgId();
        ChatApi.ChatRecord saved = ChatApi.records.get(2);
        // The stored message id ties the server record to the local message.
        assertEquals(Arrays.asList("u100011", "u100031", sent), Arrays.asList(saved.from, saved.to, saved.msgId));
        chat.finish();

        // the chat and its messages are deleted on the device; opened again, the server's history has what was sent
        EMClient.getInstance().chatManager().deleteConversation("u100031", true);
        Screens.click(friend, R.id.btn_send_message);
        ListView again = Screens.next(ChatActivity.class).findViewById(android.R.id.list);
        Screens.waitFor(() -> ChatSteps.rows(again).size() == 3);
        // The third row is the message sent above, read back from the server.
        assertEquals(Arrays.asList("好的"), ChatSteps.rows(again).get(2));
    }
}
