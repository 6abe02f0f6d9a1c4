/*
 * Shows one comment in detail and lets the current user like it, reply to it or delete it. The
 * comment id comes in through the intent. getData fetches the comment from the server and fills
 * every view from the result. The like button, the reply dialog and the confirm dialog each send
 * their own request. A successful like or reply calls getData again to redraw the screen, and a
 * successful delete closes the activity. commentId, isMain and toUseId are shared between these
 * steps: they are set by loading or tapping and read when the next request is built.
 */
package com.bralevo.broker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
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
import com.bralevo.broker.ui.GridViewForScrollView;
import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.dialog.CommentDialog;
import com.bralevo.broker.ui.dialog.ConfirmDialog;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentDetailActivity extends UIFragmentActivity implements View.OnClickListener, CommentDialog.OnReplayResultListener {

    private TextView comment_content;
    private TextView comment_object_name;
    private TextView comment_time;
    private TextView comment_star_score;
    private TextView comment_parise_names;
    private ListViewForScrollView comment_reply_list;
    private ImageView comment_detail_item_head_img;
    private ImageView comment_star_img;
    private ImageView comment_parise_img;
    private LinearLayout comment_parise_ly;
    private LinearLayout comment_detail_parise_ly;
    private LinearLayout comment_detail_reply_ly;
    private CommonAdapter<CommentReplyVo> adapter;
    /**
     * Still unassigned when the adapter is built in initView. Each load that returns replies
     * replaces it with the server's list and hands it to the adapter through setList.
     */
    private List<CommentReplyVo> replyList;
    /**
     * 评论id
     */
    private String commentId;
    /**
     * 点赞状态0未点赞，1已点赞
     */
    private int isMain;
    /**
     * User id the next reply is addressed to. It is set when a reply row is tapped and reset to ""
     * by the general reply button, so that button always replies to the comment itself.
     */
    private String toUseId = "";
    private View comment_detail_view;
    /**
     * Set in getData to either the commented object's image or the avatar, depending on
     * isCommentObjectName, then loaded into the head image.
     */
    private String imageUrl;
    /**
     * Read from the "isCommentObjectName" intent extra, false when absent. When true, the header
     * shows the commented object's name and image instead of getObjectName and the avatar.
     */
    private boolean isCommentObjectName;
    /**
     * 是否显示评论图片
     */
    private boolean isShowImage = false;
    /**
     * Shown only when the comment has images and isShowImage is true. Its adapter is rebuilt on
     * every successful load.
     */
    private GridViewForScrollView comment_detail_image_gv;
    private CommonAdapter<String> imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_comment_detail);
        initView();
    }

    /**
     * Binds the views, builds the reply adapter and reads the intent extras before calling
     * getData. That order matters, because the request needs commentId and the response handling
     * reads the two flags.
     */
    public void initView() {
        TextView title_name = (TextView) findViewById(R.id.title_textView);
        title_name.setText("评价详情");
        findViewById(R.id.left_button).setOnClickListener(this);
        comment_detail_item_head_img = (ImageView) findViewById(R.id.comment_detail_item_head_img);
        comment_star_img = (ImageView) findViewById(R.id.comment_star_img);
        comment_parise_img = (ImageView) findViewById(R.id.comment_parise_img);
        comment_object_name = (TextView) findViewById(R.id.comment_object_name);
        comment_time = (TextView) findViewById(R.id.comment_time);
        comment_star_score = (TextView) findViewById(R.id.comment_star_score);
        comment_content = (TextView) findViewById(R.id.comment_content);
        comment_parise_names = (TextView) findViewById(R.id.comment_parise_names);
        comment_reply_list = (ListViewForScrollView) findViewById(R.id.comment_reply_list);
        comment_parise_ly = (LinearLayout) findViewById(R.id.comment_parise_ly);
        comment_detail_view = findViewById(R.id.comment_detail_view);
        comment_parise_ly.setOnClickListener(this);
        comment_detail_parise_ly = (LinearLayout) findViewById(R.id.comment_detail_parise_ly);
        comment_detail_reply_ly = (LinearLayout) findViewById(R.id.comment_detail_reply_ly);
        comment_detail_image_gv = (GridViewForScrollView) findViewById(R.id.comment_detail_image_gv);
        adapter = new CommonAdapter<CommentReplyVo>(this,
                R.layout.comment_reply_list_item, replyList) {
            @Override
            public void convert(CommonViewHolder holder, CommentReplyVo commentBean) {
                // A reply with a target user uses the comment_reply_one pattern and colours part
                // of it. A reply without one uses comment_reply_two as plain text.
                if (!StringUtils.isEmpty(commentBean.getToUserName())) {
                    String reply = String.format(getResources().getString(R.string.comment_reply_one), commentBean.getReplyName(), commentBean.getToUserName(),
                            commentBean.getReplyContent());
                    SpannableStringBuilder builder = new SpannableStringBuilder(reply);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources()
                            .getColor(R.color.bottom_text_press));
                    // The coloured range runs from the reply name's length plus 2 to that length
                    // plus 4 plus the target name's length. For a reply name "Ann" (3) and target
                    // "Bo" (2) it covers characters 5 to 9. The offsets depend on the text of
                    // comment_reply_one, so editing that string moves the highlighted part.
                    builder.setSpan(blueSpan, commentBean.getReplyName().length() + 2, commentBean.getReplyName().length()
                            + 4 + commentBean.getToUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.comment_reply_list_item_txt, builder);
                } else {
                    String reply = String.format(getResources().getString(R.string.comment_reply_two), commentBean.getReplyName(),
                            commentBean.getReplyContent());
                    holder.setText(R.id.comment_reply_list_item_txt, reply);
                }
            }
        };
        comment_reply_list.setAdapter(adapter);
        CommonUtils.setListViewHeightBasedOnChildren(comment_reply_list);
        comment_reply_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a reply addresses the next reply to that reply's author. The text typed
                // in the dialog comes back through getText, which reads toUseId.
                toUseId = adapter.getItem(position).getReplyUserId();
                showInput();
            }
        });
        findViewById(R.id.comment_item_reply).setOnClickListener(this);
        findViewById(R.id.comment_item_delete).setOnClickListener(this);
        Intent intent = getIntent();
        // Missing extras keep the defaults: commentId stays null and both flags stay false.
        if (intent.hasExtra("commentId")) {
            commentId = intent.getStringExtra("commentId");
        }
        if (intent.hasExtra("isCommentObjectName")) {
            isCommentObjectName = intent.getBooleanExtra("isCommentObjectName", false);
        }
        if (intent.hasExtra("isShowImage")) {
            isShowImage = intent.getBooleanExtra("isShowImage", false);
        }
        getData();
    }

    /**
     * Loads the comment and redraws every section from the response. It runs at startup, after a
     * successful like toggle and after a successful reply. The progress dialog shown here is
     * dismissed on both success and failure.
     */
    public void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // Falls back to the stored login when the application has none in memory. The code then
        // reads the user name without a null check.
        LoginUser loginUser = app.getLoginUser();
        if (loginUser == null) {
            loginUser = LoginUserInfoUtil
                    .getLoginUser(BMapManager.getContext());
        }
        params.put("ruankuUserName", loginUser.getRuankoUserName());
        // Every request in this class sends role "2" except deleteComment, which sends only the
        // comment id.
        params.put("role", "2");
        params.put("commentId", commentId);
        HttpUtil.startHttp(mContext, HttpUtil.URL_COMMENT_DETAIL, params,
                new HttpUtil.HttpCallBack() {

                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        Log.d("ZJM", "CommentDetailActivity---" + obj);
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // Code 0 means success. Any other code shows the server's msg and leaves
                        // the views as they were.
                        if (code == 0) {
                            JSONObject data = obj.optJSONObject("data");
                            CommentManagerBean commentManagerBean = new Gson().fromJson(data.toString(), CommentManagerBean.class);
                            if (isCommentObjectName) {
                                comment_object_name.setText(commentManagerBean.getCommentObjName());
                                imageUrl = commentManagerBean.getCommentObjImage();
                            } else {
                                comment_object_name.setText(commentManagerBean.getObjectName());
                                imageUrl = commentManagerBean.getAvatar();
                            }
                            comment_time.setText(commentManagerBean.getCreateTime());
                            comment_content.setText(commentManagerBean.getContent());

                            // The praise row is shown only when at least one user has liked the
                            // comment.
                            if (commentManagerBean.getPariseUser() != null && commentManagerBean.getPariseUser().size() > 0) {
                                comment_detail_parise_ly.setVisibility(View.VISIBLE);
                                comment_parise_names.setText(CommonUtils.getPariseName(commentManagerBean.getPariseUser()));
                            } else {
                                comment_detail_parise_ly.setVisibility(View.GONE);
                            }
                            Picasso.with(mContext)
                                    .load(StringUtils.validAvatar(imageUrl))
                                    .placeholder(R.drawable.default_face)
                                    .into(comment_detail_item_head_img);

                            double score = commentManagerBean.getAllscore();
                            comment_star_score.setText(score + "");
                            // The cast truncates, so a score of 4.7 shows "4.7" as text but
                            // selects the 4 image. A score below 0 or at 6 and above matches no
                            // case and keeps the previous image.
                            switch ((int) score) {
                                case 0:
                                    comment_star_img.setImageResource(R.drawable.eight_0);
                                    break;
                                case 1:
                                    comment_star_img.setImageResource(R.drawable.eight_1);
                                    break;
                                case 2:
                                    comment_star_img.setImageResource(R.drawable.eight_2);
                                    break;
                                case 3:
                                    comment_star_img.setImageResource(R.drawable.eight_3);
                                    break;
                                case 4:
                                    comment_star_img.setImageResource(R.drawable.eight_4);
                                    break;
                                case 5:
                                    comment_star_img.setImageResource(R.drawable.eight_5);
                                    break;
                            }
                            // Refreshed from the server on each load, so pointParise's local flip
                            // is overwritten by the server's value.
                            isMain = commentManagerBean.getIsMain();
                            if (isMain == 0) {
                                comment_parise_img.setImageResource(R.drawable.parise);
                            } else if (isMain == 1) {
                                comment_parise_img.setImageResource(R.drawable.parised);
                            }
                            // A missing list counts as empty, like the checks before and after it.
                            if ((commentManagerBean.getReplyComemnt() == null || commentManagerBean.getReplyComemnt().size() == 0)
                                    && (commentManagerBean.getPariseUser() == null || commentManagerBean.getPariseUser().size() == 0)) {
                                comment_detail_view.setVisibility(View.GONE);
                            } else {
                                comment_detail_view.setVisibility(View.VISIBLE);
                            }

                            if (commentManagerBean.getReplyComemnt() != null && commentManagerBean.getReplyComemnt().size() > 0) {
                                comment_detail_reply_ly.setVisibility(View.VISIBLE);
                                // When the server returns no replies, only the container is
                                // hidden; the adapter keeps whatever rows it had before.
                                replyList = commentManagerBean.getReplyComemnt();
                                adapter.setList(replyList);
                            } else {
                                comment_detail_reply_ly.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isEmpty(commentManagerBean.getImage()) && isShowImage) {
                                comment_detail_image_gv.setVisibility(View.VISIBLE);
                                // Final so the click listener can pass the whole list to the image
                                // pager along with the tapped index.
                                final ArrayList<String> list1 = CommonUtils.getImageList(commentManagerBean.getImage());
                                imageAdapter = new CommonAdapter<String>(CommentDetailActivity.this, R.layout.fengcai_item, list1) {
                                    @Override
                                    public void convert(CommonViewHolder holder, String image) {
                                        holder.loadImageView(R.id.itemImage, image);
                                    }
                                };
                                comment_detail_image_gv.setAdapter(imageAdapter);
                                comment_detail_image_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(CommentDetailActivity.this, ImagePagerActivity.class);
                                        intent.putExtra("image_urls", list1);
                                        intent.putExtra("image_index", position);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                comment_detail_image_gv.setVisibility(View.GONE);
                            }

                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request keeps the current content and only tells the user.
                        showToast("获取失败");
                        DialogUtil.dismissDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_parise_ly:
                pointParise();
                break;
            case R.id.comment_item_reply:
                toUseId = "";
                showInput();
                break;
            case R.id.comment_item_delete:
                ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {
                    @Override
                    public void getText(String text, int position) {
                        // Only the text "1" from the confirm dialog starts the delete. Any other
                        // value closes the dialog without a request.
                        if (text.equals("1")) {
                            deleteComment();
                        }
                    }
                };


                Dialog dialog = new ConfirmDialog(this, lis,
                        R.style.auth_dialog);
                // Not cancelable, so the back key cannot dismiss it and the user must choose one
                // of its buttons.
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * 点赞
     */
    public void pointParise() {
        RequestParams params = new RequestParams();
        LoginUser loginUser = app.getLoginUser();
        if (loginUser == null) {
            loginUser = LoginUserInfoUtil
                    .getLoginUser(BMapManager.getContext());
        }
        params.put("ruankuUserName", loginUser.getRuankoUserName());
        params.put("role", "2");
        params.put("commentId", commentId);

        HttpUtil.startHttp(mContext, HttpUtil.URL_DIAN_ZAN, params,
                new HttpUtil.HttpCallBack() {

                    @Override
                    public void onOk(JSONObject obj) {
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        if (code == 0) {
                            if (isMain == 0) {
                                isMain = 1;
                                comment_parise_img.setImageResource(R.drawable.parised);
                                getData();
                            } else {
                                isMain = 0;
                                comment_parise_img.setImageResource(R.drawable.parise);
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

    /**
     * 回复评论
     */
    public void replyComment(String commentId, String toUserId, String content) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        LoginUser loginUser = app.getLoginUser();
        if (loginUser == null) {
            loginUser = LoginUserInfoUtil
                    .getLoginUser(BMapManager.getContext());
        }
        params.put("ruankuUserName", loginUser.getRuankoUserName());
        params.put("role", "2");
        params.put("commentId", commentId);
        params.put("toUserId", toUserId);
        params.put("content", content);
        HttpUtil.startHttp(mContext, HttpUtil.URL_REPLY_COMMENT, params,
                new HttpUtil.HttpCallBack() {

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
     * Deletes by comment id alone, on an endpoint path built from the base URL. On success it
     * shows the server's message and closes the screen. On failure the screen stays open.
     */
    public void deleteComment() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("commentId", commentId);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/deleteComment", params,
                new HttpUtil.HttpCallBack() {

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
     * 弹出输入框，让用户输入
     */
    public void showInput() {
        CommentDialog.commentDialog(this, this);
    }

    @Override
    public void getText(String commentText) {
        if (StringUtils.isEmpty(commentText)) {
            showToast("请输入回复内容");
            return;
        }
        replyComment(commentId, toUseId, commentText);
    }
}
