/*
 * Shows the comments for the object whose id arrives in the intent, with a text/picture toggle, a
 * row of keyword tags and a pull-to-refresh list. Every load goes through getData, which sends the
 * current type, keyWord and pageNo and, on the first successful load, builds the tags from the
 * server's word list. The toggle only switches the ViewPager page and shows the pager. Tapping a
 * tag hides the pager, binds a fresh adapter that matches the current page and loads page 1 into
 * the list. onResume, pull-to-refresh, load-more and the adapters' reFlash callback all end in
 * getData and share the paging and mode fields.
 */
package com.bralevo.broker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.bralevo.broker.adapter.ParentCommentAdapter;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.bean.MyCommentBean;
import com.bralevo.broker.bean.ParentCommentBean;
import com.bralevo.broker.bean.Word;
import com.bralevo.broker.fragment.MainFragment;
import com.bralevo.broker.fragment.parentComment.FragmentParentComment;
import com.bralevo.broker.fragment.parentComment.FragmentParentPicComment;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.interface_.ReflashCallBack;
import com.bralevo.broker.ui.NotSlideViewPager;
import com.bralevo.broker.ui.XCFlowLayout;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论列表
 *
 */

public class ParentCommentActivity extends UIFragmentActivity implements View.OnClickListener, ReflashCallBack {
    /**
     * The two halves of the text/picture toggle; txListener restyles them so the tapped one looks
     * selected.
     */
    private TextView parent_comment_txt, parent_comment_pic_txt;
    /**
     * Holds one TextView per keyword tag, in the order of the server's word list, so a child's
     * index equals the position stored in its tag.
     */
    private XCFlowLayout parent_comment_type_xly;


    /**
     * Replaced each time type is set from the pager page, so the list's adapter picture flag
     * always matches type.
     */
    private ParentCommentAdapter adapter;
    private XListView parent_comment_xlt;
    /**
     * While true, getData shows the progress dialog, the callbacks dismiss it, and a successful
     * response rebuilds the tags. It is cleared by a response with code 0, by a tag tap or by
     * reFlash. A failed or rejected load leaves it true, so the next load does both again.
     */
    private boolean isFirst = true;
    /**
     * Page index sent to the server, starting at 1. Pull-to-refresh, a tag tap, resume and reFlash
     * reset it to 1 and load-more increments it; a page switch leaves it as it is.
     */
    private int pageNo = 1;
    /**
     * True only for load-more requests. The response is then appended instead of replacing the
     * list, the footer rather than the header is stopped, and a failure decrements pageNo.
     */
    private boolean isLoadMore = false;
    /**
     * type is "0" for the first pager page and "1" for the picture page; it is set together with
     * the adapter in onResume and in the tag handler.
     */
    private String objectId = "", type = "0";
    /**
     * Server key for the selected tag: the four fixed labels map to all, good, bad and new, and
     * any other tag sends its own word.
     */
    private String keyWord = "all";//默认全部

    /**
     * Shows one of two fragments. It is hidden whenever the list is shown, and the toggle brings
     * it back.
     */
    private NotSlideViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Index of the highlighted tag; setTypeView resets it to 0 because it highlights the first
     * child.
     */
    int lastIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_parent_comment);
        // viewPager must be assigned here because onResume, which runs after onCreate, reads its
        // current page.
        initView();
        setUpViewPage();
    }

    public void initView() {

        // objectId keeps its initial value when the intent has no "objectId" extra.
        Intent intent = getIntent();
        if (intent.hasExtra("objectId")) {
            objectId = intent.getStringExtra("objectId");
        }

        parent_comment_txt = (TextView) findViewById(R.id.parent_comment_txt);
        parent_comment_pic_txt = (TextView) findViewById(R.id.parent_comment_pic_txt);
        parent_comment_type_xly = (XCFlowLayout) findViewById(R.id.parent_comment_type_xly);
        parent_comment_txt.setOnClickListener(new txListener(0));
        parent_comment_pic_txt.setOnClickListener(new txListener(1));
        findViewById(R.id.parent_comment_left_button).setOnClickListener(this);

        parent_comment_xlt = (XListView) findViewById(R.id.parent_comment_xlt);
        // Both pull directions start enabled; each response then turns load-more off when it holds
        // fewer than 10 comments.
        parent_comment_xlt.setPullLoadEnable(true);
        parent_comment_xlt.setPullRefreshEnable(true);
        parent_comment_xlt.setXListViewListener(mIXListViewListener);

    }


    /**
     * 设置评论标签
     *
     * @param list
     */
    public void setTypeView(List<Word> list) {

        // The tags are rebuilt from scratch on each call, so the selection returns to the first
        // tag.
        parent_comment_type_xly.removeAllViews();
        lastIndex = 0;
        // One params object shared by all tags gives each a margin of 10 on every side.
        ViewGroup.MarginLayoutParams slp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        slp.leftMargin = 10;
        slp.rightMargin = 10;
        slp.topMargin = 10;
        slp.bottomMargin = 10;

        for (int i = 0; i < list.size(); i++) {
            final TextView view = new TextView(this);
            final String txt = list.get(i).getWord();
            int num = list.get(i).getNum();
            view.setPadding(16, 8, 8, 8);
            // Example: word "好评" with num 12 is shown as "好评（12）", but txt keeps only the word,
            // which the click handler compares against the fixed labels.
            view.setText(txt + "（" + num + "）");
            view.setTextSize(15);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setSingleLine(true);
            view.setTextColor(getResources().getColor(R.color.text_color));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_comment_key_shape));


            // The stored index is read back on click to find the tapped position and compare it
            // with lastIndex.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Tapping the tag that is already selected does nothing, so it triggers no
                    // reload.
                    if (lastIndex != position) {
                        // Restores the normal style on the previously selected chip, found by
                        // index because the chips sit in list order.
                        TextView view = (TextView) parent_comment_type_xly.getChildAt(lastIndex);
                        view.setTextColor(getResources().getColor(R.color.text_color));
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_comment_key_shape));

                        lastIndex = position;
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) v).setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_comment_key_red_shape));

                        // Hides the pager so that the filtered list takes the place of the
                        // fragment page.
                        viewPager.setVisibility(View.GONE);
                        // The new adapter's picture flag and type follow the page currently shown,
                        // so a tag filters whichever tab is selected.
                        if (viewPager.getCurrentItem() == 0) {
                            adapter = new ParentCommentAdapter(ParentCommentActivity.this, false, ParentCommentActivity.this);
                            parent_comment_xlt.setAdapter(adapter);
                            type = "0";
                        } else if (viewPager.getCurrentItem() == 1) {
                            adapter = new ParentCommentAdapter(ParentCommentActivity.this, true, ParentCommentActivity.this);
                            parent_comment_xlt.setAdapter(adapter);
                            type = "1";
                        }

                        // Labels are compared with the bare word; for example, tapping "差评" sends
                        // keyWord "bad".
                        if (txt.equals("全部")) {
                            keyWord = "all";
                        } else if (txt.equals("好评")) {
                            keyWord = "good";
                        } else if (txt.equals("差评")) {
                            keyWord = "bad";
                        } else if (txt.equals("最新评价")) {
                            keyWord = "new";
                        } else {
                            keyWord = txt;
                        }
                        // Clearing isFirst here means the reload shows no dialog and leaves the
                        // tags as they are.
                        isFirst = false;
                        isLoadMore = false;
                        pageNo = 1;
                        getData(type, keyWord);
                    }

                }
            });

            parent_comment_type_xly.addView(view, slp);
        }
        // The first tag is highlighted to match lastIndex 0.
        TextView txt = (TextView) parent_comment_type_xly.getChildAt(0);
        txt.setTextColor(getResources().getColor(R.color.white));
        txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_comment_key_red_shape));

    }

    private void setUpViewPage() {
        // The pages come from ViewPagerAdapter, which creates its two fragment instances once.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager = (NotSlideViewPager) findViewById(R.id.parent_comment_viewpager);
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.setOffscreenPageLimit(0);

    }

    /**
     * Returns the intent's objectId, which is also sent as objectID with every request.
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Returns the current tag key, which is "all" until a tag is tapped.
     */
    public String getKeyWord() {
        return keyWord;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 with a new adapter chosen by the current page, so the list
        // restarts from the top with the last selected keyWord.
        isLoadMore = false;
        pageNo = 1;
        if (viewPager.getCurrentItem() == 0) {
            adapter = new ParentCommentAdapter(ParentCommentActivity.this, false, this);
            parent_comment_xlt.setAdapter(adapter);
            type = "0";
        } else if (viewPager.getCurrentItem() == 1) {
            adapter = new ParentCommentAdapter(ParentCommentActivity.this, true, this);
            parent_comment_xlt.setAdapter(adapter);
            type = "1";
        }
        getData(type, keyWord);
    }

    /**
     * Pull-down reloads page 1 in replace mode and pull-up requests the next page in append mode;
     * both keep type and keyWord.
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            isLoadMore = false;
            pageNo = 1;
            getData(type, keyWord);
        }

        @Override
        public void onLoadMore() {
            isLoadMore = true;
            // pageNo is incremented before the request. A failed request rolls it back.
            pageNo++;
            getData(type, keyWord);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_comment_left_button:
                // The back button closes the screen through AppManager.
                AppManager.getAppManager().finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * 获取评论列表
     *
     * @param type        评论类型[1:有图评论,0:全部评论]
     * @param keyWord:关键字有以下:all(全部),good(好评),bad(差评)
     */
    public void getData(String type, String keyWord) {
        // The dialog is shown only while isFirst, and the callbacks dismiss it under the same
        // test, so later loads update the list without a dialog.
        if (isFirst) {
            DialogUtil.showProgressDialog(ParentCommentActivity.this);
        }
        RequestParams params = new RequestParams();
        LoginUser loginUser = app.getLoginUser();
        // Falls back to the stored login when the application holds none in memory.
        if (loginUser == null) {
            loginUser = LoginUserInfoUtil.getLoginUser(BMapManager.getContext());
        }
        params.put("ruankuUserName", loginUser.getRuankoUserName());
        params.put("role", "2");
        params.put("type", type);
        params.put("keyWord", keyWord);//关键字有以下:all(全部),good(好评),bad(差评),new(最新评价)
        params.put("objectID", objectId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpUtil.startHttp(ParentCommentActivity.this, HttpUtil.URL_GET_COMMENTLIST, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                if (isFirst) {
                    DialogUtil.dismissDialog();
                }
                // Code 0 means success; any other code stops the list's animation and shows msg.
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    ParentCommentBean parentCommentBean = new Gson().fromJson(data.toString(), ParentCommentBean.class);
                    ArrayList<MyCommentBean> commentList = parentCommentBean.getCommentList();
                    //评论关键字生成
                    if (isFirst) {
                        // Tags come only from the first successful response; later loads keep the
                        // chips already built.
                        setTypeView(parentCommentBean.getWordList());
                    }
                    // An empty first page hides the list. An empty load-more page keeps the list
                    // shown, but with fewer than 10 items it turns load-more off.
                    if (commentList.size() == 0 && !isLoadMore) {
                        parent_comment_xlt.setVisibility(View.GONE);
                    } else {
                        parent_comment_xlt.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);

                        // Example: a page of 7 comments disables pull-up, while a page of 10 or
                        // more keeps it on.
                        if (commentList.size() < 10) {
                            parent_comment_xlt.setPullLoadEnable(false);
                        } else {
                            parent_comment_xlt.setPullLoadEnable(true);
                        }
                    }
                    isFirst = false;
                    // Load-more appends to the current adapter; every other load replaces its
                    // contents.
                    if (isLoadMore) {
                        adapter.addList(commentList);
                    } else
                        adapter.setList(commentList);
                    stopListRefresh();
                } else {
                    stopListRefresh();
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                if (isFirst) {
                    DialogUtil.dismissDialog();
                }
                // The next pull-up then asks for the same page again.
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
            }

            // Stops whichever animation started the request: the footer for load-more, otherwise
            // the header, whose time label is set to fixed text.
            void stopListRefresh() {
                if (isLoadMore) {
                    parent_comment_xlt.stopLoadMore();
                } else {
                    parent_comment_xlt.stopRefresh();
                    parent_comment_xlt.setRefreshTime("刚刚");
                }
            }

        });
    }

    /**
     * Handles the two toggle texts, where index 0 selects the first page and 1 the picture page.
     * It only restyles, hides the list and shows the pager; it makes no request.
     */
    public class txListener implements View.OnClickListener {

        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                parent_comment_xlt.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                parent_comment_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_half_white_left));
                parent_comment_txt.setTextColor(getResources().getColor(R.color.white));
                parent_comment_pic_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_half_white_right_stoke));
                parent_comment_pic_txt.setTextColor(getResources().getColor(R.color.half_transparent_white));
            }
            if (index == 1) {
                parent_comment_xlt.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                parent_comment_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_half_white_left_stoke));
                parent_comment_txt.setTextColor(getResources().getColor(R.color.half_transparent_white));
                parent_comment_pic_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_half_white_right));
                parent_comment_pic_txt.setTextColor(getResources().getColor(R.color.white));
            }
            // Switching page leaves type, keyWord and the adapter unchanged until the next tag tap
            // or resume.
            viewPager.setCurrentItem(index);
        }

    }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the two fragments created in the constructor. getItem returns the same instance
         * for a position each time, and getCount is always 2.
         */
        private MainFragment[] fragments;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new MainFragment[]{new FragmentParentComment(), new FragmentParentPicComment()};
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }

    /**
     * Callback from the adapters. It reloads page 1 without the dialog and without rebuilding the
     * tags.
     */
    @Override
    public void reFlash() {
        isLoadMore = false;
        isFirst = false;
        pageNo = 1;
        getData(type, keyWord);
    }


}
