/*
 * Produces picture captchas from one shared instance. createBitmap draws a new random
 * four-character code onto a 200x80 bitmap and remembers it. getCode returns that code for
 * checking the user's input, so createBitmap must run first, and each call replaces the previous
 * code.
 */
package com.galmetra.android.defaults.uc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码
 */
public class VerificationUtil {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private static final VerificationUtil INSTANCE = new VerificationUtil();

    private final Random mRandom = new Random();

    private String mCode;

    public static VerificationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 生成新的4位验证码并画在图片上
     */
    public Bitmap createBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        mCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(52);
        paint.setFakeBoldText(true);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            // Characters are 45 px apart starting at x 20, so the fourth starts at 155. Baselines
            // vary from 58 to 67.
            canvas.drawText(mCode.substring(i, i + 1), 20 + i * 45, 58 + mRandom.nextInt(10), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(200), mRandom.nextInt(80), mRandom.nextInt(200), mRandom.nextInt(80), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 180, keeping text and lines darker than the 238 grey
        // background.
        return Color.rgb(mRandom.nextInt(180), mRandom.nextInt(180), mRandom.nextInt(180));
    }

    public String getCode() {
        return mCode;
    }
}
