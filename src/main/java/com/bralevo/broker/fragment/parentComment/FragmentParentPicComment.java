/*
 * Loads the same paged comment list as the text-comment fragment but sends type "1", and its
 * adapter is built in picture mode. Pull-down, becoming visible and the adapter's reFlash callback
 * reload page 1 and replace the list. Pull-up advances pageNo and appends. The isFirst and
 * isLoadMore flags are set before getData and read by its asynchronous callback to pick the
 * dialog, append or replace, and which list animation stops.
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

public class FragmentParentPicComment extends MainFragment implements ReflashCallBack{
	

	@Override
	protected int layoutResId() {
		return R.layout.fragment_parent_pic_comment;
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {

		listView = (XListView) layout
				.findViewById(R.id.parent_pic_comment_lt);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(mIXListViewListener);
		// The true flag puts the adapter in picture mode. Passing this lets the adapter trigger
		// reFlash.
		adapter=new ParentCommentAdapter(getActivity(), true, this);
		listView.setAdapter(adapter);
	}
	
	private ParentCommentAdapter adapter;
	private XListView listView;
	private boolean isFirst=true;
	private String objectId;
	private int pageNo=1;
	private boolean isLoadMore=false;

	public void getData() {

		// Fetched from the host on each call, so the host must be a ParentCommentActivity.
		objectId=((ParentCommentActivity)getActivity()).getObjectId();
		if(isFirst){
			DialogUtil.showProgressDialog(getActivity());
		}
		RequestParams params = new RequestParams();
		// "1" selects the picture comments; the text list sends "0".
		params.put("type", "1");
		params.put("keyWord", "all");
		params.put("objectID", objectId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
		Log.d("ZJM","objectID--------2-------"+objectId);
		HttpUtil.startHttp(getActivity(), HttpUtil.URL+"parent2_1_0/companyCommentList",
				params, new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						// Dismissed ahead of the code check so error replies close it too.
						if(isFirst){
							DialogUtil.dismissDialog();
						}
						final int code=obj.optInt("code");
						final String msg=obj.optString("msg");
						if(code==0){
							JSONObject data=obj.optJSONObject("data");
							ParentCommentBean parentCommentBean = new Gson().fromJson(data.toString(), ParentCommentBean.class);
							ArrayList<MyCommentBean> commentList = parentCommentBean.getCommentList();
							((ParentCommentActivity)getActivity()).setTypeView(parentCommentBean.getWordList());

							// A page under 10 items disables pull-up; for example, 3 items ends
							// paging, while 10 keeps it.
							if (commentList.size() < 10){
								listView.setPullLoadEnable(false);
							}else{
								listView.setPullLoadEnable(true);
							}
							// Visibility changes only when something came back.
							if (commentList.size()>0){
								listView.setVisibility(View.VISIBLE);
							}

							// Only a successful reply clears this, so a failed first load shows
							// the dialog again on retry.
							isFirst=false;
                            if(isLoadMore){
                                adapter.addList(commentList);
                            }else{
                                adapter.setList(commentList);
                            }
                            // Reached here on success; an error code and onFail stop it too.
                            stopListRefresh();
						}else{
							stopListRefresh();
							showToast(msg);
						}
					}
					@Override
					public void onFail() {
						if(isFirst){
							DialogUtil.dismissDialog();
						}
						// A failed load-more steps pageNo back so the next one asks for it again.
						if(isLoadMore){
							pageNo--;
						}
						stopListRefresh();
					}
					// Load-more stops the footer; any other load stops the header and updates its
					// refresh-time text.
					void stopListRefresh(){
						if(isLoadMore){
							listView.stopLoadMore();
						}else{
							listView.stopRefresh();
							listView.setRefreshTime("刚刚");
						}
					}

				});

	}
	
	/**
	 * Refresh resets to page 1 and replaces the list; load-more bumps the page and appends.
	 */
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
			// pageNo advances before the request; onFail steps it back if it fails.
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
		// Skipped when detached. Every time it becomes visible it reloads page 1 with the progress
		// dialog.
		if (isVisibleToUser  && getActivity()!=null ) {
			isFirst = true;
			isLoadMore=false;
			pageNo=1;
			getData();
		}
	}

	@Override
	public void reFlash() {
		if (getActivity()!=null){
			// Adapter-triggered reload from page 1 without the dialog, replacing the list.
			isFirst=false;
			isLoadMore=false;
			pageNo=1;
			getData();
		}
	}
}
