// Stand-in for the job site's server (see README). A small HTTP server on 127.0.0.1 that keeps in
// memory what the app sends, and what the site's staff would enter (jobs, ad groups, banners,
// messages, verdicts on ads), and answers the app's API from it in the site's
// {"result": {"msg_type": ...}} form. start() points the app's "behyaab.server" setting at it.
package jobsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class JobSiteServer {
    public final List<JSONObject> users = new ArrayList<>();
    public final List<JSONObject> jobs = new ArrayList<>();
    public final List<JSONObject> ads = new ArrayList<>();
    public final List<JSONObject> groups = new ArrayList<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<byte[]> files = new ArrayList<>();
    public JSONObject banner;
    public final String base;
    private final HttpServer server;
    private final Random random = new Random();

    private JobSiteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with nothing in it and points the app at it. */
    public static JobSiteServer start() throws IOException {
        JobSiteServer site = new JobSiteServer();
        System.setProperty("behyaab.server", site.base);
        return site;
    }

    public void stop() {
        System.clearProperty("behyaab.server");
        server.stop(0);
    }

    // What the site's staff enter.

    public synchronized JSONObject addJob(String title, int category, int priority, String... phones) throws JSONException {
        JSONObject job = new JSONObject().put("id", jobs.size() + 1).put("title", title).put("category", category)
                .put("priority", priority).put("phones", new JSONArray(phones)).put("subtitle", "").put("subtitle2", "")
                .put("notice", "").put("description", "").put("web", "").put("email", "").put("address", "")
                .put("photos", new JSONArray());
        jobs.add(job);
        return job;
    }

    public synchronized void addGroup(String title) throws JSONException {
        groups.add(new JSONObject().put("id", groups.size() + 1).put("title", title));
    }

    public synchronized void setBanner(String image, String link) throws JSONException {
        banner = new JSONObject().put("image", image).put("link", link);
    }

    public synchronized void addMessage(int userId, String title, String text) throws JSONException {
        messages.add(new JSONObject().put("id", messages.size() + 1).put("client_id", userId).put("title", title)
                .put("text", text).put("date", "1405/09/25").put("read", false));
    }

    /** Sets an ad's verdict: 1 verified, 2 refused. */
    public synchronized void verifyAd(int id, int verified) throws JSONException {
        find(ads, "id", id).put("verified", verified);
    }

    public synchronized void setUserStatus(String username, String active) throws JSONException {
        find(users, "username", username).put("active", active);
    }

    /** The code a real site would text to the user; this one prints it. */
    public synchronized String activationCode(String username) {
        return find(users, "username", username).optString("code");
    }

    public synchronized JSONObject user(String username) {
        return find(users, "username", username);
    }

    private static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject object : list)
            if (String.valueOf(value).equals(object.optString(key)))
                return object;
        return null;
    }

    // The API.

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        try {
            if (path.startsWith("/files/")) {
                body = files.get(Integer.parseInt(path.substring(7)) - 1);
                type = "image/jpeg";
            } else {
                JSONObject result;
                synchronized (this) {
                    result = answer(path.replaceFirst("^/api/", ""), readForm(exchange.getRequestBody()));
                }
                body = new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException | JSONException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JSONObject result(String msgType) throws JSONException {
        return new JSONObject().put("msg_type", msgType);
    }

    private JSONObject answer(String call, Map<String, String> form) throws JSONException {
        JSONObject success = result("success");
        JSONObject user = find(users, "id", form.get("client_id"));
        if (user != null && !user.optString("temp_api").equals(form.get("temp_api")))
            user = null;
        switch (call) {
            case "banner":
                return banner == null ? result("error") : success.put("banner", banner);
            case "job/vips":
                JSONArray vips = new JSONArray();
                for (JSONObject job : jobs)
                    if (job.optInt("priority") > 0)
                        vips.put(job);
                return success.put("jobs", vips).put("banner", banner);
            case "job/search":
                return success.put("jobs", search(form));
            case "job/get":
                JSONObject job = find(jobs, "id", form.get("job_id"));
                return job == null ? result("error") : success.put("job", job);
            case "job/save":
                if (user == null || !user.optString("active").equals("true"))
                    return result("error");
                JSONObject newJob = addJob(form.get("title"), 0, 0, form.get("phone"))
                        .put("description", form.get("description")).put("address", form.get("address"))
                        .put("subtitle", form.get("address")).put("client_id", user.getInt("id"));
                for (String photo : new String[]{form.get("photo1"), form.get("photo2")})
                    if (photo != null && !photo.equals(""))
                        newJob.getJSONArray("photos").put(saveFile(photo));
                if (form.containsKey("lat"))
                    newJob.put("lat", Double.parseDouble(form.get("lat"))).put("lng", Double.parseDouble(form.get("lng")));
                return success.put("id", newJob.getInt("id"));
            case "adv/groups":
                return success.put("groups", new JSONArray(groups));
            case "adv/list":
                JSONArray verified = new JSONArray();
                for (JSONObject ad : ads)
                    if (ad.optInt("verified") == 1)
                        verified.put(ad);
                return success.put("ads", verified);
            case "adv/get":
                JSONObject ad = find(ads, "id", form.get("adv_id"));
                return ad == null ? result("error") : success.put("adv", ad);
            case "adv/save":
                if (user == null || !user.optString("active").equals("true"))
                    return result("error");
                JSONObject newAd = new JSONObject().put("id", ads.size() + 1).put("client_id", user.getInt("id"))
                        .put("title", form.get("title")).put("description", form.get("description"))
                        .put("phone", form.get("phone")).put("address", form.get("address"))
                        .put("adv_type_id", Integer.parseInt(form.get("adv_type_id"))).put("verified", 0).put("days", "0");
                if (!form.get("image").equals(""))
                    newAd.put("image", saveFile(form.get("image")));
                ads.add(newAd);
                return success.put("id", newAd.getInt("id"));
            case "adv/remove":
                JSONObject removed = find(ads, "id", form.get("adv_id"));
                if (user == null || removed == null || removed.getInt("client_id") != user.getInt("id"))
                    return result("error");
                ads.remove(removed);
                return success;
            case "report":
                reports.add(new JSONObject(form));
                return success;
            case "user/register":
                if (find(users, "username", form.get("username")) != null)
                    return result("error");
                user = new JSONObject().put("id", users.size() + 1).put("name", form.get("name"))
                        .put("username", form.get("username")).put("password", form.get("password"))
                        .put("active", "false").put("code", String.valueOf(10000 + random.nextInt(90000)));
                users.add(user);
                System.out.println("jobsite: activation code for " + form.get("username") + ": " + user.get("code"));
                return signedIn(user);
            case "user/login":
                user = find(users, "username", form.get("username"));
                if (user == null || !user.optString("password").equals(form.get("password")))
                    return result("error");
                return signedIn(user);
        }
        if (user == null)
            return result("error");
        switch (call) {
            case "user/status":
                JSONArray unread = new JSONArray();
                for (JSONObject message : messages)
                    if (message.getInt("client_id") == user.getInt("id") && !message.getBoolean("read"))
                        unread.put(message.getInt("id"));
                return success.put("name", user.get("name")).put("active", user.get("active")).put("new_msgs", unread);
            case "user/activate":
                if (!user.optString("code").equals(form.get("code")))
                    return result("error");
                user.put("active", "true");
                return success;
            case "user/edit":
                user.put("name", form.get("name"));
                return success;
            case "user/ads":
                JSONArray own = new JSONArray();
                for (JSONObject ad : ads)
                    if (ad.getInt("client_id") == user.getInt("id"))
                        own.put(ad);
                return success.put("ads", own);
            case "user/messages":
                JSONArray inbox = new JSONArray();
                for (JSONObject message : messages)
                    if (message.getInt("client_id") == user.getInt("id")) {
                        inbox.put(new JSONObject(message.toString()));
                        message.put("read", true);
                    }
                return success.put("messages", inbox);
        }
        throw new IllegalArgumentException("no such call: " + call);
    }

    private JSONObject signedIn(JSONObject user) throws JSONException {
        user.put("temp_api", UUID.randomUUID().toString());
        return result("success").put("client_id", user.get("id")).put("temp_api", user.get("temp_api"))
                .put("name", user.get("name")).put("active", user.get("active"));
    }

    private String saveFile(String base64) {
        files.add(Base64.getDecoder().decode(base64));
        return base + "/files/" + files.size();
    }

    /** Jobs whose title or description holds the text, of the category when one is given, and
     * within 10 km of lat / lng when they are given. */
    private JSONArray search(Map<String, String> form) {
        String text = form.getOrDefault("text", "");
        int category = Integer.parseInt(form.getOrDefault("category", "0"));
        JSONArray found = new JSONArray();
        for (JSONObject job : jobs) {
            boolean matches = (job.optString("title") + " " + job.optString("description")).contains(text)
                    && (category == 0 || job.optInt("category") == category);
            if (matches && form.containsKey("lat")) {
                double lat = Double.parseDouble(form.get("lat")), lng = Double.parseDouble(form.get("lng"));
                double dx = (job.optDouble("lng", 1000) - lng) * Math.cos(Math.toRadians(lat)), dy = job.optDouble("lat", 1000) - lat;
                matches = Math.sqrt(dx * dx + dy * dy) * 111.2 <= 10;
            }
            if (matches)
                found.put(job);
        }
        return found;
    }
}
