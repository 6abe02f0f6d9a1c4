package com.bralevo.broker.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the image code sent by the server as a small captcha picture.
 */
public class PhoneCodeUtils {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static PhoneCodeUtils instance;
    private final Random random = new Random();

    public static PhoneCodeUtils getInstance() {
        if (instance == null) {
            instance = new PhoneCodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(50);
        paint.setFakeBoldText(true);
        int n = code == null ? 0 : code.length();
        for (int i = 0; i < n; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 30) / n, 50 + random.nextInt(10), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
