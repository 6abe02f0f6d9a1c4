/*
 * Lists the user's chat conversations from the Hyphenate client, newest first, with separate
 * "student" and system-message entries that carry unread badges, and an entry that opens the
 * contact list. On setup and on every refresh, loadConversationsWithRecentChat gathers and sorts
 * the conversations, and their ids are joined with commas into laoshiIdSb. getDataForNet sends
 * those ids to the server and fills teacherMap and avatarMap with the names and avatars it
 * returns. The list adapter and the chat screen opened on a row tap both read these maps. The
 * adapter is only created in that request's callbacks, so row taps and long presses depend on a
 * reply or failure having arrived first.
 */
package com.bralevo.broker.fragment.mainFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.HomeActivity;
import com.bralevo.broker.activity.LoginActivity;
import com.bralevo.broker.bean.AllMessageListResp;
import com.bralevo.broker.bean.AllMessagelist;
import com.bralevo.broker.communication_module.activity.ContactListActivity;
import com.bralevo.broker.communication_module.adapter.ChatAllHistoryAdapter;
import com.bralevo.broker.fragment.BaseFragment;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息的Fragment
 *
 */
public class CommunicationFragment extends BaseFragment implements View.OnClickListener {
    private InputMethodManager inputMethodManager;
    private ListView listView;

    public RelativeLayout errorItem;
    public TextView errorText;
    private boolean hidden;
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private ChatAllHistoryAdapter adapter;
    /**
     * Kept from onAttach and used for system services, toasts and the HomeActivity casts, because
     * those calls run where getActivity() is not otherwise checked.
     */
    private Activity mActivity;
    private TextView title_textView;
    private LinearLayout contactlist;
    private TextView tv_empty;
    /**
     * Maps a conversation id to the display name from the server. It is rebuilt on each load, so
     * it is null until the chat login flag has been seen as true once.
     */
    private Map<String, String> teacherMap;
    private TextView admin_new_message_num;
    private TextView stu_new_message_num;
    private LinearLayout admin_message;
    private LinearLayout stu_message;
    /**
     * Holds the comma-joined conversation ids that are sent as ruankoIDJSON. It is rebuilt from
     * empty on each load, so ids from earlier loads never carry over.
     */
    private StringBuilder laoshiIdSb;

    /**
     * Maps a conversation id to the avatar string from the server. It is only filled when the
     * server sends a non-empty avatar.
     */
    private Map<String, String> avatarMap;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Both are looked up again on every load by fixed id, whether or not they pass the list
     * filter. refresh reads them only to set the badges.
     */
    private EMConversation adminConversation;
    private EMConversation studentConversation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("MessageFragment", "--------------onActivityCreated");
        // When the state was saved during an account conflict, all setup is skipped. listView then
        // stays null, and refresh returns at its listView guard.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) return;
        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        title_textView = (TextView) getView().findViewById(R.id.title_textView);
        title_textView.setText("消息");
        getView().findViewById(R.id.left_button).setVisibility(View.INVISIBLE);
        contactlist = (LinearLayout) getView().findViewById(R.id.contactlist);
        contactlist.setOnClickListener(this);
        admin_message = (LinearLayout) getView().findViewById(R.id.admin_message);
        admin_message.setOnClickListener(this);
        stu_message = (LinearLayout) getView().findViewById(R.id.stu_message);
        stu_message.setOnClickListener(this);
        tv_empty = (TextView) getView().findViewById(R.id.tv_empty);
        admin_new_message_num = (TextView) getView().findViewById(R.id.admin_new_message_num);
        stu_new_message_num = (TextView) getView().findViewById(R.id.stu_new_message_num);
        listView = (ListView) getView().findViewById(R.id.list);
        // The list starts hidden. Once setEmptyView runs in the request callbacks, AdapterView
        // shows either the list or tv_empty, depending on whether the adapter has rows.
        listView.setVisibility(View.GONE);
        final String cantChatWithYourself = getResources().getString(R.string.Cant_chat_with_yourself);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // adapter is assigned only inside the getDataForNet callbacks, so a tap has to
                // come after one of them has run.
                EMConversation conversation = adapter.getItem(position);
                String username = conversation.conversationId();
                if (username.equals(MyApplication.getInstance().getUserName()))
                    Toast.makeText(mActivity, cantChatWithYourself, Toast.LENGTH_LONG).show();
                else {
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    // Group and chat-room conversations pass their id as groupId with chatType 3
                    // for chat rooms and 2 for groups. One-to-one chats pass it as userId instead.
                    if (conversation.isGroup()) {
                        Log("----------这个选项是群聊----------------");
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {// 聊天室
                            intent.putExtra("chatType", 3); //聊天室
                            intent.putExtra("groupId", username);
                        } else {
                            intent.putExtra("chatType", 2); //群聊
                            intent.putExtra("groupId", username);
                        }
                    } else {
                        // Name and avatar are added only when the server reply supplied them.
                        // Otherwise ChatActivity gets just the userId.
                        String userName = teacherMap.get(username);
                        if (userName != null) {
                            intent.putExtra("userName", userName);
                        }
                        intent.putExtra("userId", username);
                        String avatarUrl = avatarMap.get(username);
                        if (avatarUrl != null) {
                            intent.putExtra("avatar", avatarUrl);
                        }
                        Log("---单聊--------------------username = " + userName + "  userId = " + username +
                                " avatar = " + avatarUrl);
                    }
                    startActivity(intent);
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work after the keyboard is hidden.
                hideSoftKeyboard();
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDialogDel(position);
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });
        // MyApplication.HuanXinLoginOk gates all loading. While it is false, teacherMap, avatarMap
        // and laoshiIdSb are not created and no request is sent.
        if (!MyApplication.HuanXinLoginOk) {
            Toast.makeText(mActivity, R.string.Less_than_chat_server_connection, Toast.LENGTH_SHORT).show();
        } else {
            conversationList.addAll(loadConversationsWithRecentChat());
            teacherMap = new HashMap<>();
            laoshiIdSb = new StringBuilder();

            avatarMap = new HashMap<String, String>();
            for (int i = 0; i < conversationList.size(); i++) {
                Log.d("MessageFragment", "--------------环信返回的id:" + conversationList.get(i).conversationId());
                // The check compares whole ids, so each id is added once. For ids "a" and "b" the
                // result is "a,b": ids are separated by commas.
                if (!containsId(laoshiIdSb, conversationList.get(i).conversationId())) {
                    if (laoshiIdSb.length() > 0) {
                        laoshiIdSb.append(",");
                    }
                    laoshiIdSb.append(conversationList.get(i).conversationId());
                }
                // Conversation ids are trimmed before they are compared with "student", and the
                // same trimmed id is used as the map key.
                if (conversationList.get(i).conversationId().trim().equals("student")) {
                    teacherMap.put(conversationList.get(i).conversationId().trim(), "意向学员消息");
                }
            }
            getDataForNet();
        }

    }

    /**
     * position is captured when the long press happens and resolved through adapter.getItem only
     * when an option is tapped. Both options delete the same conversation and its invite records,
     * and they differ only in the boolean passed to deleteConversation.
     */
    private void showDialogDel(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        getActivity().getLayoutInflater();
        final View del_View = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_del_news, null);
        // 调用setContentView()方法, "实例化" 设置该对话框的视图内容
        dialog.setContentView(del_View);

        TextView tv_del = (TextView) del_View.findViewById(R.id.tv_del);
        TextView tv_de2 = (TextView) del_View.findViewById(R.id.tv_de2);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The conversation is removed from the Hyphenate store, from InviteMessgeDao and
                // from the adapter, in that order. updateUnreadLabel then lets HomeActivity
                // recount its badge without the deleted conversation.
                EMConversation tobeDeleteCons = adapter.getItem(position);
                Log.d("MessageFragment", "----------------username  " + tobeDeleteCons.conversationId() + "  " + tobeDeleteCons.conversationId());
                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), false);
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
                adapter.remove(tobeDeleteCons);
                adapter.notifyDataSetChanged();
                ((HomeActivity) getActivity()).updateUnreadLabel();
                //更新消息未读数
            }
        });
        tv_de2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EMConversation tobeDeleteCons = adapter.getItem(position);
                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), true);
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
                adapter.remove(tobeDeleteCons);
                adapter.notifyDataSetChanged();
                ((HomeActivity) getActivity()).updateUnreadLabel();
            }
        });
        dialog.show();
        // Tapping outside the dialog or pressing back closes it without deleting anything.
        dialog.setCanceledOnTouchOutside(true); //设置点击外部dialog消失
        dialog.setCancelable(true);
    }

    private void getDataForNet() {
        RequestParams params = new RequestParams();
        // When no conversation ids were collected, the parameter is left out entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(laoshiIdSb.toString())) {
            params.put("ruankoIDJSON", laoshiIdSb.toString());
        }
        Log.d("教师>>>>>ruankoIDJSON", HttpUtil.URL + "public/getMessageNickName?" + params.toString());
        // Every pending request on the application-wide client is cancelled before this one
        // starts. A nickname request left over from an earlier refresh therefore cannot call back
        // after the newer one.
        MyApplication.getInstance().asyncHttpClient.cancelAllRequests(true);
        // 获取数据
        HttpUtil.startHttp(getActivity(), HttpUtil.URL + "public2_1_0/getMessageNickName", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject object) {
                Log.i("--tag--", "-------------------------" + object);
                String code = object.optString("code");
                object.optString("msg");
                // The payload is read as a string and parsed again with Gson. Its own data field
                // holds the list of id, name and avatar entries.
                String dataStr = object.optString("data");
                // Code "0" means success. "-999" opens the login screen without building an
                // adapter. Any other code installs an adapter with the maps as they already are.
                if (code.equals("0")) {
                    try {
                        Log.i("--tag--", "-------------------------" + dataStr);

                        Gson gson = new Gson();
                        AllMessageListResp resp = gson.fromJson(dataStr, AllMessageListResp.class);
                        List<AllMessagelist> lst = resp.data;
                        if (lst != null) {
                            for (AllMessagelist it : lst) {
                                String avatar = it.avatar;
                                String id = it.id;
                                String name = it.name;
                                // Entries without an id are skipped. For an entry with id "42" and
                                // an empty avatar, only teacherMap gets "42", provided the name is
                                // non-empty.
                                if (!TextUtils.isEmpty(id)) {
                                    if (!TextUtils.isEmpty(name)) {
                                        teacherMap.put(id, name);
                                    }
                                    if (!TextUtils.isEmpty(avatar)) {
                                        avatarMap.put(id, avatar);
                                    }
                                    // The user is registered with the chat UI even when name or
                                    // avatar is empty. StringUtils.validAvatar decides what avatar
                                    // value is stored.
                                    EaseUserUtils.setUser(id, name, StringUtils.validAvatar(avatar));

                                }
                            }
                        }
                        // The adapter is built only after both maps are filled, so rows show the
                        // server's names and avatars from the first draw.
                        adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, teacherMap, avatarMap);
                        Log.i("--tag--", "----------------------teacherMap---" + teacherMap);
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, teacherMap, avatarMap);
                        if (listView == null) {
                            Log.d("--MessageFragment--", "----------------------listView==null---");
                        }
                        if (adapter == null) {
                            Log.d("--MessageFragment--", "----------------------adapter==null---");
                        }
                        listView.setAdapter(adapter);
                        e.printStackTrace();
                    }
                } else if (code.equals("-999")) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, teacherMap, avatarMap);
                    listView.setAdapter(adapter);
                }
                listView.setEmptyView(tv_empty);
            }

            @Override
            public void onFail() {
                // On a network failure, the list is still shown, using only the names already in
                // teacherMap, such as the fixed "student" label.
                adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, teacherMap, avatarMap);
                listView.setAdapter(adapter);
                listView.setEmptyView(tv_empty);
            }
        });
    }

    /**
     * Compares whole ids rather than substrings. With sb "12,123", the id "12" is found but "1" is
     * not.
     */
    private static boolean containsId(StringBuilder sb, String id) {
        for (String s : sb.toString().split(",")) {
            if (s.equals(id)) return true;
        }
        return false;
    }

    void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not already
        // SOFT_INPUT_STATE_HIDDEN and some view has focus, because the window token comes from
        // that focused view.
        if(mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if(mActivity.getCurrentFocus()!=null)
                inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // refresh can be called before the view exists or after the fragment is detached. These
        // guards make it a no-op in those states.
        if (mActivity == null) return;
        if (getActivity() == null) return;
        if (listView == null) return;
        Log.i("MessageFragment", "内层的Fragment刷新数据了");
        // A new list replaces the old one, which the current adapter still holds. The rows change
        // only when getDataForNet's callback installs a new adapter over this list.
        conversationList = new ArrayList<>();
        if (!MyApplication.HuanXinLoginOk) {
            Toast.makeText(mActivity, R.string.Less_than_chat_server_connection, Toast.LENGTH_SHORT).show();
        } else {
            conversationList.addAll(loadConversationsWithRecentChat());
            teacherMap = new HashMap<>();
            laoshiIdSb = new StringBuilder();
            avatarMap = new HashMap<String, String>();
            for (int i = 0; i < conversationList.size(); i++) {
                Log.i("MessageFragment", "回信返回的id:" + conversationList.get(i).conversationId());
                if (!containsId(laoshiIdSb, conversationList.get(i).conversationId())) {
                    if (laoshiIdSb.length() > 0) {
                        laoshiIdSb.append(",");
                    }
                    laoshiIdSb.append(conversationList.get(i).conversationId());
                }
                if (conversationList.get(i).conversationId().trim().equals("student")) {
                    Log.i("--tag--", "-------------------------是有系统消息的。。。。");
                    teacherMap.put(conversationList.get(i).conversationId().trim(), "意向学员消息");
                }
            }
            // The request runs asynchronously, so the badges below are set from the conversations
            // fetched just now, before the names arrive.
            getDataForNet();
            //给与通知
            if (adminConversation != null) {
                // Badge rule: 0 unread hides the badge, 1 to 9 shows the count, and more than 9
                // shows "9+". For example, 12 unread shows "9+".
                if (adminConversation.getUnreadMsgCount() > 0) {
                    if (adminConversation.getUnreadMsgCount() <= 9) {
                        admin_new_message_num.setText(String.valueOf(adminConversation.getUnreadMsgCount()));
                        admin_new_message_num.setVisibility(View.VISIBLE);
                    } else {
                        admin_new_message_num.setText("9+");
                        admin_new_message_num.setVisibility(View.VISIBLE);
                    }
                } else {
                    admin_new_message_num.setVisibility(View.INVISIBLE);
                }
            }
            //给与通知
            if (studentConversation != null) {
                if (studentConversation.getUnreadMsgCount() > 0) {
                    if (studentConversation.getUnreadMsgCount() <= 9) {
                        stu_new_message_num.setText(String.valueOf(studentConversation.getUnreadMsgCount()));
                    } else {
                        stu_new_message_num.setText("9+");
                    }
                    stu_new_message_num.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout when it is
                    // hidden.
                    stu_new_message_num.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * sort conversations according time stamp of last message
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each entry pairs a conversation with its last message time so the sort does not have to
        // fetch that message again.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The map returned by getAllConversations is locked while its values are walked, so the
        // loop and the two lookups see one consistent set.
        synchronized (conversations) {
            adminConversation = EMClient.getInstance().chatManager().getConversation(HttpUtil.MESSAGE_SYSTEM);
            studentConversation = EMClient.getInstance().chatManager().getConversation("student");
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no loaded messages are dropped, because getLastMessage below
                // is only called on conversations that have at least one.
                if (conversation.getAllMessages().size()!=0) {
                    if (conversation.getType() != EMConversation.EMConversationType.ChatRoom) { //去除聊天室信息
                        String userName = conversation.conversationId();
                        // Chat rooms, the "student" and system conversations, and the HttpUtil ids
                        // listed here are kept out of the list. Only "student" and the system id
                        // get their own entries, which sit outside the list.
                        if (!userName.equals("student")
                                && !userName.equals(HttpUtil.MESSAGE_SYSTEM)
                                && !userName.equals(HttpUtil.STR_MRYT)
                                && !userName.equals(HttpUtil.STR_MRKJYT)
                                && !userName.equals(HttpUtil.STR_MZYJ)
                                && !userName.equals(HttpUtil.STR_YZSP)
                                && !userName.equals(HttpUtil.STR_YQGG)) {
                            sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                        }
                    }
                }
            }
        }
        // A sort failure is only logged, and the list is returned in whatever order it then holds.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort by message time
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first. For times 100 and 200, con2 > con1 returns 1, so the 200
        // conversation comes before the 100 one.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // longValue is needed because == on two boxed Long values compares object
                // identity, not their numbers.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored so that onResume skips refreshing while the fragment is hidden behind
        // another tab.
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("--MessageFragment--", "----------------------onResume---");
        // No refresh happens while HomeActivity reports an account conflict. The cast assumes the
        // fragment is hosted by HomeActivity.
        if (!hidden && !((HomeActivity) mActivity).isConflict) {
            refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only one flag is saved. A conflict takes precedence over a removed account, and
        // onActivityCreated checks only the conflict flag.
        if (((HomeActivity) mActivity).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((HomeActivity) mActivity).getCurrentAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stu_message://意向学员的消息
                Log.d("MessageFragment", "----------------跳转到意向学员消息界面去");
                Intent stuchatintent = new Intent(getActivity(), ChatActivity.class);
                // The "student" user is registered with a fixed label and empty avatar before
                // ChatActivity opens, so the chat screen has a name to show for that id.
                EaseUserUtils.setUser("student", "意向学员消息", "");
                stuchatintent.putExtra("userId", "student");
                startActivity(stuchatintent);
                break;
            case R.id.admin_message://系统消息，点击跳到系统消息界面
                Log.d("MessageFragment", "----------------跳转到系统消息界面去");
                Intent chatintent = new Intent(getActivity(), ChatActivity.class);
                chatintent.putExtra("userId", HttpUtil.MESSAGE_SYSTEM);
                // The system conversation uses the same id here as in
                // loadConversationsWithRecentChat, so this screen and the badge both use the
                // conversation that the list filters out.
                EaseUserUtils.setUser(HttpUtil.MESSAGE_SYSTEM, "系统消息", "");
                startActivity(chatintent);
                break;
            case R.id.contactlist://通讯录，点击跳转到通讯录
                Log.d("MessageFragment", "----------------跳转到通讯录界面去");
                Intent contactintent = new Intent(getActivity(), ContactListActivity.class);
                startActivity(contactintent);
                break;
            default:
                break;
        }
    }
}
