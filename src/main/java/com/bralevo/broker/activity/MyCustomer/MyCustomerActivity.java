/*
 * Shows the agent's customers as a sorted, searchable list and opens a detail screen for the
 * tapped row. On every resume the presenter is asked for page 1 with up to 300 customers and
 * answers through loadSuccess, loadFail or netError. loadSuccess wraps each CustomerBean in a
 * SortContactsBean, passes the list through filledData to tag and sort it, then installs a new
 * adapter over the result. Typing in the search box runs filterData, which picks entries from
 * sourceList and hands them to the adapter. sourceList is the shared state: each search starts
 * from it, so searching does nothing until a load has filled it.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.MyClientListAdapter;
import com.bralevo.broker.bean.CustomerBean;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.communication_module.widget.PinyinComparator;
import com.bralevo.broker.mvp.contract.CustomerContract;
import com.bralevo.broker.mvp.presenter.CustomerListPresenterImpl;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LogUtils;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.widget.CharacterParser;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomerActivity extends UIFragmentActivity implements CustomerContract.CustomerListView{
    private TextView title_textView;
    private ArrayList<SortContactsBean> sourceList = new ArrayList<>();
    private MyClientListAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ListView listView;
    private Context mContext;
    private EditText et_search_content;
    private RelativeLayout rl_delete_phone;
    private LinearLayout ll_icon_search;
    /**
     * Index of the row last tapped, or -1 before any tap.
     */
    private int selectPosition=-1;
    /**
     * Filled by ButterKnife.bind in onCreate and used as the list's empty view after each load.
     */
    @BindView(R.id.empty_view_laytou)
    LinearLayout mEmptyViewLaytou;
    private CustomerListPresenterImpl mCustomerListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_client);
        // Must come after setContentView so the empty-view layout exists when the field is bound.
        ButterKnife.bind(this);
        mContext=this;
        initView();
        initData();
        // The presenter is first used in onResume, which Android calls after onCreate, so it is
        // set by then.
        mCustomerListPresenter=new CustomerListPresenterImpl(this);
    }
    public void initView() {
        title_textView=findViewById(R.id.title_textView);
        title_textView.setText("我的客户");
        listView=findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log("onItemClick---查看客户详情");
                selectPosition=i;
                Intent client_intent=new Intent(MyCustomerActivity.this, CustomerDetailActivity.class);
                // Index i points into the list the adapter shows, which is the filtered one after a
                // search.
                client_intent.putExtra("customerId",((SortContactsBean) adapter.getItem(i)).getCustomerId());
                client_intent.putExtra("agentId", ((SortContactsBean) adapter.getItem(i)).getAgentId());
                client_intent.putExtra("parentId", ((SortContactsBean) adapter.getItem(i)).getParentId());
                client_intent.putExtra("remark",((SortContactsBean) adapter.getItem(i)).getRemarkName());
                client_intent.putExtra("avatar", ((SortContactsBean) adapter.getItem(i)).getTouXiang());
                // Uses request code 0. onActivityResult only defers to the superclass, so the list
                // is refreshed by the reload in onResume rather than by the result.
                startActivityForResult(client_intent,0);
            }
        });
        et_search_content=findViewById(R.id.et_search_content);
        rl_delete_phone=findViewById(R.id.rl_delete_phone);
        rl_delete_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search_content.setText("");
                rl_delete_phone.setVisibility(View.GONE);
                // Setting the text to empty above already fires onTextChanged, which filters with
                // an empty string, so the full list is shown either way.
                filterData("");
            }
        });
        ll_icon_search=findViewById(R.id.ll_icon_search);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Icons switch on the raw length, but filtering uses trimmed text, so a box
                // holding only spaces shows the delete button while listing every customer.
                if (s.length()>0){
                    ll_icon_search.setVisibility(View.GONE);
                    rl_delete_phone.setVisibility(View.VISIBLE);
                }else{
                    ll_icon_search.setVisibility(View.VISIBLE);
                    rl_delete_phone.setVisibility(View.GONE);
                }
                filterData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    private void initData() {
        Log("----------------------initData");
        // Both filledData and filterData use characterParser and pinyinComparator, so these must
        // be set before the first load or keystroke.
        characterParser=CharacterParser.getInstance();
        pinyinComparator=new PinyinComparator();
    }
    private void getDataForNet() {
        RequestParams params=new RequestParams();
        params.put("pageNo",1);
        params.put("pageSize",300);
        LogUtils.d("我的客户列表》》》》"+HttpUtil.URL + "agent/searchAgentCustomerList?" + params.toString());
        HttpUtil.startHttp(this,HttpUtil.URL + "agent/searchAgentCustomerList" ,params,new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("MyCustomerActivity", "-------------obj = " + obj);
                try {
                    if ("0".equals(obj.getString("code"))) {
                        sourceList.clear();
                        JSONArray array = obj.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            CustomerBean bean = GsonUtils.json2Bean(array.getString(i), CustomerBean.class);

                            SortContactsBean sortBean = new SortContactsBean("", bean.avatar, bean.name,bean.phone, bean.agentId, bean.pId, bean.id, bean.remarkName, bean.isNew);
                            sourceList.add(sortBean);
                        }
                        sourceList=filledData(sourceList);
                        adapter = new MyClientListAdapter(mContext, sourceList);
                        listView.setEmptyView(mEmptyViewLaytou);
                        listView.setAdapter(adapter);

                    } else {
                        showToast(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                listView.setEmptyView(mEmptyViewLaytou);
                DialogUtil.dismissDialog();

            }
        });

    }

    /**
     * Returns a new list holding only entries whose getXianShiMing is not empty, sorted with
     * pinyinComparator. Each kept entry is changed in place to get a sort letter: the upper-cased
     * first character of the getSelling result, or "#" if that is not A to Z. For example, a
     * result starting with "z" gives "Z", and one starting with "3" gives "#".
     */
    private ArrayList<SortContactsBean> filledData(List<SortContactsBean> mList){
        ArrayList<SortContactsBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if(!StringUtils.isEmpty(mList.get(i).getXianShiMing())){
                String sortString = characterParser.getSelling(mList.get(i).getXianShiMing()).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    mList.get(i).setSortLetters(sortString);
                } else {
                    mList.get(i).setSortLetters("#");
                }
                list.add(mList.get(i));
            }
        }

        Collections.sort(list, pinyinComparator);
        return list;
    }
    /**
     * An empty filter restores the whole of sourceList. Otherwise an entry is kept if its name, or
     * its getSelling result, contains the filter as typed, with case counting. The early return
     * also keeps the adapter, which stays null until the first load, from being touched.
     */
    private void filterData(String filterStr) {
        if (sourceList.isEmpty()){
            return;
        }
        List<SortContactsBean> filterDateList = new ArrayList<SortContactsBean>();
        if (TextUtils.isEmpty(filterStr)) {
            // This hands over sourceList itself and not a copy, so the sort below reorders
            // sourceList directly.
            filterDateList = sourceList;
        } else {
            filterDateList.clear();

            for (SortContactsBean sortContactsBean : sourceList) {
                String name = sortContactsBean.getXianShiMing();
                String mobileNum = sortContactsBean.getShouJiHaoMa();

                // 匹配显示名本身，或其拼音的开头或任意位置
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())
                        || characterParser.getSelling(name).indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortContactsBean);
                }
            }
        }

        //list根据拼音完成排序
        Collections.sort(filterDateList, pinyinComparator);

        // After this, onItemClick's index refers to the filtered list, so the tapped row opens the
        // right customer.
        adapter.updateListView(filterDateList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from CustomerDetailActivity, so changes
        // made there show up. The broker id comes from the logged-in user, with page 1 and page
        // size 300.
        mCustomerListPresenter.requestCustomerList(app.getLoginUser().getBrokerID(),1,300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCustomerListPresenter.detachView();
    }

    //---------------------MVP contract界面的方法---------------------------
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        DialogUtil.showProgressDialog(this,msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog();
    }

    /**
     * A null list leaves the current rows as they are. Each success builds a new adapter over the
     * full list, so any text still in the search box is not applied again until it changes.
     */
    @Override
    public void loadSuccess(List<CustomerBean> customerBeen) {
        if (customerBeen != null) {
            sourceList.clear();
            for (int i = 0; i < customerBeen.size(); i++) {
                CustomerBean bean=customerBeen.get(i);
                SortContactsBean sortBean = new SortContactsBean("", bean.avatar, bean.name,bean.phone, bean.agentId, bean.pId, bean.id, bean.remarkName, bean.isNew);
                sourceList.add(sortBean);
            }
            // sourceList now refers to the list filledData returned, so entries with empty names
            // are left out of every later search.
            sourceList=filledData(sourceList);
            adapter = new MyClientListAdapter(mContext, sourceList);
            listView.setEmptyView(mEmptyViewLaytou);
            listView.setAdapter(adapter);

        }
    }

    @Override
    public void loadFail(String msg) {
        // Only a toast is shown; the rows already on screen stay.
        showToast(msg);
    }

    @Override
    public void netError() {

    }
}
