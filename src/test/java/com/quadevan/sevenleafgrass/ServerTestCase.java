package com.quadevan.sevenleafgrass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import qssd.server.QssdServer;
import qssd.server.Store;

/**
 * Base of the screen tests: a fresh backend stand-in on a free port for each test (or, when the
 * system property qssd.server is given on the command line, that running server), the app pointed at
 * it through qssd.server, and helpers to run the main looper until an answer has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    public static final String STUDENT = "13800000001";
    public static final String TEACHER = "13800000002";
    public static final String PASSWORD = "123456";

    private boolean started;

    @Before
    public void startServer() throws Exception {
        HttpConnectUtil.SESSID = "";
        MyApplication.time = 0; // a code asked for in another test is not running here
        // ButterKnife blocks clicks until the looper runs after one: a test ending on a click must not
        // block the next test's clicks.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (System.getProperty("qssd.server") != null && System.getProperty("qssd.inprocess") == null) {
            return; // a server started by hand, named on the command line
        }
        int port = QssdServer.start(0);
        started = true;
        System.setProperty("qssd.inprocess", "1");
        System.setProperty("qssd.server", "http://127.0.0.1:" + port);
    }

    @After
    public void stopServer() throws Exception {
        // Answers still on their way belong to this test: they land here, not in the next test.
        settle();
        if (started) {
            QssdServer.stop();
        }
    }

    /**
     * Waits (at most 5 s) until no answer is on its way, then runs the main looper. It waits 50 ms at
     * least: a request just handed to the pool may not have started yet.
     */
    protected void settle() {
        ThreadPoolExecutor http = ReflectionHelpers.getStaticField(HttpConnectUtil.class, "EXECUTOR");
        long start = System.currentTimeMillis(), end = start + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while ((http.getActiveCount() > 0 || System.currentTimeMillis() < start + 50) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull-up as the finger's release hands it on: the list's own listener, onPullUpToRefresh. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pullUp(PullToRefreshBase list) {
        ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(list, "mOnRefreshListener2")).onPullUpToRefresh(list);
    }

    /** A pull-down, handed on the same way. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pullDown(PullToRefreshBase list) {
        ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(list, "mOnRefreshListener2")).onPullDownToRefresh(list);
    }

    /** An SMS-code screen opened again within the minute goes on with the running countdown. */
    protected void assertCountdownGoesOn(Activity again) {
        TextView button = again.findViewById(R.id.activity_regist_send_code);
        idleFor(10);
        assertTrue(button.getText().toString().matches("5[0-9]秒"));
        assertFalse(button.isClickable());
    }

    protected Store store() {
        return QssdServer.store();
    }

    /** Runs the main looper (and its due delayed tasks) until the condition holds, at most 10 s. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met within 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the clock on by the screen's poll interval until the view shows the text. */
    protected void waitForPolledText(TextView view, String text, long pollMillis) {
        waitFor(() -> {
            boolean shown = text.equals(view.getText().toString());
            if (!shown) {
                idleFor(pollMillis);
            }
            return shown;
        });
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Opens the screen, takes the steps and leaves it while the server stand-in, which serves one
     * request at a time, waits on a request of the test's own: the screen's answers come after it has gone.
     */
    protected <T extends Activity> void leaveBeforeTheAnswers(Class<T> type, Intent intent, Consumer<T> steps) throws Exception {
        URI server = URI.create(System.getProperty("qssd.server"));
        try (Socket held = new Socket(server.getHost(), server.getPort())) {
            held.getOutputStream().write("POST /qssd/ HTTP/1.1\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread.sleep(100);
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            steps.accept(screen.get());
            screen.pause().stop().destroy();
            held.getOutputStream().write("Connection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            held.getInputStream().readAllBytes(); // its answer: then the server goes on with the screen's requests
        }
        settle();
    }

    /** Takes the step while the app asks a port where nothing listens, so that its requests fail. */
    protected void whileNothingListens(Runnable step) {
        String server = System.getProperty("qssd.server");
        System.setProperty("qssd.server", "http://127.0.0.1:1");
        step.run();
        settle();
        System.setProperty("qssd.server", server);
    }

    /** A pull-down whose request fails. */
    protected void failARefresh(PullToRefreshBase list) {
        whileNothingListens(() -> pullDown(list));
    }

    /**
     * A pull-down that fails, then pull-ups: the first must show page 1 again (pageRows rows, as
     * counted), not the next page alone; the second adds page 2 (all rows).
     */
    protected void pullUpAfterARefreshThatFailed(PullToRefreshBase list, IntSupplier rows, int pageRows, int all) {
        failARefresh(list);
        pullUp(list);
        settle();
        assertEquals(pageRows, rows.getAsInt());
        pullUp(list);
        waitFor(() -> rows.getAsInt() == all);
    }

    /** Shows the pager's pages in turn. */
    protected void showEveryPage(ViewPager pager) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            idleFor(100);
        }
    }

    /** Logs in through the app's own LoginActivity, as a user would, and waits for the stored user id. */
    protected void loginAs(String phone) {
        SharedPreferencesUtils.setParam("userId", "");
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.activity_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_psw)).setText(PASSWORD);
        login.findViewById(R.id.activity_login_btn).performClick();
        waitFor(() -> !"".equals(SharedPreferencesUtils.getParam("userId", "")));
    }
}
