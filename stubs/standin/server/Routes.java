/*
 * Stand-in for the app's own remote server: what each call answers. A call (SOAP method, REST
 * path's last part or JSON service name) is mapped to a few general operations on the store; the
 * answer is computed from the request and the store, never canned.
 *
 * A route is "name[|name...]  key=op ...". The answer starts as {RET_CODE:1, status:1, code:1,
 * error:"", mess:"", msg:"", success:true, resultCode:"0", message:""} and each key is set, in
 * order, to the result of its op. T:f,g limits the filter to the request's parameters f and g; else every parameter naming a field filters.
 *   list:T        T's records matching the request, paged by page/pageSize
 *   all:T         all of T's records          count:T   how many match
 *   one:T         the first match (the call fails when there is none)
 *   save:T[:key]  keeps the request as a record of T, starting from table "new"+T's defaults
 *                 (updating the record with the same key, or keys "f,g"; a new one gets the next key)
 *   del:T         removes the matching records, answers how many
 *   login:T:key   the record of T whose key is the request's, created as above on first sight;
 *                 its uid is then a parameter of the following ops
 *   pos:T:f       the place (from 1) of the first match among the records with the same f
 *   tree:T:c=C.f  list:T, each record with c, the records of C whose f is the record's id
 *   newer:T:f     the record of T with the highest number f, if above the request's f
 *   first:T.f     field f of T's first record     param:p   the request's parameter p
 *   as:a<b        sets parameter a to parameter (or kept field) b     fix:a=v  sets a to v
 *   ref:_k[.f]    the result kept as _k, or its field f (keys starting with _ are not answered)
 *   now, millis   the time                        str:op    the op's result as JSON text
 * A key "a.b" sets b inside object a; the key "." merges an object's fields into the answer. An
 * op that finds nothing fails the call (code 0, or N after _else=else:N), unless its key ends in ?;
 * the saves after it are skipped.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Routes {
    final Store store;
    final Map<String, String[]> routes = new HashMap<>();

    public Routes(Store store) {
        this.store = store;
        for (String line : RouteTable.LINES) {
            String[] parts = line.trim().split("\\s+");
            for (String name : parts[0].split("\\|")) {
                String[] ops = java.util.Arrays.copyOfRange(parts, 1, parts.length);
                routes.put(name, ops);
                routes.putIfAbsent(name.toLowerCase(), ops);
            }
        }
    }

    /** The answer to a call, or null when no route knows it. */
    public JsonObject answer(String name, JsonObject params) {
        String[] ops = routes.containsKey(name.trim()) ? routes.get(name.trim()) : routes.get(name.trim().toLowerCase());
        if (ops == null) {
            return null;
        }
        JsonObject request = trimmed(params);
        JsonObject answer = new JsonObject();
        answer.addProperty("RET_CODE", 1);
        answer.addProperty("status", 1);
        answer.addProperty("code", 1);
        answer.addProperty("error", "");
        answer.addProperty("mess", "");
        answer.addProperty("msg", "");
        answer.addProperty("success", true);
        answer.addProperty("resultCode", "0");
        answer.addProperty("message", "");
        boolean found = true;
        Map<String, JsonElement> kept = new HashMap<>();
        for (String op : ops) {
            int eq = op.indexOf('=');
            String key = op.substring(0, eq);
            if (key.equals("_else")) {
                kept.put(key, run(op.substring(eq + 1), request, kept));
                continue;
            }
            if (!found && op.startsWith("save:", eq + 1)) {
                continue; // a call that failed keeps nothing
            }
            JsonElement value = run(op.substring(eq + 1), request, kept);
            if (key.endsWith("?")) {
                if (value == null) {
                    continue;
                }
                key = key.substring(0, key.length() - 1);
            }
            if (value == null) {
                found = false;
                value = new JsonObject();
            }
            if (key.startsWith("_")) {
                kept.put(key, value);
            } else {
                put(answer, key, value.deepCopy());
            }
        }
        if (!found) {
            int code = kept.containsKey("_else") ? kept.get("_else").getAsInt() : 0;
            answer.addProperty("RET_CODE", code);
            answer.addProperty("status", code);
            answer.addProperty("code", code);
            answer.addProperty("error", "not found");
            answer.addProperty("mess", "not found");
            answer.addProperty("msg", "not found");
            answer.addProperty("success", false);
            answer.addProperty("resultCode", "404");
            answer.addProperty("message", "not found");
        }
        return answer;
    }

    /** The app sends some parameter names with trailing blanks ("cityId "). */
    static JsonObject trimmed(JsonObject params) {
        JsonObject request = new JsonObject();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            request.add(e.getKey().trim(), e.getValue());
        }
        return request;
    }

    JsonElement run(String op, JsonObject request, Map<String, JsonElement> kept) {
        String[] a = op.split(":", 3);
        String table = a.length > 1 ? a[1] : "";
        JsonObject filter = a.length > 2 && !a[0].equals("save") && !a[0].equals("tree") ? only(request, a[2]) : request;
        switch (a[0]) {
            case "list":
                return page(store.find(table, filter), request);
            case "all":
                return array(store.find(table, new JsonObject()));
            case "count":
                return new JsonPrimitive(store.find(table, filter).size());
            case "one": {
                List<JsonObject> found = store.find(table, filter);
                return found.isEmpty() ? null : found.get(0);
            }
            case "save": {
                JsonObject saved = store.save(table, request, a.length > 2 ? a[2] : null);
                // the SMS gateway's stand-in: a texted code shows here, as on the phone that it goes to
                if (table.equals("smscodes")) System.out.println("(SMS) code " + saved.get("id") + " texted: " + request);
                return saved;
            }
            case "del":
                return new JsonPrimitive(store.delete(table, filter));
            case "login":
                return login(table, a[2], request);
            case "newer": {
                double newest = Routes.number(request, a[2], 0);
                JsonObject found = null;
                for (JsonObject r : store.find(table, new JsonObject())) {
                    if (Double.parseDouble(Store.text(r.get(a[2]))) > newest) {
                        newest = Double.parseDouble(Store.text(r.get(a[2])));
                        found = r;
                    }
                }
                return found;
            }
            case "else":
                return new JsonPrimitive(Integer.parseInt(table));
            case "pos": {
                List<JsonObject> group = store.find(table, filter);
                for (int i = 0; i < group.size(); i++) {
                    if (Store.matches(group.get(i), request)) {
                        return new JsonPrimitive(i + 1);
                    }
                }
                return new JsonPrimitive(0);
            }
            case "tree": {
                String[] child = a[2].split("[=.]");
                JsonArray parents = page(store.find(table, request), request);
                for (JsonElement parent : parents) {
                    JsonObject fk = new JsonObject();
                    fk.add(child[2], parent.getAsJsonObject().get("id"));
                    parent.getAsJsonObject().add(child[0], array(store.find(child[1], fk)));
                }
                return parents;
            }
            case "first": {
                String[] tf = table.split("\\.");
                List<JsonObject> all = store.find(tf[0], new JsonObject());
                JsonElement value = all.isEmpty() ? null : all.get(0).get(tf[1]);
                return value == null ? new JsonPrimitive("") : value;
            }
            case "param":
                return request.has(table) ? request.get(table) : new JsonPrimitive("");
            case "as": {
                String[] ab = table.split("<");
                JsonElement value = ab[1].startsWith("_") ? run("ref:" + ab[1], request, kept) : request.get(ab[1]);
                if (value != null) {
                    request.add(ab[0], value);
                }
                return JsonNull.INSTANCE;
            }
            case "fix": {
                String[] kv = table.split("=", 2);
                request.addProperty(kv[0], kv[1]);
                return JsonNull.INSTANCE;
            }
            case "ref": {
                String[] kf = table.split("\\.");
                JsonElement value = kept.get(kf[0]);
                value = kf.length == 1 ? value : value != null && value.isJsonObject() ? value.getAsJsonObject().get(kf[1]) : null;
                return value == null ? new JsonPrimitive("") : value;
            }
            case "now":
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            case "millis":
                return new JsonPrimitive(System.currentTimeMillis());
            case "str": {
                JsonElement inner = run(op.substring(4), request, kept);
                return inner == null ? null : new JsonPrimitive(inner.toString());
            }
            default:
                throw new IllegalArgumentException("unknown operation " + op);
        }
    }

    /** The request's parameters named in the comma list. */
    static JsonObject only(JsonObject request, String names) {
        JsonObject only = new JsonObject();
        for (String name : names.split(",")) {
            only.add(name, request.has(name) ? request.get(name) : JsonNull.INSTANCE);
        }
        return only;
    }

    /** The record of the table whose key is the request's; a new one when there is none. */
    JsonObject login(String table, String key, JsonObject request) {
        JsonObject user = null;
        String value = Store.text(request.get(key));
        synchronized (store) {
            for (JsonObject r : store.table(table)) {
                if (!value.isEmpty() && value.equals(Store.text(r.get(key)))) {
                    user = r;
                }
            }
            if (user == null) {
                user = store.create(table);
                user.add("uid", user.get("id"));
                user.add("_uId", user.get("id"));
                user.addProperty(key, value);
            }
        }
        request.add("uid", user.get("uid"));
        return user;
    }

    static JsonArray page(List<JsonObject> records, JsonObject request) {
        int size = number(request, "pageSize", number(request, "rows", 0));
        int page = Math.max(1, number(request, "page", number(request, "pageCurrent", 1)));
        int from = size > 0 ? Math.min(records.size(), (page - 1) * size) : 0;
        int to = size > 0 ? Math.min(records.size(), from + size) : records.size();
        return array(records.subList(from, to));
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject r : records) {
            array.add(r);
        }
        return array;
    }

    static int number(JsonObject request, String key, int otherwise) {
        try {
            return Integer.parseInt(Store.text(request.get(key)));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static void put(JsonObject answer, String key, JsonElement value) {
        if (key.equals(".")) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
            return;
        }
        int dot = key.indexOf('.');
        if (dot < 0) {
            answer.add(key, value);
            return;
        }
        String outer = key.substring(0, dot);
        if (!answer.has(outer) || !answer.get(outer).isJsonObject()) {
            answer.add(outer, new JsonObject());
        }
        put(answer.getAsJsonObject(outer), key.substring(dot + 1), value);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
