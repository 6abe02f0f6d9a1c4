/**
 * Stand-in for the chat demo's ChatActivity: one conversation's messages, newest at the bottom, and a
 * box to send text. Each message is shown by the row presenter that fits it, so the app's own rows
 * (system pushes, intent students, transfers, course cards) appear where they belong.
 *
 * Extras: "userId" / "yongHuId" / "groupId" (the conversation), "chatType" (2 group, 3 chat room),
 * "userName" / "xianShiMing" (title), "avatar" / "touXiangUrl", and "jinQian" (an amount just
 * transferred, sent once as a transfer message).
 *
 * As the app's chat screen it is the view of the app's chat presenter: each message sent is saved on
 * the server, and a chat with no messages on this device shows the server's history.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.broker.communication_module.bean.ChatFriendBean;
import com.bralevo.broker.communication_module.bean.HistoryMsgBean;
import com.bralevo.broker.mvp.contract.CommunicationContract;
import com.bralevo.broker.mvp.presenter.CommunicaitonPresenterImpl;
import com.bralevo.broker.mvp.request.UserAndMessageRequest;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.ChatRowBrokerPresenter;
import com.hyphenate.easeui.widget.presenter.ChatRowErpZhuanZhangPresenter;
import com.hyphenate.easeui.widget.presenter.ChatRowIsAdminPresenter;
import com.hyphenate.easeui.widget.presenter.ChatRowIsStudentPresenter;
import com.hyphenate.easeui.widget.presenter.ChatRowZhuanZhangPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements EMMessageListener, CommunicationContract.CommunicationView {

    /** Conversation ids of the fixed entries of the messages tab. */
    static final String SYSTEM_ID = "admin";
    static final String STUDENT_ID = "student";

    static final int PRESENTER_TEXT = 0;
    static final int PRESENTER_BROKER = 1;
    static final int PRESENTER_TRANSFER = 2;
    static final int PRESENTER_ADMIN = 3;
    static final int PRESENTER_STUDENT = 4;
    static final int PRESENTER_ERP = 5;

    private final List<EaseChatTextPresenter> presenters = new ArrayList<EaseChatTextPresenter>();
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private String toChatId;
    private EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
    private EMConversation conversation;
    private ListView listView;
    private EditText input;
    private MessageAdapter adapter;
    private CommunicaitonPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatId = firstOf(getIntent().getStringExtra("userId"), getIntent().getStringExtra("yongHuId"),
                getIntent().getStringExtra("groupId"));
        int type = getIntent().getIntExtra("chatType", 1);
        chatType = type == 2 ? EMMessage.ChatType.GroupChat
                : type == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
        EaseUser user = EaseUserUtils.getUserInfo(toChatId);
        String title = firstOf(getIntent().getStringExtra("userName"), getIntent().getStringExtra("xianShiMing"),
                user == null ? null : user.getNickname(), toChatId);
        String avatar = firstOf(getIntent().getStringExtra("avatar"), getIntent().getStringExtra("touXiangUrl"));
        if (avatar != null && (user == null || TextUtils.isEmpty(user.getNickname()))) {
            EaseUserUtils.setUser(toChatId, title, avatar);
        }

        presenters.add(new EaseChatTextPresenter());
        presenters.add(new ChatRowBrokerPresenter());
        presenters.add(new ChatRowZhuanZhangPresenter());
        presenters.add(new ChatRowIsAdminPresenter());
        presenters.add(new ChatRowIsStudentPresenter());
        presenters.add(new ChatRowErpZhuanZhangPresenter());

        // The chat demo's ChatActivity shows a chat fragment with the EaseUI input menu. This stub
        // uses a plain list and a text box instead, so it has no voice, image or emoji input.
        setContentView(buildLayout(title));
        conversation = EMClient.getInstance().chatManager().getConversation(toChatId,
                type == 2 ? EMConversation.EMConversationType.GroupChat
                        : type == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat,
                true);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        presenter = new CommunicaitonPresenterImpl(this);

        refresh();
        // Decided before a transfer's message is sent, and asked for what is older than that message.
        if (messages.isEmpty()) {
            presenter.requestHistoryMessage(EMClient.getInstance().getCurrentUser(), toChatId, System.currentTimeMillis());
        }
        String amount = getIntent().getStringExtra("jinQian");
        if (savedInstanceState == null && !TextUtils.isEmpty(amount)) {
            EMMessage transfer = EMMessage.createTxtSendMessage("[转账]" + amount, toChatId);
            transfer.setAttribute("transactionMoney", amount);
            send(transfer);
        }
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private View buildLayout(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(Color.rgb(0xFF, 0x84, 0x00));
        Button back = new Button(this);
        back.setId(android.R.id.home);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(this);
        titleView.setId(android.R.id.title);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setId(android.R.id.button1);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    send(EMMessage.createTxtSendMessage(text, toChatId));
                    input.setText("");
                }
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void send(EMMessage message) {
        message.setChatType(chatType);
        EMClient.getInstance().chatManager().sendMessage(message);
        presenter.saveUserAndMessage(new UserAndMessageRequest(message.getTo(), message.getMsgId(),
                message.getMsgTime(), message.getFrom()));
        refresh();
    }

    /** Shows the conversation's messages and marks them read. */
    private void refresh() {
        messages.clear();
        EMConversation current = EMClient.getInstance().chatManager().getConversation(toChatId);
        if (current != null) {
            conversation = current;
            messages.addAll(current.getAllMessages());
            current.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /** The server's text messages of this chat join the conversation. */
    @Override
    public void getHistorySuccess(List<HistoryMsgBean> list) {
        String me = EMClient.getInstance().getCurrentUser();
        for (HistoryMsgBean bean : list) {
            if (bean.payload == null || bean.payload.bodies == null || bean.payload.bodies.isEmpty()) {
                continue;
            }
            EMMessage message = bean.payload.from.equals(me) ? EMMessage.createTxtSendMessage("", toChatId)
                    : EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(bean.payload.from);
            message.setTo(bean.payload.to);
            message.addBody(new EMTextMessageBody(bean.payload.bodies.get(0).msg));
            message.setMsgId(bean.msgId);
            message.setMsgTime(bean.timestamp);
            message.setChatType(chatType);
            conversation.appendMessage(message);
        }
        refresh();
    }

    @Override
    public void saveSuccess(String msg) {
    }

    @Override
    public void delSuccess(String msg) {
    }

    @Override
    public void delFail(String msg) {
    }

    @Override
    public void loadSuccess(List<ChatFriendBean> notes) {
    }

    @Override
    public void showProgressDialog(String msg) {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void netError() {
    }

    @Override
    public void loadFail(String error) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onMessageReceived(List<EMMessage> received) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    refresh();
                }
            }
        });
    }

    /**
     * Which presenter shows the message: a transfer-in notice, course card or transfer by its
     * attributes, else a system push or intent-student message by its conversation, else text.
     */
    int presenterIndex(EMMessage message) {
        int index = PRESENTER_TEXT;
        if (message.getStringAttribute("jiaoYiLiuShuiId", null) != null) {
            index = PRESENTER_ERP;
        } else if (message.getStringAttribute("brokeMessage", null) != null) {
            index = PRESENTER_BROKER;
        } else if (message.getStringAttribute("transactionMoney", null) != null) {
            index = PRESENTER_TRANSFER;
        } else if (SYSTEM_ID.equals(toChatId) || message.getStringAttribute("tuiSongType", null) != null) {
            index = PRESENTER_ADMIN;
        } else if ((STUDENT_ID.equals(toChatId) || message.getStringAttribute("msgId", null) != null)
                && message.direct() == EMMessage.Direct.RECEIVE) {
            index = PRESENTER_STUDENT;
        }
        return index;
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Rows are laid out by direction, so each presenter has a sent and a received type. */
        @Override
        public int getViewTypeCount() {
            return presenters.size() * 2;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            return presenterIndex(message) * 2 + (message.direct() == EMMessage.Direct.SEND ? 1 : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatTextPresenter presenter = presenters.get(getItemViewType(position) / 2);
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView
                    : presenter.createChatRow(ChatActivity.this, message, position, this);
            presenter.setup(row, message, position);
            return row;
        }
    }
}
