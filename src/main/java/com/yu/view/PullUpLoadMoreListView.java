/*
 * Turns an idle scroll that leaves the last row on screen into a single loadMore call. The loading
 * flag and the footer are always set together by setLoadState. While the flag is set, no further
 * calls are made; the caller clears it with setLoadState(false), which also removes the footer.
 */
package com.yu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks for the next page when it is scrolled to its last row: it shows a
 * "loading" footer and calls {@link OnLoadMoreListener#loadMore()} once, until the caller ends
 * the load with {@code setLoadState(false)}.
 */
public class PullUpLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Built once in the constructor and reused, so repeated adding and removing never creates a
     * second footer view.
     */
    private final TextView footer;
    private boolean loading;

    public PullUpLoadMoreListView(Context context) {
        this(context, null);
    }

    public PullUpLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        // 12 dp of vertical padding converted to pixels: at density 2.0 that is 24 px above and
        // below the text.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** {@code true}: a page is loading (footer shown); {@code false}: loading finished. */
    public void setLoadState(boolean loading) {
        this.loading = loading;
        if (loading) {
            if (getFooterViewsCount() == 0) {
                // Added with isSelectable false, so tapping the footer is not handled as a row
                // click.
                addFooterView(footer, null, false);
            }
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footer);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when a scroll comes to rest, so a fling past the end asks once; the loading
        // test keeps later idles at the bottom from asking again. With 20 rows and no footer, the
        // call happens when getLastVisiblePosition() is 19.
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadMoreListener != null
                && getAdapter() != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            // The flag and footer are set before the listener runs, so a listener that ends the
            // load at once with setLoadState(false) leaves no footer behind.
            setLoadState(true);
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
