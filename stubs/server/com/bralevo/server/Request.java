package com.bralevo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its path, its parameters (query string, form body, top-level JSON members and
 * {name} path segments, all in one map), the JSON body if any, and the WD session.
 */
public class Request {

    public static final String COOKIE = "JSESSIONID";

    public final String method;
    /** The path without leading/trailing and doubled slashes, e.g. "wd/user2_1_0/login". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: field name -> file name. */
    public final Map<String, String> files = new LinkedHashMap<>();
    /** The file names of all multipart file parts, in order (parts may share a field name). */
    public final java.util.List<String> fileNames = new java.util.ArrayList<>();
    /** The parsed JSON body, or null. */
    public final JsonElement json;

    private final BrokerServer server;
    private final HttpExchange ex;
    private String sessionId;

    Request(BrokerServer server, HttpExchange ex, String path, String body) {
        this.server = server;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        addForm(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        JsonElement parsed = null;
        if (type.contains("json") || body.trim().startsWith("{")) {
            parsed = new JsonParser().parse(body);
            if (parsed.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (!type.contains("multipart")) {
            addForm(body);
        } else {
            addMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        json = parsed;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    sessionId = kv[1];
                }
            }
        }
    }

    private void addForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a multipart body's plain fields into params and notes its file parts in files. */
    private void addMultipart(String type, String body) {
        int at = type.toLowerCase().indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                files.put(name.group(1), file.group(1));
                fileNames.add(file.group(1));
            } else {
                params.put(name.group(1), value);
            }
        }
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public Store store() {
        return server.store();
    }

    /** The account of this request's WD session, or null. */
    public Store.Account user() {
        String name = sessionId == null ? null : store().sessions.get(sessionId);
        return name == null ? null : store().byUserName(name);
    }

    /** Starts a WD session for the account and sends its cookie. */
    public void startSession(Store.Account a) {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        store().sessions.put(sessionId, a.ruankoUserName);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sessionId + "; Path=/");
    }

    /** Ends this request's WD session; true when there was one. */
    public boolean endSession() {
        return sessionId != null && store().sessions.remove(sessionId) != null;
    }
}
