/*
 * Draws the children into an offscreen ARGB bitmap, draws a cached ALPHA_8 corner mask over it
 * with a CLEAR-mode paint, and then copies the result onto the real canvas. The mask depends only
 * on the canvas size and the 15dp radius, so it is rebuilt only when the width or height changes.
 * The offscreen bitmap is allocated again on every draw.
 */
package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * 圆角遮罩布局
 * 使用 Canvas 合并 + PorterDuff CLEAR 模式实现圆角裁剪
 */
public final class RoundCornerLayout extends FrameLayout {
    /**
     * Valid only for the size it was built at; draw compares its width and height with the canvas
     * before reusing it.
     */
    public Bitmap maskBitmap;        // 缓存的圆角遮罩
    /**
     * Converted once from 15dp: at density 3 that is 45px.
     */
    public final float cornerRadius; // 圆角半径（px）
    public final Paint bitmapPaint;  // 绘制离屏 Bitmap 的画笔
    public final Paint maskPaint;    // 绘制遮罩的画笔

    public RoundCornerLayout(Context context) {
        super(context);
        // 圆角半径 15dp
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, context.getResources().getDisplayMetrics());
        this.bitmapPaint = new Paint(1);
        this.maskPaint = new Paint(3);  // ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    @Override
    public final void draw(Canvas canvas) {
        // 方案：在离屏 Bitmap 上绘制子 View，然后用圆角遮罩裁剪
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // Children are drawn to the offscreen canvas first, so the mask is applied after them.
        super.draw(offscreenCanvas);  // 子 View 绘制到离屏 Bitmap

        // 首次绘制或尺寸变化时生成圆角遮罩
        if (this.maskBitmap == null || this.maskBitmap.getWidth() != canvas.getWidth()
                || this.maskBitmap.getHeight() != canvas.getHeight()) {
            int w = canvas.getWidth(), h = canvas.getHeight();
            Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(mask);
            Paint fillPaint = new Paint(1);
            fillPaint.setColor(-1);  // 白色填充
            // Fills the whole mask opaque, then clears a rounded rectangle of the full size, so
            // only the four corner regions outside the curve stay opaque.
            maskCanvas.drawRect(0.0f, 0.0f, (float) w, (float) h, fillPaint);
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskCanvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) w, (float) h), this.cornerRadius, this.cornerRadius, fillPaint);
            this.maskBitmap = mask;
        }

        // 用 CLEAR 模式绘制遮罩，清除圆角以外的区域
        offscreenCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.maskPaint);
        // The result is copied at the origin, so it covers the canvas exactly as the offscreen
        // bitmap was sized.
        canvas.drawBitmap(offscreenBitmap, 0.0f, 0.0f, this.bitmapPaint);
    }
}
