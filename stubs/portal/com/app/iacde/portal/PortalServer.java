/*
 * Stand-in for the members' portal server that the app talks to, which can't be had here.
 * It serves the .php paths of ApiServiceFactory.ApiService under /android/ on 127.0.0.1: form-encoded
 * POSTs in, JSON out ("success" "1" or "0", "error_msg" on failure). It does the work in memory,
 * starting from seed.json beside it: it checks passwords and session ids, pages and searches
 * members, changes passwords and keeps device tokens. Run alone with its main (port optional).
 */
package com.app.iacde.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PortalServer {
    static final int MEMBERS_PAGE_SIZE = 10;
    static final int VIDEOS_PAGE_SIZE = 5;

    private HttpServer server;
    private final int port;
    private JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> deviceTokens = new LinkedHashSet<>();

    private PortalServer(int port) throws IOException {
        reset();
        listen(port);
        this.port = server.getAddress().getPort();
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 and a free port. */
    public static PortalServer start() throws IOException {
        return new PortalServer(0);
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Portal stand-in at " + portal.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/android/";
    }

    /** Stops answering, as a server that is down; its data and sessions are kept. */
    public void stop() {
        server.stop(0);
    }

    /** Answers again on the same port after stop(). */
    public void restart() throws IOException {
        listen(port);
    }

    /** Puts the seed data back and forgets every session and device token. */
    public synchronized void reset() {
        try (InputStream in = PortalServer.class.getResourceAsStream("/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json is missing", e);
        }
        sessions.clear();
        deviceTokens.clear();
    }

    public synchronized Set<String> deviceTokens() {
        return new LinkedHashSet<>(deviceTokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        String endpoint = exchange.getRequestURI().getPath().substring("/android/".length());
        if (!"POST".equals(exchange.getRequestMethod()) || !endpoint.endsWith(".php")) {
            status = 404;
            answer = fail("Not found");
        } else {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            synchronized (this) {
                answer = answer(endpoint.substring(0, endpoint.length() - 4), form);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    private JsonObject answer(String endpoint, Map<String, String> form) {
        String tag = form.getOrDefault("tag", "");
        switch (endpoint) {
            case "login":
                return login(form.get("username"), form.get("password"));
            case "dtoken":
                if (isBlank(form.get("token"))) return fail("Token is required");
                deviceTokens.add(form.get("token"));
                return ok();
            case "content":
                if (!tag.equals("contact") && member(form) == null) return sessionExpired();
                JsonElement content = data.getAsJsonObject("content").get(tag);
                if (content == null) return fail("No content");
                JsonObject page = ok();
                page.add(tag, content);
                return page;
            default:
        }
        JsonObject member = member(form);
        if (member == null) return sessionExpired();
        switch (endpoint) {
            case "latestnews":
                return list("latestnews", data.getAsJsonArray("news"));
            case "colleges":
                return list("colleges", data.getAsJsonArray("colleges"));
            case "collegeprofile":
                JsonObject college = find(data.getAsJsonArray("colleges"), "collegeid", form.get("collegeid"));
                if (college == null) return fail("No college");
                JsonObject profile = college.deepCopy();
                profile.addProperty("success", "1");
                return profile;
            case "conferences":
                return list("conferencelist", data.getAsJsonArray("conferences"));
            case "members":
                return members(tag, form);
            case "videos":
                return videos(form.get("pageno"));
            case "changepassword":
                return changePassword(member, form);
            default:
                return fail("Unknown request");
        }
    }

    private JsonObject login(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("username").getAsString().equalsIgnoreCase(String.valueOf(username))
                    && member.get("password").getAsString().equals(password)) {
                String sessid = UUID.randomUUID().toString();
                sessions.put(sessid, member.get("memberid").getAsString());
                JsonObject answer = publicView(member);
                answer.addProperty("success", "1");
                answer.addProperty("sessid", sessid);
                return answer;
            }
        }
        return fail("Invalid username or password!");
    }

    private JsonObject members(String tag, Map<String, String> form) {
        if (tag.equals("memberdetails")) {
            JsonObject found = find(data.getAsJsonArray("members"), "userid", form.get("userid"));
            if (found == null) return fail("No member");
            JsonObject answer = ok();
            answer.add("memlist", publicView(found));
            return answer;
        }
        String term = tag.equals("searchmember") ? form.getOrDefault("sterm", "").trim().toLowerCase() : "";
        JsonArray matches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("members")) {
            if (element.getAsJsonObject().get("name").getAsString().toLowerCase().contains(term)) {
                matches.add(publicView(element.getAsJsonObject()));
            }
        }
        return page("members", matches, form.get("pageno"), MEMBERS_PAGE_SIZE);
    }

    private JsonObject videos(String pageno) {
        JsonArray videos = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            video.addProperty("image", baseUrl() + video.get("image").getAsString());
            videos.add(video);
        }
        return page("videos", videos, pageno, VIDEOS_PAGE_SIZE);
    }

    private JsonObject changePassword(JsonObject member, Map<String, String> form) {
        if (!member.get("memberid").getAsString().equals(form.get("memberid"))) return fail("Wrong member");
        if (!member.get("password").getAsString().equals(form.get("oldpass"))) return fail("Current password is wrong");
        String newpass = form.get("newpass");
        if (isBlank(newpass) || !newpass.equals(form.get("confirmpass"))) return fail("Passwords do not match");
        member.addProperty("password", newpass);
        return ok();
    }

    private JsonObject member(Map<String, String> form) {
        String memberid = sessions.get(form.get("sessid"));
        return memberid == null ? null : find(data.getAsJsonArray("members"), "memberid", memberid);
    }

    private static JsonObject page(String key, JsonArray all, String pageno, int size) {
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int page;
        try {
            page = Integer.parseInt(pageno);
        } catch (NumberFormatException e) {
            return fail("Bad page number");
        }
        if (page < 1 || page > pages) return fail("No such page");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = list(key, items);
        answer.addProperty("totalpages", pages);
        return answer;
    }

    private static JsonObject publicView(JsonObject member) {
        JsonObject view = member.deepCopy();
        view.remove("username");
        view.remove("password");
        return view;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject answer = ok();
        answer.add(key, items.deepCopy());
        return answer;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        return answer;
    }

    private static JsonObject sessionExpired() {
        return fail("Session expired, please log in again");
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "0");
        answer.addProperty("error_msg", message);
        return answer;
    }
}
