/*
 * Stand-in for the members' portal server that the app talks to, which can't be had here.
 * It serves the .php paths of ApiServiceFactory.ApiService under /android/ on 127.0.0.1: form-encoded
 * POSTs in, JSON out ("success" "1" or "0", "error_msg" on failure). It does the work in memory,
 * starting from seed.json beside it: it checks passwords and session ids, pages and searches
 * members, changes profiles and passwords, and keeps uploaded photos and device tokens.
 * Run alone with its main (port optional).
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
import java.util.Arrays;
import java.util.Base64;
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
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId;

    /** What updateprofile.php keeps, by tag: the form's key, "=" and the member's key where they differ. */
    private static final String[] PROFILE_FIELDS = {"mobile=mobileno", "landline=workno", "email", "gender", "dob",
            "qualification", "address", "address2", "city", "state", "pincode", "contactaddress", "contactaddress2",
            "contactcity", "contactstate", "contactpin", "sameaddress", "mstudent", "mfaculty", "mtype", "sbAboutContent=about"};
    /** The profile's lists, by tag: the list, its id key, then its fields as above. */
    private static final Map<String, String[]> SECTIONS = Map.of(
            "education", new String[]{"education", "eduid", "collegeName=collegename", "degree"},
            "experience", new String[]{"experience", "expid", "expTitle=title", "company", "location", "expFromYear=fromyear",
                    "expToYear=toyear", "expFromMonth=frommonth", "expToMonth=tomonth", "expdesc=description", "expispresentyear=workhere"},
            "awards", new String[]{"awards", "awardid", "awardTitle=name", "awardIssuer=authority", "awardLicno=licenseno",
                    "awardFromMonth=frommonth", "awardFromYear=fromyear", "awardToYear=toyear", "awardToMonth=tomonth",
                    "awarDesc=description", "certificationUrl"},
            "clinic", new String[]{"clinics", "clinicid", "clinicname", "emailaddr", "mobileno", "mlandline", "websiteaddr",
                    "doorno", "area", "city", "state", "pincode", "landmark", "timing", "lat", "lon", "std"});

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
        uploads.clear();
        nextId = 100;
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
            case "uploadprofilepic":
                return uploadPhoto(form);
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
        }
        if (!member.get("memberid").getAsString().equals(form.get("memberid"))) return fail("Wrong member");
        switch (endpoint) {
            case "refreshprofile":
                JsonObject answer = publicView(member);
                answer.addProperty("success", "1");
                answer.addProperty("sessid", form.get("sessid"));
                return answer;
            case "updateprofile":
                if (tag.equals("updateprofile")) {
                    copy(form, member, PROFILE_FIELDS);
                    return ok();
                }
                return updateSection(member, SECTIONS.get(tag), form);
            default:
                return fail("Unknown request");
        }
    }

    /** Adds, edits or deletes one entry of a profile list, by the form's status and id. */
    private JsonObject updateSection(JsonObject member, String[] section, Map<String, String> form) {
        if (section == null) return fail("Unknown request");
        JsonArray entries = member.has(section[0]) ? member.getAsJsonArray(section[0]) : new JsonArray();
        member.add(section[0], entries);
        String status = form.getOrDefault("status", "");
        JsonObject entry = find(entries, section[1], form.get(section[1]));
        if (status.equals("add")) {
            entry = new JsonObject();
            entry.addProperty(section[1], String.valueOf(nextId++));
            entries.add(entry);
        } else if (entry == null || !(status.equals("edit") || status.equals("delete"))) {
            return fail("No such entry");
        } else if (status.equals("delete")) {
            entries.remove(entry);
            return ok();
        }
        copy(form, entry, Arrays.copyOfRange(section, 2, section.length));
        return ok();
    }

    private static void copy(Map<String, String> form, JsonObject target, String... fields) {
        for (String field : fields) {
            String[] keys = field.split("=");
            String value = form.get(keys[0]);
            if (value != null) target.addProperty(keys[keys.length - 1], value);
        }
    }

    /** uploadprofilepic.php sends no session: the member id and user id must belong together. */
    private JsonObject uploadPhoto(Map<String, String> form) {
        JsonObject member = find(data.getAsJsonArray("members"), "memberid", form.get("memberid"));
        if (member == null || !member.get("userid").getAsString().equals(form.get("userid"))) return fail("No member");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(form.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            return fail("Not an image");
        }
        if (image.length == 0) return fail("Not an image");
        String name = member.get("userid").getAsString() + "_" + nextId++ + ".jpg";
        uploads.put(name, image);
        member.addProperty("profileimg", name);
        JsonObject answer = ok();
        answer.addProperty("profileimg", name);
        return answer;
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
