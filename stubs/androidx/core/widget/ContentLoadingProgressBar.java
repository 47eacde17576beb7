// Stand-in for androidx.core:core (AAR, not on a Maven class path): androidx.core.widget.ContentLoadingProgressBar, its state fields public.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ContentLoadingProgressBar extends ProgressBar {
    public long mStartTime = -1;
    public boolean mPostedHide;
    public boolean mPostedShow;
    public boolean mDismissed;

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
