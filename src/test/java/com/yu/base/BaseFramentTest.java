/*
 * Checks that a page reloads each time it comes back into view. A row is added to the server store
 * after the first load, and it must appear only once the page is shown again. The first test does
 * this with a ViewPager page in MemberCenterActivity, the second with fragments swapped by tab
 * clicks in MyCourseActivity. Both count data rows only.
 */
package com.yu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.mycenter.activity.MemberCenterActivity;
import com.quadevan.sevenleafgrass.mycenter.activity.MyCourseActivity;

import org.junit.Test;

/**
 * The base classes bind the layouts' views and clicks, and tell a page when it comes into view (pager
 * page or a fragment shown by a transaction), where the screens load their lists into a CommonAdapter.
 */
public class BaseFramentTest extends ServerTestCase {

    private static int rows(ListView list) {
        // getCount includes header and footer views, such as the pull header or a paging footer,
        // so they are taken off.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void pagerPageReloadsEachTimeItComesIntoView() {
        loginAs(STUDENT);
        MemberCenterActivity member = start(MemberCenterActivity.class, new Intent());
        final ListView vip = (ListView) member.findViewById(R.id.lv_vip_list);
        // The expected count is read from the store rather than fixed.
        final int seeded = store().rows("vipRights").size();
        waitFor(() -> rows(vip) == seeded);

        JsonObject right = new JsonObject();
        right.addProperty("rightName", "专属客服");
        store().rows("vipRights").add(right);
        ViewPager pager = (ViewPager) member.findViewById(R.id.vp_list);
        pager.setCurrentItem(1);
        // A second on page 1 must not change the list: leaving the page does not reload it.
        idleFor(1000);
        assertEquals(seeded, rows(vip));
        pager.setCurrentItem(0);
        // Coming back to page 0 reloads and brings in the added right.
        waitFor(() -> rows(vip) == seeded + 1);

        member.findViewById(R.id.activity_member_back).performClick();
        assertTrue(member.isFinishing());
    }

    @Test
    public void fragmentShownAgainByATransactionReloads() {
        loginAs(STUDENT);
        MyCourseActivity courses = start(MyCourseActivity.class, new Intent());
        // The follow-live tab shows the fragment tagged tab1; idling lets the click finish before
        // the lookup.
        courses.findViewById(R.id.activity_mycourse_follow_live).performClick();
        idleFor(100);
        final ListView live = ((PullToRefreshListView) courses.getSupportFragmentManager().findFragmentByTag("tab1")
                .getView().findViewById(R.id.fragment_browse_records_refresh_list)).getRefreshableView();
        waitFor(() -> rows(live) == 2);

        // The course tab hides the live fragment before the store changes.
        courses.findViewById(R.id.activity_mycourse_course).performClick();
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", "1");
        follow.addProperty("courseId", "103");
        store().rows("courseFollows").add(follow);
        idleFor(1000);
        // While hidden, the fragment does not reload.
        assertEquals(2, rows(live));
        courses.findViewById(R.id.activity_mycourse_follow_live).performClick();
        // Shown again, it reloads and lists the new follow of course 103.
        waitFor(() -> rows(live) == 3);
    }
}
