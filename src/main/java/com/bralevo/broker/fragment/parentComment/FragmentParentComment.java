/*
 * Loads a paged list of comments of type "0" for the object id held by the hosting
 * ParentCommentActivity and shows them in a pull-to-refresh XListView. Pulling down, becoming
 * visible and the adapter's reFlash callback each reset to page 1 and replace the list. Pulling up
 * advances pageNo and appends to it. getData builds the request, and its callback parses the data
 * into a ParentCommentBean, hands the word list back to the activity and turns load-more on or off
 * by result size. isFirst and isLoadMore are shared with the asynchronous callback, so callers set
 * them before calling getData.
 */
package com.bralevo.broker.fragment.parentComment;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.bralevo.broker.activity.ParentCommentActivity;
import com.bralevo.broker.adapter.ParentCommentAdapter;
import com.bralevo.broker.bean.MyCommentBean;
import com.bralevo.broker.bean.ParentCommentBean;
import com.bralevo.broker.fragment.MainFragment;
import com.bralevo.broker.interface_.ReflashCallBack;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.widget.mylistview.XListView;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentParentComment extends MainFragment implements ReflashCallBack {
    @Override
    protected int layoutResId() {
        return R.layout.fragment_parent_comment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Both pull gestures start enabled. onOk later turns load-more off once a short page
        // arrives. The adapter gets false (the picture fragment passes true) and this fragment as
        // its ReflashCallBack.
        listView = (XListView) layout.findViewById(R.id.parent_comment_lt);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(mIXListViewListener);
        adapter = new ParentCommentAdapter(getActivity(), false, this);
        listView.setAdapter(adapter);
    }

    private ParentCommentAdapter adapter;
    private XListView listView;
    /**
     * Gates the progress dialog: shown only while true, and dismissed by the callback if still
     * true.
     */
    private boolean isFirst = true;
    private String objectId;
    private int pageNo = 1;
    /**
     * Chooses between appending and replacing, and which list animation to stop.
     */
    private boolean isLoadMore=false;

    public void getData() {

        // Read again on every call; the cast requires the host to be a ParentCommentActivity.
        objectId = ((ParentCommentActivity) getActivity()).getObjectId();
        if (isFirst) {
            DialogUtil.showProgressDialog(getActivity());
        }
        RequestParams params = new RequestParams();
        // "0" is what separates this list from the picture list, which sends "1".
        params.put("type", "0");
        params.put("keyWord", "all");
        params.put("objectID", objectId);
        // pageNo starts at 1; onRefresh, setUserVisibleHint and reFlash reset it, and onLoadMore
        // increments it before calling here.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Log.d("ZJM","objectID-------1--------"+objectId);
        HttpUtil.startHttp(getActivity(), HttpUtil.URL + "parent2_1_0/companyCommentList", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                // The dialog is dismissed before the code is checked, so it also closes on an
                // error code.
                if (isFirst) {
                    DialogUtil.dismissDialog();
                }
                final int code = obj.optInt("code");
                final String msg = obj.optString("msg");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    ParentCommentBean parentCommentBean = new Gson()
                            .fromJson(data.toString(), ParentCommentBean.class);
                    ArrayList<MyCommentBean> commentList = parentCommentBean.getCommentList();
                    ((ParentCommentActivity) getActivity()).setTypeView(parentCommentBean.getWordList());

                    // Fewer than 10 items counts as the last page. For example, 7 items turns
                    // pull-up off, while 10 leaves it on.
                    if (commentList.size() < 10) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    // An empty result leaves the list's visibility unchanged.
                    if (commentList.size()>0){
                        listView.setVisibility(View.VISIBLE);
                    }

                    // Cleared only on success. After an error code or a failure, the next getData
                    // shows the dialog again.
                    isFirst = false;
                    // Example: onLoadMore moves pageNo from 1 to 2 and the reply is appended with
                    // addList; a refresh sends page 1 and setList replaces everything.
                    if (isLoadMore) {
                        adapter.addList(commentList);
                    } else {
                        adapter.setList(commentList);
                    }
                    // Stopping the header or footer animation happens here on success, on a
                    // non-zero code and in onFail.
                    stopListRefresh();
                } else {
                    stopListRefresh();
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // Failure closes the dialog and stops the list animation; a failed load-more steps
                // pageNo back so the next load-more asks for the same page again.
                if (isFirst) {
                    DialogUtil.dismissDialog();
                }
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
            }

            // Stops the footer on load-more. Otherwise it stops the header and stamps its
            // refresh-time label.
            void stopListRefresh() {

                if(isLoadMore){
                    listView.stopLoadMore();
                }else{
                    listView.stopRefresh();
                    listView.setRefreshTime("刚刚");
                }
            }

        });

    }

    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            isLoadMore=false;
            pageNo=1;
            getData();
        }

        @Override
        public void onLoadMore() {
            isLoadMore=true;
            // Increments before the request; onFail steps it back when the request fails.
            pageNo++;
            getData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips loading while the fragment is not attached. Each time it becomes
        // visible it reloads page 1 with the dialog.
        if (isVisibleToUser && getActivity() != null) {
            isFirst = true;
            isLoadMore=false;
            pageNo=1;
            getData();
        }

    }

    @Override
    public void reFlash() {
        // Called back by the adapter; it reloads page 1 as a replacing refresh with no
        // dialog.
        if (getActivity()!=null){
            isFirst=false;
            isLoadMore=false;
            pageNo=1;
            getData();
        }
    }
}
