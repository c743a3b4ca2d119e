/*
 * Tests HttpConnectUtil against the test server: the not-logged-in answer, session keeping, the
 * no-network case, and a multipart upload through UploadUtil. post() sends a request, waits for
 * the first callback and fails unless it was a success, returning the body. The session lives in
 * the static HttpConnectUtil.SESSID, so a login in one call changes what later calls send.
 */
package com.yu.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quadevan.sevenleafgrass.ServerTestCase;
import com.quadevan.sevenleafgrass.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** The rules every screen's HTTP call rests on, against the backend stand-in. */
public class HttpConnectUtilTest extends ServerTestCase {

    /**
     * This follow-user endpoint needs a logged-in user, so it serves to trip the session check and
     * then to pass it.
     */
    private static final String ATT_USER = "http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser";
    private static final String[] ID = {"id"};

    /** Records what the listener heard: "ok:" + body, "error" or "notNet". */
    private static class Answers implements HttpConnectUtil.HttpCallbackListener {
        /**
         * Entries are kept in call order, so a test can check that exactly one arrived.
         */
        final List<String> got = new ArrayList<>();

        public void onSuccess(String result) {
            got.add("ok:" + result);
        }

        public void onError(Exception e) {
            got.add("error");
        }

        public void notNet() {
            got.add("notNet");
        }
    }

    private String post(String url, String[] keys, String[] values) throws Exception {
        final Answers a = new Answers();
        HttpConnectUtil.sendPost(url, keys, values, a);
        waitFor(() -> !a.got.isEmpty());
        // A failing entry becomes the assertion message.
        assertTrue(a.got.get(0), a.got.get(0).startsWith("ok:"));
        // Drops the three-character "ok:" prefix.
        return a.got.get(0).substring(3);
    }

    @Test
    public void notLoggedInBroadcastsTheCallersUrlThenTheKeptSessionIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No session: the server refuses, OfflineReceiver gets the URL as written and picks its toast.
        assertEquals("401", new JSONObject(post(ATT_USER, ID, new String[]{"2"})).getString("flag"));
        // The login screen is started from the application context, so it is read from the
        // application's shadow and polled.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录后再关注", ShadowToast.getTextOfLatestToast());
        // Same path on another fixed host (the setting sends it to the same server): the generic toast.
        post(ATT_USER.replace(".10:", ".1:"), ID, new String[]{"2"});
        // getNextStartedActivity takes the start off the queue, so the later assertNull sees only
        // new ones.
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        assertEquals("您的账号未登录或已在别处登录", ShadowToast.getTextOfLatestToast());

        // Login keeps the session cookie; the same call then passes, through the /app/ path too.
        JSONObject login1 = new JSONObject(post("http://203.0.113.88:8399/app/api/login/login",
                new String[]{"phone", "passWord"}, new String[]{"13800000003", PASSWORD}));
        assertEquals("200", login1.getString("flag"));
        assertTrue(HttpConnectUtil.SESSID.startsWith("JSESSIONID="));
        // With the session kept, the follow passes and is stored for user 3, the one just logged
        // in.
        assertEquals("200", new JSONObject(post(ATT_USER, ID, new String[]{"1"})).getString("flag"));
        assertEquals(1, store().count("follows", "userId", "3", "targetId", "1"));
        // Nothing was started, so the passing call did not send the user back to login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, HttpConnectUtil reports notNet instead of sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        Answers a = new Answers();
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/login",
                new String[]{"phone", "passWord"}, new String[]{STUDENT, PASSWORD}, a);
        waitFor(() -> !a.got.isEmpty());
        // Idling afterwards shows that no second callback follows.
        idleFor(500);
        assertEquals(Collections.singletonList("notNet"), a.got);
        assertEquals("", HttpConnectUtil.SESSID);
    }

    @Test
    public void uploadArrivesWhole() throws Exception {
        // The fixed seed keeps the 70000 random bytes the same on each run. Ending them in CR LF
        // checks that a line break at the very end of the part is kept.
        byte[] bytes = new byte[70000];
        new Random(7).nextBytes(bytes);
        bytes[bytes.length - 2] = '\r';
        bytes[bytes.length - 1] = '\n';
        File file = File.createTempFile("upload", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        String answer = UploadUtil.batchUplod("http://203.0.113.1:8399/qssd/fileTmp/fileupload",
                new String[]{"type"}, new String[]{"1"}, "file", Collections.singletonList(file.getPath()));
        JSONObject json = new JSONObject(answer);
        assertEquals("200", json.getString("flag"));
        // The answer's data is a path under /qssd/ on the server named by the qssd.server
        // property; reading it back must give the same bytes.
        try (InputStream in = new URL(System.getProperty("qssd.server") + "/qssd/" + json.getString("data")).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
