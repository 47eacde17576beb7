/*
 * Draws a five-pointed star that fills the width measured by onMeasure and is centred vertically
 * in the measured height. onMeasure stores measuredWidth and measuredHeight, and onDraw reads them
 * to place the ten vertices. When selected is true the star is filled with selectedColor;
 * otherwise it is drawn with unselectedColor in paintStyle, which is a stroke by default and can
 * be switched to fill through setNoChooseFill.
 */
package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drasadex.ads.ClickCallback;

public final class ShapeSelectView extends View {
    public final Paint paint;
    public final int defaultColor;
    public Paint.Style paintStyle;

    public int selectedColor;
    public int unselectedColor;
    public int radius;
    public int measuredWidth;
    public int measuredHeight;
    public boolean selected;

    public ShapeSelectView(Context context) {

        super(context);
        defaultColor = Color.WHITE;
        selectedColor = -26317;
        unselectedColor = -26317;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5.0f);
        paint.setDither(true);
        paintStyle = Paint.Style.STROKE;
    }

    public void setColor(int i) {
        selectedColor = i;
    }

    public void setNoChooseColor(int i) {
        unselectedColor = i;
    }

    public void setNoChooseFill(boolean z) {
        if (z) {
            paintStyle = Paint.Style.FILL;
        } else {
            paintStyle = Paint.Style.STROKE;
        }
    }

    public void setClickCallBack(ClickCallback clickCallback) {

    }

    public void setIndex(int paramInt) {
        return;
    }

    /**
     * Ignores the attribute set and resets selectedColor to white.
     */
    public void setAttributes(AttributeSet attributeSet) {
        selectedColor = defaultColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!selected) {
            paint.setColor(unselectedColor);
            paint.setStyle(paintStyle);
        } else if (selected) {
            // The selected branch writes FILL into paintStyle, so later unselected draws also fill
            // until setNoChooseFill(false) sets STROKE again.
            paintStyle = Paint.Style.FILL;
            paint.setStyle(paintStyle);
            paint.setColor(selectedColor);
        } else {
            paintStyle = Paint.Style.STROKE;
            paint.setStyle(paintStyle);
            paint.setColor(selectedColor);
        }
        // star outline centred horizontally and vertically
        radius = measuredWidth / 2;
        // Half the width, divided as integers, is the x coordinate of the star's centre line.
        double halfWidth = radius;
        // The constants are 36 and 18 degrees in radians; side is halfWidth times tan 36, e.g.
        // width 50 gives radius 25 and side of about 18.16.
        double side = (float) ((float) (Math.sin(0.6283185307179586d) * halfWidth) / Math.cos(0.6283185307179586d));
        float outerOffset = (float) (Math.sin(0.3141592653589793d) * side + side);
        float sin36Side = (float) (Math.sin(0.6283185307179586d) * side);
        float sin18Side = (float) (Math.sin(0.3141592653589793d) * side);
        float cos18Side = (float) (Math.cos(0.3141592653589793d) * side);
        float cos36Side = (float) (Math.cos(0.6283185307179586d) * side);
        float measuredHeightLater = (float) measuredHeight;
        // The star's height is sin36 times side plus twice cos18 times side; with side 18.16 that
        // is about 10.68 + 2 * 17.27 = 45.22.
        float middleHeight = sin36Side + cos18Side;
        float fullHeight = middleHeight + cos18Side;
        // Centres the star vertically, e.g. height 50 gives topY of about (50 - 45.22) / 2 = 2.39.
        float topY = (measuredHeightLater - fullHeight) / 2.0f;
        Path path = new Path();
        // The path starts at the top point and visits the ten vertices counter-clockwise,
        // alternating outer and inner, back to the top.
        path.moveTo(radius, topY);
        float innerLeftX = radius - sin18Side;
        float upperY = cos18Side + topY;
        path.lineTo(innerLeftX, upperY);
        path.lineTo(radius - outerOffset, upperY);
        float lowerLeftX = radius - outerOffset + cos36Side;
        float middleY = middleHeight + topY;
        path.lineTo(lowerLeftX, middleY);
        float bottomLeftX = radius - outerOffset + cos36Side - sin18Side;
        float bottomY = fullHeight + topY;
        path.lineTo(bottomLeftX, bottomY);
        // The bottom inner vertex lies twice cos18 times side below the top point.
        path.lineTo(radius, cos18Side + cos18Side + topY);
        path.lineTo(radius + cos36Side, bottomY);
        path.lineTo(radius + cos36Side - sin18Side, middleY);
        // The right outer point mirrors the left one across the centre, using measuredWidth.
        path.lineTo(measuredWidth - (radius - outerOffset), upperY);
        path.lineTo(radius + sin18Side, upperY);
        path.lineTo(radius, topY);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // super.onMeasure sets a provisional size that setMeasuredDimension below overwrites.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // AT_MOST, as with wrap_content, always gives 50 px whatever space is offered; EXACTLY and
        // UNSPECIFIED use the spec size.
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = 50;
        } else if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // the view is as big as the star it draws (50 x 50 when it wraps it)
        if (heightMode == MeasureSpec.AT_MOST) {
            // A wrapped height is 50 px; EXACTLY returns early with the spec size, and UNSPECIFIED
            // also ends up with the spec size through the else branch.
            height = 50;
        } else if (heightMode != MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        } else {
            height = heightSize;
        }
        measuredHeight = height;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
