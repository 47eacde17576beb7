package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public final class CloseCrossView extends View {
    public final int strokeColor;
    public final int fillColor;
    public final int strokeWidth;
    public int shape;
    public final Paint paint;


    public CloseCrossView(Context p_context) {
        super(p_context);
        this.strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.0F, p_context.getResources().getDisplayMetrics()
        );
        this.strokeColor = Color.GRAY;
        this.fillColor = Color.WHITE;
        this.shape = 0;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        this.paint.setColor(this.fillColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAlpha(255);
        switch (this.shape) {
            case 0:
                float halfWidth = (float) (width / 2);
                float halfHeight = (float) (height / 2);
                canvas.drawCircle(halfWidth, halfHeight, width > height ? halfHeight : halfWidth, this.paint);
                break;
            case 1:
                canvas.drawRect(0.0F, 0.0F, (float) width, (float) height, this.paint);
        }

        // 画叉
        this.paint.setColor(this.strokeColor);
        this.paint.setAlpha(255);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        canvas.drawLine(
                (float) this.getPaddingLeft(),
                (float) this.getPaddingTop(),
                (float) (width - this.getPaddingRight()),
                (float) (height - this.getPaddingBottom()),
                this.paint
        );
        canvas.drawLine(
                (float) (width - this.getPaddingRight()),
                (float) this.getPaddingTop(),
                (float) this.getPaddingLeft(),
                (float) (height - this.getPaddingBottom()),
                this.paint
        );
    }

    public void setShape(int p_shape) {
        this.shape = p_shape;
    }
}
