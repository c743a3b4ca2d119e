/*
 * Opens MainActivity and switches to the square tab, whose fragment is found by the tag "tab2".
 * Its community child is "tab0" and its dynamic child is "tab1". The first test checks the topic
 * hall, the hot-post count and pile, a hall click, posting as a visitor and the search button. The
 * second turns on the static live flag, unfollows a live from the feed and restores the flag in
 * finally.
 */
package com.quadevan.sevenleafgrass.guangchang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.FirstPageFragment;
import com.quadevan.sevenleafgrass.guangchang.activity.SearchTopicActivity;
import com.quadevan.sevenleafgrass.guangchang.activity.TopicDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The square tab: community (hot topics, hot posts, topic hall) and the course feed. */
public class SquareFramentTest extends ServerTestCase {
    /**
     * Kept in a field so openTab() and the tests share one activity's started-intent queue through
     * shadowOf(main).
     */
    private MainActivity main;

    private SquareFrament openTab() {
        main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_main_index_3).performClick();
        // Idling lets the tab switch finish before the fragment is looked up by tag.
        idleFor(100);
        return (SquareFrament) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /**
     * Returns the inner ListView of the pull-to-refresh list with the given id.
     */
    private static ListView list(Fragment f, int id) {
        return ((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
    }

    @Test
    public void communityShowsHotTopicsHotPostsAndTheHall() {
        SquareFrament square = openTab();
        Fragment community = square.getChildFragmentManager().findFragmentByTag("tab0");
        ListView hall = list(community, R.id.fragment_square_community_topic_hall_listview);
        // The adapter here is not unwrapped, so the count is five topics plus three extra list
        // views.
        waitFor(() -> hall.getAdapter().getCount() == 5 + 3);
        TextView hot = community.getView().findViewById(R.id.fragment_square_community_hot_post_num);
        waitFor(() -> "共5个热门帖".equals(hot.getText().toString()));
        // The pile layout holds one child view per hot post, five in all.
        assertEquals(5, ((ViewGroup) community.getView().findViewById(R.id.pile_layout)).getChildCount());
        // Clears intents started earlier, so the next one read comes from the hall click.
        shadowOf(main).clearNextStartedActivities();
        hall.performItemClick(null, 2, 2);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5", i.getStringExtra("topicId")); // newest first

        // No one is logged in here, so posting shows a toast and starts LoginActivity.
        community.getView().findViewById(R.id.fragment_square_community_ed_post).performClick();
        assertEquals("请登录之后再发帖", ShadowToast.getTextOfLatestToast());
        assertEquals(com.quadevan.sevenleafgrass.login.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idleFor(10); // ButterKnife takes one click per main-looper turn

        square.getView().findViewById(R.id.fragment_guangchang_search).performClick();
        assertEquals(SearchTopicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idleFor(10);
        square.getView().findViewById(R.id.fragment_guangchang_dynamic).performClick();
        // Switching to the dynamic tab hides the search button.
        assertEquals(View.GONE, square.getView().findViewById(R.id.fragment_guangchang_search).getVisibility());
        idleFor(10); // lets ButterKnife take clicks again (its guard is static), for the next test's login
    }

    @Test
    public void liveFeedUnfollowsAnUpcomingLive() {
        // The static flag must be set before the tab is built. The finally block resets it so
        // later tests see false even if an assertion fails.
        FirstPageFragment.isOpenLive = true;
        try {
            loginAs(STUDENT); // follows lives 101 and 102
            SquareFrament square = openTab();
            square.getView().findViewById(R.id.fragment_guangchang_dynamic).performClick();
            idleFor(100);
            Fragment dynamic = square.getChildFragmentManager().findFragmentByTag("tab1");
            // The live list is the first child fragment of the dynamic fragment.
            Fragment live = dynamic.getChildFragmentManager().getFragments().get(0);
            ListView lives = list(live, R.id.fragment_browse_records_refresh_list);
            // Five lives plus two extra list views.
            waitFor(() -> lives.getAdapter().getCount() == 5 + 2);
            // newest live first: 104 (on), 103 (upcoming), 102 (upcoming, followed), 101 (on), 105 (ended)
            TextView btn = lives.getAdapter().getView(3, null, lives).findViewById(R.id.item_browse_records_btn);
            assertEquals("取消关注", btn.getText().toString());
            btn.performClick();
            // The unfollow request runs asynchronously, so the test waits for its toast before
            // checking the store.
            waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, store().count("courseFollows", "userId", "1", "courseId", "102"));

        } finally {
            FirstPageFragment.isOpenLive = false;
        }
    }
}
