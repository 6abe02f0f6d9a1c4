/*
 * Binds each comment row of a list to its data: the avatar, a name, the time, the text, a star
 * score, the names of users who praised it, a nested reply list and an optional image grid. A tap
 * on the row opens the comment detail screen. Praise and reply taps send HTTP requests through
 * pointParise and replyComment. When either succeeds, getData reloads the first page of comments
 * into myList and redraws the list. Reply text is gathered by showInput through CommentDialog
 * before replyComment is called. Which comments show all their replies is kept in expandedIds, so
 * it survives every rebind that notifyDataSetChanged triggers.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.google.gson.Gson;
import com.bralevo.broker.activity.CommentDetailActivity;
import com.bralevo.broker.activity.ImagePagerActivity;
import com.bralevo.broker.bean.CommentManagerBean;
import com.bralevo.broker.bean.CommentManagerObject;
import com.bralevo.broker.bean.CommentPraiseVo;
import com.bralevo.broker.bean.CommentReplyVo;
import com.bralevo.broker.ui.GridViewForScrollView;
import com.bralevo.broker.ui.ListViewForScrollView;
import com.bralevo.broker.ui.dialog.CommentDialog;
import com.bralevo.broker.utils.CommonUtils;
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

public class CommentManagerAdapter extends ListItemAdapter<CommentManagerBean> {

    private boolean isShow;//图片是否要显示
    private boolean isCommentObjectName;//评论对象名字是否显示
    /**
     * Comment ids whose reply list is expanded. It is keyed by id rather than by position, so the
     * state follows the comment when row views are recycled or positions shift after a reload.
     */
    private Set<String> expandedIds = new HashSet<String>();

    public CommentManagerAdapter(Context context, boolean isShow, boolean isCommentObjectName) {
        super(context);
        this.isShow = isShow;
        this.isCommentObjectName = isCommentObjectName;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.comment_manager_list_item, null);
            holder.comment_manager_item_head_img = (ImageView) view.findViewById(R.id.comment_manager_item_head_img);
            holder.comment_star_img = (ImageView) view.findViewById(R.id.comment_star_img);
            holder.comment_parise_img = (ImageView) view.findViewById(R.id.comment_parise_img);
            holder.comment_reply_down_image = (ImageView) view.findViewById(R.id.comment_reply_down_image);
            holder.comment_reply_up_image = (ImageView) view.findViewById(R.id.comment_reply_up_image);

            holder.comment_object_name = (TextView) view.findViewById(R.id.comment_object_name);
            holder.comment_time = (TextView) view.findViewById(R.id.comment_time);
            holder.comment_star_score = (TextView) view.findViewById(R.id.comment_star_score);
            holder.comment_content = (TextView) view.findViewById(R.id.comment_content);
            holder.comment_parise_names = (TextView) view.findViewById(R.id.comment_parise_names);

            holder.comment_reply_list = (ListViewForScrollView) view.findViewById(R.id.comment_reply_list);
            holder.comment_item_view = view.findViewById(R.id.comment_item_view);
            holder.comment_parise_ly = (LinearLayout) view.findViewById(R.id.comment_parise_ly);
            holder.comment_reply_ly = (LinearLayout) view.findViewById(R.id.comment_reply_ly);
            holder.comment_parise_names_ly = (LinearLayout) view.findViewById(R.id.comment_parise_names_ly);
            holder.comment_item_reply = (TextView) view.findViewById(R.id.comment_item_reply);
            holder.comment_image_gv = (GridViewForScrollView) view.findViewById(R.id.comment_image_gv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The listener is set again on every bind because a recycled view would otherwise open the
        // comment captured for its earlier position. The detail screen gets the comment id and
        // both display flags.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                intent.putExtra("commentId", myList.get(position).getId());
                intent.putExtra("isCommentObjectName", isCommentObjectName);
                intent.putExtra("isShowImage", isShow);
                context.startActivity(intent);
            }
        });
        String commentObjImage = myList.get(position).getCommentObjImage();
        // The placeholder drawable shows while Picasso loads the image and stays if loading fails.
        // Loading into the holder's view rebinds that view to the current row's image.
        Picasso.with(context).load(StringUtils.validAvatar(commentObjImage)).placeholder(R.drawable.default_avatar).into(holder.comment_manager_item_head_img);

        // Texts are cleared when a value is missing, so a recycled view does not keep the text
        // of the row previously shown there.
        if (isCommentObjectName) {//被评价对象名称
            if (!StringUtils.isEmpty(myList.get(position).getCommentObjName())) {
                holder.comment_object_name.setText(myList.get(position).getCommentObjName());
            } else {
                holder.comment_object_name.setText("");
            }
        } else {//评价对象名称
            if (!StringUtils.isEmpty(myList.get(position).getObjectName())) {
                holder.comment_object_name.setText(myList.get(position).getObjectName());
            } else {
                holder.comment_object_name.setText("");
            }
        }

        if (myList.get(position).getCreateTime() != null) {
            holder.comment_time.setText(myList.get(position).getCreateTime());
        } else {
            holder.comment_time.setText("");
        }
        if (myList.get(position).getContent() != null) {
            holder.comment_content.setText(myList.get(position).getContent());
        } else {
            holder.comment_content.setText("");
        }
        // The text shows the full double, while the star image uses its truncated integer. For
        // example, 4.7 shows "4.7" with eight_4. A score below 0 or of 6 and above matches no
        // case, so setImageResource is not called for it.
        double score = myList.get(position).getAllscore();
        holder.comment_star_score.setText(score + "");
        switch ((int) score) {
            case 0:
                holder.comment_star_img.setImageResource(R.drawable.eight_0);
                break;
            case 1:
                holder.comment_star_img.setImageResource(R.drawable.eight_1);
                break;
            case 2:
                holder.comment_star_img.setImageResource(R.drawable.eight_2);
                break;
            case 3:
                holder.comment_star_img.setImageResource(R.drawable.eight_3);
                break;
            case 4:
                holder.comment_star_img.setImageResource(R.drawable.eight_4);
                break;
            case 5:
                holder.comment_star_img.setImageResource(R.drawable.eight_5);
                break;
        }

        // Names are joined by getPariseName. The names row is hidden for a null list as well as
        // for an empty one.
        List<CommentPraiseVo> pariseList = myList.get(position).getPariseUser();
        if (pariseList != null && pariseList.size() > 0) {//有人点赞
            holder.comment_parise_names_ly.setVisibility(View.VISIBLE);
            String names = getPariseName(pariseList);
            holder.comment_parise_names.setText(names);
        } else {
            holder.comment_parise_names_ly.setVisibility(View.GONE);
        }

        // Any non-zero getIsMain value shows the praised icon. Only 0 shows the unpraised one.
        if (myList.get(position).getIsMain() == 0) {//赞状态,0为未赞
            holder.comment_parise_img.setImageResource(R.drawable.parise);
        } else {
            holder.comment_parise_img.setImageResource(R.drawable.parised);
        }
        List<CommentReplyVo> replyList = myList.get(position).getReplyComemnt();
        //赞状态有没有 和 回复是否没有
        if (pariseList != null && replyList != null) {
            if (pariseList.size() == 0 && replyList.size() == 0) {
                holder.comment_item_view.setVisibility(View.GONE);
            } else {
                holder.comment_item_view.setVisibility(View.VISIBLE);
            }
        }

        if (replyList != null && replyList.size() > 0) {//有回复
            holder.comment_reply_ly.setVisibility(View.VISIBLE);
            // One reply adapter is built per holder and reused across rebinds. Its data is
            // replaced through setList below, so creating it with whatever showList held at that
            // moment does not decide what it shows.
            if (holder.commonAdapter == null) {
                holder.commonAdapter = new CommonAdapter<CommentReplyVo>(context, R.layout.comment_reply_list_item, holder.showList) {
                    @Override
                    public void convert(CommonViewHolder holder, CommentReplyVo commentReplyVo) {
                        // A reply addressed to another user uses comment_reply_one. The colored
                        // range starts replyName.length() + 2 characters in and runs for the
                        // length of toUserName. For example, replyName "Li" and toUserName "Wang"
                        // color indices 4 to 8. That matches the recipient only when the format
                        // string starts with the reply name followed by two characters.
                        if (!StringUtils.isEmpty(commentReplyVo.getToUserName())) {  //有二级回复
                            String text = String.format(context.getResources().getString(R.string.comment_reply_one), commentReplyVo.getReplyName(), commentReplyVo.getToUserName(), commentReplyVo.getReplyContent());
                            SpannableStringBuilder string = new SpannableStringBuilder(text);
                            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bottom_text_press)), commentReplyVo.getReplyName().length() + 2, commentReplyVo.getReplyName().length() + 2 + commentReplyVo.getToUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.setText(R.id.comment_reply_list_item_txt, string);
                        } else { //没有二级回复
                            // A reply with no recipient uses comment_reply_two and is shown as
                            // plain text without a span.
                            String text = String.format(context.getResources().getString(R.string.comment_reply_two), commentReplyVo.getReplyName(), commentReplyVo.getReplyContent());
                            holder.setText(R.id.comment_reply_list_item_txt, text);
                        }
                    }
                };
            }
            holder.comment_reply_list.setAdapter(holder.commonAdapter);
            // With more than three replies, the row shows the first three unless this comment is
            // expanded. For example, 5 replies collapsed shows indices 0 to 2 plus the down arrow.
            holder.isLoadMore = expandedIds.contains(myList.get(position).getId());
            if (replyList.size() > 3) {
                //判断是否加载更多
                if (!holder.isLoadMore) {
                    holder.comment_reply_down_image.setVisibility(View.VISIBLE);
                    holder.comment_reply_up_image.setVisibility(View.GONE);

                    // A new list is built instead of trimming replyList, so the comment's own
                    // reply list stays whole for when it is expanded later.
                    holder.showList = new ArrayList<CommentReplyVo>();
                    holder.showList.add(replyList.get(0));
                    holder.showList.add(replyList.get(1));
                    holder.showList.add(replyList.get(2));
                } else {
                    holder.comment_reply_down_image.setVisibility(View.GONE);
                    holder.comment_reply_up_image.setVisibility(View.VISIBLE);
                    holder.showList = replyList;
                }
            } else {
                holder.comment_reply_down_image.setVisibility(View.GONE);
                holder.comment_reply_up_image.setVisibility(View.GONE);
                holder.showList = replyList;
            }

            // setList hands the chosen slice to the reply adapter and notifies it. The height call
            // comes after it, so it works on the rows now shown.
            holder.commonAdapter.setList(holder.showList);
            CommonUtils.setListViewHeightBasedOnChildren(holder.comment_reply_list);
        } else {
            holder.comment_reply_ly.setVisibility(View.GONE);
            holder.comment_reply_down_image.setVisibility(View.GONE);
            holder.comment_reply_up_image.setVisibility(View.GONE);
        }
        final Holder finalHolder = holder;
        // The tap index maps into showList, which holds exactly the rows the reply adapter shows,
        // so a tap in a collapsed list still picks the right reply. Replying then targets that
        // reply's user.
        holder.comment_reply_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                finalHolder.toUseId = finalHolder.showList.get(i).getReplyUserId();
                showInput(myList.get(position).getId(), finalHolder.toUseId);
            }
        });
        // Expanding records the id and calls notifyDataSetChanged. The rebind then rebuilds
        // showList from expandedIds, so the arrow visibility set here only covers the moment until
        // that rebind.
        holder.comment_reply_down_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "显示更多", Toast.LENGTH_SHORT).show();
                finalHolder.comment_reply_down_image.setVisibility(View.GONE);
                finalHolder.comment_reply_up_image.setVisibility(View.VISIBLE);
                finalHolder.isLoadMore = true;
                expandedIds.add(myList.get(position).getId());
                notifyDataSetChanged();
            }
        });
        // Collapsing removes the id. The rebind then cuts the list back to three entries and shows
        // the down arrow again.
        holder.comment_reply_up_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "隐藏更多", Toast.LENGTH_SHORT).show();
                finalHolder.comment_reply_down_image.setVisibility(View.VISIBLE);
                finalHolder.comment_reply_up_image.setVisibility(View.GONE);
                finalHolder.isLoadMore = false;
                expandedIds.remove(myList.get(position).getId());
                notifyDataSetChanged();
            }
        });
        // The praise icon and names are not changed here. They change only when a successful
        // request triggers getData and the rows rebind with the reloaded data.
        holder.comment_parise_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointParise(myList.get(position).getId());
            }
        });
        // An empty toUserId means a reply to the comment itself rather than to one of its replies.
        holder.comment_item_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInput(myList.get(position).getId(), "");
            }
        });

        String image = myList.get(position).getImage();
        // The grid is shown only when the comment has an image string and the adapter was built
        // with isShow true. Otherwise it is hidden, so a recycled row does not keep another
        // comment's images.
        if (!StringUtils.isEmpty(image) && isShow) {
            holder.comment_image_gv.setVisibility(View.VISIBLE);
            // A new image list and adapter are built on every bind, unlike the reply adapter. The
            // click listener reads finalHolder.list, so it always opens the list from the latest
            // bind.
            holder.list = CommonUtils.getImageList(image);
            holder.imageAdapter = new CommonAdapter<String>(context, R.layout.fengcai_item, holder.list) {
                @Override
                public void convert(CommonViewHolder holder, String item) {
                    holder.loadImageView(R.id.itemImage, item);
                }
            };
            holder.comment_image_gv.setAdapter(holder.imageAdapter);
            holder.comment_image_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    // The pager gets the whole image list and the tapped index, so it can open at
                    // that image.
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("image_urls", finalHolder.list);
                    intent.putExtra("image_index", index);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.comment_image_gv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Joins the praising users' names with a full-width comma and adds no comma after the last
     * one. For example, A, B and C give "A，B，C", and an empty list gives "".
     */
    public String getPariseName(List<CommentPraiseVo> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                stringBuffer = stringBuffer.append(list.get(i).getPariseUserName() + "，");
            } else {
                stringBuffer = stringBuffer.append(list.get(i).getPariseUserName());
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Always asks for page 1 with 10 items for objectType "all". After a praise or reply, the list
     * is replaced by that first page, whatever was loaded before. On a failure, or a response code
     * other than 0, myList stays as it was.
     */
    private void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("objectType", "all");
        requestParams.put("pageNo", 1);
        requestParams.put("pageSize", 10);
        HttpUtil.startHttp(context, HttpUtil.URL + "public2_1_0/commentManager", requestParams, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                obj.optString("msg");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    CommentManagerObject commentManagerObject = new Gson().fromJson(data.toString(), CommentManagerObject.class);
                    // The parsed list replaces myList by reference. notifyDataSetChanged then
                    // rebinds every visible row, and expandedIds is left as it was.
                    myList = commentManagerObject.getCommentList();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Sends a praise for one comment as the logged-in user with role "2". Only a response code of
     * 0 leads to a reload, and a failure gives no feedback.
     */
    public void pointParise(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("ruankuUserName", LoginUserInfoUtil.getLoginUser(BMapManager.getContext()).getRuankoUserName());
        requestParams.put("role", "2");
        requestParams.put("commentId", id);
        HttpUtil.startHttp(context, HttpUtil.URL_DIAN_ZAN, requestParams, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                obj.optString("msg");
                if (code == 0) {
                    getData();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Posts a reply to a comment. toUserId is the replied-to user's id, or empty for a reply to
     * the comment itself. A code of 0 reloads the list, so the new reply only appears through
     * getData.
     */
    public void replyComment(String commentId, String toUserId, String content) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("ruankuUserName", LoginUserInfoUtil.getLoginUser(BMapManager.getContext()).getRuankoUserName());
        requestParams.put("role", "2");
        requestParams.put("commentId", commentId);
        requestParams.put("toUserId", toUserId);
        requestParams.put("content", content);
        HttpUtil.startHttp(context, HttpUtil.URL_REPLY_COMMENT, requestParams, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                int code = obj.optInt("code");
                obj.optString("msg");
                if (code == 0) {
                    getData();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Opens the reply dialog. Empty text shows a toast and sends nothing. Any other text is passed
     * to replyComment with the comment id and target user captured at the tap.
     */
    public void showInput(final String commentId, final String toUseId) {
        CommentDialog.commentDialog(context, new CommentDialog.OnReplayResultListener() {
            @Override
            public void getText(String text) {
                if (StringUtils.isEmpty(text)) {
                    Toast.makeText(context, "请输入回复内容", Toast.LENGTH_SHORT).show();
                } else {
                    replyComment(commentId, toUseId, text);
                }
            }
        });
    }

    /**
     * Per-row cache of views stored in the row view's tag. It also holds the row's reply adapter,
     * the reply slice currently shown (showList), the image URLs and the last replied-to user id.
     */
    final class Holder {
        ImageView comment_manager_item_head_img;
        ImageView comment_star_img;
        ImageView comment_parise_img;
        ImageView comment_reply_down_image;
        ImageView comment_reply_up_image;
        TextView comment_object_name;
        TextView comment_time;
        TextView comment_star_score;
        TextView comment_content;
        TextView comment_parise_names;

        ListViewForScrollView comment_reply_list;
        View comment_item_view;

        LinearLayout comment_parise_ly;
        LinearLayout comment_reply_ly;
        LinearLayout comment_parise_names_ly;
        TextView comment_item_reply;
        GridViewForScrollView comment_image_gv;

        CommonAdapter<String> imageAdapter;
        CommonAdapter commonAdapter;
        ArrayList<String> list;
        List<CommentReplyVo> showList;
        boolean isLoadMore = false;
        String toUseId = "";
    }

}
