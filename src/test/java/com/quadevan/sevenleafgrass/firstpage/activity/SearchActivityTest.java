/*
 * Tests keyword search in the live, video and offline tabs of the search screen. Results are laid
 * out two tiles to a list row, in left_layout and right_layout. The adapter count is therefore the
 * number of results divided by two and rounded up. searchFor types a word and fires the keyboard's
 * search action. The search field must hold the open screen before tile or searchFor is called.
 * The tests check the empty-keyword toast, which screen each tile opens, paging by twenty results,
 * and the no-result message.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.firstpage.HomeTestCase;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Searching courses by keyword in the live, video and offline tabs. */
public class SearchActivityTest extends HomeTestCase {

    SearchActivity search;

    /**
     * Unwraps the pull-to-refresh list's adapter only if the list wrapped it with header or footer
     * views.
     */
    static ListAdapter tiles(SearchActivity search) {
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.activity_search_refresh_list)).getRefreshableView();
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    View tile(int row, int side) {
        // Side 0 picks the left tile; any other value picks the right one.
        View v = tiles(search).getView(row, null, null);
        return v.findViewById(side == 0 ? R.id.left_layout : R.id.right_layout);
    }

    static String title(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    void searchFor(String word) {
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(word);
        // Firing IME_ACTION_SEARCH starts the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsLiveCoursesAndOpensThem() {
        loginAs(STUDENT);
        search = start(SearchActivity.class, new Intent());
        // An empty keyword only shows a toast and sends nothing.
        searchFor("");
        assertEquals("请输入查询的关键字", ShadowToast.getTextOfLatestToast());

        searchFor("钢琴");
        // One live result fills one row, and the type chooser is hidden once a search has run.
        waitFor(() -> tiles(search).getCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.type_layout).getVisibility());
        assertEquals("钢琴入门直播课", title(tile(0, 0), R.id.item_live_broadcast_title));
        assertEquals("直播中", title(tile(0, 0), R.id.item_live_broadcast_status));
        assertEquals(View.VISIBLE, tile(0, 0).findViewById(R.id.item_live_broadcast_status).getVisibility());
        tile(0, 0).performClick();
        Intent play = next(search);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        // A live tile opens the player with the course id under the "id" extra.
        assertEquals("101", play.getStringExtra("id"));
    }

    @Test
    public void findsVideosAndOfflineCoursesOrSaysNothingWasFound() {
        // No login is needed for these searches.
        search = start(SearchActivity.class, new Intent());
        // The tab is chosen before searching, and the keyword is searched within it.
        search.findViewById(R.id.activity_search_video).performClick();
        searchFor("钢琴");
        waitFor(() -> tiles(search).getCount() == 2); // four piano videos, two per row
        // Row 1, right side is the fourth video, id 201.
        tile(1, 1).performClick();
        Intent video = next(search);
        assertEquals(VideoDetailsActiviy.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("videoId"));

        search = start(SearchActivity.class, new Intent());
        search.findViewById(R.id.activity_search_xianxia).performClick();
        searchFor("钢琴");
        // A single offline course fills the left tile of one row.
        waitFor(() -> tiles(search).getCount() == 1);
        tile(0, 0).performClick();
        assertEquals("301", next(search).getStringExtra("lineCourseId"));
        // The unused right tile is INVISIBLE, not GONE, so it still keeps its space in the row.
        assertEquals(View.INVISIBLE, tile(0, 1).getVisibility());

        searchFor("没有这门课");
        // No match leaves zero rows and shows the no_search text instead.
        waitFor(() -> tiles(search).getCount() == 0);
        TextView none = search.findViewById(R.id.no_search);
        assertEquals("抱歉，没有相关搜索内容", none.getText().toString());
        assertTrue(none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void loadingMoreAddsTheNextPage() {
        search = start(SearchActivity.class, new Intent());
        search.findViewById(R.id.activity_search_video).performClick();
        searchFor("视频课");
        waitFor(() -> tiles(search).getCount() == 10); // 20 of the 22 videos, two per row
        String first = title(tile(0, 0), R.id.item_live_broadcast_title);
        PullToRefreshListView refresh = search.findViewById(R.id.activity_search_refresh_list);
        pullUp(refresh);
        // The last 2 videos make one more row: 22 results / 2 = 11.
        waitFor(() -> tiles(search).getCount() == 11);
        // The first tile keeps page 1's title, so page 2 was appended and did not replace page 1.
        assertEquals(first, title(tile(0, 0), R.id.item_live_broadcast_title)); // page 1 stays
    }

    @Test
    public void aPullUpAfterARefreshThatFailedAsksForPageOneAgain() {
        search = start(SearchActivity.class, new Intent());
        search.findViewById(R.id.activity_search_video).performClick();
        searchFor("视频课");
        waitFor(() -> tiles(search).getCount() == 10); // 20 of the 22 videos, two per row
        PullToRefreshListView refresh = search.findViewById(R.id.activity_search_refresh_list);
        // After a failed refresh, the pull-up asks for page one again, so 10 rows remain instead
        // of 11.
        failARefresh(refresh);
        pullUp(refresh);
        settle();
        assertEquals(10, tiles(search).getCount());
    }
}
