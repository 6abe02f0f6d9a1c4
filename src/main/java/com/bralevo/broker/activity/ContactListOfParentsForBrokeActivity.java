/*
 * Lets the broker pick parents from his customers and share a course with them. The presenter
 * loads the customer list into loadSuccess, which turns each named customer into a selectable
 * contact sorted by its pinyin initial. Taps toggle selection on the shared mParents list. The
 * send button calls broke, which posts the selected ids and, once the server accepts, sends each
 * selected parent a chat card before finishing with RESULT_OK.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.adapter.BrokeContactListAdapter;
import com.bralevo.broker.bean.CustomerBean;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.communication_module.widget.PinyinComparator;
import com.bralevo.broker.mvp.contract.CustomerContract;
import com.bralevo.broker.mvp.presenter.CustomerListPresenterImpl;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.widget.CharacterParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 站内分销: the broker picks parents among the customers and recommends the course to them.
 */
public class ContactListOfParentsForBrokeActivity extends UIFragmentActivity implements CustomerContract.CustomerListView {

    /**
     * The list shown by the adapter; tap handling, broke and loadSuccess all read and write it.
     */
    private final ArrayList<SortContactsBean> mParents = new ArrayList<>();
    private BrokeContactListAdapter mAdapter;
    private ListView mListView;
    private CustomerListPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list_of_parents_for_broke);
        ((TextView) findViewById(R.id.title_textView)).setText("站内分销");
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setEmptyView(findViewById(R.id.empty_view));
        mAdapter = new BrokeContactListAdapter(this, mParents);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortContactsBean bean = mParents.get(position);
                // The flag is flipped on the bean itself, and updateListView redraws the check
                // marks.
                bean.setSelected(!bean.isSelected());
                mAdapter.updateListView(mParents);
            }
        });
        findViewById(R.id.send_content_borke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broke();
            }
        });
        mPresenter = new CustomerListPresenterImpl(this);
        mPresenter.requestCustomerList(app.getLoginUser().getBrokerID(), 1, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * Recommends the course to every picked parent and sends each its card in chat, then tells the
     * caller to reload its count.
     */
    private void broke() {
        StringBuilder ids = new StringBuilder();
        for (SortContactsBean bean : mParents) {
            if (bean.isSelected()) {
                // A comma goes before every id but the first; ids a and c give "a,c".
                ids.append(ids.length() == 0 ? "" : ",").append(bean.getParentId());
            }
        }
        // With no parent selected, no request is made.
        if (ids.length() == 0) {
            showToast("请先选择要分销的家长");
            return;
        }
        // The dialog is closed in both onOk and onFail.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("courseId", getIntent().getStringExtra("courseId"));
        params.put("parentIds", ids.toString());
        HttpUtil.startHttp(this, HttpUtil.URL + "agent/shareCourse", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                // The server's msg is shown whatever the result code.
                showToast(obj.optString("msg"));
                // optString turns a numeric 0 into "0" as well, so either form counts as success.
                if ("0".equals(obj.optString("code"))) {
                    for (SortContactsBean bean : mParents) {
                        if (bean.isSelected()) {
                            // Cards go only after the server accepts, to the parents still
                            // selected, and the result of each send is not awaited.
                            sendCourseCard(bean.getParentId());
                        }
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /** The course card that ChatRowBrokeMsg shows, from the extras BrokeActivity passes. */
    private void sendCourseCard(String parentId) {
        // The parent id is used as the chat receiver and the course name, prefixed with [课程], as
        // the text.
        EMMessage message = EMMessage.createTxtSendMessage("[课程]" + getIntent().getStringExtra("courseName"), parentId);
        // The brokeMessage attribute carries the course id; the loop below copies the other course
        // extras under their own key names.
        message.setAttribute("brokeMessage", getIntent().getStringExtra("courseId"));
        for (String key : new String[]{"courseName", "image", "orgnization", "score", "price", "district", "discount", "studentNum"}) {
            message.setAttribute(key, getIntent().getStringExtra(key));
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void loadSuccess(List<CustomerBean> customers) {
        // A null list leaves the current contacts as they are.
        if (customers == null) {
            return;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Clearing first keeps a reload from duplicating entries.
        mParents.clear();
        for (CustomerBean bean : customers) {
            // Unnamed customers are skipped because the sort letter is taken from the name.
            if (StringUtils.isEmpty(bean.name)) {
                continue;
            }
            SortContactsBean parent = new SortContactsBean("", bean.avatar, bean.name, bean.phone, bean.agentId,
                    bean.pId, bean.id, bean.remarkName, bean.isNew);
            // The first letter of the pinyin spelling is uppercased; a spelling starting with w
            // gives "W", and anything outside A–Z is grouped under "#".
            String letter = parser.getSelling(bean.name).substring(0, 1).toUpperCase();
            parent.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            mParents.add(parent);
        }
        // The list is sorted before the adapter is told, so the sections appear in letter order.
        Collections.sort(mParents, new PinyinComparator());
        mAdapter.updateListView(mParents);
    }

    @Override
    public void showProgressDialog(String msg) {
        DialogUtil.showProgressDialog(this, msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog();
    }

    @Override
    public void netError() {
    }

    @Override
    public void loadFail(String error) {
        showToast(error);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's context.
        return this;
    }
}
