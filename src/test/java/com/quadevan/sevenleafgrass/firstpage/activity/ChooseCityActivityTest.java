/*
 * Tests ChooseCityActivity, which is opened with a located city in its intent and returns the
 * chosen city in its result intent. A hot-city click, a tap on the located city, and a click in
 * the full list all return through that intent. The side-bar test gives the window a fixed 480x800
 * layout so touch coordinates and list positions are real. It then checks that jumping to a
 * letter, and clicking a row, both allow for the header row above the full list.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.HomeTestCase;
import com.quadevan.sortlist.SideBar;
import com.quadevan.sortlist.SortAdapter;
import com.quadevan.sortlist.SortModel;

import org.junit.Test;

/** Choosing a city: hot cities, the full list under its header, the letter side bar. */
public class ChooseCityActivityTest extends HomeTestCase {

    ChooseCityActivity open() {
        // The "city" extra is shown as the located city at the top.
        return start(ChooseCityActivity.class, new Intent().putExtra("city", "成都市"));
    }

    @Test
    public void aHotCityOrTheLocatedCityIsReturned() {
        ChooseCityActivity city = open();
        TextView located = city.findViewById(R.id.activity_choose_city_position);
        assertEquals("成都市", located.getText().toString());
        ListView hot = city.findViewById(R.id.driver_list_in_audit);
        // Clicking position 1 of the hot list returns the second hot city with result code 101 and
        // finishes the activity.
        hot.performItemClick(null, 1, 1);
        assertEquals(101, shadowOf(city).getResultCode());
        assertEquals("重庆市", shadowOf(city).getResultIntent().getStringExtra("city"));
        assertTrue(city.isFinishing());

        city = open();
        city.findViewById(R.id.activity_choose_city_position).performClick();
        assertEquals("成都市", shadowOf(city).getResultIntent().getStringExtra("city"));
    }

    /**
     * Views have no size until measured and laid out. This fixes the whole tree at 480x800 so
     * getHeight and getFirstVisiblePosition give real values.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void theSideBarAndTheListSkipTheHeaderRow() {
        ChooseCityActivity city = open();
        View root = city.getWindow().getDecorView();
        layout(root);
        ListView all = city.findViewById(R.id.activity_choose_city_all);
        // The full list wraps its SortAdapter in a HeaderViewListAdapter, so list position =
        // adapter position + 1.
        SortAdapter cities = (SortAdapter) ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
        int firstC = cities.getPositionForSection('C');
        // Because firstC > 0, C is not the first row, so the jump produces a visible scroll.
        assertTrue(firstC > 0);

        SideBar bar = city.findViewById(R.id.sidrbar);
        // Using 2.5 instead of 2 aims at the middle of the letter's slot rather than its edge.
        float y = bar.getHeight() * (2.5f / 27); // the third of 27 letters: C
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // A second layout applies the selection the touch made before the first visible row is
        // read.
        layout(root);
        // The expected value is firstC + 1 because the header takes list position 0.
        assertEquals(firstC + 1, all.getFirstVisiblePosition());

        all.performItemClick(null, firstC + 1, firstC + 1);
        // List position firstC + 1 must map back to adapter item firstC; an off-by-one would
        // return the neighbouring city.
        String picked = ((SortModel) cities.getItem(firstC)).getName();
        assertEquals(picked, shadowOf(city).getResultIntent().getStringExtra("city"));
    }
}
