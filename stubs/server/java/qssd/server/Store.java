// The backend stand-in's in-memory store: named tables of JSON rows (all values strings), loaded from the
// seed file, where "${base}" stands for the server's own URL (http://127.0.0.1:PORT/qssd/): user photos,
// videos and video covers are absolute (the video details screen loads its cover as given), other content
// images are paths relative to /qssd/ (as the app's image viewer needs). The course
// type tree is kept as given (field names as the app reads them: id, pId, name, img, chidren).
package qssd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public final String base;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final JsonArray typeTree;
    final Map<String, String> typeParent = new HashMap<>();
    final Map<String, String> typeName = new HashMap<>();
    private int nextId = 10000;

    Store(Path seed, String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("${base}", base);
        JsonObject all = JsonParser.parseString(text).getAsJsonObject();
        typeTree = all.remove("courseTypes").getAsJsonArray();
        walkTypes(typeTree, "");
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            List<JsonObject> rows = rows(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    private void walkTypes(JsonArray nodes, String parent) {
        for (JsonElement n : nodes) {
            JsonObject node = n.getAsJsonObject();
            String id = Api.s(node, "id");
            if (!parent.isEmpty()) {
                node.addProperty("pId", parent);
            }
            typeParent.put(id, parent);
            typeName.put(id, Api.s(node, "name"));
            if (node.has("chidren")) {
                walkTypes(node.getAsJsonArray("chidren"), id);
            }
        }
    }

    /** True when type id is ancestor or the type itself. */
    boolean typeUnder(String id, String ancestor) {
        for (String t = id; t != null && !t.isEmpty(); t = typeParent.get(t)) {
            if (t.equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    /** The rows of a table (created empty when unknown); the list itself, so callers may change it. */
    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose fields equal the given key/value pairs. */
    public List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            boolean match = true;
            for (int i = 0; i < kv.length && match; i += 2) {
                match = Api.s(row, kv[i]).equals(kv[i + 1]);
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject find(String table, String... kv) {
        List<JsonObject> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    public int count(String table, String... kv) {
        return where(table, kv).size();
    }

    boolean has(String table, String... kv) {
        return !where(table, kv).isEmpty();
    }

    void remove(String table, String... kv) {
        rows(table).removeAll(where(table, kv));
    }

    /** Appends a row, giving it a new id when it has none. */
    JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        }
        rows(table).add(row);
        return row;
    }

    String newId() {
        return String.valueOf(nextId++);
    }
}
