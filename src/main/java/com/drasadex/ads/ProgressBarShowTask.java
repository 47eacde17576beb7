package com.drasadex.ads;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * 进度条延迟显示任务
 *
 * 功能说明：
 * - run()方法：
 *   - 重置mPostedShow标志
 *   - 如果进度条未被dismiss()，则设置startTime并显示进度条
 */
public final class ProgressBarShowTask implements Runnable {
    /**
     * 所属进度条实例
     */
    public final ContentLoadingProgressBar progressBar;

    /**
     * 构造函数
     * @param progressBar 进度条实例
     */
    public ProgressBarShowTask(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 执行延迟显示任务
     * 
     * 执行流程：
     * 1. 重置mPostedShow标志（表示任务已执行）
     * 2. 检查进度条是否未被dismiss()
     * 3. 如果未dismiss，设置startTime为当前时间并显示进度条
     */
    @Override
    public void run() {
        progressBar.mPostedShow = false;  // 重置pending标志
        if (progressBar.mDismissed == false) {  // 如果进度条未被关闭
            progressBar.mStartTime = System.currentTimeMillis();  // 记录显示时间
            progressBar.setVisibility(View.VISIBLE);  // 显示进度条
        }
    }
}
