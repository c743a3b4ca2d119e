/*
 * Sends form POSTs off the main thread and delivers every outcome on the main thread. sendPost
 * checks the network and hands the work to a shared daemon pool. form builds the body, and post
 * runs the exchange, attaching and then updating the static session cookie. sendPost finally
 * inspects the JSON flag. Exactly one listener method runs per call: notNet, onError or onSuccess.
 * The shared state is the volatile SESSID, written by worker threads in keepSession and read in
 * addSession.
 */
package com.yu.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST form calls to the backend.
 * <p>
 * Answers are JSON {@code {"flag": "200", "msg": "...", "data": ...}}. The backend answers a call that
 * needs a login made without one (a {@code noTourist} path without a session) with HTTP 200 and
 * {@code {"flag": "401", "msg": "...", "data": null}}. For flag "401" this class sends the broadcast
 * {@link #ACTION_OFFLINE} to this app (common.OfflineReceiver) with the extra "url" = the URL exactly
 * as the caller gave it, and still hands the answer to onSuccess so that the caller's handler ends
 * its loading view.
 * <p>
 * The session: the name=value pairs of the answer's Set-Cookie headers are kept in {@link #SESSID}
 * and sent back as the Cookie header of every later call.
 * <p>
 * With the system property {@code qssd.server} set (e.g. {@code http://127.0.0.1:8399}), every
 * {@code http://203.0.113.x:8399} URL goes to that server instead (see {@link #toServer(String)}).
 */
public class HttpConnectUtil {

    /** Session cookie(s) as sent in the Cookie header; emptied on a forced logout. */
    public static volatile String SESSID = "";

    private static final String ACTION_OFFLINE = "com.quadevan.sevenleafgrass.OFFLINE";
    /**
     * Anchored at the start, so only the scheme, host and port prefix is swapped; URLs with any
     * other host or port are left unchanged.
     */
    private static final Pattern FIXED_SERVER = Pattern.compile("^http://203\\.0\\.113\\.\\d{1,3}:8399");

    /**
     * Cached pool: each concurrent call gets a thread and idle threads are reused; daemon threads
     * do not keep the VM running.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpConnectUtil");
            t.setDaemon(true);
            return t;
        }
    });

    public interface HttpCallbackListener {
        void onSuccess(String result);

        void onError(Exception e);

        /** No network: the call was not sent. */
        void notNet();
    }

    /**
     * Sends keys[i]=values[i] as a UTF-8 form on a background thread; the listener is called on the
     * main thread. Pairs with an empty key are left out.
     */
    public static void sendPost(final String url, final String[] keys, final String[] values,
                                final HttpCallbackListener listener) {
        // Built on the main looper, so callbacks land on the main thread whichever thread called
        // sendPost.
        final Handler main = new Handler(Looper.getMainLooper());
        if (!NetWorkUtils.isOpenNetwork()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Posted rather than called directly, so notNet also runs on the main thread,
                    // after sendPost has returned.
                    listener.notNet();
                }
            });
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception here, including runtime ones such as from null arrays, goes to
                    // onError instead of ending the worker.
                    final String result = post(url, form(keys, values));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread before onSuccess, so the broadcast goes out
                            // first; setPackage restricts delivery to this app.
                            if (isNotLoggedIn(result)) {
                                Intent intent = new Intent(ACTION_OFFLINE);
                                intent.setPackage(MyApplication.getContext().getPackageName());
                                // The caller's URL, not the one rewritten by toServer.
                                intent.putExtra("url", url);
                                MyApplication.getContext().sendBroadcast(intent);
                            }
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.e("HttpConnectUtil", url + " " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a URL of the fixed server {@code http://203.0.113.x:8399} to the server named by the
     * system property {@code qssd.server} when it is set; the rest of the path stays.
     */
    public static String toServer(String url) {
        String server = System.getProperty("qssd.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // quoteReplacement keeps a '$' or '\' in the property from being read as a group
        // reference.
        return FIXED_SERVER.matcher(url).replaceFirst(Matcher.quoteReplacement(server));
    }

    /**
     * Example: keys {"name", "", "page"} with values {"a b", "x"} give "name=a+b&page=". The empty
     * key is skipped along with its value, and a missing or null value is sent as an empty string.
     */
    private static String form(String[] keys, String[] values) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == null || keys[i].isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = i < values.length && values[i] != null ? values[i] : "";
            sb.append(URLEncoder.encode(keys[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    private static String post(String url, String body) throws IOException {
        // The server swap happens here, at connect time; error messages still carry the caller's
        // URL.
        HttpURLConnection conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            addSession(conn);
            byte[] bytes = body.getBytes("UTF-8");
            // The fixed length must equal the exact UTF-8 byte count, which is why the body is
            // encoded before anything is written.
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            int code = conn.getResponseCode();
            // Runs before the status check, so cookies from a non-200 answer are kept as well.
            keepSession(conn);
            // Any status other than 200 becomes an IOException and reaches onError; the
            // not-logged-in flag arrives with status 200 and is handled in sendPost.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static boolean isNotLoggedIn(String result) {
        try {
            // An answer that is not a JSON object, or has no flag, counts as logged in.
            return "401".equals(new JSONObject(result).optString("flag"));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Sends the kept session cookie with a request. */
    static void addSession(HttpURLConnection conn) {
        // Read once into a local, because another thread may replace SESSID between the check and
        // the use.
        String session = SESSID;
        if (session != null && !session.isEmpty()) {
            conn.setRequestProperty("Cookie", session);
        }
    }

    /** Keeps the cookies that an answer sets. */
    static void keepSession(HttpURLConnection conn) {
        // getHeaderFields uses a null key for the status line; equalsIgnoreCase(null) is false, so
        // that entry is skipped.
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey()) || header.getValue().isEmpty()) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (String cookie : header.getValue()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Only the name=value part before the first ';' is kept, so "sid=abc; Path=/;
                // HttpOnly" becomes "sid=abc". Several cookies are joined with "; ". SESSID is
                // replaced, not merged, so cookies kept earlier but absent from this header are
                // dropped; an answer without Set-Cookie leaves it unchanged.
                sb.append(cookie.split(";", 2)[0].trim());
            }
            SESSID = sb.toString();
        }
    }

    static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so multi-byte UTF-8 characters split
            // across buffer reads stay intact; the stream is closed in every case.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
