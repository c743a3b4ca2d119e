/*
 * Tests PullUpLoadMoreListView's load-more rule on a 40-row list in a bare activity. settle() lays
 * the list out at 480 by 800 and reports an idle scroll, which is when the list checks for its
 * last row. The listener counts requests in loads. setLoadState(false) ends a load and removes the
 * footer, and only after that may another request come.
 */
package com.yu.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The paging list asks once for the next page at its last row and again only after the load ends. */
@RunWith(RobolectricTestRunner.class)
public class PullUpLoadMoreListViewTest {

    private int loads;

    private static void settle(PullUpLoadMoreListView list) {
        // Measuring and laying out at a fixed size by hand settles which rows are visible before
        // the scroll state is reported.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The listener method is called directly, as at the end of a fling.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadMoreAtTheLastRowUntilTheLoadEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullUpLoadMoreListView list = new PullUpLoadMoreListView(activity);
        activity.setContentView(list);
        List<String> rows = new ArrayList<>(Collections.nCopies(40, "row"));
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loads++;
            }
        });

        settle(list);                      // the top of a long list: no load
        assertEquals(0, loads);
        // setSelection takes effect at the next layout, which settle performs.
        list.setSelection(39);
        settle(list);                      // the last row: one load, its footer shown
        assertEquals(1, loads);
        assertEquals(1, list.getFooterViewsCount());
        // Idle again at the last row, the list does not ask again while the footer shows a load.
        settle(list);                      // still loading: not asked again
        assertEquals(1, loads);

        list.setLoadState(false);
        assertEquals(0, list.getFooterViewsCount());
        // The last row is selected again so the next idle report sees it.
        list.setSelection(39);
        settle(list);                      // the load ended: the next page may be asked for
        assertEquals(2, loads);
    }
}
