package com.bralevo.broker.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * A banner page: one image loaded from the item's picture URL.
 */
public class NetWorkImageView implements Holder<BannerImageView.ListBean> {

    private ImageView imageView;

    public NetWorkImageView() {
    }

    @Override
    public View createView(Context context) {
        // createView must run before UpdateUI, which writes into this view.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerImageView.ListBean data) {
        imageView.setContentDescription(data.biaoTi);
        // A null or empty URL shows the default image directly, because Picasso rejects an empty
        // path.
        if (data.tuPianUrl != null && !data.tuPianUrl.isEmpty()) {
            Picasso.with(context).load(data.tuPianUrl).placeholder(R.drawable.course_defult)
                    .error(R.drawable.course_defult).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.course_defult);
        }
    }
}
