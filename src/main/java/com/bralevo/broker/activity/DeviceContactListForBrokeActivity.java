/*
 * Lists the device's contacts sorted by pinyin initial and lets the user tap rows to toggle them
 * into a selection. The send button opens the system SMS composer addressed to every selected
 * number, with a message body fetched from the server. onCreate loads contacts through
 * ContactsEngine, wraps each in a DeviceContact, filters and sorts them with filledData, and binds
 * the result to the adapter. Tap handling keeps each contact's select flag and the brokeList map
 * in step. The body arrives asynchronously in messageContent, so a send before the response is
 * parsed uses an empty body.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.adapter.DeviceContactListAdapter;
import com.bralevo.broker.bean.DeviceContact;
import com.bralevo.broker.utils.Config;
import com.bralevo.broker.utils.ContactsEngine;
import com.bralevo.broker.utils.DeviceContactPinyinComparator;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.widget.CharacterParser;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销
 */
public class DeviceContactListForBrokeActivity extends UIFragmentActivity {

    ListView mListView;
    TextView titletextView;
    TextView mEmptyView;

    private DeviceContactListAdapter mDeviceContactListAdapter;
    private ArrayList<DeviceContact> mContacts = new ArrayList<>();
    /**
     * Selected phone numbers keyed by the row position as a string; a tap adds the key when the
     * row becomes selected and removes it when the row is deselected.
     */
    private Map<String, String> brokeList = new HashMap<>();

    private CharacterParser characterParser;
    private DeviceContactPinyinComparator pinyinComparator;
    private Button send_broke_message;
    private String messageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_device_contact_list_for_broke);
        titletextView = (TextView) findViewById(R.id.title_textView);
        titletextView.setText("手机联系人");
        send_broke_message = (Button) findViewById(R.id.send_content_borke);
        send_broke_message.setVisibility(View.VISIBLE);
        send_broke_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brokeList.isEmpty()) {
                    showToast("请先选择要分销的联系人");
                } else {
                    // Numbers are joined into one recipient string with a trailing separator each,
                    // so two selections give "a;b;".
                    String names = "";
                    for (Map.Entry<String, String> entry : brokeList.entrySet()) {
                        names += entry.getValue() + ";";
                    }
                    // messageContent stays null until getMessageModle's response has been parsed,
                    // or for good if the request fails.
                    if (messageContent != null) {
                        sendSmsWithBody(DeviceContactListForBrokeActivity.this, names, messageContent);
                    } else {
                        sendSmsWithBody(DeviceContactListForBrokeActivity.this, names, "");
                    }
                }
            }
        });
        //获取到短信内容
        getMessageModle();

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new DeviceContactPinyinComparator();

        // Each map from ContactsEngine is read for its "name" and "phone" keys; the list field
        // itself is declared at the end of the class.
        list = ContactsEngine.getAllContacts(this);
        mListView = (ListView) findViewById(R.id.listView);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mListView.setEmptyView(mEmptyView);
        for (HashMap<String, String> hashMap : list) {
            mContacts.add(new DeviceContact("", hashMap.get("name"), hashMap.get("phone")));
        }

        // mContacts must be rebound to the filtered list because the click listener indexes it by
        // adapter position, so it has to be the same list the adapter shows.
        mContacts = filledData(mContacts);
        mDeviceContactListAdapter = new DeviceContactListAdapter(this, mContacts);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceContact dc = mContacts.get(position);

                if (dc.isSelect() == false) {
                    dc.setSelect(true);
                    // The key is the row position, so deselecting the same row removes exactly
                    // this entry.
                    brokeList.put(String.valueOf(position), dc.getPhone());
                } else {
                    dc.setSelect(false);
                    brokeList.remove(String.valueOf(position));
                }
                // Re-renders the rows so the changed select flag shows.
                mDeviceContactListAdapter.updateListView(mContacts);
            }
        });
        mListView.setAdapter(mDeviceContactListAdapter);
    }

    /**
     * 打开短信界面并填入收件人和短信内容
     */
    private void sendSmsWithBody(Context context, String phoneNumber, String message) {
        // ACTION_SENDTO with an smsto URI opens a messaging app for the user to confirm rather
        // than sending directly; the sms_body extra prefills the text.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
        sendIntent.putExtra("sms_body", message);
        context.startActivity(sendIntent);
    }


    /**
     * 为ListView填充数据
     */
    private ArrayList<DeviceContact> filledData(List<DeviceContact> mList) {
        // Contacts with an empty name are dropped. Every other contact gets a section letter from
        // the first character of its pinyin spelling, uppercased: a spelling of "li" gives "L",
        // while a first character outside A–Z gives "#". Entries are mutated in place before the
        // new list is sorted with pinyinComparator.
        ArrayList<DeviceContact> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (StringUtils.isEmpty(mList.get(i).getName())) {
                continue;
            }
            String pinyin = characterParser.getSelling(mList.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                mList.get(i).setSortLetters(sortString);
            } else {
                mList.get(i).setSortLetters("#");
            }
            list.add(mList.get(i));
        }
        Collections.sort(list, pinyinComparator);
        return list;
    }

    private void getMessageModle() {
        RequestParams params = new RequestParams();
        // The course id comes from the launching Intent's extras.
        params.put("courseId", getIntent().getStringExtra("courseId"));
        HttpUtil.startHttp(
                this,
                HttpUtil.URL + "/agent/phoneMessage",
                params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        JSONObject msgContent = null;
                        try {
                            // The text is expected at data.phoneMessage.content; a missing object
                            // throws JSONException, which is only logged and leaves messageContent
                            // unchanged.
                            msgContent = obj.getJSONObject("data")
                                    .getJSONObject("phoneMessage");
                            messageContent = msgContent.optString("content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves messageContent null, so sends fall back to an empty
                    // body.
                    @Override
                    public void onFail() {
                    }
                }
        );
    }

    /**
     * Raw contact maps, filled once in onCreate and only read there.
     */
    private List<HashMap<String, String>> list;

}
