/*
 * Shows the logged-in user's friend list from the server as an alphabetised list, with a letter
 * side bar and a search box. getDataForNet posts the request and turns each returned friend into a
 * SortContactsBean. filledData then gives each bean a sort letter and sorts them into sourceList,
 * which backs a new SortContactsAdapter. Typing in the search box runs filterData over sourceList
 * and pushes the matches into the same adapter, while touching the side bar scrolls to the first
 * entry of a letter. Returning with RESULT_OK from the friend detail screen (request 1) or the
 * new-friends screen (request 2) reloads the whole list.
 */
package com.bralevo.broker.communication_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.communication_module.adapter.SortContactsAdapter;
import com.bralevo.broker.communication_module.bean.ContactsBookBean;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.communication_module.widget.PinyinComparator;
import com.bralevo.broker.communication_module.widget.SideBar;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.broker.utils.TextUtil;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.widget.CharacterParser;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactListActivity extends UIFragmentActivity implements View.OnClickListener {

    private ListView listView;
    private LinearLayout ll_add_friend;

    private SideBar sidebar;
    private TextView tv_msg_num;

    private TextView tv_dialog;
    private SortContactsAdapter adapter;
    /**
     * The activity itself, kept as the Context for the intents, adapter and toasts created inside
     * anonymous listeners and callbacks.
     */
    private ContactListActivity mContext;

    /**
     * 汉字转换成拼音的类
     */

    private CharacterParser characterParser;
    /**
     * Full sorted friend list from the last load that returned code "0". filterData always starts
     * from this list, so clearing the search brings every entry back; it stays null until such a
     * load arrives.
     */
    private List<SortContactsBean> sourceList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Parsed "data" object of the last response; it is reset to null at the start of every
     * request.
     */
    private ContactsBookBean contactsBookBean;
    private FrameLayout fl_layout;
    private RelativeLayout rl_add;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    private EditText et_search_content;
    private RelativeLayout rl_delete_phone;
    private LinearLayout ll_icon_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the saved state carries isConflict set to true, onCreate returns before any layout
        // is set, so no views, listeners or requests are created.
        if ((savedInstanceState != null) && (savedInstanceState.getBoolean("isConflict", false))) {
            return;
        } else {
            setTranslucentStatus();
            setContentView(R.layout.activity_contact_list);
            // Binding must come before initView, which writes to the bound title views
            // mTitleTextView and mTitleRightText.
            ButterKnife.bind(this);
            mContext = this;
            // Order matters: initView finds the views, initData hands tv_dialog to the side bar
            // and creates the parser and comparator, and only then does getDataForNet start the
            // request whose callback uses all of them.
            initView();
            initData();
            getDataForNet();
        }
    }

    public void initView() {
        Log.d("ConstactListActivity", "----------------------initView");
        fl_layout = (FrameLayout) findViewById(R.id.fl_layout);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        mTitleTextView.setText("通讯录");

        // left_button is also listed in the @OnClick binding; either way a click lands in onClick,
        // which closes the screen.
        findViewById(R.id.left_button).setOnClickListener(this);
        mTitleRightText.setText("添加朋友");


        et_search_content = (EditText) findViewById(R.id.et_search_content);
        rl_delete_phone = (RelativeLayout) findViewById(R.id.rl_delete_phone);
        // The clear button empties the search box, hides itself and shows the full list again.
        rl_delete_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_content.setText("");
                rl_delete_phone.setVisibility(View.GONE);
                filterData("");

            }
        });

        ll_icon_search = (LinearLayout) findViewById(R.id.ll_icon_search);

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly one of the search icon and the clear button is visible: the icon while
                // the box is empty, the clear button once any character is typed.
                if (s.length() > 0) {
                    ll_icon_search.setVisibility(View.GONE);
                    rl_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    ll_icon_search.setVisibility(View.VISIBLE);
                    rl_delete_phone.setVisibility(View.GONE);
                }


                // The text is trimmed first, so input of only spaces acts as an empty filter and
                // shows the full list.
                filterData(s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the friend's detail screen with flag "1", the friend's user id and tag
                // list. The item is read from the adapter, so after a search the position refers
                // to the filtered rows. Request code 1 makes a RESULT_OK return reload the list.
                Intent intent = new Intent(mContext, FriendSimpleDataActivity.class);
                intent.putExtra("haoYouBiaoZhi", "1");
                intent.putExtra("yongHuId", ((SortContactsBean) adapter.getItem(position)).getHaoYouYongHuId());
                intent.putExtra("taglist",
                        (ArrayList) (((SortContactsBean) adapter.getItem(position)).getLabeList()));
                startActivityForResult(intent, 1);


            }
        });

        sidebar = (SideBar) findViewById(R.id.sidebar);
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);

        tv_msg_num = (TextView) findViewById(R.id.tv_msg_num);
        // The new-friend badge stays hidden until a response reports a positive count.
        tv_msg_num.setVisibility(View.GONE);

    }

    private void initData() {
        Log.d("ConstactListActivity", "----------------------initData");
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sidebar.setTextView(tv_dialog);

        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // getPositionForSection returns -1 when no entry has the touched letter, and
                    // the list then keeps its scroll position. The adapter null check covers
                    // touches before the first load that found friends.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload only on RESULT_OK; any other result leaves the list as it is.
        switch (requestCode) {
            case 1://好友详情页返回，刷新数据
                if (resultCode == RESULT_OK) {
                    getDataForNet();
                }
                break;
            case 2://新朋友列表返回，刷新数据
                if (resultCode == RESULT_OK) {
                    getDataForNet();
                }
                break;
            default:
                break;
        }
    }

    private void getDataForNet() {
        // The progress dialog is dismissed in both onOk and onFail.
        DialogUtil.showProgressDialog(this);
        contactsBookBean = null;
        RequestParams params = new RequestParams();
        // The request asks for page 1 with a page size of 300, and no later page is requested.
        params.put("pageNo", 1);
        params.put("pageSize", 300);
        params.put("from", 2);
        String mRuankoUserName = MyApplication.getInstance().getLoginUser().getRuankoUserName();
        // userName is sent only when the login user has a non-empty value; otherwise the parameter
        // is left out.
        if (!TextUtil.isEmpty(mRuankoUserName)) {
            params.put("userName", mRuankoUserName);
        }
        Log.e("UIFragmentActivity", "getDataForNet: " + HttpUtil.URL + "/public2_1_0/tongXunLuLieBiao" + params.toString());
        HttpUtil.startHttp(this, HttpUtil.URL + "/public2_1_0/tongXunLuLieBiao", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("ContactListActivity", "-------------obj  " + obj);
                try {
                    // The friend data sits under "data", and its code "0" means success. A
                    // JSONException, for example when "data" is absent, is only printed and skips
                    // all view updates, but the dialog is still dismissed below.
                    JSONObject data = obj.getJSONObject("data");
                    contactsBookBean = GsonUtils.json2Bean(data.toString(), ContactsBookBean.class);
                    Log.d("ContactListActivity", "-------------contactsBookBean.code   " + contactsBookBean.getCode());
                    if (contactsBookBean.getCode().equals("0")) {
                        if (!(TextUtils.isEmpty("" + contactsBookBean.getXinPengYouShu())) && (contactsBookBean.getXinPengYouShu() > 0)) {
                            tv_msg_num.setVisibility(View.VISIBLE);
                            // Badge example: a count of 3 shows "3", a count of 12 shows "9+", and
                            // zero or less hides the badge.
                            if (contactsBookBean.getXinPengYouShu() <= 9) {
                                tv_msg_num.setText("" + contactsBookBean.getXinPengYouShu());
                            } else {
                                tv_msg_num.setText("9+");
                            }
                        } else {
                            tv_msg_num.setVisibility(View.GONE);
                        }
                        Log.d("ContactListActivity", "-------------obj  " + obj);
                        sourceList = new ArrayList<>();
                        // A null or empty friend list swaps the list frame for the add-friend
                        // panel and leaves sourceList empty, so searching then does nothing.
                        if (contactsBookBean.getList() != null && contactsBookBean.getList().size() > 0) {//有好友
                            Log.d("ContactListActivity", "-------------contactsBookBean.list.size()>0  ");
                            fl_layout.setVisibility(View.VISIBLE);
                            rl_add.setVisibility(View.GONE);
                            int size = contactsBookBean.getList().size();
                            Log.d("ContactListActivity", "-------------contactsBookBean.list.size()  " + size);
                            for (int i = 0; i < size; i++) {
                                ContactsBookBean.ListBean haoYouBean = contactsBookBean.getList().get(i);

                                SortContactsBean bean;
                                // Tags are copied into SortContactsBean.Tagbean objects with the
                                // same id and text. A friend without tags gets an empty list
                                // rather than null.
                                ArrayList<SortContactsBean.Tagbean> tagList = new ArrayList<SortContactsBean.Tagbean>();

                                if (haoYouBean.getLabeList() != null && haoYouBean.getLabeList().size() > 0) {
                                    for (int j = 0; j < haoYouBean.getLabeList().size(); j++) {
                                        SortContactsBean.Tagbean bean1 = new SortContactsBean.Tagbean();
                                        ContactsBookBean.ListBean.Tagbean beanBefore = haoYouBean.getLabeList().get(j);
                                        bean1.setId(beanBefore.getId());
                                        bean1.setText(beanBefore.getText());
                                        tagList.add(bean1);
                                    }
                                }
                                bean = new SortContactsBean("", haoYouBean.getYongHuMing(), haoYouBean.getImage(), haoYouBean.getName(), haoYouBean.getPhone(), tagList);
                                sourceList.add(bean);


                            }

                            // 根据a-z进行排序源数据
                            sourceList = filledData(sourceList);
                            Log.d("ContactListActivity", "-------------sourceList ==    " + String.valueOf(sourceList));
                            // A new adapter is built on every successful load and replaces the old
                            // one, so any filtered view is dropped even though the search text
                            // stays in the box.
                            adapter = new SortContactsAdapter(mContext, sourceList);
                            listView.setAdapter(adapter);
                        } else {//没有好友
                            fl_layout.setVisibility(View.GONE);
                            rl_add.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-"0" code shows the server message and hides the side bar, leaving
                        // the previous list and adapter in place.
                        showToast(contactsBookBean.getMessage());
                        sidebar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 为ListView填充数据
     *
     * @param mList
     * @return
     */
    private List<SortContactsBean> filledData(List<SortContactsBean> mList) {
        // Builds a new list holding only entries with a non-empty display name; the others are
        // dropped and cannot be found by search. The entries that are kept get their sort letter
        // set in place.
        List<SortContactsBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // The sort letter is the first character of getSelling's result, upper-cased. If that
            // result starts with "z", the letter is "Z"; if it starts with a digit or symbol, the
            // entry gets "#".
            if(!StringUtils.isEmpty(mList.get(i).getXianShiMing())){
            //汉字转换成拼音
                String sortString = characterParser.getSelling(mList.get(i).getXianShiMing()).substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    mList.get(i).setSortLetters(sortString);
                } else {
                    mList.get(i).setSortLetters("#");
                }
                list.add(mList.get(i));

            }



        }
        // Sorting with pinyinComparator groups the entries by their sort letters, which the side
        // bar lookup relies on.
        Collections.sort(list, pinyinComparator);
        return list;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Before any load that found friends, the search does nothing.
        if ((sourceList == null) || (sourceList.isEmpty())) {
            return;
        }
        List<SortContactsBean> filterDateList = new ArrayList<SortContactsBean>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses sourceList itself, so the sort below reorders sourceList in
            // place.
            filterDateList = sourceList;
        } else {
            filterDateList.clear();
            for (SortContactsBean sortContactsBean : sourceList) {
                String name = sortContactsBean.getXianShiMing();
                String phone = sortContactsBean.getShouJiHaoMa();
                // A friend matches if the typed text appears anywhere in the display name or
                // anywhere in its converted spelling; the startsWith test is already covered by
                // the indexOf test. These are plain String comparisons, so matching is
                // case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())
                        || characterParser.getSelling(name).indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortContactsBean);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter is non-null here because sourceList only becomes non-empty in the same
        // branch that creates the adapter.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

    }

    @OnClick({R.id.ll_new_friends, R.id.ll_add_friend, R.id.left_button, R.id.title_right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_new_friends: // 新朋友
                // New friends is opened with request code 2, so a RESULT_OK return reloads the
                // list. The add-friend screen is started without a result and triggers no reload.
                startActivityForResult(new Intent(mContext, NewFriendsActivity.class), 2);
                break;
            case R.id.ll_add_friend: // 添加朋友
                startActivity(new Intent(mContext, AddFriendActivity.class));
                break;
            case R.id.left_button://返回
                // Back closes the screen through AppManager rather than calling finish directly.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_text://点击添加朋友
                startActivity(new Intent(mContext, AddFriendActivity.class));
                break;
            default:
                break;
        }

    }


}
