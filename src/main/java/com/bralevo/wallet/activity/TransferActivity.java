/*
 * Lists the people the user can transfer money to: recent transfer targets first, then friends.
 * Each group gets a header row. Typing in the name box filters the loaded list. Tapping a person
 * opens the transfer form with that person's details plus the available balance received from the
 * launching intent.
 */
package com.bralevo.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bralevo.broker.activity.UIFragmentActivity;
import com.bralevo.broker.adapter.ListItemAdapter;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.utils.CircleImageView;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.ImageTools;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.bralevo.wallet.bean.ZhuanZhangYongHuLieBiaoBean;
import com.bralevo.wallet.utils.GsonUtils;
import com.bralevo.wallet.widget.CharacterParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：转账
 */
public class TransferActivity extends UIFragmentActivity {

    private EditText et_name;
    private ListView listview;
    private TransferAdapter mAdapter;
    private ZhuanZhangYongHuLieBiaoBean mZhuanZhangYongHuLieBiaoBean;
    private List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> zuiJinList;
    private List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> haoYouList;
    /**
     * The unfiltered list that filterData searches. After loading it is the adapter's own list, so
     * an empty query restores the full set.
     */
    private List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> sourceList = new ArrayList<>();
    private CharacterParser characterParser;
    /**
     * The available balance. It is only passed on to the transfer detail screen.
     */
    private String keYongJinE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_transfer);
        initView();
        getDataForNet();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title_textView)).setText("转账");
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-filters on every keystroke, using the trimmed text.
                filterData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdapter = new TransferAdapter(mContext);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TransferDetailsActivity.class);
                // The position is used directly because this plain ListView has no header row.
                ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean = mAdapter.getList().get(position);
                intent.putExtra("userId", bean.ruanKuId);
                intent.putExtra("userName", bean.xianShiMing);
                intent.putExtra("avatar", bean.touXiangUrl);
                intent.putExtra("toYongHuMing", bean.toYongHuMing);
                intent.putExtra("keYongJinE", keYongJinE);
                startActivity(intent);
            }
        });
        characterParser = CharacterParser.getInstance();
        keYongJinE = getIntent().getStringExtra("keYongJinE");
    }

    /**
     * Groups rows by sortLetters, using the first character's code as the section number. A row
     * shows a header when it is the first row carrying that character.
     */
    class TransferAdapter extends ListItemAdapter<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> implements
            SectionIndexer {
        public TransferAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_zhuanzhangren, null);
                holder.ll_headView = (LinearLayout) convertView.findViewById(R.id.ll_headView);
                holder.tv_headView = (TextView) convertView.findViewById(R.id.tv_headView);
                holder.cir_touXiang = (CircleImageView) convertView.findViewById(R.id.cir_touXiang);
                holder.tv_friend_name = (TextView) convertView.findViewById(R.id.tv_friend_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean = myList.get(position);
            holder.ll_headView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(StringUtils.validAvatar(bean.touXiangUrl), holder.cir_touXiang, ImageTools.getFadeOptions(R.drawable.icon_demo2, R.drawable.icon_demo2, R.drawable.icon_demo2));
            holder.tv_friend_name.setText(bean.xianShiMing);

            // Worked example: with 3 recent people tagged "最近转账的人" and 2 friends tagged "我的朋友",
            // the first characters differ. So rows 0 and 3 are each their section's first position
            // and show their group label.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.ll_headView.setVisibility(View.VISIBLE);
                holder.tv_headView.setText(bean.sortLetters);
            } else {
                holder.ll_headView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // Section objects are never supplied. Only the character-code mapping below is used.
            return null;
        }

        /**
         * 即根据首字母的Char ascii值获取其第一次出现该首字母的位置。
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            // A linear scan from the top, comparing each row's uppercased first character with the
            // section code. It returns -1 when no row matches.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = myList.get(i).sortLetters;
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值。
         */
        @Override
        public int getSectionForPosition(int position) {
            // Returns the raw first character of sortLetters as its int code.
            return myList.get(position).sortLetters.charAt(0);
        }
    }

    static class ViewHolder {
        LinearLayout ll_headView;
        TextView tv_headView;
        CircleImageView cir_touXiang;
        TextView tv_friend_name;
    }


    /**
     * An empty query shows the whole source list. Otherwise a person matches if their display name
     * contains the query, or if the string characterParser.getSelling produces for the name starts
     * with or contains it.
     */
    private void filterData(String filterStr) {
        List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceList;
        } else {
            for (ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean sortContactsBean : sourceList) {
                String name = sortContactsBean.xianShiMing;
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())
                        || characterParser.getSelling(name).indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortContactsBean);
                }
            }
        }
        mAdapter.setList(filterDateList);
    }

    /**
     * Loads both groups in one request. Success here is code "0", and the payload sits under
     * "data". Recent people are added first, then friends, each tagged with a group label in
     * sortLetters that drives the section headers. The progress dialog is dismissed on both
     * success and failure.
     */
    private void getDataForNet() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(mContext, HttpUtil.URL+"public2_1_0/zhuanZhangYongHuLieBiao", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if ("0".equals(code)) {
                    JSONObject jsonObject = obj.optJSONObject("data");
                    mZhuanZhangYongHuLieBiaoBean = GsonUtils.json2Bean(jsonObject.toString(), ZhuanZhangYongHuLieBiaoBean.class);
                    zuiJinList = mZhuanZhangYongHuLieBiaoBean.zuiJinZhuanZhangRenList;
                    haoYouList = mZhuanZhangYongHuLieBiaoBean.haoYouList;

                    if (zuiJinList != null && zuiJinList.size() > 0) {
                        for (ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean : zuiJinList) {
                            bean.sortLetters = "最近转账的人";
                        }
                        mAdapter.addList(zuiJinList);
                    }

                    if (haoYouList != null && haoYouList.size() > 0) {
                        for (ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean : haoYouList) {
                            bean.sortLetters = "我的朋友";
                        }
                        mAdapter.addList(haoYouList);
                    }

                    // The source list is the adapter's list when anything was loaded, otherwise a
                    // new empty list, so filterData always has a list to iterate.
                    if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
                        sourceList = mAdapter.getList();
                    } else {
                        sourceList = new ArrayList<>();
                    }
                } else {
                    showToast(msg);
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}
