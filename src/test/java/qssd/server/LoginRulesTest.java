package qssd.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadevan.sevenleafgrass.ServerTestCase;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What login and registration rest on: sessions on noTourist paths, and the SMS code check. */
public class LoginRulesTest extends ServerTestCase {

    private String cookie;

    /** A form POST to the stand-in with the given cookie (null: none); keeps a cookie it sets. */
    private JsonObject post(String path, String sendCookie, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qssd.server") + "/qssd/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (sendCookie != null) {
            c.setRequestProperty("Cookie", sendCookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie = set.split(";")[0];
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String flag(JsonObject answer) {
        return answer.get("flag").getAsString();
    }

    @Test
    public void noTouristPathsNeedTheSessionOfALogin() throws Exception {
        String path = "api/auth/course/noTourist/attCourse";
        assertEquals("401", flag(post(path, null, "id", "103")));
        assertEquals("401", flag(post(path, "JSESSIONID=made-up", "id", "103")));
        assertEquals("500", flag(post("api/login/login", null, "phone", STUDENT, "passWord", "654321")));
        assertNull(cookie);
        assertEquals("200", flag(post("api/login/login", null, "phone", STUDENT, "passWord", PASSWORD)));
        assertEquals("200", flag(post(path, cookie, "id", "103")));
        assertNotNull(store().find("courseFollows", "userId", "1", "courseId", "103"));
    }

    @Test
    public void registrationChecksTheSmsCode() throws Exception {
        String phone = "13900000009";
        String secret = post("api/login/getCurSysTimestamp", null, "phone", phone).get("data").getAsString();
        assertEquals("200", flag(post("api/login/getMsgCode", null, "phone", phone, "msgCodeType", "register", "secret", secret)));
        String code = store().find("smsCodes", "phone", phone).get("code").getAsString();
        String wrong = code.equals("000000") ? "111111" : "000000";

        String[] form = {"name", "新同学", "phone", phone, "msgCode", wrong, "passWord", "abc123"};
        JsonObject refused = post("api/login/register", null, form);
        assertEquals("500", flag(refused));
        assertEquals("验证码错误或已过期", refused.get("msg").getAsString());
        assertNull(store().find("users", "account", phone));

        form[5] = code;
        assertEquals("200", flag(post("api/login/register", null, form)));
        assertEquals("200", flag(post("api/login/login", null, "phone", phone, "passWord", "abc123")));
        // The code is used up, and the phone is now taken.
        assertEquals("500", flag(post("api/login/register", null, form)));
    }
}
