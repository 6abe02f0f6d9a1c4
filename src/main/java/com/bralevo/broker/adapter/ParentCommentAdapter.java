/*
 * Binds a list of parent comments to rows that show the avatar, name, time, score, text, praising
 * users, replies and optional images, and sends praise, reply and delete requests for them. Each
 * request reports success through the ReflashCallBack's reFlash, so the owner reloads the data and
 * rebinds the rows. Two pieces of state span calls: expandedIds keeps which comments show all
 * their replies across view recycling, and deleteId carries the tapped reply from the row's click
 * handler to the confirm dialog's onClick. A delete therefore only works after a row has stored
 * deleteId and shown the dialog.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.bralevo.broker.activity.ImagePagerActivity;
import com.bralevo.broker.bean.CommentPraiseVo;
import com.bralevo.broker.bean.CommentReplyVo;
import com.bralevo.broker.bean.MyCommentBean;
import com.bralevo.broker.interface_.ReflashCallBack;
import com.bralevo.broker.ui.GridViewForScrollView;
import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.dialog.CommentDialog;
import com.bralevo.broker.ui.dialog.SimpleDialog;
import com.bralevo.broker.utils.CommonUtils;
import com.bralevo.broker.utils.DialogUtil;
import com.bralevo.broker.utils.HttpUtil;
import com.bralevo.broker.utils.LoginUserInfoUtil;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements SimpleDialog.OnNOClickListener so the adapter itself receives the confirm button of
 * the delete dialog and runs the pending deletion.
 */
public class ParentCommentAdapter extends ListItemAdapter<MyCommentBean> implements SimpleDialog.OnNOClickListener {

    /**
     * Called after each successful praise, reply or delete so the owner can reload the comments.
     */
    private ReflashCallBack mReflashCallBack;
    /**
     * Id of the logged-in user, compared with a reply's author to choose between deleting and
     * replying when a reply is tapped.
     */
    private String userId = "";
    /**
     * Reply id waiting for confirmation; written when the dialog opens and read in onClick, so a
     * later tap overwrites an earlier unconfirmed choice.
     */
    private String deleteId = "";
    /**
     * When false, comment images are never shown, even if a comment has them.
     */
    private boolean isShow = false;
    /**
     * Ids of comments whose full reply list is shown. Keying on the comment id rather than the row
     * lets the state survive scrolling and reloads.
     */
    private Set<String> expandedIds = new HashSet<String>();

    public ParentCommentAdapter(Context context, boolean isShow, ReflashCallBack reflashCallBack) {
        super(context);
        this.mReflashCallBack = reflashCallBack;
        this.isShow = isShow;

        //获取登录用户的userId
        SharedPreferences pre = context.getSharedPreferences("UserInfo", 0);
        // Missing key yields an empty string, which then matches only replies whose author id is
        // also empty.
        userId = pre.getString("userId", "");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // 判断convertView是否为空
        if (convertView == null) {
            // 初始化HoldView
            holder = new Holder();
            //获取添加布局
            convertView = View.inflate(context, R.layout.adapter_parent_comment, null);
            holder.my_comment_item_head_img = (ImageView) convertView.findViewById(R.id.my_comment_item_head_img);
            holder.my_comment_parent_name = (TextView) convertView.findViewById(R.id.my_comment_parent_name);
            holder.my_comment_createTime = (TextView) convertView.findViewById(R.id.my_comment_createTime);
            holder.my_comment_ratingBar = (RatingBar) convertView.findViewById(R.id.my_comment_ratingBar);
            holder.my_comment_score = (TextView) convertView.findViewById(R.id.my_comment_score);
            holder.my_comment_content = (TextView) convertView.findViewById(R.id.my_comment_content);
            holder.parent_comment_image_gv = (GridViewForScrollView) convertView.findViewById(R.id.parent_comment_image_gv);
            holder.my_comment_parise_ly = (LinearLayout) convertView.findViewById(R.id.my_comment_parise_ly);
            holder.my_comment_parise_img = (ImageView) convertView.findViewById(R.id.my_comment_parise_img);
            holder.my_comment_comment_txt = (TextView) convertView.findViewById(R.id.my_comment_comment_txt);
            holder.my_comment_parise_names = (TextView) convertView.findViewById(R.id.my_comment_parise_names);
            holder.my_comment_reply_lv = (ListViewForScrollView) convertView.findViewById(R.id.my_comment_reply_lv);
            holder.my_comment_more_arrow_down = (ImageView) convertView.findViewById(R.id.my_comment_more_arrow_down);
            holder.my_comment_more_arrow_up = (ImageView) convertView.findViewById(R.id.my_comment_more_arrow_up);
            holder.my_comment_view = convertView.findViewById(R.id.my_comment_view);
            holder.comment_parise_replay_ly = (LinearLayout) convertView.findViewById(R.id.comment_parise_replay_ly);
            // 绑定convertView
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Picasso shows the default head image until the avatar loads. A new load into a recycled
        // ImageView replaces the request from that view's previous row.
        Picasso.with(context).load(StringUtils.validAvatar(myList.get(position).getParentAvatar())).placeholder(R.drawable.img_head_medium).into(holder.my_comment_item_head_img);
        if (!StringUtils.isEmpty(myList.get(position).getObjectName())) {
            holder.my_comment_parent_name.setText(myList.get(position).getObjectName());
        } else {
            holder.my_comment_parent_name.setText("");
        }
        if (!StringUtils.isEmpty(myList.get(position).getCreateTime())) {
            holder.my_comment_createTime.setText(myList.get(position).getCreateTime());
        } else {
            holder.my_comment_createTime.setText("");
        }
        // The score fills both the star bar, cast to float, and a text label that ends in "分".
        if (!StringUtils.isEmpty(String.valueOf(myList.get(position).getAllscore()))) {
            holder.my_comment_ratingBar.setRating((float) myList.get(position).getAllscore());
            holder.my_comment_score.setText(myList.get(position).getAllscore() + "分");
        }
        if (!StringUtils.isEmpty(myList.get(position).getContent())) {
            holder.my_comment_content.setText(myList.get(position).getContent());
        } else {
            holder.my_comment_content.setText("");
        }
        // The like icon is reset on every bind because a recycled row may still show the previous
        // comment's state; 0 means an outline icon, anything else a filled one.
        if (!StringUtils.isEmpty(String.valueOf(myList.get(position).getIsMain()))) {
            if (myList.get(position).getIsMain() == 0) {
                holder.my_comment_parise_img.setImageResource(R.drawable.icon_like_line);
                holder.isMain = false;
            } else {
                holder.my_comment_parise_img.setImageResource(R.drawable.icon_like);
                holder.isMain = true;
            }
        }
        // Praising users are shown as one joined line, and the line is removed from layout when
        // nobody has praised.
        if (!myList.get(position).getPariseUser().isEmpty()) {
            String names = getPariseName(myList.get(position).getPariseUser());
            holder.my_comment_parise_names.setVisibility(View.VISIBLE);
            holder.my_comment_parise_names.setText(names);
        } else {
            holder.my_comment_parise_names.setVisibility(View.GONE);
        }
        //回复评论
        holder.my_comment_comment_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty target user means the reply goes to the comment itself, not to a
                // particular replier.
                showInput(myList.get(position).getId(), "");
            }
        });
        //进行点赞
        holder.my_comment_parise_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise request carries only the comment id; the row is only redrawn after
                // the server answers and the owner reloads.
                pointParise(myList.get(position).getId());
            }
        });
        // The small divider between praise names and replies only makes sense when both are
        // present.
        if (!myList.get(position).getPariseUser().isEmpty() && !myList.get(position).getReplyComemnt().isEmpty()) {
            holder.my_comment_view.setVisibility(View.VISIBLE);
        } else {
            holder.my_comment_view.setVisibility(View.GONE);
        }
        // Hides the whole praise and reply block when both lists are empty, so the row does not
        // leave a blank gap.
        if (myList.get(position).getPariseUser().isEmpty() && myList.get(position).getReplyComemnt().isEmpty()) {
            holder.comment_parise_replay_ly.setVisibility(View.GONE);
        } else {
            holder.comment_parise_replay_ly.setVisibility(View.VISIBLE);
        }
        if (!myList.get(position).getReplyComemnt().isEmpty()) {
            final List<CommentReplyVo> replyList = myList.get(position).getReplyComemnt();
            holder.my_comment_reply_lv.setVisibility(View.VISIBLE);
            // The reply adapter is built once per holder and then reused for whatever comment the
            // recycled row shows; its data is swapped through setList further down.
            if (holder.mCommonAdapter == null) {
                holder.mCommonAdapter = new CommonAdapter<CommentReplyVo>(
                        context, R.layout.comment_reply_list_item,
                        holder.showList) {

                    @Override
                    public void convert(CommonViewHolder viewHolder,
                                        CommentReplyVo item) {
                        if (!StringUtils.isEmpty(item.getToUserName())) {
                            String reply = String.format(context.getResources()
                                    .getString(R.string.comment_reply_one), item.getReplyName(), item.getToUserName(), item.getReplyContent());
                            SpannableStringBuilder builder = new SpannableStringBuilder(reply);
                            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bottom_text_press));
                            // Colours the target user's name. The span starts two characters after
                            // the replier's name, so with "Tom" replying to "Amy" it covers
                            // indexes 5 to 8. That offset holds only while the comment_reply_one
                            // format puts exactly two characters between the names.
                            builder.setSpan(redSpan, item.getReplyName().length() + 2, (item.getReplyName().length() + 2 + item.getToUserName().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.setText(R.id.comment_reply_list_item_txt, builder);
                        } else {
                            String reply = String.format(context.getResources()
                                    .getString(R.string.comment_reply_two), item.getReplyName(), item.getReplyContent());
                            viewHolder.setText(R.id.comment_reply_list_item_txt, reply);
                        }
                    }
                };
            }
            // The adapter is set again on every bind, so the list view stays attached to the
            // holder's adapter after recycling.
            holder.my_comment_reply_lv.setAdapter(holder.mCommonAdapter);
            // The expanded flag is taken from expandedIds rather than trusted from the recycled
            // holder.
            holder.isLoadMore = expandedIds.contains(myList.get(position).getId());
            // More than three replies start collapsed. With five replies and no expansion,
            // showList holds replies 0 to 2 and the down arrow shows; once expanded, showList
            // holds all five and the up arrow shows.
            if (replyList.size() > 3) {
                // The expanded state is kept per comment id, so it does not follow a recycled view
                // into another row.
                if (!holder.isLoadMore) {
                    holder.my_comment_more_arrow_down.setVisibility(View.VISIBLE);
                    holder.my_comment_more_arrow_up.setVisibility(View.GONE);
                    // A fresh list is built so the comment's own reply list is never trimmed.
                    holder.showList = new ArrayList<CommentReplyVo>();
                    holder.showList.add(replyList.get(0));
                    holder.showList.add(replyList.get(1));
                    holder.showList.add(replyList.get(2));
                } else {
                    holder.my_comment_more_arrow_down.setVisibility(View.GONE);
                    holder.my_comment_more_arrow_up.setVisibility(View.VISIBLE);
                    holder.showList = replyList;
                }

            } else {
                holder.my_comment_more_arrow_down.setVisibility(View.GONE);
                holder.my_comment_more_arrow_up.setVisibility(View.GONE);
                holder.showList = replyList;
            }
            // Pushes whichever list was chosen above into the shared reply adapter.
            holder.mCommonAdapter.setList(holder.showList);
        } else {
            // Both arrows are hidden too, because a recycled row may still show arrows from a
            // comment that had many replies.
            holder.my_comment_reply_lv.setVisibility(View.GONE);
            holder.my_comment_more_arrow_down.setVisibility(View.GONE);
            holder.my_comment_more_arrow_up.setVisibility(View.GONE);
        }

        // The handler indexes holder.showList, which is exactly what is displayed, so in a
        // collapsed row only the first three replies can be tapped.
        holder.my_comment_reply_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition,
                                    long itemId) {
                // 如果为自己的回复点击删除
                if (holder.showList.get(itemPosition).getReplyUserId().equals(userId)) {
                    // Stored in the shared field because the dialog's confirm callback takes no
                    // arguments.
                    deleteId = holder.showList.get(itemPosition).getId();
                    SimpleDialog dialog = new SimpleDialog(context, R.style.auth_dialog, "确定删除该条回复？");
                    dialog.setOnNOClickListener(ParentCommentAdapter.this);
                    dialog.show();
                    // Labels are set after show(). The "no" button reads 确定 and fires this
                    // adapter's onClick, which performs the deletion; the "yes" button reads 取消.
                    dialog.setNoText("确定");
                    dialog.setYesText("取消");

                } else {
                    // Tapping someone else's reply answers that person: their id becomes the
                    // target user of a reply to the same parent comment.
                    holder.toUseId = holder.showList.get(itemPosition).getReplyUserId();
                    showInput(myList.get(position).getId(), holder.toUseId);
                }
            }
        });

        holder.my_comment_more_arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "显示更多", Toast.LENGTH_SHORT).show();
                holder.my_comment_more_arrow_down.setVisibility(View.GONE);
                holder.my_comment_more_arrow_up.setVisibility(View.VISIBLE);
                holder.isLoadMore = true;
                // Records the expansion by comment id. notifyDataSetChanged then rebinds every
                // row, so getView rebuilds showList from expandedIds; the arrow changes above are
                // only immediate feedback.
                expandedIds.add(myList.get(position).getId());
                notifyDataSetChanged();
            }
        });

        holder.my_comment_more_arrow_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "隐藏更多", Toast.LENGTH_SHORT).show();
                holder.my_comment_more_arrow_down.setVisibility(View.VISIBLE);
                holder.my_comment_more_arrow_up.setVisibility(View.GONE);
                holder.isLoadMore = false;
                // Removing the id makes the next bind show three replies again.
                expandedIds.remove(myList.get(position).getId());
                notifyDataSetChanged();
            }
        });

        String image = myList.get(position).getImage();
        // Images need both the adapter-wide isShow switch and a non-empty image string.
        if (!StringUtils.isEmpty(image) && isShow) {
            holder.parent_comment_image_gv.setVisibility(View.VISIBLE);
            // The parsed list stays in the holder so the grid click below sends the same list that
            // the grid displays.
            holder.list = CommonUtils.getImageList(image);
            // A new image adapter is created on every bind, unlike the reply adapter, which is
            // reused.
            holder.imageAdapter = new CommonAdapter<String>(context, R.layout.fengcai_item, holder.list) {

                @Override
                public void convert(CommonViewHolder viewHolder, String item) {
                    viewHolder.loadImageView(R.id.itemImage, item);
                }
            };
            holder.parent_comment_image_gv.setAdapter(holder.imageAdapter);
            holder.parent_comment_image_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    // The inner position parameter shadows the row position, so image_index is the
                    // tapped grid cell and the pager opens at that image.
                    intent.putExtra("image_urls", holder.list);
                    intent.putExtra("image_index", position);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.parent_comment_image_gv.setVisibility(View.GONE);
        }

        // The returned view has all its visibility and listeners set again for this position,
        // which recycling needs.
        return convertView;
    }

    // 初始化HoldView
    final class Holder {
        ImageView my_comment_item_head_img;
        TextView my_comment_parent_name;
        TextView my_comment_createTime;
        RatingBar my_comment_ratingBar;
        TextView my_comment_score;
        TextView my_comment_content;
        GridViewForScrollView parent_comment_image_gv;//网格视图
        LinearLayout my_comment_parise_ly;
        ImageView my_comment_parise_img;
        TextView my_comment_comment_txt;//回复
        TextView my_comment_parise_names;
        ListViewForScrollView my_comment_reply_lv;
        ImageView my_comment_more_arrow_down;
        ImageView my_comment_more_arrow_up;
        View my_comment_view;//点赞人数和评论人数中间的小短线
        LinearLayout comment_parise_replay_ly;
        /**
         * Rebuilt on every bind that shows images.
         */
        CommonAdapter<String> imageAdapter;
        ArrayList<String> list;
        /**
         * Created on the first bind that has replies and kept for the holder's lifetime.
         */
        CommonAdapter<CommentReplyVo> mCommonAdapter;
        boolean isMain = false;
        /**
         * Last reply author picked as the target of a reply from this row.
         */
        String toUseId = "";
        /**
         * Copied from expandedIds on each bind that has replies; expandedIds is the real source of
         * the expanded state.
         */
        boolean isLoadMore = false;
        /**
         * The replies currently displayed, either the first three or the full list; also used to
         * map a tapped reply back to its data.
         */
        List<CommentReplyVo> showList;
    }

    /**
     * Joins names with a full-width comma and no trailing separator; for A, B and C it returns
     * "A，B，C", and for an empty list an empty string.
     */
    public String getPariseName(List<CommentPraiseVo> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                buffer.append(list.get(i).getPariseUserName() + "，");
            } else {
                buffer.append(list.get(i).getPariseUserName());
            }

        }
        return buffer.toString();
    }

    /**
     * Called by the confirm button of the delete dialog; it acts on whatever reply id was stored
     * last.
     */
    @Override
    public void onClick() {
        deleteReplay(deleteId);
    }

    //点赞
    public void pointParise(String id) {
        // The progress dialog is dismissed in both onOk and onFail, so it does not stay open after
        // the call ends.
        DialogUtil.showProgressDialog(context);
        RequestParams params = new RequestParams();
        // The user name comes from the stored login user, read through the map SDK's application
        // context; role is always "2" for this screen.
        params.put("ruankuUserName", LoginUserInfoUtil.getLoginUser(BMapManager.getContext()).getRuankoUserName());
        params.put("role", "2");
        params.put("commentId", id);
        HttpUtil.startHttp(context, HttpUtil.URL_DIAN_ZAN, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // Code 0 means success and triggers a reload; any other code shows the server's
                // message.
                if (code == 0) {
                    mReflashCallBack.reFlash();
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, msg, 0).show();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    //回复评论
    public void replyComment(String id, String toId, String replayContent) {
        // Unlike praising, no progress dialog is shown while the reply is sent.
        RequestParams params = new RequestParams();
        params.put("ruankuUserName", LoginUserInfoUtil.getLoginUser(BMapManager.getContext()).getRuankoUserName());
        params.put("role", "2");
        params.put("commentId", id);
        // Empty when the reply targets the comment itself, set when it answers a specific replier.
        params.put("toUserId", toId);
        params.put("content", replayContent);
        HttpUtil.startHttp(context, HttpUtil.URL_REPLY_COMMENT, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // On success the owner reloads, which brings the new reply into the reply list.
                if (code == 0) {
                    mReflashCallBack.reFlash();
                } else {
                    Toast.makeText(context, msg, 0).show();
                }
            }

            // A network failure is not reported to the user.
            @Override
            public void onFail() {

            }


        });
    }

    /**
     * Opens the input dialog. Empty text is rejected with a toast and sends no request; otherwise
     * the text goes to replyComment with the given ids.
     */
    public void showInput(final String id, final String toId) {
        CommentDialog.commentDialog(context, new CommentDialog.OnReplayResultListener() {
            @Override
            public void getText(String replayContent) {
                if (StringUtils.isEmpty(replayContent)) {
                    Toast.makeText(context, "请输入回复内容", 0).show();
                } else {
                    replyComment(id, toId, replayContent);
                }
            }
        });
    }

    /**
     * Only the reply id is sent; the endpoint path is appended to HttpUtil.URL instead of using a
     * named constant.
     */
    public void deleteReplay(String id) {
        RequestParams params = new RequestParams();
        params.put("replyId", id);
        HttpUtil.startHttp(context, HttpUtil.URL + "/public2_1_0/deleteReplyComment", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                // Shows a success toast before asking the owner to reload, so the deleted reply
                // vanishes only after the reload.
                if (code == 0) {
                    Toast.makeText(context, "删除成功", 0).show();
                    mReflashCallBack.reFlash();
                } else {
                    Toast.makeText(context, msg, 0).show();
                }
            }

            // As with replying, a failed delete gives no feedback and leaves deleteId unchanged.
            @Override
            public void onFail() {

            }
        });
    }

}
