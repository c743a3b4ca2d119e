/*
 * Tests the home tab inside MainActivity against the test server's store. Each test edits store
 * rows (codes, banners, courses) before or while the screen runs and opens the home fragment with
 * home(). It then taps banners, filter popups, list rows and live tiles, and checks the started
 * intents, shown texts, toasts and store counts. Geocoder is replaced for the whole class by
 * ChengduGeocoder through @Config. The pager holds video and live feed fragments, and their number
 * follows the live switch code.
 */
package com.quadevan.sevenleafgrass.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.activity.DetailsActivity;
import com.quadevan.sevenleafgrass.common.activity.MainActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.ChooseCityActivity;
import com.quadevan.sevenleafgrass.firstpage.activity.LiveBroadCastDetailsActivity;
import com.quadevan.sevenleafgrass.firstpage.fragment.HomeLiveFragment;
import com.quadevan.sevenleafgrass.firstpage.fragment.HomeVideoFragment;
import com.quadevan.sevenleafgrass.live.LivePlayActivity;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.quadevan.sevenleafgrass.teacher.activity.VideoDetailsActiviy;
import com.yu.mzbanner.MZBannerView;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.view.PullUpLoadMoreListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Home tab: banner, the video / live switch, version check, location, filter, the two feeds. */
@Config(shadows = FirstPageFragmentTest.ChengduGeocoder.class)
public class FirstPageFragmentTest extends HomeTestCase {

    /**
     * Set by home(). Later taps pass it to next() and nextName() to read what the screen started.
     */
    MainActivity main;

    /**
     * Waits until the pager shows the expected number of feed tabs, which is only known once the
     * switch code comes back from the server: 2 for the seeded data, 1 when the switch names a
     * single feed.
     */
    FirstPageFragment home(int tabs) {
        main = start(MainActivity.class, new Intent());
        FirstPageFragment home = (FirstPageFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> pager(home).getAdapter().getCount() == tabs);
        return home;
    }

    static ViewPager pager(FirstPageFragment home) {
        return home.getView().findViewById(R.id.id_stickynavlayout_viewpager);
    }

    /**
     * Searches the home fragment's child fragments by class and fails the test when none matches,
     * so callers never get null.
     */
    static <T extends Fragment> T child(FirstPageFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Both feed fragments use the same list id, so this serves videos and lives alike.
     */
    static PullUpLoadMoreListView list(Fragment f) {
        return f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    /**
     * Changes the code row in the server's store in place; only requests made afterwards see the
     * new value.
     */
    void setCode(String name, String value) {
        store().find("codes", "codeName", name).addProperty("codeValue", value);
    }

    @Test
    public void showsBannerTabsAndVideosAndRoutesBannerTaps() {
        // Seeded data gives two feed tabs, live switched on, three banner pages and a first video
        // page of 20 rows.
        FirstPageFragment home = home(2);
        MZBannerView banner = home.getView().findViewById(R.id.id_viewpager);
        waitFor(() -> banner.getViewPager().getAdapter() != null);
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        assertTrue(FirstPageFragment.isOpenLive);
        ListView videos = list(child(home, HomeVideoFragment.class));
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() >= 20);
        assertEquals(20, videos.getAdapter().getCount());

        // Banner page 0 points at live 101 and page 1 at video 201; each opens its own details
        // screen with the id as an extra.
        banner.getViewPager().getChildAt(0).performClick();
        Intent next = next(main);
        assertEquals(LiveBroadCastDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("liveId"));
        banner.getViewPager().getChildAt(1).performClick();
        next = next(main);
        assertEquals(VideoDetailsActiviy.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("videoId"));
    }

    @Test
    public void bannerLinksOpenThePageOrAskForLogin() {
        // The first two banner rows become an outer link and an activity link before the screen
        // loads them.
        JsonObject url = store().rows("banners").get(0), act = store().rows("banners").get(1);
        url.addProperty("skipType", "url");
        url.addProperty("outUrl", "http://example.com/news");
        act.addProperty("skipType", "act");
        act.addProperty("outUrl", "http://example.com/act");
        MZBannerView banner = home(2).getView().findViewById(R.id.id_viewpager);
        // Waits until the first two banner pages exist as children, so getChildAt(0) and
        // getChildAt(1) can be tapped.
        waitFor(() -> banner.getViewPager().getChildCount() == 2);
        banner.getViewPager().getChildAt(0).performClick();
        Intent page = next(main);
        assertEquals(DetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/news", page.getStringExtra("url"));
        // The activity link needs a user: with no userId it opens login, and with userId 1 it
        // opens the link with ?userId=1 appended as the intent data.
        banner.getViewPager().getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), nextName(main));
        SharedPreferencesUtils.setParam("userId", "1");
        banner.getViewPager().getChildAt(1).performClick();
        assertEquals("http://example.com/act?userId=1", next(main).getData().toString());
    }

    @Test
    public void pullToRefreshReloadsTheSwitchAndBanner() throws Exception {
        // Setting the switch code to its live value gives a single tab holding HomeLiveFragment.
        setCode("视频直播开关", "直播");
        FirstPageFragment home = home(1);
        assertNotNull(child(home, HomeLiveFragment.class));
        assertTrue(FirstPageFragment.isOpenLive);

        // The switch is flipped and the banners emptied, then the refresh listener is called
        // directly through its field, as a swipe would.
        setCode("视频直播开关", "视频");
        store().rows("banners").clear();
        Object refresh = home.getView().findViewById(R.id.firstpage_refresh_layout);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        // After the refresh the pager has one tab and the child manager one fragment, the video
        // feed. With no banner rows, the banner keeps three placeholder pages.
        waitFor(() -> !FirstPageFragment.isOpenLive);
        waitFor(() -> pager(home).getAdapter().getCount() == 1 && home.getChildFragmentManager().getFragments().size() == 1);
        assertNotNull(child(home, HomeVideoFragment.class));
        MZBannerView banner = home.getView().findViewById(R.id.id_viewpager);
        assertEquals(3, banner.getViewPager().getAdapter().getCount()); // placeholders
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() {
        // A server version above the app's makes the screen show an update dialog naming the
        // current version. Write storage is granted first, and the wait scans every shown dialog
        // for that message.
        setCode("APP版本号", "2.0");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(2);
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("您当前版本为：v1.0")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The geocoder of a phone in Chengdu. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and the limit: any lookup yields one address whose locality
            // is the city the location test expects.
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void theCityComesFromLocationAndFromChooseCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled GPS provider and a last known fix let the screen find a
        // position; the class's geocoder then names the city.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        FirstPageFragment home = home(2);
        TextView city = home.getView().findViewById(R.id.firstpage_title_left);
        // idleFor inside the wait moves the clock on, so delayed location and geocoding work falls
        // due between checks.
        waitFor(() -> {
            idleFor(100);
            return "成都市".equals(city.getText().toString());
        });
        assertEquals("成都市", SharedPreferencesUtils.getParam("city", ""));

        // Tapping the city opens the chooser with the current city. A result for request 101
        // carrying a name without the suffix character is shown and stored with the suffix
        // appended.
        city.performClick();
        Intent choose = next(main);
        assertEquals(ChooseCityActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("成都市", choose.getStringExtra("city"));
        shadowOf(main).receiveResult(choose, 101, new Intent().putExtra("city", "重庆"));
        assertEquals("重庆市", city.getText().toString());
        assertEquals("重庆市", SharedPreferencesUtils.getParam("city", ""));
    }

    @Test
    public void paidFilterKeepsItsFilterWhenLoadingMore() throws Exception {
        // Ten copies of paid course 202, with ids 90 to 99, raise the paid videos to 24, more than
        // one page of 20.
        for (int i = 0; i < 10; i++) {
            JsonObject c = store().find("courses", "id", "202").deepCopy();
            c.addProperty("id", "9" + i);
            store().rows("courses").add(c);
        }
        FirstPageFragment home = home(2);
        HomeVideoFragment video = child(home, HomeVideoFragment.class);
        PullUpLoadMoreListView videos = list(video);
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 20);

        // Choosing the paid entry in the filter popup reloads the list; the wait ends when row 0
        // is no longer a free video.
        home.getView().findViewById(R.id.firstpage_type_pop).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_charge).performClick();
        idleFor(100);
        waitFor(() -> !free(row(videos, 0)));
        ((PullUpLoadMoreListView.OnLoadMoreListener) field(videos, "onLoadMoreListener")).loadMore();
        // The direct load-more ends once the list passes 20 rows. Page 2 adds 4 rows for 24, and
        // each must still be paid, so the filter carries over to the next page.
        waitFor(() -> videos.getAdapter().getCount() > 20);
        assertEquals(24, videos.getAdapter().getCount()); // 14 seeded + 10 added paid videos
        for (int i = 0; i < 24; i++) {
            assertFalse(free(row(videos, i)));
        }
        ((PullUpLoadMoreListView.OnLoadMoreListener) field(videos, "onLoadMoreListener")).loadMore();
        // A third load finds nothing past the 24 rows, and the screen answers with the no-more
        // toast.
        idleFor(200);
        assertTrue(ShadowToast.showedToast("无更多加载内容"));
    }

    /**
     * A row counts as free only when its price label reads the free text.
     */
    static boolean free(View row) {
        return "免费".equals(((TextView) row.findViewById(R.id.item_video_is_free)).getText().toString());
    }

    @Test
    public void likeCollectAndShareChangeTheCountsBackAndForth() {
        loginAs(STUDENT);
        FirstPageFragment home = home(2);
        PullUpLoadMoreListView videos = list(child(home, HomeVideoFragment.class));
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 20);
        // row 0 is the newest video, 222, with no likes or collects yet
        CheckedTextView like = row(videos, 0).findViewById(R.id.item_video_like);
        assertEquals("0", like.getText().toString());
        // Each tap toggles the like: the shown count and the store's likes rows for 222 go 0, 1,
        // 0.
        like.performClick();
        waitFor(() -> "1".equals(text(videos, R.id.item_video_like)));
        assertTrue(store().count("likes", "courseId", "222") == 1);
        row(videos, 0).findViewById(R.id.item_video_like).performClick();
        waitFor(() -> "0".equals(text(videos, R.id.item_video_like)));
        assertEquals(0, store().count("likes", "courseId", "222"));

        // Collect follows the same toggle, and the checked state marks the collected row.
        row(videos, 0).findViewById(R.id.item_video_collection).performClick();
        waitFor(() -> "1".equals(text(videos, R.id.item_video_collection)));
        assertTrue(((CheckedTextView) row(videos, 0).findViewById(R.id.item_video_collection)).isChecked());
        row(videos, 0).findViewById(R.id.item_video_collection).performClick();
        waitFor(() -> "0".equals(text(videos, R.id.item_video_collection)));
        assertEquals(0, store().count("collects", "courseId", "222"));

        // A row tap opens details with the home-video origin and the course id.
        videos.performItemClick(null, 0, 0);
        Intent details = next(main);
        assertEquals("首页视频", details.getStringExtra("fromPage"));
        assertEquals("222", details.getStringExtra("videoId"));

        // Share goes through the WeChat choice in the share dialog. The shown count rises by one,
        // and the store's shareNum becomes the old shown number plus one, or 1 when the row showed
        // nothing; for example, 3 becomes 4.
        String shares = text(videos, R.id.item_video_share);
        row(videos, 0).findViewById(R.id.item_video_share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.share_wechat).performClick();
        waitFor(() -> !shares.equals(text(videos, R.id.item_video_share)));
        assertEquals(String.valueOf(Integer.parseInt(shares) + 1), text(videos, R.id.item_video_share));
        assertEquals(shares.equals("") ? "1" : String.valueOf(Integer.parseInt(shares) + 1),
                store().find("courses", "id", "222").get("shareNum").getAsString());
    }

    /**
     * Reads a text from the first row only.
     */
    static String text(ListView list, int id) {
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeWithoutLoginLeadsToTheLoginScreen() {
        // Without a login the like request is refused: the screen shows the not-logged-in toast,
        // starts LoginActivity and leaves the count at 0.
        FirstPageFragment home = home(2);
        PullUpLoadMoreListView videos = list(child(home, HomeVideoFragment.class));
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 20);
        row(videos, 0).findViewById(R.id.item_video_like).performClick();
        waitFor(() -> ShadowToast.showedToast("您的账号未登录或已在别处登录"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("0", text(videos, R.id.item_video_like));
    }

    @Test
    public void liveTilesRouteByStateAndRefuseOwnCourses() {
        // At two lives per row, newest first, row 0 left is the user's own course 104 and gives a
        // toast instead of a screen. Row 1 left (102, not started) opens details, and row 1 right
        // (101, live) opens the player with its stream URL.
        loginAs("13800000003"); // teacher of 103 and 104
        FirstPageFragment home = home(2);
        pager(home).setCurrentItem(1);
        ListView lives = list(child(home, HomeLiveFragment.class));
        waitFor(() -> lives.getAdapter() != null && lives.getAdapter().getCount() == 3);
        // newest first, two per row: [104 live, 103 not started] [102 not started, 101 live] [105 ended]
        row(lives, 0).findViewById(R.id.left_layout).performClick();
        assertEquals("当前为自己课程不能查看", ShadowToast.getTextOfLatestToast());
        row(lives, 1).findViewById(R.id.left_layout).performClick();
        Intent next = next(main);
        assertEquals(LiveBroadCastDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("liveId"));
        row(lives, 1).findViewById(R.id.right_layout).performClick();
        next = next(main);
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/course101", next.getStringExtra("liveUrl"));
        // Row 2 holds only 105, so its right tile is invisible, and the ended course opens
        // nothing.
        assertEquals(View.INVISIBLE, row(lives, 2).findViewById(R.id.right_layout).getVisibility());
        row(lives, 2).findViewById(R.id.left_layout).performClick();
        assertEquals(null, nextName(main));

        // After the stored user is cleared, the same own-course tile leads to login instead of the
        // toast.
        SharedPreferencesUtils.ClearData();
        row(lives, 0).findViewById(R.id.left_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextName(main));

        // Three free lives at two per row fill ceil(3 / 2) = 2 rows; both the left label of row 0
        // and the right label of row 1 must read the free text.
        home.getView().findViewById(R.id.firstpage_type_pop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_free).performClick();
        waitFor(() -> lives.getAdapter().getCount() == 2); // the free ones: 104, 102 and 105
        assertEquals("免费", ((TextView) row(lives, 0).findViewById(R.id.item_live_broadcast_is_free1)).getText().toString());
        assertEquals("免费", ((TextView) row(lives, 1).findViewById(R.id.item_live_broadcast_is_free)).getText().toString());
    }

    /** Chooses the paid filter while nothing listens at the server, then loads more. */
    private void loadMoreAfterAPaidFilterThatFailed(FirstPageFragment home, PullUpLoadMoreListView list) throws Exception {
        // The filter request goes to port 1 and fails. whileNothingListens settles and restores
        // the server address before load-more runs against the real server.
        whileNothingListens(() -> {
            home.getView().findViewById(R.id.firstpage_type_pop).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_charge).performClick();
        });
        ((PullUpLoadMoreListView.OnLoadMoreListener) field(list, "onLoadMoreListener")).loadMore();
        settle();
    }

    @Test
    public void homeVideoFragmentLoadsPageOneAfterAFilterThatFailed() throws Exception {
        for (int i = 0; i < 10; i++) { // 24 paid videos
            JsonObject c = store().find("courses", "id", "202").deepCopy();
            c.addProperty("id", "9" + i);
            store().rows("courses").add(c);
        }
        FirstPageFragment home = home(2);
        PullUpLoadMoreListView videos = list(child(home, HomeVideoFragment.class));
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 20);
        // Lets the answers to the opening requests be handled before the server address is
        // switched away.
        settle();
        loadMoreAfterAPaidFilterThatFailed(home, videos);
        // With the filter failed, load-more must reload page 1 of the 24 paid videos, 20 rows.
        // Page 2 alone would be 4 rows, and adding to the old 20 would give more than 20.
        assertEquals(20, videos.getAdapter().getCount());
    }

    @Test
    public void homeLiveFragmentLoadsPageOneAfterAFilterThatFailed() throws Exception {
        for (int i = 0; i < 20; i++) { // 22 paid lives
            JsonObject c = store().find("courses", "id", "103").deepCopy();
            c.addProperty("id", "9" + i);
            store().rows("courses").add(c);
        }
        FirstPageFragment home = home(2);
        // The live feed is the pager's second page.
        pager(home).setCurrentItem(1);
        PullUpLoadMoreListView lives = list(child(home, HomeLiveFragment.class));
        waitFor(() -> lives.getAdapter() != null && lives.getAdapter().getCount() == 10); // 20 of 25, two per row
        settle();
        // After the failed filter, load-more must bring page 1 of the 22 paid lives: 20 lives, or
        // 10 rows. Page 2 alone would be 2 lives in 1 row.
        loadMoreAfterAPaidFilterThatFailed(home, lives);
        assertEquals(10, lives.getAdapter().getCount());
    }
}
