// Stand-in for the RongIM service (part of the io.rong.imlib stand-in): the chat-room link to the backend
// stand-in's relay (rong/connect, join, quit, send, poll under /qssd/), written for this app. Calls go to
// the server named by the system property qssd.server when it is set (HttpConnectUtil.toServer),
// otherwise to the app's backend. After a connect, a worker polls the user's queued room messages and
// hands them to RongIMClient.deliver, until the next connect or until the app is pointed at another server.
package io.rong.imlib;

import com.yu.utils.HttpConnectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Objects;

public class ServerChatRoomLink implements RongIMClient.ChatRoomLink {

    private static final String BASE = "http://203.0.113.10:8399/qssd/rong/";
    private static final long POLL_MS = 300;

    /** Raised on each connect, by any link: a poller of an earlier connect stops. */
    private static volatile int generation;

    @Override
    public String connect(String token) throws Exception {
        JSONObject answer = post(HttpConnectUtil.toServer(BASE + "connect"), "token", token);
        if (!"200".equals(answer.optString("flag"))) {
            return null;
        }
        final String userId = answer.getString("data");
        final int mine = ++generation;
        final String server = System.getProperty("qssd.server");
        final String pollUrl = HttpConnectUtil.toServer(BASE + "poll");
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(pollUrl, userId, mine, server);
            }
        }, "rongim-poll");
        poller.setDaemon(true);
        poller.start();
        return userId;
    }

    @Override
    public void join(String roomId, String userId) throws Exception {
        check(post(HttpConnectUtil.toServer(BASE + "join"), "roomId", roomId, "userId", userId));
    }

    @Override
    public void quit(String roomId, String userId) throws Exception {
        check(post(HttpConnectUtil.toServer(BASE + "quit"), "roomId", roomId, "userId", userId));
    }

    @Override
    public void send(String roomId, String senderId, String senderName, String portraitUri,
                     String text, String extra) throws Exception {
        check(post(HttpConnectUtil.toServer(BASE + "send"), "roomId", roomId, "senderId", senderId, "senderName", senderName,
                "portraitUri", portraitUri, "text", text, "extra", extra));
    }

    private void poll(String pollUrl, String userId, int mine, String server) {
        while (mine == generation && Objects.equals(server, System.getProperty("qssd.server"))) {
            try {
                JSONArray got = post(pollUrl, "userId", userId).optJSONArray("data");
                for (int i = 0; got != null && i < got.length(); i++) {
                    JSONObject m = got.getJSONObject(i);
                    RongIMClient.deliver(m.optString("roomId"), m.optString("senderId"), m.optString("senderName"),
                            m.optString("portraitUri"), m.optString("text"), m.optString("extra"));
                }
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(POLL_MS * 10);
                } catch (InterruptedException e2) {
                    return;
                }
            }
        }
    }

    private static void check(JSONObject answer) throws Exception {
        if (!"200".equals(answer.optString("flag"))) {
            throw new Exception(answer.optString("msg"));
        }
    }

    private static JSONObject post(String url, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
