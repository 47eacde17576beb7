/*
 * A frame layout that lets the user drag it around the screen by moving an ad slot with the
 * finger. onInterceptTouchEvent records the raw down position and takes the gesture away from
 * child views once movement reaches the system touch slop on either axis. onTouchEvent then
 * handles each move of at least the slop: it adds the delta to the slot's stored offsets, passes
 * them to the slot's update call, and moves the reference point to the current position. The
 * listener is cast to SlotDragListener to reach its slot, so any other TargetSource type throws
 * ClassCastException on the first drag step.
 */
package com.ads.feed.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.drasadex.ads.SlotDragListener;
import com.drasadex.ads.TargetSource;
import com.drasadex.ads.AdLoaderSlot;

/**
 * 可拖动布局
 * 支持触摸拖动更新广告弹窗位置
 */
public final class DragLayout extends FrameLayout {
    /**
     * Set through setDragListener; while it is null, moves still switch on dragging but no
     * position is updated.
     */
    public TargetSource dragListener;   // 拖动状态回调
    /**
     * Raw screen coordinates rather than view-relative ones, so the reference point stays valid
     * while the layout itself moves under the finger.
     */
    public float downY;                // 上次记录的触摸纵坐标
    public float downX;                // 上次记录的触摸横坐标
    /**
     * Once true, onTouchEvent consumes every later event of the gesture instead of handing it to
     * the superclass; only the next ACTION_DOWN clears it.
     */
    public boolean dragging = false;   // 是否正在拖动
    public final float touchSlop;      // 触摸滑动阈值（超过此值视为拖动）

    public DragLayout(Context context) {
        super(context);
        // 获取系统触摸滑动阈值
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // 判断条件：水平或垂直移动距离超过 touchSlop
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - this.downX;
                float dy = event.getRawY() - this.downY;
                // Either axis alone is enough: with a slop of 8px, dx 10 and dy 0 intercepts.
                if (Math.abs(dx) >= this.touchSlop || Math.abs(dy) >= this.touchSlop) {
                    return true;  // 拦截事件用于拖动
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The down is only recorded and never intercepted, so a plain tap still reaches
                // the child views.
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下：重置拖动状态
                this.dragging = false;
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - this.downX;
                float dy = event.getRawY() - this.downY;
                // 超过 touchSlop 判定为拖动
                if (Math.abs(dx) >= this.touchSlop || Math.abs(dy) >= this.touchSlop) {
                    this.dragging = true;
                    // Resetting the reference after each applied step makes the next delta
                    // incremental; without it every move would add the whole distance since the
                    // down again.
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    // 累加偏移并更新广告弹窗位置
                    if (this.dragListener != null) {
                        AdLoaderSlot slot = ((SlotDragListener) this.dragListener).slot;
                        // The assignments inside the arguments store the new offsets before update
                        // receives them: offsetX 100 and dx 12.7 store and pass 112.
                        slot.update(slot.offsetX = (int) (slot.offsetX + dx), slot.offsetY = (int) (slot.offsetY + dy), -1, -1);
                    }
                }
                break;
        }
        if (this.dragging) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置拖动回调
     */
    public void setDragListener(TargetSource listener) {
        this.dragListener = listener;
    }
}
