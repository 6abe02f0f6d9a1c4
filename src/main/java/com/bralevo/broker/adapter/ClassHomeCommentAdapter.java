/*
 * Binds class comments to rows showing the commenter's avatar loaded through Picasso, their name,
 * the comment text, a star rating, a praise count and a reply count. Each value is checked before
 * it is written. Rows reuse their views through a Holder stored in the tag.
 */
package com.bralevo.broker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralevo.broker.bean.ClassCommentBean;
import com.bralevo.broker.utils.StringUtils;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * class_home_comment适配器
 */

public class ClassHomeCommentAdapter extends ListItemAdapter<ClassCommentBean> {
    public ClassHomeCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context,R.layout.classhome_comment_adapter,null);
            holder.oz_home_comment_img = (ImageView)convertView.findViewById(R.id.oz_home_comment_img);
            holder.oz_home_ratingBar = (RatingBar)convertView.findViewById(R.id.oz_home_ratingBar);
            holder.oz_home_comment_name = (TextView)convertView.findViewById(R.id.oz_home_comment_name);
            holder.oz_home_comment_content = (TextView)convertView.findViewById(R.id.oz_home_comment_content);
            holder.oz_home_parise_num = (TextView)convertView.findViewById(R.id.oz_home_parise_num);
            holder.oz_home_comment_num = (TextView)convertView.findViewById(R.id.oz_home_comment_num);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        String avatar = myList.get(position).getObjectAvatar();
        // The medium head placeholder shows until Picasso finishes loading into the reused image
        // view.
        Picasso.with(context).load(StringUtils.validAvatar(avatar)).placeholder(R.drawable.img_head_medium)
                .into(holder.oz_home_comment_img);
        if (!StringUtils.isEmpty(myList.get(position).getObjectName())){
            holder.oz_home_comment_name.setText(myList.get(position).getObjectName());//用户name
        }
       // The content is checked only for null, so an empty comment still overwrites the previous
       // text of a recycled row.
       if (myList.get(position).getContent()!=null){
           holder.oz_home_comment_content.setText(myList.get(position).getContent());//评论内容
       }
        // Numeric fields are turned into text with String.valueOf before the StringUtils.isEmpty
        // check.
        if (!StringUtils.isEmpty(String.valueOf(myList.get(position).getAllscore()))){
            holder.oz_home_ratingBar.setRating(myList.get(position).getAllscore());//评论星级
        }
        if (!StringUtils.isEmpty(String.valueOf(myList.get(position).getPraiseNum()))){
            // Counts get a label in front: 12 praises show as 赞12, and 3 replies show as 评论3.
            holder.oz_home_parise_num.setText("赞"+myList.get(position).getPraiseNum());//评论点赞数
        }
        if (!StringUtils.isEmpty(String.valueOf(myList.get(position).getReplyNum()))){
            holder.oz_home_comment_num.setText("评论"+myList.get(position).getReplyNum());//评论数
        }
        return convertView;
    }

    final class Holder{
        ImageView oz_home_comment_img;//用户头像
        RatingBar oz_home_ratingBar;//评论星级
        TextView oz_home_comment_name;//用户名字
        TextView oz_home_comment_content;//评论内容
        TextView oz_home_parise_num;//点赞数
        TextView oz_home_comment_num;//评论数
    }
}
