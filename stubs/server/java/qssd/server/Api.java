// The backend stand-in's endpoints (paths after /qssd/ or /app/), each computed from the store and the
// request. Answers are { "flag": "200", "msg": ..., "data": ... } with data in the shapes the app's beans
// and JSONObject reads take; refusals carry another flag and a msg: "400" missing fields, "401" not
// logged in ({ "flag": "401", "msg": "未登录" }, also every noTourist path without a session), "404" no
// such endpoint or object, "500" anything else refused. The session is the JSESSIONID cookie that
// api/login/login sets. rong/* is the chat-room relay for a RongIM link: connect, join, quit, send and
// poll (messages queued per user, the server's own "master" / "user" / "liveEnd" included). Not called by
// the app: api/pay/notify {orderNo} (the payment provider's notice that marks an order paid) and
// api/admin/auditTeacher {id, state "1" approved / "2" refused} (the back office's review of applyTeacher).
// SMS codes are printed and kept in the table smsCodes {phone, type, code, time}.
package qssd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Maps each request path to a handler lambda that the constructor registers. call resolves the
 * session user from the cookie before running the handler, and turns a Refusal or a parse failure
 * into a flag-and-msg answer. Handlers read rows from the Store and change them in place. They
 * build answers with the static JSON helpers and the view methods, which work out counts and flags
 * for each caller. Sessions, SMS secrets, live-room membership and per-user chat inboxes are kept
 * only in this object's maps, not in the store. call is synchronized, so handlers run one at a
 * time and share that state without further locking.
 */
class Api {

    /** One request: its form fields, uploaded files (stored names) and the session's user. */
    static class Req {
        /**
         * Form fields by name, read through get and need.
         */
        final Map<String, String> p;
        /**
         * Stored names of the uploaded files; only fileTmp/fileupload reads them.
         */
        final List<String> files;
        /**
         * The raw cookie text, possibly null; call turns it into user through sessionUser.
         */
        final String cookie;
        /**
         * Set by call before the handler runs; null for a visitor or a cookie that matches no
         * session.
         */
        JsonObject user;
        /**
         * Set only by api/login/login, to the key that sessions now maps to the logged-in user's
         * id.
         */
        String newSession;

        Req(Map<String, String> p, List<String> files, String cookie) {
            this.p = p;
            this.files = files;
            this.cookie = cookie;
        }

        /**
         * A missing field reads as the empty string, so handlers test isEmpty rather than null.
         */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /**
         * Trims before the check, so a field of only spaces is refused with 400 just like a
         * missing one, and callers get the trimmed value.
         */
        String need(String k) {
            String v = get(k).trim();
            if (v.isEmpty()) {
                throw new Refusal("400", "请完善资料");
            }
            return v;
        }

        /**
         * Throws the 401 refusal for visitors; call also runs it up front for every noTourist
         * path, so those handlers can use meId without a null check.
         */
        JsonObject me() {
            if (user == null) {
                throw new Refusal("401", "未登录");
            }
            return user;
        }

        /**
         * The counterpart of me that returns null, for handlers that also serve visitors.
         */
        String meId() {
            return user == null ? null : s(user, "id");
        }

        /** The id field when sent, otherwise the session's user. */
        String idOrMe() {
            // A missing id and the literal text "null" both fall back to the session user, which
            // then needs a login; for example id=null with no session answers 401.
            return get("id").isEmpty() || "null".equals(get("id")) ? s(me(), "id") : get("id");
        }
    }

    /**
     * Carries the answer's flag next to the message; call turns it into { flag, msg } with no
     * data.
     */
    static class Refusal extends RuntimeException {
        final String flag;

        Refusal(String flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }

    /**
     * One endpoint. It may throw Refusal or one of the parse exceptions that call maps to an
     * answer; any other exception leaves call.
     */
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private final Store st;
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Session key to user id. Each login adds a key, and the user row is looked up again on every
     * request, so profile edits show at once.
     */
    private final Map<String, String> sessions = new HashMap<>();
    /**
     * Phone to the timestamp that getCurSysTimestamp last handed out; getMsgCode sends a code only
     * when its secret field equals this, and a newer timestamp replaces the old one.
     */
    private final Map<String, String> secrets = new HashMap<>();
    /**
     * Course id (or RongIM room id) to the users present, in join order; rong/join and
     * getCourseLiveInfo add to it, and only rong/quit removes.
     */
    private final Map<String, Set<String>> rooms = new HashMap<>();
    /**
     * User id to queued chat messages; roomSend appends to it, and rong/poll hands over the whole
     * list and clears it.
     */
    private final Map<String, List<JsonObject>> inbox = new HashMap<>();
    private final Random random = new Random();

    /**
     * The route is looked up first, so an unknown path answers 404 even without a session; user is
     * set before the noTourist check because me reads it.
     */
    synchronized JsonObject call(String path, Req r) throws Exception {
        Handler h = routes.get(path);
        if (h == null) {
            return answer("404", "没有这个接口：" + path, null);
        }
        r.user = sessionUser(r.cookie);
        try {
            // Any path containing noTourist needs a login. This is checked here once rather than
            // in each handler: r.me() throws the 401 Refusal that is caught below.
            if (path.contains("noTourist")) {
                r.me();
            }
            return h.handle(r);
        } catch (Refusal e) {
            return answer(e.flag, e.getMessage(), null);
        } catch (NumberFormatException | java.text.ParseException | com.google.gson.JsonParseException
                 | IllegalStateException | java.time.DateTimeException e) {
            // Malformed numbers, dates or JSON in the fields become a 400 answer;
            // IllegalStateException comes from Gson accessors such as getAsJsonArray used on a
            // non-array.
            return answer("400", "参数格式错误", null);
        }
    }

    /**
     * Scans each name=value pair of the cookie and accepts the first value that is a known session
     * key, whatever the cookie's name; the user row is read fresh from the store.
     */
    private JsonObject sessionUser(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String v = part.trim();
            // indexOf gives -1 when there is no '=', so substring(0) keeps the whole part as the
            // value.
            v = v.substring(v.indexOf('=') + 1);
            if (sessions.containsKey(v)) {
                return st.find("users", "id", sessions.get(v));
            }
        }
        return null;
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A null object, a missing key and JSON null all read as ""; a primitive gives its text,
        // numbers included, and an array or object gives its JSON, e.g. {"n":3} read at n gives
        // "3".
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Needs alternating key and value arguments. JSON values are added as they are, anything else
     * as its String.valueOf text, and null as "", so a count of 5 is stored as "5".
     */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    static <T> JsonArray arr(List<T> l, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : l) {
            a.add(f.apply(t));
        }
        return a;
    }

    /**
     * data is left out entirely when null, which is how done and every refusal answer without
     * data.
     */
    static JsonObject answer(String flag, String msg, JsonElement data) {
        JsonObject a = o("flag", flag, "msg", msg);
        if (data != null) {
            a.add("data", data);
        }
        return a;
    }

    static JsonObject ok(JsonElement data) {
        return answer("200", "操作成功", data);
    }

    static JsonObject ok(String msg, Object data) {
        // Non-JSON data is wrapped through o, so a String, a number or null (as "") all arrive as
        // one string primitive; for example ok(ts, ts) sends the timestamp text as both msg and
        // data.
        return answer("200", msg, data instanceof JsonElement ? (JsonElement) data : o("v", data).get("v"));
    }

    static JsonObject done(String msg) {
        return answer("200", msg, null);
    }

    static Refusal fail(String msg) {
        return new Refusal("500", msg);
    }

    static String now() {
        // Every stored date uses this zero-padded text format, which is what lets newest and
        // member compare dates as strings.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String bool(boolean b) {
        return b ? "true" : "false";
    }

    static String first(String csv) {
        // The first comma-separated item, or the whole text when it has no comma; an empty text
        // gives "".
        return csv.split(",")[0];
    }

    static String years(String date) {
        try {
            // Whole years from the date part (the first ten characters) up to today, so a date one
            // day short of its tenth anniversary gives 9; an empty, short or unparsable date gives
            // "" instead of failing.
            return String.valueOf(Period.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Keeps the order, and returns a new list so the store's own list is left untouched.
     */
    static <T> List<T> filter(List<T> l, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : l) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Newest first by the given date field (dates are "yyyy-MM-dd HH:mm:ss" text). */
    static List<JsonObject> newest(List<JsonObject> l, String field) {
        // Sorts a copy and leaves the input as it is. Text order matches time order only because
        // all dates share now()'s format, and a missing date reads as "" and goes last.
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(Comparator.comparing((JsonObject x) -> s(x, field)).reversed());
        return out;
    }

    /** The page asked for by pageNumber (from 1) and pageSize; everything when either is missing. */
    static <T> List<T> page(List<T> l, Req r) {
        // Example: pageNumber 2 and pageSize 10 on 25 rows give rows 10 to 19, pageNumber 3 gives
        // rows 20 to 24, and pageNumber 4 an empty list.
        if (r.get("pageNumber").isEmpty() || r.get("pageSize").isEmpty()) {
            return l;
        }
        // Values below 1 count as 1; a non-number throws NumberFormatException, which call answers
        // with 400. The result may be a view of the input list rather than a copy.
        int size = Math.max(1, Integer.parseInt(r.get("pageSize").trim()));
        int from = (Math.max(1, Integer.parseInt(r.get("pageNumber").trim())) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    // ---- store views ----

    JsonObject user(String id) {
        // An unknown id is refused with 404, so every handler that goes through here stops there.
        JsonObject u = st.find("users", "id", id);
        if (u == null) {
            throw new Refusal("404", "用户不存在");
        }
        return u;
    }

    JsonObject course(String id) {
        JsonObject c = st.find("courses", "id", id);
        // Soft-deleted courses (deleted "1") count as missing, so every handler that goes through
        // here refuses them with 404.
        if (c == null || "1".equals(s(c, "deleted"))) {
            throw new Refusal("404", "课程不存在");
        }
        return c;
    }

    List<JsonObject> courses(Predicate<JsonObject> keep) {
        // Courses that are not deleted and pass keep, newest createDate first; callers that need
        // another order sort the returned list again.
        return newest(filter(st.rows("courses"), c -> !"1".equals(s(c, "deleted")) && keep.test(c)), "createDate");
    }

    /**
     * Needs a login (401 through me) and needs the course's sysUserId to be the caller, else 500.
     */
    JsonObject ownCourse(Req r, String id) {
        JsonObject c = course(id);
        if (!s(c, "sysUserId").equals(s(r.me(), "id"))) {
            throw fail("只能操作自己的课程");
        }
        return c;
    }

    String typeName(JsonObject course) {
        // Empty when the course's couTypeId is not in the store's typeName map.
        return st.typeName.getOrDefault(s(course, "couTypeId"), "");
    }

    String member(JsonObject u) {
        String date = s(u, "memberDate");
        // The member level only while memberDate is today or later. Dates compare as yyyy-MM-dd
        // text, so a memberDate equal to today still counts, while a blank one never does.
        return !s(u, "member").isEmpty() && date.compareTo(LocalDate.now().toString()) >= 0 ? s(u, "member") : "";
    }

    Set<String> room(String courseId) {
        // Creates the member set on first use, so even a read such as onlineNum leaves an empty
        // room behind.
        return rooms.computeIfAbsent(courseId, k -> new LinkedHashSet<>());
    }

    /** Every field any course screen reads, worked out for the user me (null = a visitor). */
    JsonObject courseView(JsonObject c, String me) {
        // Works on a deep copy, so none of the added fields reach the stored course; fields that
        // already exist on the course are overwritten by the derived ones.
        JsonObject v = c.deepCopy();
        String id = s(c, "id");
        String teacher = s(c, "sysUserId");
        JsonObject u = st.find("users", "id", teacher);
        List<JsonObject> hours = st.where("classHours", "courseId", id);
        // Class hours in couBeginDate order, so the first gives couHourBegin and the last gives
        // couHourEnd.
        hours.sort(Comparator.comparing((JsonObject h) -> s(h, "couBeginDate")));
        boolean bought = me != null && st.has("buys", "userId", me, "courseId", id);
        boolean follows = me != null && st.has("courseFollows", "userId", me, "courseId", id);
        // couCommentsNum counts only top-level comments (parentId ""), and onlineNum the users
        // currently in the room. isAttr repeats attUserIs as "1"/"0", and isApply repeats
        // userBuyIs.
        Object[] kv = {
                "sysUserPhoto", s(u, "photo"), "sysUserNickName", s(u, "nickName"), "userSex", s(u, "sex"),
                "userAge", years(s(u, "birthday")), "userAddress", s(u, "address"), "userLab", s(u, "certificationLabel"),
                "couTypeName", typeName(c), "firstHeadImg", first(s(c, "headImg")),
                "userLikesNum", st.count("likes", "courseId", id), "userCollectNum", st.count("collects", "courseId", id),
                "attNum", st.count("courseFollows", "courseId", id), "buyNum", st.count("buys", "courseId", id),
                "couCommentsNum", st.count("comments", "kind", "course", "objId", id, "parentId", ""),
                "onlineNum", room(id).size(),
                "userLikesIs", bool(me != null && st.has("likes", "userId", me, "courseId", id)),
                "userCollectIs", bool(me != null && st.has("collects", "userId", me, "courseId", id)),
                "attUserIs", bool(follows), "isAttr", follows ? "1" : "0",
                "userAttUserIs", bool(me != null && st.has("follows", "userId", me, "targetId", teacher)),
                "userBuyIs", bool(bought), "isApply", bool(bought),
                "couHourNum", hours.size(),
                "couHourBegin", hours.isEmpty() ? "" : s(hours.get(0), "couBeginDate"),
                "couHourEnd", hours.isEmpty() ? "" : s(hours.get(hours.size() - 1), "couEndDate"),
                "courseAddress", s(c, "area") + s(c, "address")};
        for (int i = 0; i < kv.length; i += 2) {
            // String.valueOf turns counts and sizes into digit text, so every added field is a
            // string, with booleans as "true"/"false".
            v.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return v;
    }

    /** A course view where userAttUserIs tells whether me follows the course (browse records, teacher dynamic). */
    JsonObject courseFollowView(JsonObject c, String me) {
        JsonObject v = courseView(c, me);
        // Replaces the teacher-follow flag with the course-follow flag after courseView has filled
        // both.
        v.addProperty("userAttUserIs", s(v, "attUserIs"));
        return v;
    }

    JsonObject userCard(JsonObject u) {
        // attUserCreatNum counts every course the user created that is not deleted, of any type;
        // age and teacherYear are "" when the dates are missing.
        return o("id", s(u, "id"), "photo", s(u, "photo"), "sex", s(u, "sex"), "nickName", s(u, "nickName"),
                "age", years(s(u, "birthday")), "belongCity", s(u, "address"), "teacherYear", years(s(u, "workingDate")),
                "attUserCreatNum", courses(c -> s(c, "sysUserId").equals(s(u, "id"))).size(), "userType", s(u, "userType"));
    }

    JsonObject postView(JsonObject f, String me) {
        JsonObject v = f.deepCopy();
        // The forum type and the author are looked up by id. They come out with empty fields when
        // missing, because s reads a null object as "".
        JsonObject type = st.find("forumTypes", "id", s(f, "forumTypeId"));
        JsonObject u = st.find("users", "id", s(f, "sysUserId"));
        // Counts top-level comments only.
        v.addProperty("comMentsNum", String.valueOf(st.count("comments", "kind", "forum", "objId", s(f, "id"), "parentId", "")));
        v.add("forumType", o("id", s(type, "id"), "name", s(type, "name"), "color", s(type, "color")));
        v.add("sysUser", o("id", s(u, "id"), "photo", s(u, "photo"), "nickName", s(u, "nickName"), "userType", s(u, "userType"),
                "attUserIs", bool(me != null && st.has("follows", "userId", me, "targetId", s(u, "id")))));
        return v;
    }

    List<JsonObject> topComments(String kind, String objId) {
        // Top-level comments of one object, newest first.
        return newest(st.where("comments", "kind", kind, "objId", objId, "parentId", ""), "createDate");
    }

    List<JsonObject> replies(JsonObject c) {
        // Oldest first, unlike topComments. Direct replies are the whole thread, because reply
        // attaches every answer to the top comment.
        List<JsonObject> l = st.where("comments", "parentId", s(c, "id"));
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "createDate")));
        return l;
    }

    /**
     * The author card of a comment; with withPhoto false it has only id and nickName.
     */
    JsonObject by(JsonObject c, boolean withPhoto) {
        JsonObject u = st.find("users", "id", s(c, "sysUserId"));
        return withPhoto ? o("id", s(u, "id"), "photo", s(u, "photo"), "nickName", s(u, "nickName"))
                : o("id", s(u, "id"), "nickName", s(u, "nickName"));
    }

    /** Comment rows of the details screens (post and course): reply count and the first two replies. */
    JsonArray commentsView(String kind, String objId) {
        // size is the total reply count while sonComment holds at most the first two, e.g. 5
        // replies give size 5 and two entries.
        return arr(topComments(kind, objId), c -> {
            JsonObject u = by(c, true);
            List<JsonObject> rs = replies(c);
            return o("id", s(c, "id"), "sysUserId", s(u, "id"), "sysUserName", s(u, "nickName"), "sysUserImg", s(u, "photo"),
                    "createDate", s(c, "createDate"), "msg", s(c, "msg"), "size", rs.size(),
                    "sonComment", arr(rs.subList(0, Math.min(2, rs.size())), x -> o("nickName", s(by(x, false), "nickName"), "msg", s(x, "msg"))));
        });
    }

    /** Comment rows of the all-comments and my-comments lists, with every reply. */
    JsonObject commentRow(JsonObject c) {
        // Carries every reply of the comment, oldest first, each with an author card without
        // photo.
        return o("id", s(c, "id"), "msg", s(c, "msg"), "createDate", s(c, "createDate"), "sysUser", by(c, true),
                "comments", arr(replies(c), x -> o("id", s(x, "id"), "msg", s(x, "msg"), "createDate", s(x, "createDate"), "sysUser", by(x, false))));
    }

    /**
     * Adds a top-level comment (parentId "") on objField's object; the caller checks that the
     * object exists. me is read first, so a visitor gets 401 before any 400.
     */
    JsonObject comment(Req r, String kind, String objField) {
        JsonObject me = r.me();
        return st.add("comments", o("kind", kind, "objId", r.need(objField), "parentId", "", "sysUserId", s(me, "id"),
                "msg", r.need("msg"), "createDate", now()));
    }

    /** A reply goes under the top comment of the thread that comId belongs to (of the post / course forumId / courseId when sent). */
    void reply(Req r, String kind) {
        // me comes before need, so a visitor gets 401 before a missing field's 400.
        JsonObject me = r.me();
        String msg = r.need("msg");
        // comId must be a comment of this kind; a forum comment's id sent to the course endpoint
        // answers 404.
        JsonObject c = st.find("comments", "id", r.need("comId"), "kind", kind);
        if (c == null) {
            throw new Refusal("404", "评论不存在");
        }
        // A reply to a reply is moved to that reply's top comment, which keeps every thread one
        // level deep.
        if (!s(c, "parentId").isEmpty()) {
            c = st.find("comments", "id", s(c, "parentId"));
        }
        // When the post or course id is sent, it must match the thread's objId; for example a
        // forumId of another post answers 404.
        if (!r.get(kind + "Id").isEmpty() && !r.get(kind + "Id").equals(s(c, "objId"))) {
            throw new Refusal("404", "评论不存在");
        }
        st.add("comments", o("kind", kind, "objId", s(c, "objId"), "parentId", s(c, "id"), "sysUserId", s(me, "id"),
                "msg", msg, "createDate", now()));
    }

    /**
     * kv alternates field name and value. With on false every row matching kv is removed; with on
     * true one row of just those fields is added only when none exists, so repeated likes or
     * follows stay single.
     */
    void toggle(boolean on, String table, String... kv) {
        if (!on) {
            st.remove(table, kv);
        } else if (!st.has(table, kv)) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) {
                row.addProperty(kv[i], kv[i + 1]);
            }
            st.add(table, row);
        }
    }

    String code(String name) {
        // The value of a system code by name, or "" when no such code exists.
        return s(st.find("codes", "codeName", name), "codeValue");
    }

    /**
     * An empty userId would reach every user, since messages keeps rows whose userId is empty;
     * readBy starts empty so the message counts as unread.
     */
    void message(String userId, String type, String title, String describe, String skipType, String objId) {
        st.add("messages", o("type", type, "title", title, "describe", describe, "createDate", now(), "skipType", skipType,
                "objId", objId, "userId", userId, "readBy", new JsonArray()));
    }

    List<JsonObject> messages(String me, String type) {
        // Messages for me or for everyone, of the given type when type is not null, leaving out
        // those that me has deleted.
        return newest(filter(st.rows("messages"), m -> (s(m, "userId").isEmpty() || s(m, "userId").equals(me))
                && (type == null || s(m, "type").equals(type)) && !has(m, "deletedBy", me)), "createDate");
    }

    static boolean has(JsonObject row, String listField, String value) {
        // Whether an array field holds value as a JSON string; a missing field gives false.
        JsonArray a = row.getAsJsonArray(listField);
        return a != null && a.contains(new com.google.gson.JsonPrimitive(value));
    }

    /**
     * Adds value to an array field once, creating the field if needed; it changes the stored row
     * itself.
     */
    static void mark(JsonObject row, String listField, String value) {
        if (!has(row, listField, value)) {
            if (!row.has(listField)) {
                row.add(listField, new JsonArray());
            }
            row.getAsJsonArray(listField).add(value);
        }
    }

    /** Queues a chat-room text for the room's members other than the sender, or only for 'to' when given. */
    void roomSend(String roomId, String senderId, String name, String portrait, String text, String extra, String to) {
        Set<String> targets = to != null ? java.util.Collections.singleton(to) : room(roomId);
        for (String u : targets) {
            if (!u.equals(senderId)) {
                inbox.computeIfAbsent(u, k -> new ArrayList<>()).add(o("roomId", roomId, "senderId", senderId,
                        "senderName", name, "portraitUri", portrait, "text", text, "extra", extra));
            }
        }
    }

    void checkSms(String phone, String code) {
        JsonObject sent = st.find("smsCodes", "phone", phone);
        // A code lives five minutes (300000 ms) from its creation, so a code created at t and
        // checked at t+301000 ms is refused.
        if (sent == null || !s(sent, "code").equals(code) || System.currentTimeMillis() - Long.parseLong(s(sent, "time")) > 5 * 60_000) {
            throw fail("验证码错误或已过期");
        }
        // A correct code is removed, so each code works only once.
        st.remove("smsCodes", "phone", phone);
    }

    /** An order to pay; the pay parameter handed to the payment SDK names it. */
    JsonObject order(Req r, String kind, String courseId, String price) {
        // payWay is required before the order is stored, so a missing one leaves no order behind.
        String payWay = r.need("payWay");
        // orderNo is QS, the current milliseconds and a random number below 1000, with no padding;
        // paid starts as "false" until api/pay/notify.
        JsonObject order = st.add("orders", o("orderNo", "QS" + System.currentTimeMillis() + random.nextInt(1000), "userId",
                s(r.me(), "id"), "kind", kind, "courseId", courseId, "payWay", payWay, "price", price, "paid", "false",
                "createDate", now()));
        String no = s(order, "orderNo");
        // For wechat the param is the text of a JSON object whose prepayid is the order number and
        // whose timestamp is in seconds; any other payWay gets a query string of order number,
        // price and kind.
        String param = "wechat".equals(payWay)
                ? o("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", no, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", System.currentTimeMillis() / 1000, "sign", "stand-in").toString()
                : "out_trade_no=" + no + "&total_amount=" + price + "&subject=" + kind;
        return ok("获取支付参数成功", param);
    }

    private void on(String path, Handler h) {
        // Registers a handler; registering the same path again replaces the earlier one.
        routes.put(path, h);
    }

    Api(Store store) {
        // Every route below is registered here and closes over this object, so each handler
        // reaches st and the session, room and inbox maps.
        st = store;
        // ---- login and SMS ----
        on("api/login/getCurSysTimestamp", r -> {
            String ts = String.valueOf(System.currentTimeMillis());
            // The timestamp is remembered per phone as the secret that getMsgCode checks, and it
            // is sent back as both msg and data.
            secrets.put(r.need("phone"), ts);
            return ok(ts, ts);
        });
        on("api/login/getMsgCode", r -> {
            String phone = r.need("phone");
            String type = r.need("msgCodeType");
            // Eleven digits starting with 1.
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            // A phone that never asked for a timestamp has a null secret, which no text equals, so
            // it is refused.
            if (!r.get("secret").equals(secrets.get(phone))) {
                throw fail("请求已失效，请重新获取验证码");
            }
            boolean known = st.has("users", "account", phone);
            // register needs an unknown phone and forgetPwd a known one; other types are not
            // checked against the users.
            if ("register".equals(type) && known) {
                throw fail("该手机号已注册");
            }
            if ("forgetPwd".equals(type) && !known) {
                throw fail("该手机号未注册");
            }
            // Six digits, zero-padded, e.g. 4217 becomes 004217.
            String code = String.format("%06d", random.nextInt(1000000));
            // Only the newest code per phone is kept.
            st.remove("smsCodes", "phone", phone);
            st.add("smsCodes", o("phone", phone, "type", type, "code", code, "time", System.currentTimeMillis()));
            System.out.println("SMS code for " + phone + ": " + code);
            return done("验证码已发送");
        });
        on("api/login/register", r -> {
            String name = r.need("name");
            String phone = r.need("phone");
            String code = r.need("msgCode");
            String pw = r.need("passWord");
            // Checked before checkSms, so a taken phone does not use up its code.
            if (st.has("users", "account", phone)) {
                throw fail("该手机号已注册");
            }
            checkSms(phone, code);
            String id = st.newId();
            // New users start as students (userType "0") with no membership and a zero balance,
            // and get a rong token made from their id.
            st.add("users", o("id", id, "account", phone, "phone", phone, "passWord", pw, "nickName", name, "photo", "",
                    "sex", "1", "birthday", "", "address", "", "userType", "0", "member", "", "memberDate", "", "balance", "0",
                    "available", "false", "rongToken", "rtk-" + id, "createDate", now()));
            return done("注册成功");
        });
        on("api/login/updateForgetPwd", r -> {
            String phone = r.need("phone");
            String code = r.need("msgCode");
            String pw = r.need("passWord");
            JsonObject u = st.find("users", "account", phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkSms(phone, code);
            u.addProperty("passWord", pw);
            return done("密码修改成功");
        });
        on("api/login/login", r -> {
            JsonObject u = st.find("users", "account", r.need("phone"));
            // passWord is needed only for a found user, so an unknown phone answers 500 even when
            // passWord is missing.
            if (u == null || !s(u, "passWord").equals(r.need("passWord"))) {
                throw fail("手机号或密码错误");
            }
            // A fresh 32-hex-character key on each login; earlier sessions of the same user stay
            // valid.
            r.newSession = UUID.randomUUID().toString().replace("-", "");
            sessions.put(r.newSession, s(u, "id"));
            return ok("登录成功", o("id", s(u, "id"), "nickName", s(u, "nickName"), "phone", s(u, "phone"),
                    "userType", s(u, "userType"), "account", s(u, "account"), "rongToken", s(u, "rongToken")));
        });

        // ---- start page, system codes, help ----
        on("api/auth/spashApi/getSpashList", r -> ok("操作成功", code("启动页")));
        // Banners are sent as stored, paged only when both page fields are given.
        on("api/auth/sysIntro/queryByPage", r -> ok(arr(page(st.rows("banners"), r), b -> b)));
        on("api/auth/sysCode/queryVideoLive", r -> {
            JsonArray a = new JsonArray();
            // The switch code is comma-separated; blank items and surrounding spaces are dropped,
            // so " a, ,b" gives ["a","b"].
            for (String tab : code("视频直播开关").split(",")) {
                if (!tab.trim().isEmpty()) {
                    a.add(tab.trim());
                }
            }
            return ok(a);
        });
        on("api/auth/sysCode/query", r -> {
            JsonObject c = st.find("codes", "codeName", r.need("codeName"));
            // A type, when sent, must match the code's own type.
            if (c == null || (!r.get("type").isEmpty() && !r.get("type").equals(s(c, "type")))) {
                throw new Refusal("404", "没有该配置");
            }
            return ok(o("codeName", s(c, "codeName"), "codeValue", s(c, "codeValue")));
        });
        on("api/auth/sysCode/queryForUs", r -> ok(o("value1", code("服务介绍"), "value2", code("用户须知"))));
        on("api/auth/sysFaq/queryByPage", r -> ok(arr(page(st.rows("faq"), r), f -> f)));
        on("api/auth/sysFeedBackLable/queryByPage", r -> ok(arr(st.rows("feedbackLabels"), f -> f)));
        on("api/auth/sysFeedBack/add", r -> {
            // me is read first, so a visitor gets 401 even when content is given.
            st.add("feedbacks", o("userId", s(r.me(), "id"), "lable", r.get("lable"), "content", r.need("content"), "createDate", now()));
            return done("感谢您的反馈");
        });
        on("api/auth/vipRight/findList", r -> ok(arr(st.rows("vipRights"), v -> v)));

        // ---- course types, recommendations, course lists ----
        on("api/auth/couType/findTree", r -> ok(st.typeTree));
        on("api/auth/recommended/query", r -> {
            // Open to visitors, for whom attUserIs is "false". Every user with userType "1" is
            // listed, and liveCreatNum counts their live (type "0") courses.
            String me = r.meId();
            JsonArray teachers = arr(st.where("users", "userType", "1"), u -> o("sysUser", o("id", s(u, "id"),
                    "nickName", s(u, "nickName"), "photo", s(u, "photo"),
                    "attUserIs", bool(me != null && st.has("follows", "userId", me, "targetId", s(u, "id"))),
                    "fans", st.count("follows", "targetId", s(u, "id")),
                    "liveCreatNum", courses(c -> s(c, "sysUserId").equals(s(u, "id")) && "0".equals(s(c, "type"))).size(),
                    "certificationLabel", s(u, "certificationLabel"))));
            // The picks are the courses with recommend "1", newest first.
            JsonArray picks = arr(courses(c -> "1".equals(s(c, "recommend"))), c -> o("courseImg", first(s(c, "headImg")),
                    "course", o("id", s(c, "id"), "type", s(c, "type"), "name", s(c, "name"),
                            "couTypeName", typeName(c), "lookNum", s(c, "lookNum"))));
            return ok(o("sysuser", teachers, "course", picks));
        });
        on("api/auth/course/queryByPage", r -> {
            String type = r.get("type"), free = r.get("free"), name = r.get("name"), typeId = r.get("couType.id");
            // Cancelled courses (state "3") are hidden. name matches as a substring, so an empty
            // name keeps all, and couType.id is tested with st.typeUnder against each course's
            // type.
            return ok(arr(page(courses(c -> !"3".equals(s(c, "state")) && (type.isEmpty() || type.equals(s(c, "type")))
                    && (free.isEmpty() || free.equals(s(c, "free"))) && s(c, "name").contains(name)
                    && (typeId.isEmpty() || st.typeUnder(s(c, "couTypeId"), typeId))), r), c -> courseView(c, r.meId())));
        });
        on("api/auth/course/getAboutToLiveList", r -> {
            String typeId = r.get("couType.id");
            // Upcoming lives, type "0" in state "0", sorted again by liveBeginDate ascending,
            // replacing the newest-first order that courses gives.
            List<JsonObject> l = courses(c -> "0".equals(s(c, "type")) && "0".equals(s(c, "state"))
                    && (typeId.isEmpty() || st.typeUnder(s(c, "couTypeId"), typeId)));
            l.sort(Comparator.comparing((JsonObject c) -> s(c, "liveBeginDate")));
            return ok(arr(page(l, r), c -> courseView(c, r.meId())));
        });
        on("api/auth/course/dynamic", r -> {
            // The 市 suffix is dropped so that the city matches inside area as a substring.
            String type = r.get("type"), city = r.get("city").replace("市", "");
            // A year, month and day split by any non-digits, such as slashes, are zero-padded to
            // four, two and two digits; fewer than three parts give "", which matches every
            // course.
            String[] ymd = r.get("createDate").trim().split("\\D+");
            String date = ymd.length < 3 ? "" : String.format("%04d-%02d-%02d",
                    Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            // Offline courses (type "2") must be in the city. Lives match by liveBeginDate and
            // other types by createDate, as a prefix of the padded date.
            return ok(arr(page(courses(c -> (type.isEmpty() || type.equals(s(c, "type"))) && !"3".equals(s(c, "state"))
                    && (!"2".equals(s(c, "type")) || s(c, "area").contains(city))
                    && ("0".equals(s(c, "type")) ? s(c, "liveBeginDate") : s(c, "createDate")).startsWith(date)), r),
                    c -> courseView(c, r.meId())));
        });
        on("api/auth/course/findOne", r -> {
            JsonObject c = course(r.need("id"));
            // Every fetch counts as a view, the teacher's own included; a blank lookNum counts as
            // 0 because of the "0" prefix.
            c.addProperty("lookNum", String.valueOf(Integer.parseInt("0" + s(c, "lookNum")) + 1));
            if (r.user != null) {
                // The old browse row is removed first, so each user keeps one row per course, with
                // the latest date.
                st.remove("browse", "userId", r.meId(), "courseId", s(c, "id"));
                st.add("browse", o("userId", r.meId(), "courseId", s(c, "id"), "date", now()));
            }
            JsonObject v = courseView(c, r.meId());
            v.add("couCommentsView", commentsView("course", s(c, "id")));
            return ok(v);
        });
        on("api/auth/course/findCurLiveState", r -> {
            JsonObject c = course(r.need("id"));
            // url is the rtmpUrl that the course was created with.
            return ok(o("id", s(c, "id"), "name", s(c, "name"), "state", s(c, "state"), "url", s(c, "rtmpUrl")));
        });
        on("api/auth/course/userCourse", r -> {
            // Another user's courses by id, or the caller's own; courseView still uses the
            // viewer's id for the flags.
            String id = r.idOrMe(), type = r.get("type");
            return ok(arr(page(courses(c -> s(c, "sysUserId").equals(id) && (type.isEmpty() || type.equals(s(c, "type")))), r),
                    c -> courseView(c, r.meId())));
        });
        on("api/auth/course/userDynamic", r -> {
            String id = r.idOrMe();
            // Leaves out type "1" courses.
            return ok(arr(page(courses(c -> s(c, "sysUserId").equals(id) && !"1".equals(s(c, "type"))), r),
                    c -> courseFollowView(c, r.meId())));
        });
        on("api/auth/course/userBuyCourse", r -> {
            String me = s(r.me(), "id"), type = r.get("type");
            // Bought rows, newest buyDate first. Rows whose course is gone are dropped, but
            // soft-deleted courses stay, because find does not test deleted.
            List<JsonObject> bought = filter(newest(st.where("buys", "userId", me), "buyDate"), b -> {
                JsonObject c = st.find("courses", "id", s(b, "courseId"));
                return c != null && (type.isEmpty() || type.equals(s(c, "type")));
            });
            return ok(arr(page(bought, r), b -> {
                JsonObject c = courseView(st.find("courses", "id", s(b, "courseId")), me);
                return o("id", s(c, "id"), "buyDate", s(b, "buyDate"), "headImg", s(c, "firstHeadImg"), "name", s(c, "name"),
                        "sysUserNickName", s(c, "sysUserNickName"), "couTypeName", s(c, "couTypeName"), "buyPrice", s(b, "price"),
                        "astrict", s(c, "astrict"), "address", s(c, "courseAddress"));
            }));
        });
        on("api/auth/course/userAttLive", r -> {
            // Live courses that the caller follows, as course views.
            String me = s(r.me(), "id");
            return ok(arr(page(courses(c -> "0".equals(s(c, "type")) && st.has("courseFollows", "userId", me, "courseId", s(c, "id"))), r),
                    c -> courseView(c, me)));
        });
        on("api/auth/course/findAttrUserList", r -> {
            String id = r.need("id");
            // A follower whose user row is gone makes user throw 404, which fails the whole list.
            return ok(arr(page(st.where("courseFollows", "courseId", id), r), f -> userCard(user(s(f, "userId")))));
        });
        on("api/auth/course/updateShareNum", r -> {
            JsonObject c = course(r.need("courseId"));
            // A blank shareNum counts as 0 before the increment.
            c.addProperty("shareNum", String.valueOf(Integer.parseInt("0" + s(c, "shareNum")) + 1));
            return done("分享成功");
        });
        on("api/auth/couHour/queryByPage", r -> {
            List<JsonObject> hours = st.where("classHours", "courseId", r.need("course.id"));
            // Hours are sorted by their numeric sort field; a blank sort counts as 0, and a
            // non-number answers 400.
            hours.sort(Comparator.comparing((JsonObject h) -> Integer.parseInt("0" + s(h, "sort"))));
            return ok(arr(page(hours, r), h -> o("name", s(h, "name"), "couBeginDate", s(h, "couBeginDate"), "couEndDate", s(h, "couEndDate"))));
        });
        on("api/auth/userBrowHis/noTourist/findByUserId", r -> {
            String me = s(r.me(), "id"), type = r.get("type");
            // Unlike userBuyCourse, soft-deleted courses are left out here.
            List<JsonObject> seen = filter(newest(st.where("browse", "userId", me), "date"), b -> {
                JsonObject c = st.find("courses", "id", s(b, "courseId"));
                return c != null && !"1".equals(s(c, "deleted")) && (type.isEmpty() || type.equals(s(c, "type")));
            });
            return ok(arr(page(seen, r), b -> o("course", courseFollowView(st.find("courses", "id", s(b, "courseId")), me))));
        });

        // ---- likes, collections, follows, sign-up ----
        on("api/auth/course/noTourist/likeCourse", r -> {
            // course refuses a deleted or unknown id with 404 before the like is stored; the
            // unlike endpoint below removes by any id.
            toggle(true, "likes", "userId", r.meId(), "courseId", course(r.need("id")).get("id").getAsString());
            return done("点赞成功");
        });
        on("api/auth/course/noTourist/cellLikeCourse", r -> {
            toggle(false, "likes", "userId", r.meId(), "courseId", r.need("id"));
            return done("已取消点赞");
        });
        on("api/auth/course/noTourist/collectCourse", r -> {
            toggle(true, "collects", "userId", r.meId(), "courseId", course(r.need("id")).get("id").getAsString());
            return done("收藏成功");
        });
        on("api/auth/course/noTourist/cellCollectCourse", r -> {
            // id may list several courses, separated by commas.
            for (String id : r.need("id").split(",")) {
                toggle(false, "collects", "userId", r.meId(), "courseId", id.trim());
            }
            return done("已取消收藏");
        });
        on("api/auth/course/noTourist/attCourse", r -> {
            toggle(true, "courseFollows", "userId", r.meId(), "courseId", course(r.need("id")).get("id").getAsString());
            return done("关注成功");
        });
        on("api/auth/course/noTourist/cellAttCourse", r -> {
            toggle(false, "courseFollows", "userId", r.meId(), "courseId", r.need("id"));
            return done("已取消关注");
        });
        on("api/auth/sysUser/noTourist/attUser", r -> {
            // The target must exist, and following oneself is refused.
            String id = user(r.need("id")).get("id").getAsString();
            if (id.equals(r.meId())) {
                throw fail("不能关注自己");
            }
            toggle(true, "follows", "userId", r.meId(), "targetId", id);
            return done("关注成功");
        });
        on("api/auth/sysUser/cellAttUser", r -> {
            // This path has no noTourist, so the login check comes from r.me() here.
            toggle(false, "follows", "userId", s(r.me(), "id"), "targetId", r.need("id"));
            return done("已取消关注");
        });
        on("api/auth/course/noTourist/applyOfflineCourse", r -> {
            JsonObject c = course(r.need("courseId"));
            String me = r.meId(), id = s(c, "id");
            // Sign-up is only for free offline courses (type "2", free "0"); other courses go
            // through getCoursePayParam.
            if (!"2".equals(s(c, "type")) || !"0".equals(s(c, "free"))) {
                throw fail("该课程需要购买");
            }
            if (me.equals(s(c, "sysUserId"))) {
                throw fail("不能报名自己的课程");
            }
            if (st.has("buys", "userId", me, "courseId", id)) {
                throw fail("您已报名该课程");
            }
            // astrict caps the buyers: with astrict 20 and 20 buys the next sign-up is refused,
            // and a blank astrict means no cap.
            if (!s(c, "astrict").isEmpty() && st.count("buys", "courseId", id) >= Integer.parseInt(s(c, "astrict"))) {
                throw fail("报名人数已满");
            }
            st.add("buys", o("userId", me, "courseId", id, "buyDate", now(), "price", "0"));
            return done("报名成功");
        });

        // ---- buying (the payment SDK stand-in answers unpaid; api/pay/notify is the payment provider's call) ----
        on("api/auth/course/noTourist/getBuyInfo", r -> {
            // member is the caller's active level, so the app can tell which of price and
            // discountPrice applies.
            JsonObject c = courseView(course(r.need("courseId")), r.meId());
            return ok(o("name", s(c, "name"), "headImg", s(c, "headImg"), "sysUserNickName", s(c, "sysUserNickName"),
                    "couTypeName", s(c, "couTypeName"), "astrict", s(c, "astrict"), "couHourNum", s(c, "couHourNum"),
                    "couHourBegin", s(c, "couHourBegin"), "couHourEnd", s(c, "couHourEnd"), "member", member(r.me()),
                    "price", s(c, "price"), "discountPrice", s(c, "discountPrice")));
        });
        on("api/auth/course/noTourist/getCoursePayParam", r -> {
            JsonObject c = course(r.need("courseId"));
            if (st.has("buys", "userId", r.meId(), "courseId", s(c, "id"))) {
                throw fail("您已购买该课程");
            }
            // Members pay discountPrice, others price; the buy itself is recorded only when
            // api/pay/notify arrives.
            return order(r, "course", s(c, "id"), member(r.me()).isEmpty() ? s(c, "price") : s(c, "discountPrice"));
        });
        on("api/auth/sysUser/getMemberPayParam", r -> order(r, "member", "", code("年费会员价格")));
        on("api/pay/notify", r -> {
            JsonObject order = st.find("orders", "orderNo", r.need("orderNo"));
            if (order == null) {
                throw new Refusal("404", "订单不存在");
            }
            // A second notice for a paid order changes nothing and still answers success.
            if (!"true".equals(s(order, "paid"))) {
                order.addProperty("paid", "true");
                JsonObject u = user(s(order, "userId"));
                if ("member".equals(s(order, "kind"))) {
                    // Membership runs on from memberDate while still active, else from today, for
                    // 365 days; so 30 days left become 395.
                    String from = member(u).isEmpty() ? LocalDate.now().toString() : s(u, "memberDate");
                    u.addProperty("member", "1");
                    u.addProperty("memberDate", LocalDate.parse(from).plusDays(365).toString());
                    st.add("fees", o("userId", s(u, "id"), "kind", "member", "coutDitel", "年费会员", "couType", "",
                            "payMoney", s(order, "price"), "createDate", now()));
                } else {
                    JsonObject c = course(s(order, "courseId"));
                    JsonObject teacher = user(s(c, "sysUserId"));
                    // A course sale adds a buy for the payer, a fee row for the teacher and the
                    // price to the teacher's balance.
                    st.add("buys", o("userId", s(u, "id"), "courseId", s(c, "id"), "buyDate", now(), "price", s(order, "price")));
                    st.add("fees", o("userId", s(teacher, "id"), "kind", "course", "coutDitel",
                            s(u, "nickName") + "购买《" + s(c, "name") + "》", "couType", s(c, "type"), "payMoney", s(order, "price"), "createDate", now()));
                    // BigDecimal keeps amounts such as 9.90 exact; a blank balance counts as 0
                    // through the "0" prefix.
                    teacher.addProperty("balance", new BigDecimal("0" + s(teacher, "balance")).add(new BigDecimal(s(order, "price"))).toPlainString());
                }
            }
            return done("支付成功");
        });

        // ---- teacher: publishing and live control ----
        on("api/auth/course/applyCourse", r -> {
            JsonObject me = r.me();
            // Only teachers (userType "1") may publish; the 401 for visitors comes from me, since
            // the path has no noTourist.
            if (!"1".equals(s(me, "userType"))) {
                throw fail("只有老师才能发布课程");
            }
            // free defaults to "0", and a free course gets price "0" without needing the field;
            // discountPrice starts equal to price.
            String type = r.need("type"), free = r.get("free").isEmpty() ? "0" : r.get("free");
            String price = "0".equals(free) ? "0" : r.need("price");
            // liveBeginDate wins when sent, otherwise couBeginDate is used as the course's begin
            // date.
            String begin = r.get("liveBeginDate").isEmpty() ? r.get("couBeginDate") : r.get("liveBeginDate");
            String minutes = "";
            // For lives, time is the length in whole minutes from begin to liveEndDate, both read
            // as yyyy-MM-dd HH:mm, so 19:00 to 20:30 gives 90; a wrong format answers 400.
            if ("0".equals(type)) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                minutes = String.valueOf((f.parse(r.need("liveEndDate")).getTime() - f.parse(begin).getTime()) / 60000);
            }
            String id = st.newId();
            st.add("courses", o("id", id, "type", type, "name", r.need("name"), "couTypeId", r.need("couType.id"),
                    "sysUserId", s(me, "id"), "headImg", r.get("headImg"), "details", r.need("details"), "intro", "",
                    "free", free, "price", price, "discountPrice", price, "state", "0", "liveBeginDate", begin,
                    "liveEndDate", r.get("liveEndDate"), "time", minutes, "videoTime", "", "url", "",
                    "rtmpUrl", "rtmp://127.0.0.1/live/course" + id, "astrict", r.get("astrict"), "area", r.get("area"),
                    "address", r.get("address"), "createDate", now(), "lookNum", "0", "shareNum", "0", "recommend", "0"));
            // couHour is a JSON array of hours, and each one becomes a classHours row of the new
            // course.
            if (!r.get("couHour").trim().isEmpty()) {
                for (JsonElement h : JsonParser.parseString(r.get("couHour")).getAsJsonArray()) {
                    JsonObject hour = h.getAsJsonObject();
                    st.add("classHours", o("courseId", id, "name", s(hour, "name"), "couBeginDate", s(hour, "couBeginDate"),
                            "couEndDate", s(hour, "couEndDate"), "sort", s(hour, "sort")));
                }
            }
            return done("发布成功");
        });
        on("api/auth/course/noTourist/updateStartLive", r -> {
            JsonObject c = ownCourse(r, r.need("courseId"));
            // Only a live (type "0") can start, and not once it has been ended (state "1") or
            // cancelled (state "3").
            if (!"0".equals(s(c, "type")) || "1".equals(s(c, "state")) || "3".equals(s(c, "state"))) {
                throw fail("该直播不能开始");
            }
            // A second start while live (state "2") skips the notices and only returns the push
            // URL again.
            if (!"2".equals(s(c, "state"))) {
                c.addProperty("state", "2");
                c.addProperty("liveStart", String.valueOf(System.currentTimeMillis()));
                // Every follower of the course gets a type "1" message that points to the live.
                for (JsonObject f : st.where("courseFollows", "courseId", s(c, "id"))) {
                    message(s(f, "userId"), "1", "直播开始", "您关注的《" + s(c, "name") + "》正在直播。", "live", s(c, "id"));
                }
            }
            return ok("开播成功", "rtmp://127.0.0.1/live/course" + s(c, "id") + "?publish");
        });
        on("api/auth/course/noTourist/updateEndLive", r -> {
            JsonObject c = ownCourse(r, r.need("courseId"));
            // The owner can end any of their courses in any state; room members get a liveEnd text
            // from system, and pending link-mic applies are cleared.
            c.addProperty("state", "1");
            roomSend(s(c, "id"), "system", "系统", "", "liveEnd", "", null);
            st.remove("connectApplies", "courseId", s(c, "id"));
            return done("直播已结束");
        });
        on("api/auth/course/noTourist/cellLive", r -> {
            // Cancelling sets state "3", which hides the course from the course lists and blocks a
            // start.
            ownCourse(r, r.need("courseId")).addProperty("state", "3");
            return done("直播已取消");
        });
        on("api/auth/course/noTourist/delCourse", r -> {
            // A soft delete: the row stays, but course and courses skip it from now on.
            ownCourse(r, r.need("courseId")).addProperty("deleted", "1");
            return done("删除成功");
        });

        // ---- live room: members, live info, link-mic ----
        on("api/auth/course/getRoomMemberList", r -> ok(arr(new ArrayList<>(room(course(r.need("courseId")).get("id").getAsString())),
                id -> {
                    // A member with no user row, such as a RongIM user id, still appears, with an
                    // empty photo and name.
                    JsonObject u = st.find("users", "id", id);
                    return o("id", id, "photo", s(u, "photo"), "nickName", s(u, "nickName"));
                })));
        on("api/auth/course/noTourist/getCourseLiveInfo", r -> {
            JsonObject c = course(r.need("courseId"));
            String me = r.meId();
            // Opening the live info adds the caller to the room, so onlineNum and the member list
            // count them.
            room(s(c, "id")).add(me);
            // A running live that has no liveStart gets it set now, so lived counts from this
            // first read.
            if ("2".equals(s(c, "state")) && s(c, "liveStart").isEmpty()) {
                c.addProperty("liveStart", String.valueOf(System.currentTimeMillis()));
            }
            // lived is the seconds since start while state is "2", else 0; rest is time in seconds
            // minus lived, at least 0, so time 90 and lived 600 give 4800.
            long lived = "2".equals(s(c, "state")) ? (System.currentTimeMillis() - Long.parseLong(s(c, "liveStart"))) / 1000 : 0;
            long rest = Math.max(0, Long.parseLong("0" + s(c, "time")) * 60 - lived);
            JsonObject t = user(s(c, "sysUserId"));
            // Free courses, the teacher and buyers all count as paid.
            boolean paid = "0".equals(s(c, "free")) || me.equals(s(c, "sysUserId")) || st.has("buys", "userId", me, "courseId", s(c, "id"));
            return ok(o("livedTime", lived, "restTime", rest, "masterImg", s(t, "photo"), "masterName", s(t, "nickName"),
                    "isBuy", paid ? "1" : "0", "time", s(c, "time")));
        });
        on("api/auth/course/noTourist/saveConnectApply", r -> {
            JsonObject c = course(r.need("courseId"));
            // One apply per user per course: a new apply replaces the old one and resets living to
            // "0".
            st.remove("connectApplies", "courseId", s(c, "id"), "userId", r.meId());
            st.add("connectApplies", o("courseId", s(c, "id"), "userId", r.meId(), "living", "0"));
            // The apply is sent to the teacher alone, as the text "master" from the applicant.
            roomSend(s(c, "id"), r.meId(), s(r.user, "nickName"), s(r.user, "photo"), "master", "", s(c, "sysUserId"));
            return done("连麦申请发送成功，请等待老师同意");
        });
        on("api/auth/course/noTourist/getConnectApplyList", r -> ok(arr(st.where("connectApplies", "courseId", r.need("courseId")), a -> {
            // An applicant whose user row is gone makes user throw 404, which fails the whole
            // list.
            JsonObject u = user(s(a, "userId"));
            return o("id", s(u, "id"), "nickName", s(u, "nickName"), "address", s(u, "address"), "photo", s(u, "photo"),
                    "sex", s(u, "sex"), "living", s(a, "living"));
        })));
        on("api/auth/course/noTourist/masterConnect", r -> {
            // Only the course owner can connect, and only with a user who has applied.
            JsonObject c = ownCourse(r, r.need("courseId"));
            String target = r.need("targetUserId"), id = s(c, "id");
            JsonObject apply = st.find("connectApplies", "courseId", id, "userId", target);
            if (apply == null) {
                throw fail("对方没有申请连麦");
            }
            // The found apply, compared by identity, becomes living "1" and every other apply of
            // the course goes back to "0".
            for (JsonObject a : st.where("connectApplies", "courseId", id)) {
                a.addProperty("living", a == apply ? "1" : "0");
            }
            // Both sides get the same room name with a token per user: the target receives theirs
            // in the extra of a "user" text, the teacher in the answer.
            String roomName = "course" + id;
            roomSend(id, r.meId(), s(r.user, "nickName"), s(r.user, "photo"), "user",
                    o("userId", target, "roomName", roomName, "token", "rtc-" + roomName + "-" + target).toString(), target);
            return ok("连麦成功", o("userId", r.meId(), "roomName", roomName, "token", "rtc-" + roomName + "-" + r.meId()));
        });
        on("api/auth/course/noTourist/hangup", r -> {
            JsonObject c = course(r.need("courseId"));
            // The teacher's hangup resets every living flag but keeps the applies; a student's
            // hangup removes only their own apply.
            if (r.meId().equals(s(c, "sysUserId"))) {
                for (JsonObject a : st.where("connectApplies", "courseId", s(c, "id"))) {
                    a.addProperty("living", "0");
                }
            } else {
                st.remove("connectApplies", "courseId", s(c, "id"), "userId", r.meId());
            }
            return done("已挂断");
        });

        // ---- chat-room relay for a RongIM link ----
        on("rong/connect", r -> {
            // Maps a token to its user's id, which the relay then uses as userId and senderId.
            JsonObject u = st.find("users", "rongToken", r.need("token"));
            if (u == null) {
                throw fail("token无效");
            }
            return ok("连接成功", s(u, "id"));
        });
        on("rong/join", r -> {
            // No session is needed for rong paths; userId is taken as sent.
            room(r.need("roomId")).add(r.need("userId"));
            return done("已加入");
        });
        on("rong/quit", r -> {
            room(r.need("roomId")).remove(r.need("userId"));
            return done("已退出");
        });
        on("rong/send", r -> {
            roomSend(r.need("roomId"), r.need("senderId"), r.get("senderName"), r.get("portraitUri"), r.get("text"), r.get("extra"), null);
            return done("已发送");
        });
        on("rong/poll", r -> {
            // Hands over and clears the user's whole queue; an empty or unknown queue gives [].
            List<JsonObject> got = inbox.remove(r.need("userId"));
            return ok(arr(got == null ? new ArrayList<JsonObject>() : got, m -> m));
        });

        // ---- users, teachers, money ----
        on("api/auth/sysUser/userfindOne", r -> {
            JsonObject u = user(r.idOrMe());
            String id = s(u, "id");
            JsonObject audit = u.getAsJsonObject("audit");
            // aduitState tells whether an audit was ever submitted, and aduitStateString gives its
            // state; formsNum counts the user's posts.
            return ok(o("attrNum", st.count("follows", "userId", id), "collNum", st.count("collects", "userId", id),
                    "formsNum", st.count("forums", "sysUserId", id), "sysUser", o("id", id, "photo", s(u, "photo"),
                            "member", member(u), "account", s(u, "account"), "nickName", s(u, "nickName"), "sex", s(u, "sex"),
                            "userType", s(u, "userType"), "aduitState", bool(audit != null), "aduitStateString", s(audit, "state"),
                            "memberDate", s(u, "memberDate"), "birthday", s(u, "birthday"), "address", s(u, "address"))));
        });
        on("api/auth/sysUser/teacherHomePage", r -> {
            JsonObject u = user(r.need("id"));
            String id = s(u, "id");
            // teaAttNum counts the users this teacher follows and fans the users following them;
            // isAtt is "false" for visitors.
            return ok(o("isAtt", bool(r.user != null && st.has("follows", "userId", r.meId(), "targetId", id)),
                    "teaAttNum", st.count("follows", "userId", id), "achievementNum", st.count("achievements", "sysUserId", id),
                    "sysUser", o("photo", s(u, "photo"), "nickName", s(u, "nickName"), "sex", s(u, "sex"), "age", years(s(u, "birthday")),
                            "address", s(u, "address"), "certificationLabel", s(u, "certificationLabel"),
                            "fans", st.count("follows", "targetId", id), "teacherYear", years(s(u, "workingDate")))));
        });
        on("api/auth/sysUser/teafindOne", r -> {
            JsonObject u = user(r.idOrMe());
            String id = s(u, "id");
            // Counts the teacher's courses that are not deleted, for one type.
            Function<String, Integer> made = type -> courses(c -> s(c, "sysUserId").equals(id) && type.equals(s(c, "type"))).size();
            // Only upcoming (state "0") and running (state "2") lives, by begin time.
            List<JsonObject> lives = courses(c -> s(c, "sysUserId").equals(id) && "0".equals(s(c, "type"))
                    && ("0".equals(s(c, "state")) || "2".equals(s(c, "state"))));
            lives.sort(Comparator.comparing((JsonObject c) -> s(c, "liveBeginDate")));
            // teacherAuditState is "1" when no audit is on file.
            JsonObject audit = u.getAsJsonObject("audit");
            return ok(o("sysUser", o("photo", s(u, "photo"), "nickName", s(u, "nickName"), "available", s(u, "available"),
                    "certificationLabel", s(u, "certificationLabel"), "liveCreatNum", made.apply("0"), "videoCreateNum", made.apply("1"),
                    "offlineCreateNum", made.apply("2"), "teacherAuditState", audit == null ? "1" : s(audit, "state")),
                    "course", arr(lives, c -> o("id", s(c, "id"), "name", s(c, "name"), "couTypeName", typeName(c),
                            "liveBeginDate", s(c, "liveBeginDate"), "time", Long.parseLong("0" + s(c, "time")) * 60_000,
                            "attNum", st.count("courseFollows", "courseId", s(c, "id")), "state", s(c, "state")))));
        });
        // The users the caller follows, as user cards.
        on("api/auth/sysUser/myAttr", r -> ok(arr(page(st.where("follows", "userId", s(r.me(), "id")), r),
                f -> userCard(user(s(f, "targetId"))))));
        // Fans of the given user or of the caller.
        on("api/auth/sysUser/queryFans", r -> ok(arr(page(st.where("follows", "targetId", r.idOrMe()), r),
                f -> userCard(user(s(f, "userId"))))));
        on("api/auth/sysUser/userCollect", r -> {
            String me = s(r.me(), "id");
            return ok(arr(page(courses(c -> st.has("collects", "userId", me, "courseId", s(c, "id"))), r), c -> courseView(c, me)));
        });
        on("api/auth/sysUser/updatePersonal", r -> {
            JsonObject u = r.me();
            // nickName, sex, address and birthday are set to the fields as sent, blanks included;
            // photo changes only when sent.
            for (String k : new String[]{"nickName", "sex", "address", "birthday", "photo"}) {
                if (!k.equals("photo") || !r.get(k).isEmpty()) {
                    // Photos are kept absolute (the live screens rebuild them from their host); uploads answer relative.
                    u.addProperty(k, k.equals("photo") && !r.get(k).startsWith("http") ? st.base + r.get(k) : r.get(k));
                }
            }
            return done("修改成功");
        });
        on("api/auth/sysUser/getUserFeesLogMember", r -> ok(arr(page(newest(st.where("fees", "userId", s(r.me(), "id"), "kind", "member"),
                "createDate"), r), f -> o("coutDitel", s(f, "coutDitel"), "createDate", s(f, "createDate"), "payMoney", s(f, "payMoney")))));
        // Uses idOrMe, so a teacher's course income can be read by id.
        on("api/auth/sysUser/getUserFeesLogCourse", r -> ok(arr(page(newest(st.where("fees", "userId", r.idOrMe(), "kind", "course"),
                "createDate"), r), f -> o("coutDitel", s(f, "coutDitel"), "couType", s(f, "couType"), "payMoney", s(f, "payMoney"),
                "createDate", s(f, "createDate")))));
        on("api/auth/sysUser/getUserWithdrawal", r -> {
            JsonObject u = user(r.idOrMe());
            // A blank balance reads as "0"; withdrawals come newest first.
            return ok(o("balance", s(u, "balance").isEmpty() ? "0" : s(u, "balance"),
                    "li", arr(newest(st.where("withdrawals", "userId", s(u, "id")), "createDate"), w -> o("price", s(w, "price"),
                            "state", s(w, "state"), "remarks", s(w, "remarks"), "getWay", s(w, "getWay"), "account", s(w, "account"),
                            "createDate", s(w, "createDate")))));
        });
        on("api/auth/sysUser/userWithdrawal", r -> {
            JsonObject u = r.me();
            // price must parse as a decimal (else 400), be above zero and not exceed the balance.
            BigDecimal price = new BigDecimal(r.need("price"));
            String way = r.need("getWay"), account = r.need("account");
            BigDecimal balance = new BigDecimal("0" + s(u, "balance"));
            if (price.signum() <= 0) {
                throw fail("提现金额必须大于零");
            }
            if (price.compareTo(balance) > 0) {
                throw fail("余额不足");
            }
            // The balance drops when the request is made, so 100.50 minus 20 leaves 80.50.
            u.addProperty("balance", balance.subtract(price).toPlainString());
            st.add("withdrawals", o("userId", s(u, "id"), "price", price.toPlainString(), "state", "0", "remarks", "",
                    "getWay", way, "account", account, "createDate", now()));
            return done("提现申请已提交");
        });
        on("api/auth/sysUser/applyTeacher", r -> {
            JsonObject u = r.me();
            // The new audit replaces any earlier one on the user row, with state "0";
            // hisAchievement is parsed from the sysUserAduit field's JSON, and an empty field
            // gives [].
            JsonObject audit = o("id", r.get("id").isEmpty() ? st.newId() : r.get("id"), "state", "0",
                    "workingDate", r.need("workingDate"), "workingCompany", r.need("workingCompany"),
                    "houseAddress", r.need("houseAddress"), "houseAddressDetail", r.need("houseAddressDetail"),
                    "certificationLabel", r.need("certificationLabel"), "identityCardOn", r.get("identityCardOn"),
                    "identityCardDown", r.get("identityCardDown"), "createDate", now(),
                    "hisAchievement", r.get("sysUserAduit").trim().isEmpty() ? new JsonArray() : JsonParser.parseString(r.get("sysUserAduit")));
            u.add("audit", audit);
            return done("提交成功，请等待审核");
        });
        on("api/admin/auditTeacher", r -> {
            JsonObject u = user(r.need("id"));
            JsonObject audit = u.getAsJsonObject("audit");
            String state = r.need("state");
            if (audit == null) {
                throw new Refusal("404", "没有待审核的资料");
            }
            // The state is stored as sent; only "1" copies the audit fields onto the user and
            // makes them a teacher.
            audit.addProperty("state", state);
            if ("1".equals(state)) {
                u.addProperty("userType", "1");
                for (String k : new String[]{"workingDate", "workingCompany", "houseAddress", "houseAddressDetail",
                        "certificationLabel", "identityCardOn", "identityCardDown"}) {
                    u.addProperty(k, s(audit, k));
                }
                // Achievements are replaced as a whole by the audit's list.
                st.remove("achievements", "sysUserId", s(u, "id"));
                for (JsonElement a : audit.getAsJsonArray("hisAchievement")) {
                    JsonObject ach = a.getAsJsonObject();
                    st.add("achievements", o("sysUserId", s(u, "id"), "name", s(ach, "name"), "achDate", s(ach, "achDate"), "img", s(ach, "img")));
                }
            }
            return done("审核完成");
        });
        on("api/auth/sysUser/findAduitUser", r -> {
            JsonObject u = user(r.idOrMe());
            JsonObject audit = u.getAsJsonObject("audit");
            // An audit on file is answered as stored; otherwise the user's own fields and
            // achievements are shaped like one, with id "".
            if (audit != null) {
                return ok(audit);
            }
            return ok(o("id", "", "workingDate", s(u, "workingDate"), "workingCompany", s(u, "workingCompany"),
                    "houseAddress", s(u, "houseAddress"), "houseAddressDetail", s(u, "houseAddressDetail"),
                    "certificationLabel", s(u, "certificationLabel"), "identityCardOn", s(u, "identityCardOn"),
                    "identityCardDown", s(u, "identityCardDown"), "hisAchievement", arr(st.where("achievements", "sysUserId", s(u, "id")),
                            a -> o("name", s(a, "name"), "achDate", s(a, "achDate"), "img", s(a, "img")))));
        });
        // The user's achievements, newest achDate first.
        on("api/auth/achievement/query", r -> ok(arr(newest(st.where("achievements", "sysUserId", r.need("id")), "achDate"),
                a -> o("name", s(a, "name"), "achDate", s(a, "achDate"), "img", s(a, "img")))));

        // ---- messages ----
        on("api/auth/sysMessage/countMessage", r -> {
            String me = s(r.me(), "id");
            // Counts unread messages of one type: courseSize uses type "1", sysSize "0" and
            // publicSize "2".
            Function<String, Integer> unread = type -> filter(messages(me, type), m -> !has(m, "readBy", me)).size();
            return ok(o("courseSize", unread.apply("1"), "sysSize", unread.apply("0"), "publicSize", unread.apply("2")));
        });
        on("api/auth/sysMessage/noTourist/getMessage", r -> {
            String me = r.meId();
            // readed tells whether this user has read the message; type, when blank, keeps every
            // type.
            return ok(arr(page(messages(me, r.get("type").isEmpty() ? null : r.get("type")), r), m -> o("id", s(m, "id"),
                    "title", s(m, "title"), "describe", s(m, "describe"), "createDate", s(m, "createDate"),
                    "readed", bool(has(m, "readBy", me)), "skipType", s(m, "skipType"), "objId", s(m, "objId"))));
        });
        on("api/auth/sysMessage/readAllMessage", r -> {
            String me = s(r.me(), "id");
            // Marks only the messages that pass messages, so the type filter applies here too.
            for (JsonObject m : messages(me, r.get("type").isEmpty() ? null : r.get("type"))) {
                mark(m, "readBy", me);
            }
            return done("已全部标为已读");
        });
        on("api/auth/sysMessage/deleteMessage", r -> {
            String me = s(r.me(), "id");
            JsonObject m = st.find("messages", "id", r.need("id"));
            if (m == null) {
                throw new Refusal("404", "消息不存在");
            }
            // Deleting only hides the message from this user; other users still see it.
            mark(m, "deletedBy", me);
            return done("删除成功");
        });
        on("api/auth/sysMessage/pushMessageForCourse", r -> {
            // The notice is stored on the course and sent as a type "1" message to each buyer and
            // follower once.
            JsonObject c = ownCourse(r, r.need("courseId"));
            String msg = r.need("msg");
            st.add("courseMessages", o("courseId", s(c, "id"), "details", msg, "createDate", now()));
            for (String u : students(s(c, "id"))) {
                message(u, "1", "课程通知：" + s(c, "name"), msg, "", s(c, "id"));
            }
            return done("发送成功");
        });
        on("api/auth/sysMessage/messageForCourse", r -> {
            String id = course(r.need("courseId")).get("id").getAsString();
            JsonArray photos = new JsonArray();
            // Photos of the course's students, buyers first.
            for (String u : students(id)) {
                photos.add(s(st.find("users", "id", u), "photo"));
            }
            return ok(o("photo", photos, "msg", arr(newest(st.where("courseMessages", "courseId", id), "createDate"),
                    m -> o("createDate", s(m, "createDate"), "details", s(m, "details")))));
        });

        // ---- forum ----
        on("api/auth/forumType/findAll", r -> ok(arr(st.rows("forumTypes"), t -> {
            // joinNum counts distinct posters in the type, not posts.
            Set<String> people = new LinkedHashSet<>();
            for (JsonObject f : st.where("forums", "forumTypeId", s(t, "id"))) {
                people.add(s(f, "sysUserId"));
            }
            JsonObject v = t.deepCopy();
            v.addProperty("joinNum", String.valueOf(people.size()));
            return v;
        })));
        on("api/auth/forum/queryByPage", r -> {
            String typeId = r.get("forumType.id"), title = r.get("title"), typeName = r.get("forumType.name");
            // forumType.id narrows by type. With neither title nor forumType.name everything
            // passes; otherwise a post passes when its title contains title or its type's name
            // contains forumType.name.
            return ok(arr(page(newest(filter(st.rows("forums"), f -> {
                String name = s(st.find("forumTypes", "id", s(f, "forumTypeId")), "name");
                boolean byTitle = !title.isEmpty() && s(f, "title").contains(title);
                boolean byType = !typeName.isEmpty() && name.contains(typeName);
                return (typeId.isEmpty() || typeId.equals(s(f, "forumTypeId")))
                        && (title.isEmpty() && typeName.isEmpty() || byTitle || byType);
            }), "createDate"), r), f -> postView(f, r.meId())));
        });
        on("api/auth/forum/findHotForumList", r -> {
            List<JsonObject> l = new ArrayList<>(st.rows("forums"));
            // The hot score is lookNum plus ten per comment, replies included, highest first; 40
            // views and 3 comments give 70.
            l.sort(Comparator.comparing((JsonObject f) -> Integer.parseInt("0" + s(f, "lookNum"))
                    + 10 * st.count("comments", "kind", "forum", "objId", s(f, "id"))).reversed());
            return ok(arr(page(l, r), f -> postView(f, r.meId())));
        });
        on("api/auth/forum/findOne", r -> {
            JsonObject f = st.find("forums", "id", r.need("id"));
            if (f == null) {
                throw new Refusal("404", "帖子不存在");
            }
            // isAfterComment "1" re-reads the post after a comment without counting a view.
            if (!"1".equals(r.get("isAfterComment"))) {
                f.addProperty("lookNum", String.valueOf(Integer.parseInt("0" + s(f, "lookNum")) + 1));
            }
            JsonObject v = postView(f, r.meId());
            v.add("commentsView", commentsView("forum", s(f, "id")));
            return ok(v);
        });
        on("api/auth/forum/releaseForum", r -> {
            JsonObject me = r.me();
            String type = r.need("forumType.id");
            // The type must exist before the post is stored.
            if (!st.has("forumTypes", "id", type)) {
                throw new Refusal("404", "话题不存在");
            }
            st.add("forums", o("title", r.need("title"), "content", r.need("content"), "img", r.get("img"), "forumTypeId", type,
                    "sysUserId", s(me, "id"), "lookNum", "0", "createDate", now()));
            return done("发布成功");
        });
        on("api/auth/forum/userForum", r -> {
            String id = r.idOrMe();
            // The posts of the given user or of the caller, newest first, with no paging.
            return ok(arr(newest(st.where("forums", "sysUserId", id), "createDate"), f -> postView(f, r.meId())));
        });
        on("api/auth/forum/deleteForum", r -> {
            JsonObject f = st.find("forums", "id", r.need("id"));
            if (f == null || !s(f, "sysUserId").equals(s(r.me(), "id"))) {
                throw fail("只能删除自己的帖子");
            }
            // Removes the row from the store's list, then every comment on the post, replies
            // included, since replies share the objId.
            st.rows("forums").remove(f);
            st.remove("comments", "kind", "forum", "objId", s(f, "id"));
            return done("删除成功");
        });
        on("api/auth/forum/userJoinForum", r -> ok(arr(page(newest(st.where("comments", "kind", "forum", "parentId", "",
                "sysUserId", r.idOrMe()), "createDate"), r), c -> {
            // Each top-level forum comment of the user with its post; a deleted post still gives a
            // view built from just its id, and the post's author is cut to id and nickName.
            JsonObject row = commentRow(c);
            JsonObject f = st.find("forums", "id", s(c, "objId"));
            JsonObject post = postView(f == null ? o("id", s(c, "objId")) : f, r.meId());
            post.add("sysUser", o("id", s(post.getAsJsonObject("sysUser"), "id"), "nickName", s(post.getAsJsonObject("sysUser"), "nickName")));
            row.add("forum", post);
            return row;
        })));

        // ---- comments ----
        on("api/auth/userComment/comforum", r -> {
            // The post must exist; comment then adds the top-level comment.
            if (!st.has("forums", "id", r.need("forumId"))) {
                throw new Refusal("404", "帖子不存在");
            }
            comment(r, "forum", "forumId");
            return done("评论成功");
        });
        on("api/auth/userComment/noTourist/comCourse", r -> {
            // course refuses a deleted or unknown course with 404 before the comment is stored.
            course(r.need("courseId"));
            comment(r, "course", "courseId");
            return done("评论成功");
        });
        on("api/auth/userComment/teacherReplyForumCom", r -> {
            reply(r, "forum");
            return done("回复成功");
        });
        on("api/auth/userComment/teacherReplyCourseCom", r -> {
            reply(r, "course");
            return done("回复成功");
        });
        // Top-level comments of a post, each with all its replies.
        on("api/auth/userComment/forumCom", r -> ok(arr(page(topComments("forum", r.need("forumId")), r), this::commentRow)));
        on("api/auth/userComment/courseCom", r -> ok(arr(page(topComments("course", r.need("courseId")), r), this::commentRow)));
        on("api/auth/userComment/oneComMore", r -> {
            // The comment is found by id alone, of either kind.
            JsonObject c = st.find("comments", "id", r.need("commId"));
            if (c == null) {
                throw new Refusal("404", "评论不存在");
            }
            JsonObject row = commentRow(c);
            // Replaces the full reply list from commentRow with a page of replies whose authors
            // include photos.
            row.add("comments", arr(page(replies(c), r), x -> o("msg", s(x, "msg"), "createDate", s(x, "createDate"), "sysUser", by(x, true))));
            return ok(row);
        });
        on("api/auth/userComment/userJoinCourse", r -> {
            String type = r.get("type");
            // The user's top-level course comments, newest first; comments on courses that are
            // gone are dropped, and type narrows by course type.
            List<JsonObject> mine = filter(newest(st.where("comments", "kind", "course", "parentId", "", "sysUserId", r.idOrMe()), "createDate"),
                    c -> {
                        JsonObject course = st.find("courses", "id", s(c, "objId"));
                        return course != null && (type.isEmpty() || type.equals(s(course, "type")));
                    });
            return ok(arr(page(mine, r), c -> {
                JsonObject row = commentRow(c);
                JsonObject v = courseView(st.find("courses", "id", s(c, "objId")), r.meId());
                // This screen reads its dates with Date(String), which takes "yyyy/MM/dd HH:mm:ss" only.
                row.addProperty("createDate", s(c, "createDate").replace('-', '/'));
                // couHourBegin and couHourEnd go through slash for the same reason.
                row.add("course", o("id", s(v, "id"), "firstHeadImg", s(v, "firstHeadImg"), "couTypeName", s(v, "couTypeName"),
                        "name", s(v, "name"), "couHourBegin", slash(s(v, "couHourBegin")), "couHourEnd", slash(s(v, "couHourEnd")),
                        "couHourNum", s(v, "couHourNum")));
                return row;
            }));
        });

        // ---- uploads ----
        on("fileTmp/fileupload", r -> {
            // Needs at least one stored file; the answer joins their uploadFile/ paths with
            // commas, so two files give "uploadFile/x,uploadFile/y".
            if (r.files.isEmpty()) {
                throw new Refusal("400", "没有上传文件");
            }
            StringBuilder urls = new StringBuilder();
            for (String f : r.files) {
                urls.append(urls.length() == 0 ? "" : ",").append("uploadFile/").append(f);
            }
            return ok("上传成功", urls.toString());
        });
    }

    static String slash(String date) {
        // Dashes become slashes, and a 16-character yyyy-MM-dd HH:mm value gains ":00" seconds; an
        // empty value stays empty.
        return date.isEmpty() ? "" : date.replace('-', '/') + (date.length() == 16 ? ":00" : "");
    }

    /** Users who bought (or signed up for) or follow a course. */
    Set<String> students(String courseId) {
        // Buyers first, then followers, each user once because of the set.
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject b : st.where("buys", "courseId", courseId)) {
            out.add(s(b, "userId"));
        }
        for (JsonObject f : st.where("courseFollows", "courseId", courseId)) {
            out.add(s(f, "userId"));
        }
        return out;
    }
}
