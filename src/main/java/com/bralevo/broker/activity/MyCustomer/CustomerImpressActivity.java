/*
 * Lets the user edit a customer's impression tags and save them as one comma-joined string. Two
 * tag layouts share TagImpressBean objects. The demo layout shows one batch of suggested tags from
 * the presenter; tapping a suggestion adds it to or removes it from the selected layout. Tapping a
 * tag in the selected layout removes it and unmarks it for the suggestions. Typed tags can also be
 * added, up to MAX_TAG_NUM selected tags of at most MAX_TAG_LEDNGTH characters each. Saving goes
 * through CustomerSettingPresenterImpl, and on success the joined string returns to the caller as
 * the "impress" extra.
 */
package com.bralevo.broker.activity.MyCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.adapter.TagAdapter;
import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.bean.TagImpressBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.mvp.contract.CustomerSettingContract;
import com.bralevo.broker.mvp.presenter.CustomerSettingPresenterImpl;
import com.bralevo.broker.ui.TagLayout;
import com.bralevo.broker.ui.dialog.StandardMutiBtnDialog;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户印象
 */

public class CustomerImpressActivity extends UIFragmentActivity
        implements CustomerSettingContract.CustomerSettingView, StandardMutiBtnDialog.ClickListener {
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.title_right_text)
    TextView mTitleRightText;
    @BindView(R.id.customer_impress_select_tag_tips)
    TextView mCustomerImpressSelectTagTips;
    @BindView(R.id.customer_impress_et_content)
    EditText mCustomerImpressEtContent;
    @BindView(R.id.customer_impress_demo_tagLayout)
    TagLayout mCustomerImpressDemoTagLayout;
    @BindView(R.id.customer_impress_select_tagLayout)
    TagLayout mCustomerImpressSelectTagLayout;
    @BindView(R.id.customer_impress_select_tagNum)
    TextView mCustomerImpressSelectTagNum;
    private String customerImpression;
    private String agentId;
    private String parentId;
    /**
     * Index of the suggestion batch to show. It only grows, and changeDemoImpress wraps it with
     * modulo.
     */
    private int batchNum;

    /**
     * The tip text and the count label in updateNum write 20 literally, so they must change
     * together with this value.
     */
    private final int MAX_TAG_NUM=20;
    private final int MAX_TAG_LEDNGTH=10;

    private TagAdapter selectAdapter;
    private TagAdapter demoAdapter;
    /**
     * Backing list given to selectAdapter; getImpress builds the saved string from it.
     */
    private List<TagImpressBean> selectData;
    private List<TagImpressBean> demoData;
    /**
     * Starts empty, so changeDemoImpress returns early until loadSuccess supplies batches.
     */
    private List<List<DemoImpressBean>> demoImpressList;
    private StandardMutiBtnDialog mMutiBtnDialog;
    CustomerSettingPresenterImpl mCustomerImpressPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_impress);
        ButterKnife.bind(this);
        initViews();
        // initViews must run before the demo request, because the load can reach
        // changeDemoImpress, which uses demoAdapter, demoData and selectData created in initViews.
        mCustomerImpressPresenter = new CustomerSettingPresenterImpl(this);
        mCustomerImpressPresenter.requestDemoImpress();
    }

    private void initViews() {
        Intent intent = getIntent();
        customerImpression = intent.getStringExtra("impress");
        agentId = intent.getStringExtra("agentId");
        parentId = intent.getStringExtra("parentId");
        mTitleTextView.setText("客户印象");
        mTitleRightText.setText("确定");
        mCustomerImpressSelectTagTips.setText("最多可保存20个标签");
        // Typed tags are capped at 10 characters by this input filter; the add action does not
        // check length again.
        mCustomerImpressEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TAG_LEDNGTH)});

        demoImpressList = new ArrayList<>();
        demoAdapter = new TagAdapter<TagImpressBean>(this, R.layout.item_deom_tag_layout) {
            @Override
            public void convert(CommonViewHolder holder, TagImpressBean bean) {
                String value = bean.value;
                holder.setText(R.id.tv_item_demo_tag, value);
                TextView demoTag = holder.getView(R.id.tv_item_demo_tag);
                demoTag.setSelected(bean.isSelect);
            }
        };
        demoData = new ArrayList<>();
        mCustomerImpressDemoTagLayout.setAdapter(demoAdapter);
        // 多选模式
        mCustomerImpressDemoTagLayout.setTagCheckedMode(TagLayout.FLOW_TAG_CHECKED_MULTI);
        mCustomerImpressDemoTagLayout.setOnTagSelectListener(new TagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(TagLayout parent, View childView, int position, boolean isSelect, List<Integer> selectedList) {
                // The same bean object is added to and removed from the selected list, so both
                // layouts share its isSelect flag.
                TagImpressBean tagImpressBean = demoData.get(position);
                tagImpressBean.isSelect = isSelect;
                if (isSelect){
                    // At the cap, the selection is undone on both the view and the bean and
                    // nothing is added. For example, with 20 tags already selected, a 21st tap
                    // only shows the toast.
                    if(selectAdapter.getCount()==MAX_TAG_NUM){
                        childView.setSelected(false);
                        tagImpressBean.isSelect=false;
                        showToast("无法添加更多的印象！");
                        return;
                    }
                    selectAdapter.addTag(tagImpressBean);
                }else {
                    selectAdapter.removeTag(tagImpressBean);
                }
                updateNum();
            }
        });
        demoAdapter.setList(demoData);

        selectAdapter = new TagAdapter<TagImpressBean>(this, R.layout.item_select_tag_layout) {
            @Override
            public void convert(CommonViewHolder holder, TagImpressBean bean) {
                String value = bean.value;
                holder.setText(R.id.tv_item_select_tag, value);
            }
        };
        selectData = new ArrayList<>();
        // Existing impressions arrive as one comma-separated string. For example, "calm,rich"
        // becomes two tags, both marked selected.
        if (!TextUtils.isEmpty(customerImpression)&&!TextUtils.equals("",customerImpression)){
            String[] impressList = customerImpression.split(",");
            for (int i =0;i<impressList.length;i++){
                TagImpressBean bean = new TagImpressBean(impressList[i],true);
                selectData.add(bean);
            }
        }
        mCustomerImpressSelectTagLayout.setAdapter(selectAdapter);
        // 点击模式
        mCustomerImpressSelectTagLayout.setTagCheckedMode(TagLayout.FLOW_TAG_CHECKED_NONE);
        mCustomerImpressSelectTagLayout.setOnTagClickListener(new TagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(TagLayout parent, View view, int position) {
                // Clears the bean's flag and passes it to demoAdapter.setTag before deleting it
                // from the selected list by position.
                TagImpressBean delItem = (TagImpressBean) selectAdapter.getItem(position);
                delItem.isSelect = false;
                demoAdapter.setTag(delItem);
                selectAdapter.deleteItem(position);
                updateNum();
            }
        });
        selectAdapter.setList(selectData);
        // Shows the starting count; for example, two existing tags display as 2/20.
        updateNum();
    }

    private void updateNum() {
        int count = selectAdapter.getCount();
        mCustomerImpressSelectTagNum.setText(count+"/20");
    }

    @OnClick({R.id.customer_impress_demo_tag_change, R.id.customer_impress_add, R.id.title_right_text,R.id.left_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_impress_demo_tag_change:
                // Each tap moves to the next batch. With 3 batches, batchNum 0, 1, 2, 3 shows
                // batches 0, 1, 2, 0.
                batchNum++;
                changeDemoImpress();
                break;
            case R.id.customer_impress_add:
                // Typed tags obey the same cap as selected suggestions.
                if(selectAdapter.getCount()==MAX_TAG_NUM){
                    showToast("无法添加更多的印象！");
                    return;
                }
                String ed_tag = mCustomerImpressEtContent.getText().toString().trim();
                // Only non-blank text, after trimming, becomes a tag. The input field is cleared
                // only after a tag is added.
                if (!TextUtils.isEmpty(ed_tag)||!TextUtils.equals("",ed_tag)){
                    TagImpressBean bean = new TagImpressBean(ed_tag,true);
                    selectAdapter.addTag(bean);
                    // The new bean also goes to demoAdapter.setTag, just as removals in the
                    // selected layout's click handler do.
                    demoAdapter.setTag(bean);
                    mCustomerImpressEtContent.setText("");
                    updateNum();
                }
                break;
            case R.id.title_right_text:
                saveImpress();
                break;
            case R.id.left_button:
                if (mMutiBtnDialog == null) {
                    // Asks whether to save before leaving. Confirm saves; cancel closes without
                    // saving.
                    mMutiBtnDialog = new StandardMutiBtnDialog(this, 1, "是否需要保存？", null, null,
                            this);
                }
                mMutiBtnDialog.show();
                break;
        }
    }

    @Override
    public boolean needFinish() {
        return false;
    }

    private void saveImpress() {
        mCustomerImpressPresenter.saveImpress(agentId,parentId,getImpress());
    }

    /**
     * Joins the selected values with commas and drops the trailing comma. For example, values a
     * and b give "a,b", and an empty selection gives an empty string.
     */
    private String getImpress() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i<selectData.size();i++){
            sb.append(selectData.get(i).value).append(",");
        }
        if (selectData.size()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        DialogUtil.showProgressDialog_UnCancelable(this, msg);
    }

    @Override
    public void dismissProgressDialog() {
        DialogUtil.dismissDialog_UnCancelable();
    }

    @Override
    public void loadSuccess(List<List<DemoImpressBean>> demoImpressBeen) {
        // A null or empty response keeps the current suggestions.
        if (demoImpressBeen != null&&demoImpressBeen.size()>0) {
            demoImpressList = demoImpressBeen;
            changeDemoImpress();
        }
    }

    private void changeDemoImpress() {
        if(demoImpressList.size()==0){
            return;
        }
        // Picks the batch as batchNum modulo the batch count. For example, batchNum 5 with 2
        // batches shows batch 1.
        List<DemoImpressBean> demoImpressBeen = demoImpressList.get(batchNum%demoImpressList.size());
        // A null or empty batch leaves the previous suggestions on screen.
        if (demoImpressBeen!=null&&demoImpressBeen.size()!=0) {
            demoData.clear();
            for (int i = 0; i < demoImpressBeen.size(); i++) {
                DemoImpressBean dataBean = demoImpressBeen.get(i);
                boolean isSelect = false;
                // A suggestion whose text equals a selected tag starts out selected, so switching
                // batches keeps the selection visible.
                for (int j = 0; j < selectData.size(); j++) {
                    String value = selectData.get(j).value;
                    if (TextUtils.equals(dataBean.impression, value)) {
                        isSelect = true;
                        break;
                    }
                }
                // Fresh beans are made here, so after a batch change a selected tag and its
                // matching suggestion are separate objects.
                TagImpressBean bean = new TagImpressBean(dataBean.impression, isSelect);
                demoData.add(bean);
            }
            demoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFail(String msg) {
        showToast(msg);
    }

    @Override
    public void netError() {
    }

    @Override
    public void saveSuccess(String msg) {
        // Reuses the launching Intent as the result. CustomerDetailSettingActivity reads "impress"
        // from it for request code 3.
        Intent intentImpress = getIntent();
        intentImpress.putExtra("impress",getImpress());
        setResult(RESULT_OK,intentImpress);
        showToast(msg);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any uncancelable progress dialog still open when the screen pauses.
        DialogUtil.dismissDialog_UnCancelable();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's link to this view before the activity is destroyed.
        mCustomerImpressPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void confirm() {
        if (mMutiBtnDialog != null) {
            mMutiBtnDialog.dismiss();
        }
        saveImpress();
    }

    @Override
    public void cancel() {
        if (mMutiBtnDialog != null) {
            mMutiBtnDialog.dismiss();
        }
        // Discards the edits and closes the screen without setting a result here.
        AppManager.getAppManager().finishActivity();
    }
}
