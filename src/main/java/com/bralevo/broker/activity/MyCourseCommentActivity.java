/*
 * Shows the detail of one course comment, and lets the user like or unlike it, reply to it or to
 * one of its replies, and delete it. The course header comes from the launching Intent's extras.
 * The comment itself, with its star image, like state, liker names and replies, comes from a
 * server request in getData. That response stores commentId and isMain, which the reply, like and
 * delete requests then use. Until the first response arrives, those requests still send
 * commentId's initial value. Each successful reply or like calls getData again so the screen
 * matches the server.
 */
package com.bralevo.broker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.bralevo.broker.adapter.CommonAdapter;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.bean.CommentManagerBean;
import com.bralevo.broker.bean.CommentReplyVo;
import com.bralevo.broker.bean.LoginUser;
import com.bralevo.broker.framework.AppManager;
import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.dialog.CommentDialog;
import com.bralevo.broker.ui.dialog.ConfirmDialog;
import com.bralevo.broker.utils.CircleImageView;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

/**
 * @描述:点评详情activity界面
 */
public class MyCourseCommentActivity extends UIFragmentActivity implements View.OnClickListener,
        CommentDialog.OnReplayResultListener {
	//    当前课程id
	private String courseId = "";
	//    课程图片
	private String courseImg = "";
	//    课程名字
	private String courseName = "";
	//    预约开始时间
	private String startTime = "";
	//	 预约结束时间
	private String endTime = "";
	//    学段
	private String section = "";
	//    年级
	private String grade = "";
	//    回复对象
	private String toUseId = "";
	//    是否被赞
	private int isMain;
	//	评论Id
	private String commentId = "";
	
	//	课程名称
	private TextView my_comment_course_name;
	//	课程图片
	private CircleImageView my_comment_head_img;
	//	学段和年级
	private TextView my_comment_course_section;
	//	预约时间
	private TextView my_comment_course_time;
	//	评论时间
	private TextView my_comment_time_txt;
	//	评论内容
	private TextView my_comment_course_content;
	//	评论星级
	private ImageView my_comment_star_img;
	//	点赞图片
	private ImageView my_comment_parise_img;
	//	点赞布局
	private LinearLayout my_comment_detail_parise_ly;
	//	点赞人名字
	private TextView my_comment_parise_names;
	//	评论回复列表
	private ListViewForScrollView my_comment_reply_list;
	//	评论回复布局
	private LinearLayout my_comment_detail_reply_ly;
	//	点赞与回复详情区域
	private View my_comment_detail_view;
	//    回复列表
	private List<CommentReplyVo> replyList;
	/**
	 * Built in initView while replyList is still unassigned; getData later hands it the server's
	 * replies through setList, and the item click listener reads replies back through it by
	 * position.
	 */
	private CommonAdapter<CommentReplyVo> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_my_course_comment);
		// initView looks up views by id, so it must run after setContentView has inflated the
		// layout.
		initView();
	}


	/**
	 * Binds the views, fills the course header from Intent extras, wires the reply list and the
	 * click handlers, and then starts the first load.
	 */
	public void initView() {
		((TextView) findViewById(R.id.title_textView)).setText("我的评价");
		findViewById(R.id.left_button).setOnClickListener(this);
		my_comment_head_img=(CircleImageView) findViewById(R.id.my_comment_head_img);
		my_comment_course_name=(TextView) findViewById(R.id.my_comment_course_name);
		my_comment_course_section=(TextView) findViewById(R.id.my_comment_course_section);
		my_comment_course_time=(TextView) findViewById(R.id.my_comment_course_time);
		my_comment_time_txt=(TextView) findViewById(R.id.my_comment_time_txt);
		my_comment_course_content=(TextView) findViewById(R.id.my_comment_course_content);
		my_comment_star_img=(ImageView) findViewById(R.id.my_comment_star_img);
		my_comment_parise_img=(ImageView) findViewById(R.id.my_comment_parise_img);
		my_comment_parise_names=(TextView) findViewById(R.id.my_comment_parise_names);
		my_comment_detail_parise_ly=(LinearLayout) findViewById(R.id.my_comment_detail_parise_ly);
		my_comment_detail_reply_ly=(LinearLayout) findViewById(R.id.my_comment_detail_reply_ly);
		my_comment_detail_view=findViewById(R.id.my_comment_detail_view);
		Intent intent=getIntent();
		courseId=intent.getStringExtra("courseId");
		courseName=intent.getStringExtra("courseName");
		courseImg=intent.getStringExtra("courseImg");
		section=intent.getStringExtra("section");
		grade=intent.getStringExtra("grade");
		startTime=intent.getStringExtra("startTime");
		endTime=intent.getStringExtra("endTime");
		// Each header field is written only when its extras are present. For example, startTime
		// "9:00" and endTime "10:00" give "9:00至10:00", but if either one is missing the layout's
		// own text stays.
		if(!StringUtils.isEmpty(courseName)){
			my_comment_course_name.setText(courseName);
		}
		if(!StringUtils.isEmpty(section)&&!StringUtils.isEmpty(grade)){
			my_comment_course_section.setText(section+grade);
		}
		if(!StringUtils.isEmpty(startTime)&&!StringUtils.isEmpty(endTime)){
			my_comment_course_time.setText(startTime+"至"+endTime);
		}
		if(!StringUtils.isEmpty(courseImg)){
			Picasso.with(this)
					.load(courseImg)
					.into(my_comment_head_img);
		}
		my_comment_reply_list=(ListViewForScrollView) findViewById(R.id.my_comment_reply_list);
		//评论回复列表
		adapter = new CommonAdapter<CommentReplyVo>(this, R.layout.comment_reply_list_item, replyList) {
			@Override
			public void convert(CommonViewHolder holder, CommentReplyVo commentReplyVo) {
				//内容
				if (!StringUtils.isEmpty(commentReplyVo.getToUserName())) {
					String text = String.format(getResources().getString(R.string.comment_reply_one),
							commentReplyVo.getReplyName(), commentReplyVo.getToUserName(), commentReplyVo.getReplyContent());
					SpannableStringBuilder builder = new SpannableStringBuilder(text);
					// The colored span starts two characters after the reply name and is two
					// characters longer than the target name. With a reply name and a target name
					// of 3 characters each, the span is [5, 10). These offsets depend on how the
					// comment_reply_one resource lays out its arguments.
					builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bottom_text_press)),
							commentReplyVo.getReplyName().length() + 2, commentReplyVo.getReplyName().length() +
									4 + commentReplyVo.getToUserName().length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.setText(R.id.comment_reply_list_item_txt, builder);
				} else {
					String text = String.format(getResources().getString(R.string.comment_reply_two),
							commentReplyVo.getReplyName(), commentReplyVo.getReplyContent());
					holder.setText(R.id.comment_reply_list_item_txt, text);
				}

			}
		};
		my_comment_reply_list.setAdapter(adapter);
		CommonUtils.setListViewHeightBasedOnChildren(my_comment_reply_list);
		my_comment_reply_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a reply makes its author the reply target. The header reply button resets
				// it, so that button always replies to the comment itself.
				toUseId = adapter.getItem(position).getReplyUserId();
				showInput();
			}
		});
		findViewById(R.id.my_comment_item_reply).setOnClickListener(this);
		findViewById(R.id.my_comment_item_delete).setOnClickListener(this);
		findViewById(R.id.my_comment_parise_ly).setOnClickListener(this);
		// Called last so that every view and the adapter exist before the response callback
		// touches them.
		getData();
	}

	/**
	 * Posts courseId to the courseComment endpoint. When the response has code 0, it parses data
	 * into a CommentManagerBean and rewrites the detail views from it.
	 */
	public void getData() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("courseId", courseId);
		HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/courseComment", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				// Dismissed first, so the progress dialog closes for both success and error codes.
				DialogUtil.dismissDialog();
				Log.d("CommentLog","MyCourseCommentActivity---"+obj);
				int code = obj.optInt("code");
				String msg = obj.optString("msg");
				if (code == 0) {
					JSONObject data = obj.optJSONObject("data");
					Gson gson = new Gson();
					CommentManagerBean commentManagerBean = gson.fromJson(data.toString(), CommentManagerBean.class);
					// Kept for later use: reply, like and delete all send this id.
					commentId = commentManagerBean.getId();
					my_comment_time_txt.setText(commentManagerBean.getCreateTime());
					my_comment_course_content.setText(commentManagerBean.getContent());
					//点赞详情
					if (commentManagerBean.getPariseUser() != null && commentManagerBean.getPariseUser().size() > 0) {
						my_comment_detail_parise_ly.setVisibility(View.VISIBLE);
						my_comment_parise_names.setText(CommonUtils.getPariseName(commentManagerBean.getPariseUser()));
					} else {
						my_comment_detail_parise_ly.setVisibility(View.GONE);
					}
					//平均评分
					double score = commentManagerBean.getAllscore();
					// The cast truncates toward zero, so 3.8 selects eight_3. A score outside 0 to
					// 5 matches no case and leaves the star image unchanged.
					switch ((int)score) {
						case 0:
							my_comment_star_img.setImageResource(R.drawable.eight_0);
							break;
						case 1:
							my_comment_star_img.setImageResource(R.drawable.eight_1);
							break;
						case 2:
							my_comment_star_img.setImageResource(R.drawable.eight_2);
							break;
						case 3:
							my_comment_star_img.setImageResource(R.drawable.eight_3);
							break;
						case 4:
							my_comment_star_img.setImageResource(R.drawable.eight_4);
							break;
						case 5:
							my_comment_star_img.setImageResource(R.drawable.eight_5);
							break;
					}


					// 0 shows the unliked icon and 1 shows the liked icon; any other value leaves
					// the icon unchanged. pointParise reads this field to decide which way to
					// flip.
					isMain = commentManagerBean.getIsMain();
					if (isMain == 0) {
						my_comment_parise_img.setImageResource(R.drawable.parise);
					} else if (isMain == 1) {
						my_comment_parise_img.setImageResource(R.drawable.parised);
					}
					// The whole detail area is hidden only when there are no replies and no
					// likers. For example, likers without replies keep the area visible, while the
					// reply layout below is hidden.
					if ((commentManagerBean.getReplyComemnt() == null || commentManagerBean.getReplyComemnt().size() == 0)
							&& (commentManagerBean.getPariseUser() == null || commentManagerBean.getPariseUser().size() == 0)) {
						my_comment_detail_view.setVisibility(View.GONE);
					} else {
						my_comment_detail_view.setVisibility(View.VISIBLE);
					}
					//                    评论列表
					if (commentManagerBean.getReplyComemnt() != null && commentManagerBean.getReplyComemnt().size() > 0) {
						my_comment_detail_reply_ly.setVisibility(View.VISIBLE);
						replyList = commentManagerBean.getReplyComemnt();
						adapter.setList(replyList);
					} else {
						my_comment_detail_reply_ly.setVisibility(View.GONE);
					}

				} else {
					// A non-zero code shows the server's msg, and the views keep their previous
					// content.
					showToast(msg);
				}
			}

			@Override
			public void onFail() {
				// A failed request only closes the progress dialog, with no message to the user.
				DialogUtil.dismissDialog();
			}
		});

	}

	@Override
	protected void onResume() {
		// Only defers to super. Data loads from initView and after a reply or like, not on each
		// resume.
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. The like area, the reply and delete buttons,
		// and the title's left button all route here.
		switch (v.getId()) {
			case R.id.my_comment_parise_ly:
				pointParise();
				break;
			case R.id.my_comment_item_reply:
				toUseId = "";
				showInput();
				break;

			case R.id.my_comment_item_delete:
				ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {

					@Override
					public void getText(String text1, int type) {
						// Only the value "1" from the dialog starts the delete; any other value
						// and the type argument are ignored.
						if (text1.equals("1")) {
							deleteComment();
						}

					}
				};
				Dialog dialog = new ConfirmDialog(MyCourseCommentActivity.this, lis, R.style.auth_dialog);
				// With cancelable off, the back key cannot dismiss the dialog, so the user has to
				// answer it through its own buttons.
				dialog.setCancelable(false);
				dialog.show();
				break;
			case R.id.left_button:
				AppManager.getAppManager().finishActivity();
				break;


		}
	}

	/**
	 * Opens the comment input dialog with this activity as its listener; the entered text comes
	 * back through getText.
	 */
	public void showInput() {

		CommentDialog.commentDialog(this, this);
	}


	@Override
	public void getText(String replyText) {
		if (StringUtils.isEmpty(replyText)) {
			showToast("请输入回复内容");
		} else {
			replyComment(commentId, toUseId, replyText);
		}
	}

	/**
	 * 回复
	 */
	public void replyComment(String commentId, String toUserId, String content) {
		// Uses the login user from the app, or falls back to LoginUserInfoUtil when the app has
		// none. role is always sent as "2". On code 0 it reloads through getData so the new reply
		// appears.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		LoginUser loginUser = app.getLoginUser();
		if (loginUser == null) {
			loginUser = LoginUserInfoUtil.getLoginUser(BMapManager.getContext());
		}
		params.put("ruankuUserName", loginUser.getRuankoUserName());
		params.put("role", "2");
		params.put("commentId", commentId);
		params.put("toUserId", toUserId);
		params.put("content", content);
		HttpUtil.startHttp(mContext, HttpUtil.URL_REPLY_COMMENT, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				int code = obj.optInt("code");
				String msg = obj.optString("msg");
				if (code == 0) {
					getData();
				} else {
					showToast(msg);
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();

			}
		});

	}


	/**
	 * Posts the stored commentId for deletion. On code 0 it shows the server's message and closes
	 * this screen; on any other code it only shows the message.
	 */
	public void deleteComment() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("commentId", commentId);
		HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/deleteComment", params, new HttpUtil.HttpCallBack() {


			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				int code = obj.optInt("code");
				String msg = obj.optString("msg");
				if (code == 0) {
					showToast(msg);
					AppManager.getAppManager().finishActivity();
				} else {
					showToast(msg);
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * 点赞
	 */
	public void pointParise() {

		// Unlike the other requests, this one shows no progress dialog, and a failure does
		// nothing. The same request goes out for liking and for unliking.
		RequestParams params = new RequestParams();
		LoginUser loginUser = app.getLoginUser();
		if (loginUser == null) {
			loginUser = LoginUserInfoUtil.getLoginUser(BMapManager.getContext());
		}
		params.put("ruankuUserName", loginUser.getRuankoUserName());
		params.put("role", "2");
		params.put("commentId", commentId);
		HttpUtil.startHttp(mContext, HttpUtil.URL_DIAN_ZAN, params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				int code = obj.optInt("code");
				String msg = obj.optString("msg");
				if (code == 0) {
					// The local state flips in either direction before the reload. For example,
					// isMain 0 becomes 1 with the liked icon. getData then sets isMain and the
					// icon again from the server's answer.
					if (isMain == 0) {
						isMain = 1;
						my_comment_parise_img.setImageResource(R.drawable.parised);
						getData();
					} else {
						isMain = 0;
						my_comment_parise_img.setImageResource(R.drawable.parise);
						getData();
					}
				} else {
					showToast(msg);
				}
			}

			@Override
			public void onFail() {

			}
		});
	}


}
