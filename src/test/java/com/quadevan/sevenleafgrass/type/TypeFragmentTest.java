/*
 * Tests the category tab of the main screen against the store from ServerTestCase. openTab must
 * run first: it starts MainActivity, switches to the tab, waits for data and fills the shared
 * main, list and tiles fields that the other helpers and tests read. The tab's list starts with a
 * header holding the category tiles and the banner, followed by teacher rows that each carry a
 * follow button. Tile taps, teacher rows and banner pages are checked through the intents they
 * start, and follow taps through the store and toasts.
 */
package com.quadevan.sevenleafgrass.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.CourseTypeBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LineCourseDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.TeacherDetailsActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TypeFragmentTest extends ServerTestCase {
    /**
     * Set by openTab; used to read the activities the tab starts.
     */
    private MainActivity main;
    /**
     * The inner ListView of the tab's pull-to-refresh list, also set by openTab.
     */
    private ListView list;
    private ViewPager tiles;

    private TypeFragment openTab() {
        main = start(MainActivity.class, new Intent());
        // The second bottom button shows the fragment tagged "tab1".
        main.findViewById(R.id.btn_main_index_2).performClick();
        // Idling lets the fragment transaction commit so the tag lookup finds the fragment and its
        // view.
        idleFor(100);
        TypeFragment f = (TypeFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        list = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_class_list)).getRefreshableView();
        tiles = f.getView().findViewById(R.id.viewpager);
        // More than three adapter entries means teacher rows have arrived past the header, and a
        // child in tiles means the first tile page is built.
        waitFor(() -> list.getAdapter().getCount() > 3 && tiles.getChildCount() > 0);
        return f;
    }

    private TextView followButton() {
        // Position 2 is the first teacher row, after the header at position 1. Each call builds a
        // fresh row, so the button text reflects current data.
        return list.getAdapter().getView(2, null, list).findViewById(R.id.activity_live_details_follow_teacher);
    }

    /** The tiles ignore a tap within 500 ms (wall clock) of the last one. */
    private static void pastDoubleClickGuard() {
        try {
            // Sleeping 600 ms stays safely past the 500 ms guard, which runs on the wall clock and
            // not the Robolectric clock.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interruption is turned into a test failure, since the guard cannot be trusted
            // without the full wait.
            throw new AssertionError(e);
        }
    }

    private Intent next() {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Asserting here gives a clear failure instead of a NullPointerException when no activity
        // was started.
        assertNotNull(i);
        return i;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tilesOpenACategoryOrTheFullBrowser() {
        openTab();
        // This drops activities started while the tab was opening, so next() sees only the tap's
        // intent.
        shadowOf(main).clearNextStartedActivities();
        GridView grid = tiles.getChildAt(0).findViewById(R.id.gv_activity_module);
        ListAdapter a = grid.getAdapter();
        // Five tiles: four categories and a fifth that opens the full browser.
        assertEquals(5, a.getCount());
        assertEquals("音乐", ((TextView) a.getView(0, null, grid).findViewById(R.id.tv_module_name)).getText());
        assertEquals("更多分类", ((TextView) a.getView(4, null, grid).findViewById(R.id.tv_module_name)).getText());

        pastDoubleClickGuard();
        // A null view is enough because the grid's item listener is driven by the position.
        grid.performItemClick(null, 0, 0);
        Intent i = next();
        assertEquals(VideoListActivity.class.getName(), i.getComponent().getClassName());
        // Category 音乐 has id "1", and its child categories' own children are passed as the "type"
        // list.
        assertEquals("1", i.getStringExtra("id"));
        List<CourseTypeBean.CourseTypeAEntity> types = (List<CourseTypeBean.CourseTypeAEntity>) i.getSerializableExtra("type");
        assertEquals(4, types.size()); // the grandchildren of 音乐
        assertEquals("钢琴", types.get(0).getName());

        pastDoubleClickGuard();
        // The last tile opens ClassifyActivity and not a category list.
        grid.performItemClick(null, 4, 4);
        assertEquals(ClassifyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aTeacherRowOpensTheTeacher() {
        openTab();
        shadowOf(main).clearNextStartedActivities();
        list.performItemClick(null, 1, 1); // the header with the tiles and the banner
        // Tapping the header starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 2, 2);
        Intent i = next();
        assertEquals(TeacherDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("李老师", i.getStringExtra("teacherName"));
        // The teacher row passes its name and id as strings.
        assertEquals("2", i.getStringExtra("teacherId"));
    }

    /** Shows banner page p, as a swipe would, and taps the page in view. */
    private void tapBanner(ViewPager pager, int p) {
        // Without smooth scrolling the pager jumps straight to page p.
        pager.setCurrentItem(p, false);
        // A short idle lets the pager lay out the new page before its position is checked.
        idleFor(10);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page in view is the laid-out one whose left edge equals the pager's scroll
            // offset. The pager can hold several children, and some may not be laid out.
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        // Reaching here means no laid-out page sat at the scroll offset.
        throw new AssertionError("no banner page " + p + " in view");
    }

    @Test
    public void bannerOpensARecommendedCourseByItsType() {
        TypeFragment f = openTab();
        ViewPager banner = ((MZBannerView) f.getView().findViewById(R.id.id_viewpager)).getViewPager();
        // The banner shows five recommended courses.
        assertEquals(5, banner.getAdapter().getCount());
        shadowOf(main).clearNextStartedActivities();
        // newest first: 103 (live), 101 (live), 301 (offline), 205 (video), 201 (video)
        tapBanner(banner, 0);
        Intent i = next();
        assertEquals(LiveBroadCastDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("103", i.getStringExtra("liveId"));
        // A banner live opens with fromPage set to 学生, as a student would see it.
        assertEquals("学生", i.getStringExtra("fromPage"));
        tapBanner(banner, 2);
        i = next();
        assertEquals(LineCourseDetailsActivity.class.getName(), i.getComponent().getClassName());
        // An offline course uses the lineCourseId extra, and a video uses videoId.
        assertEquals("301", i.getStringExtra("lineCourseId"));
        tapBanner(banner, 3);
        i = next();
        assertEquals(VideoDetailsActiviy.class.getName(), i.getComponent().getClassName());
        assertEquals("205", i.getStringExtra("videoId"));
    }

    @Test
    public void unfollowAndFollowATeacherChangesTheStoreAndTheButton() {
        loginAs(STUDENT); // the seed has the student following 李老师 (id 2)
        openTab();
        assertEquals("取消关注", followButton().getText().toString());
        followButton().performClick();
        // The button text changes only after the server answers, so the test waits for it.
        waitFor(() -> "+关注".equals(followButton().getText().toString()));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // Unfollowing removes the student's follow row for teacher 2 from the store.
        assertEquals(0, store().count("follows", "userId", "1", "targetId", "2"));
        followButton().performClick();
        waitFor(() -> "取消关注".equals(followButton().getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following again adds back exactly one row.
        assertEquals(1, store().count("follows", "userId", "1", "targetId", "2"));
    }

    @Test
    public void aVisitorCannotFollow() {
        openTab();
        assertEquals("+关注", followButton().getText().toString());
        followButton().performClick();
        // Without a login the tap only shows the 未登录 toast.
        waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
        // The two seeded follows of teacher 2 stay unchanged.
        assertEquals(2, store().count("follows", "targetId", "2"));
    }
}
