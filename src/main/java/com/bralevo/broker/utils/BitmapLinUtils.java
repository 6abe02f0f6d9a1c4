/*
 * Two static helpers: one renders a view that was never laid out into a bitmap, the other resolves
 * a file: or content: URI to a filesystem path.
 */
package com.bralevo.broker.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 位图工具
 */
public class BitmapLinUtils {

    /** 把未显示的View画成位图 */
    public static Bitmap convertViewToBitmap(View view) {
        // A view that was never laid out has no size, so it is measured with UNSPECIFIED specs to
        // take its natural size and then laid out at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // At least 1 pixel on each side, because Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Uri（file: 或 content:）→ 文件路径，取不到时为null */
    public static String getPathUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file: URI already holds the path.
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Only the first row's DATA column is used. A null cursor, an empty result or any
            // other scheme gives null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Closing in finally releases the cursor on the early return too.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
