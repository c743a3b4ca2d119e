/*
 * Builds a multipart/form-data body by hand and streams it over one HttpURLConnection POST. The
 * URL goes through HttpConnectUtil.toServer, HttpConnectUtil.addSession runs before the body is
 * written, HttpConnectUtil.keepSession runs after the status arrives, and the answer is read with
 * HttpConnectUtil.read. Every failure is logged and turned into a null result.
 */
package com.yu.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.UUID;

/**
 * Multipart file upload (the backend's fileTmp/fileupload), with the session of
 * {@link HttpConnectUtil} and the same server setting.
 */
public class UploadUtil {

    /**
     * Multipart parts are separated by CRLF, so this stays \r\n on every platform.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Sends keys[i]=values[i] and every file of {@code filePaths} under the field {@code fileField}
     * as one multipart/form-data POST. Blocks; call it off the main thread.
     *
     * @return the answer body, or null when the upload failed
     */
    public static String batchUplod(String url, String[] keys, String[] values, String fileField, List<String> filePaths) {
        // A random UUID serves as the boundary, which makes it unlikely to occur inside any field
        // value or file.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(HttpConnectUtil.toServer(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Chunk length 0 lets HttpURLConnection pick a default chunk size, so file bytes go
            // out as they are written instead of being buffered whole to compute a Content-Length.
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            HttpConnectUtil.addSession(conn);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (int i = 0; i < keys.length; i++) {
                // Null or empty keys are skipped; a missing or null value is sent as an empty
                // string, so values may be shorter than keys.
                if (keys[i] == null || keys[i].isEmpty()) {
                    continue;
                }
                String value = i < values.length && values[i] != null ? values[i] : "";
                // Each text part is the boundary line, the Content-Disposition naming the key, a
                // blank line, the value and CRLF; e.g. key uid with value 7 sends name="uid"
                // followed by 7.
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + keys[i] + "\"" + LINE_END + LINE_END
                        + value + LINE_END).getBytes("UTF-8"));
            }
            for (String path : filePaths) {
                File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                // The MIME type is guessed from the file name's extension; an unknown extension
                // falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END + LINE_END)
                        .getBytes("UTF-8"));
                // A missing or unreadable file throws here, which aborts the whole upload and
                // returns null.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Closed in finally so a failed read does not leave the file open.
                    in.close();
                }
                // CRLF ends the file data before the next boundary line.
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The closing boundary carries a trailing -- to mark the end of the body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.close();

            // getResponseCode finishes the request and waits for the status, bounded by the 60 s
            // read timeout.
            int code = conn.getResponseCode();
            // Runs before the status check, so it also runs when the answer is an error.
            HttpConnectUtil.keepSession(conn);
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.e("UploadUtil", url + " HTTP " + code);
                return null;
            }
            // Only 200 counts as success; any other code, other 2xx codes included, returns null
            // above.
            return HttpConnectUtil.read(conn.getInputStream());
        } catch (Exception e) {
            LogUtil.e("UploadUtil", url + " " + e);
            return null;
        } finally {
            // disconnect runs on every path, early returns and exceptions included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
