// Stand-in for androidx.swiperefreshlayout:swiperefreshlayout (AAR, not on a Maven class path): a plain container with the refresh listener and flag.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }

    public OnRefreshListener refreshListener;
    public OnChildScrollUpCallback childScrollUpCallback;
    public boolean refreshing;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setRefreshing(boolean refreshing) {
        // Only stores the flag here; the library's setRefreshing also shows or hides its spinner.
        this.refreshing = refreshing;
    }
}
