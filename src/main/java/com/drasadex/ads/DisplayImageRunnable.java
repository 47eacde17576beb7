/*
 * Reports a width and height for a task's image to that task's progress listener, in a form that
 * can be posted to run on another thread.
 */
package com.drasadex.ads;

public class DisplayImageRunnable implements Runnable
{
    public final LoadAndDisplayImageTask task;
    public final int mWidth;
    public final int mHeight;

    public DisplayImageRunnable(LoadAndDisplayImageTask task, int mWidth, int mHeight)
    {
        this.task = task;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    @Override
    public void run()
    {
        LoadAndDisplayImageTask task = this.task;
        // Casts imageAware to ImageViewTarget, so the call throws for any other target type.
        task.progressListener.onProgressUpdate(task.uri, ((ImageViewTarget) task.imageAware).getImageView(), mWidth, mHeight);
    }
}
