/*
 * Stand-in for the app's own remote server (not to be had here): its store. Tables of records
 * (JSON objects), loaded from the seed file and kept in memory while the server runs, so that
 * what the app sends is returned by later calls.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Request parameters that page a list rather than filter it. */
    static final List<String> PAGING = java.util.Arrays.asList("page", "pageSize", "pageCurrent", "rows");

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    /**
     * Reads the seed file: one record a line, "table {json}"; blank lines and # comments skipped.
     * "{server}" in a record stands for the server's own address (http://host:port).
     */
    public static Store load(Path seed, String server) throws IOException {
        Store store = new Store();
        int n = 0;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            n++;
            line = line.trim().replace("{server}", server);
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            if (space < 0) {
                throw new IOException(seed + ":" + n + ": a record is \"table {json}\"");
            }
            store.table(line.substring(0, space)).add(JsonParser.parseString(line.substring(space + 1)).getAsJsonObject());
        }
        return store;
    }

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * The records that match every request parameter naming one of the table's fields. Empty,
     * "0", "-1" and "null" values ask for no filter, as the app sends them for "all".
     */
    public synchronized List<JsonObject> find(String name, JsonObject params) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : table(name)) {
            if (matches(record, params)) {
                result.add(record);
            }
        }
        return result;
    }

    static boolean matches(JsonObject record, JsonObject params) {
        for (Map.Entry<String, JsonElement> p : params.entrySet()) {
            // a flag sent as true or false stands for the records' 1 or 0 (0 selects all)
            boolean flag = p.getValue().isJsonPrimitive() && p.getValue().getAsJsonPrimitive().isBoolean();
            String value = flag ? (p.getValue().getAsBoolean() ? "1" : "0") : text(p.getValue());
            if (!record.has(p.getKey()) || PAGING.contains(p.getKey()) || value.isEmpty()
                    || value.equals("0") || value.equals("-1") || value.equals("null")) {
                continue;
            }
            if (!value.equals(text(record.get(p.getKey())))) {
                return false;
            }
        }
        return true;
    }

    /** Whether any parameter names a field of the table, so that a delete removes chosen records only. */
    synchronized boolean selects(String name, JsonObject params) {
        for (JsonObject record : table(name)) {
            for (String key : params.keySet()) {
                if (record.has(key) && !PAGING.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the parameters as a record. With key fields ("f" or "f,g"), the record holding the
     * same values is updated; else a new record is added with the next "id".
     */
    public synchronized JsonObject save(String name, JsonObject params, String keys) {
        List<JsonObject> records = table(name);
        JsonObject record = null;
        String key = keys == null ? null : keys.split(",")[0];
        if (key != null && params.has(key)) {
            for (JsonObject r : records) {
                boolean same = true;
                for (String k : keys.split(",")) {
                    same &= text(params.get(k)).equals(text(r.get(k)));
                }
                if (same) {
                    record = r;
                }
            }
        }
        if (record == null) {
            long next = key == null ? 0 : nextId(name, key);
            record = create(name);
            if (key != null && !params.has(key)) {
                record.addProperty(key, next);
            }
        }
        for (Map.Entry<String, JsonElement> p : params.entrySet()) {
            if (!PAGING.contains(p.getKey())) {
                record.add(p.getKey(), p.getValue());
            }
        }
        return record;
    }

    /** A new record of the table: the defaults of table "new"+name, with the next "id". */
    synchronized JsonObject create(String name) {
        long id = nextId(name, "id");
        JsonObject record = new JsonObject();
        for (JsonObject defaults : table("new" + name)) {
            String text = defaults.toString().replace("{id}", String.valueOf(id));
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
        }
        record.addProperty("id", id);
        table(name).add(record);
        return record;
    }

    public synchronized int delete(String name, JsonObject params) {
        if (!selects(name, params)) {
            return 0;
        }
        List<JsonObject> records = table(name);
        int before = records.size();
        records.removeIf(r -> matches(r, params));
        return before - records.size();
    }

    synchronized long nextId(String name, String field) {
        long max = 0;
        for (JsonObject r : table(name)) {
            try {
                max = Math.max(max, Long.parseLong(text(r.get(field))));
            } catch (NumberFormatException e) {
                // a record whose id is no number takes no part in the count
            }
        }
        return max + 1;
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }
}
