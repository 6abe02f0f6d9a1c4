/*
 * Lets the user tick images from the camera folder and its direct subfolders, then adds them to
 * the shared Bimp.tempSelectBitmap list. buckets scans the folders once in onCreate and the flat
 * items list feeds the grid. Ticks are held in checked and only moved into Bimp when 完成 is
 * pressed. The limit of 9 counts images already in Bimp plus the ones ticked here.
 */
package com.bralevo.broker.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.broker.bean.ImageBucket;
import com.bralevo.broker.bean.ImageItem;
import com.bralevo.broker.utils.Bimp;
import com.bralevo.broker.utils.SDCardImageLoader;
import com.bralevo.shop.mobile.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册：列出相机文件夹(DCIM)下各文件夹的图片，勾选后加入 Bimp.tempSelectBitmap（最多9张）
 */
public class AlbumActivity extends UIFragmentActivity {
    /**
     * Every image of every bucket, in bucket order; grid positions index into it.
     */
    private List<ImageItem> items = new ArrayList<>();
    /**
     * Images ticked in this visit, not yet added to Bimp.
     */
    private List<ImageItem> checked = new ArrayList<>();
    private SDCardImageLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ((TextView) findViewById(R.id.title_textView)).setText("相册");
        // Each bucket's image list is appended, so the grid shows DCIM's own images first.
        for (ImageBucket bucket : buckets(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))) {
            items.addAll(bucket.imageList);
        }
        loader = new SDCardImageLoader(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_album, parent, false);
                }
                ImageView image = (ImageView) convertView.findViewById(R.id.album_item_image);
                String path = items.get(position).getImagePath();
                image.setTag(path);
                loader.loadImage(4, path, image);
                convertView.findViewById(R.id.album_item_check).setVisibility(
                        checked.contains(items.get(position)) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        GridView grid = (GridView) findViewById(R.id.album_gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = items.get(position);
                // A second tap unticks, and it is allowed even at the limit.
                if (checked.contains(item)) {
                    checked.remove(item);
                } else if (Bimp.tempSelectBitmap.size() + checked.size() >= 9) {
                    showToast("最多选择9张图片");
                } else {
                    checked.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        TextView done = (TextView) findViewById(R.id.title_right_text);
        done.setVisibility(View.VISIBLE);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the
                // pixels, to save memory.
                opts.inSampleSize = 4;
                for (ImageItem item : checked) {
                    // Bitmaps are decoded only for ticked images, and only when the user confirms.
                    item.setBitmap(BitmapFactory.decodeFile(item.getImagePath(), opts));
                    Bimp.tempSelectBitmap.add(item);
                }
                // Pressing done with nothing ticked reports RESULT_CANCELED.
                setResult(checked.isEmpty() ? RESULT_CANCELED : RESULT_OK);
                finish();
            }
        });
    }

    /** 每个含图片的文件夹一个 ImageBucket */
    private List<ImageBucket> buckets(File root) {
        List<ImageBucket> out = new ArrayList<>();
        List<File> dirs = new ArrayList<>();
        // The root itself goes first, so images lying directly in DCIM form their own bucket. Only
        // one level of subfolders is scanned.
        dirs.add(root);
        File[] subs = root.listFiles();
        // listFiles returns null when the path is not a readable directory; the null check ends
        // the loop then.
        for (int i = 0; subs != null && i < subs.length; i++) {
            if (subs[i].isDirectory()) {
                dirs.add(subs[i]);
            }
        }
        for (File dir : dirs) {
            ImageBucket bucket = new ImageBucket();
            bucket.bucketName = dir.getName();
            bucket.imageList = new ArrayList<>();
            File[] files = dir.listFiles();
            if (files != null) {
                // File.compareTo orders by path name, so each folder's images appear in name
                // order.
                Arrays.sort(files);
            }
            for (int i = 0; files != null && i < files.length; i++) {
                // Lowercasing matches extensions in any case, so "IMG_1.JPG" counts as a jpg.
                String name = files[i].getName().toLowerCase();
                if (files[i].isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(files[i].getAbsolutePath());
                    bucket.imageList.add(item);
                }
            }
            bucket.count = bucket.imageList.size();
            // Folders without a matching image are left out of the result.
            if (bucket.count > 0) {
                out.add(bucket);
            }
        }
        return out;
    }
}
