/*
 * Lets the user add and delete keyword tags for one user, sends each change to the server and
 * mirrors it in a grid. initView copies the incoming tags into list, which the grid adapter
 * shares. addTag and deleteTag change that list only after the server reports success, and they
 * set isTagChanged. Leaving through the title-bar action or the back key returns the final list
 * with RESULT_OK when anything changed, and RESULT_CANCELED otherwise.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.broker.communication_module.activity.FriendSimpleDataActivity;
import com.bralevo.broker.communication_module.bean.SortContactsBean;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.EnableDelayUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.utils.FilterUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人新增关键词
 */

public class BrokeTagActivity extends UIFragmentActivity {
    @BindView(R.id.edit_tag)
    EditText mEditTag;
    @BindView(R.id.title_linear_home_search)
    LinearLayout mTitleLinearHomeSearch;
    @BindView(R.id.add)
    Button mAdd;
    @BindView(R.id.tag_nums)
    TextView mTagNums;
    @BindView(R.id.tags)
    GridView mTags;
    @BindView(R.id.activity_broke_tag)
    LinearLayout mActivityBrokeTag;
    /**
     * This is the working copy shown in the grid. The adapter holds this same object, so changes
     * show up after notifyDataSetChanged.
     */
    private ArrayList<SortContactsBean.Tagbean> list = new ArrayList<>();
    private MyGridViewAdapter mGridViewAdapter;
    /**
     * Holds the tags received in the intent and is refilled from list before it is sent back as
     * the result.
     */
    private ArrayList<SortContactsBean.Tagbean> tagList = new ArrayList<>();
    private String userId;
    /**
     * Set after any successful add or delete, and it decides whether a result list is returned.
     */
    private boolean isTagChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全透明状态栏
        setTranslucentStatus();
        setContentView(R.layout.activity_broke_tag);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        tv_title.setText("新增关键词");
        // The extra keys "userID" and "taglist" must match what the caller puts in. userId is sent
        // as the owner of each new tag.
        userId = getIntent().getStringExtra("userID");
        // May be null when the caller sends no list; an empty list then carries the result back.
        tagList = (ArrayList<SortContactsBean.Tagbean>) getIntent().getSerializableExtra("taglist");
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        // With five or more incoming tags the add button starts disabled. For example, four tags
        // show "4" and leave it enabled.
        if (tagList != null && tagList.size() > 0) {
            list.clear();
            list.addAll(tagList);
            mTagNums.setText(list.size() + "");
            if (list.size() >= 5) {
                mAdd.setEnabled(false);
            }
        }
        // Emoji are dropped by the filter, and each tag is capped at five characters.
        mEditTag.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI, new InputFilter.LengthFilter(5)});
        mGridViewAdapter = new MyGridViewAdapter(BrokeTagActivity.this, list);
        mTags.setAdapter(mGridViewAdapter);
    }

    private void getData() {
    }

    @OnClick({R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // The limit is checked before the text is read, so a full list only shows a
                // message and sends nothing.
                if (list.size() >= 5) {
                    showToast("最多支持5个标签");
                    return;
                }
                EnableDelayUtil.setDelayed(mAdd);
                String trim = mEditTag.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // sends no request.
                if (StringUtils.isEmpty(trim)) {
                    showToast("标签内容不能为空");
                    return;
                }
                addTag(trim, userId);
                hideSoftInput();
                break;
        }
    }

    /**
     * Posts the user name and tag text while a progress dialog shows. On success the response's
     * "data" object supplies the new tag's id and text, which is appended to list, and the counter
     * is updated.
     */
    private void addTag(final String tagContent, String userID) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("yongHuMing", userID);
        params.put("text", tagContent);
        HttpUtil.startHttp(this, HttpUtil.URL + "/agent/addLabe", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("BrokeActivity", "-------------obj  " + obj);
                try {
                    // If the response has no "data" object, the JSONException is only printed,
                    // nothing is added, and the dialog is still dismissed below.
                    JSONObject data = obj.getJSONObject("data");
                    SortContactsBean.Tagbean tagbean = new SortContactsBean.Tagbean();
                    tagbean.setId(data.optString("id"));
                    tagbean.setText(data.optString("text"));
                    list.add(tagbean);
                    mGridViewAdapter.setList(list);
                    isTagChanged = true;
                    // The input is cleared only after success, so a failed request keeps the typed
                    // text.
                    mEditTag.setText("");
                    mTagNums.setText(list.size() + "");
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
     * Sends the tag id to the delete endpoint. On success it removes the entry at the given grid
     * position, updates the counter and re-enables the add button.
     */
    private void deleteTag(String tagId, final int position) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("labeId", tagId);
        HttpUtil.startHttp(this, HttpUtil.URL + "/agent/delLabe", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("BrokeActivity", "-------------obj  " + obj);
                // Removal is by index, so position must still point at the same tag when the
                // response arrives.
                list.remove(position);
                mGridViewAdapter.setList(list);
                isTagChanged = true;
                mTagNums.setText(list.size() + "");
                mAdd.setEnabled(true);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Copies list back into tagList and returns it with RESULT_OK (-1) only when something
     * changed, otherwise RESULT_CANCELED (0), before the base class closes the screen.
     */
    @Override
    public void onLeftFinish(View view) {
        if (isTagChanged) {
            tagList.clear();
            if (list != null && list.size() > 0) {
                tagList.addAll(list);
            }
            Intent resultIntent = new Intent(this, FriendSimpleDataActivity.class);
            resultIntent.putExtra("taglist",  tagList);
            BrokeTagActivity.this.setResult(-1, resultIntent);
        }
        else {
            BrokeTagActivity.this.setResult(0);
        }
        super.onLeftFinish(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on its down event with the same result logic as onLeftFinish.
        // Returning true stops the default back handling, and the app manager finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isTagChanged) {
                tagList.clear();
                if (list != null && list.size() > 0) {
                    tagList.addAll(list);
                }
                Intent resultIntent = new Intent(this, FriendSimpleDataActivity.class);
                resultIntent.putExtra("taglist",  tagList);
                BrokeTagActivity.this.setResult(-1, resultIntent);
            }
            else {
                BrokeTagActivity.this.setResult(0);
            }
            AppManager.getAppManager().finishActivity();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class MyGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<SortContactsBean.Tagbean> mList;

        /**
         * Callers pass the same shared list, so this call mainly triggers the redraw.
         */
        public void setList(ArrayList<SortContactsBean.Tagbean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        MyGridViewAdapter(Context context, ArrayList<SortContactsBean.Tagbean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they shift after a delete.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse the holder kept in the view tag. Only new cells are inflated
            // and bound.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.adapter_broke_tag_gridview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTagExist1.setText(mList.get(position).getText());
            final ViewHolder finalHolder = holder;
            // The listener is replaced on every bind, so a recycled cell deletes the tag at its
            // current position.
            holder.mDeletTagExist1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnableDelayUtil.setDelayed(finalHolder.mDeletTagExist1);
                    // The id is read from mList at click time, and the position is passed on for
                    // removal after the server answers.
                    deleteTag(mList.get(position).getId(), position);
                }
            });

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tag_exist_1)
            TextView mTagExist1;
            @BindView(R.id.delet_tag_exist_1)
            ImageView mDeletTagExist1;
            @BindView(R.id.framelayout_tag_exist_1)
            FrameLayout mFramelayoutTagExist1;
            @BindView(R.id.taglist1)
            LinearLayout mTaglist1;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
