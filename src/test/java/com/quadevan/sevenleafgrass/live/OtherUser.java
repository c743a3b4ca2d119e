/*
 * Posts form-encoded requests to the test server for a second user. The constructor logs in first,
 * so every later call runs as that user.
 */
package com.quadevan.sevenleafgrass.live;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The other side of a live room in a screen test: a second user on its own session, calling the backend
 * stand-in the way that user's app (and its RongIM link) would.
 */
public class OtherUser {
    /**
     * Keeps only the name=value part of the last Set-Cookie; it stays empty until login answers.
     */
    private String cookie = "";

    public OtherUser(String phone) throws Exception {
        call("api/login/login", "phone", phone, "passWord", "123456");
    }

    public JSONObject call(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        // Reads the arguments as key, value pairs and URL-encodes only the values. An odd trailing
        // key is dropped, so ("a","1","b") sends a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // The base URL comes from the qssd.server system property.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qssd.server") + "/qssd/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) {
            cookie = set.split(";")[0];
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        // The whole body is parsed as JSON; a non-JSON answer throws JSONException.
        return new JSONObject(buf.toString("UTF-8"));
    }
}
