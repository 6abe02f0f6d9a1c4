/*
 * Shows the image at position ID of the shared Bimp.tempSelectBitmap list, titled position of
 * total, and lets the user delete it.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.utils.Bimp;
import com.bralevo.shop.mobile.broker.R;
import com.squareup.picasso.Picasso;

/**
 * 查看已选的一张图片（extra "ID" 为 Bimp.tempSelectBitmap 中的位置），可删除
 */
public class GalleryActivity extends UIFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // With no extra, the first image is shown; the title is 1-based, so position 0 of 3 reads
        // "1/3".
        final int index = getIntent().getIntExtra("ID", 0);
        ((TextView) findViewById(R.id.title_textView)).setText((index + 1) + "/" + Bimp.tempSelectBitmap.size());
        ImageView image = (ImageView) findViewById(R.id.gallery_image);
        String path = Bimp.tempSelectBitmap.get(index).getImagePath();
        // Paths containing "http" are fetched with Picasso; other paths use the bitmap already
        // stored on the item.
        if (path.contains("http")) {
            Picasso.with(this).load(path).into(image);
        } else {
            image.setImageBitmap(Bimp.tempSelectBitmap.get(index).getBitmap());
        }
        TextView delete = (TextView) findViewById(R.id.title_right_text);
        delete.setVisibility(View.VISIBLE);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(int) deletes by position, not by object.
                Bimp.tempSelectBitmap.remove(index);
                // Bimp.max is reset to the new count, and RESULT_OK lets the caller refresh.
                Bimp.max = Bimp.tempSelectBitmap.size();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
