package com.zentevio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the content API, which no machine here reaches: a small HTTP server on 127.0.0.1
 * that serves the endpoints that ApiUrls builds from a data file of posts, categories, the
 * current issue and the quiz (stubs/sample.json is a sample). It pages the posts of a mode, finds
 * posts by ID with their related posts, and answers an unknown ID or a page past the last with a
 * status code other than 1. Image addresses in the data that are not absolute point at the stub,
 * which answers img/WIDTHxHEIGHT.png with a plain PNG of that size.
 */
public class ContentApiStub {
    private static final Pattern IMAGE = Pattern.compile("/img/(\\d+)x(\\d+)\\.png");

    private final JSONObject data;
    private final HttpServer server;
    private final String baseUrl;

    public ContentApiStub(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static ContentApiStub start(Path dataFile) throws IOException, JSONException {
        return new ContentApiStub(new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
    }

    public String baseUrl() {
        return baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                send(exchange, "image/png", png(Integer.parseInt(image.group(1)), Integer.parseInt(image.group(2))));
                return;
            }
            JSONObject body;
            switch (path) {
                case "/api/getHomeTop.php": body = homeTop(); break;
                case "/api/getPagedPosts.php": body = pagedPosts(query.get("mode"), query.get("paged")); break;
                case "/api/getIssuePosts.php": body = issue(); break;
                case "/api/getPost.php": body = post(query); break;
                case "/api/getQnAList.php": body = quiz(); break;
                case "/api/getCates.php": body = categories(); break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
            send(exchange, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] png(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[width];
        java.util.Arrays.fill(row, 0x5C8DB8);
        for (int y = 0; y < height; y++) {
            image.setRGB(0, y, width, 1, row, 0, width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject status(int code, String text) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("code", code).put("text", text));
    }

    private String image(String address) {
        return address.isEmpty() || address.startsWith("http") ? address : baseUrl + address;
    }

    private JSONObject findPost(String id) throws JSONException {
        JSONArray posts = data.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("ID").equals(id)) {
                return posts.getJSONObject(i);
            }
        }
        return null;
    }

    /** A list row: the post's own fields, less its body and related IDs, with its image resolved. */
    private JSONObject row(JSONObject post) throws JSONException {
        JSONObject row = new JSONObject(post.toString());
        row.remove("post_content");
        row.remove("related");
        row.put("type", post.getString("post_type"));
        row.put("image_url", image(post.optString("image_url")));
        return row;
    }

    /** The rows of the posts with these IDs, unknown IDs left out. */
    private JSONArray rows(JSONArray ids) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject post = findPost(ids.getString(i));
            if (post != null) {
                rows.put(row(post));
            }
        }
        return rows;
    }

    private JSONObject homeTop() throws JSONException {
        return status(1, "ok").put("data", rows(data.getJSONArray("home_top")));
    }

    /** Mode home pages every post; know, flash and post page the posts of that type. */
    private JSONObject pagedPosts(String mode, String paged) throws JSONException {
        JSONObject category = null;
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("type").equals(mode)) {
                category = categories.getJSONObject(i);
            }
        }
        if (!"home".equals(mode) && category == null) {
            return status(0, "unknown mode");
        }
        List<JSONObject> posts = new ArrayList<>();
        JSONArray all = data.getJSONArray("posts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            if ("home".equals(mode) || post.getString("post_type").equals(mode)) {
                posts.add(post);
            }
        }
        int perPage = data.getInt("per_page");
        int maxPages = Math.max(1, (posts.size() + perPage - 1) / perPage);
        int page;
        try {
            page = Integer.parseInt(paged);
        } catch (NumberFormatException e) {
            return status(0, "bad page");
        }
        if (page < 1 || page > maxPages) {
            return status(2, "no such page");
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(posts.size(), page * perPage); i++) {
            rows.put(row(posts.get(i)));
        }
        JSONObject body = status(1, "ok").put("per_page", perPage).put("max_num_pages", maxPages)
                .put("current_page", page).put("data", rows);
        if (category != null) {
            body.put("cate_info", new JSONObject().put("cate_name", category.getString("name"))
                    .put("cate_image_url", image(category.getString("cover")))
                    .put("cate_description", category.optString("description")));
        }
        return body;
    }

    private JSONObject issue() throws JSONException {
        JSONObject issue = data.getJSONObject("issue");
        return status(1, "ok").put("issue_name", issue.getString("name"))
                .put("issue_image_url", image(issue.getString("image_url")))
                .put("issue_description", issue.getString("description")).put("data", rows(issue.getJSONArray("posts")));
    }

    /** By post_id, or mode=daily for the day's post. */
    private JSONObject post(Map<String, String> query) throws JSONException {
        String id = "daily".equals(query.get("mode")) ? data.getString("daily") : query.get("post_id");
        JSONObject post = id == null ? null : findPost(id);
        if (post == null) {
            return status(0, "no such post");
        }
        JSONObject full = row(post);
        full.put("post_content", post.optString("post_content").replace("src=\"img/", "src=\"" + baseUrl + "img/"));
        full.put("related_posts", rows(post.optJSONArray("related")));
        return status(1, "ok").put("post", full);
    }

    private JSONObject quiz() throws JSONException {
        JSONObject quiz = data.getJSONObject("quiz");
        JSONArray questions = new JSONArray();
        JSONArray given = quiz.getJSONArray("questions");
        for (int i = 0; i < given.length(); i++) {
            JSONObject question = new JSONObject(given.getJSONObject(i).toString());
            question.put("image_url", image(question.optString("image_url")));
            questions.put(question);
        }
        return status(1, "ok").put("data", questions).put("descriptions", quiz.getJSONArray("descriptions"))
                .put("excerpt", quiz.getString("excerpt"));
    }

    private JSONObject categories() throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            rows.put(new JSONObject().put("type", category.getString("type"))
                    .put("name", category.getString("name")).put("cover", image(category.getString("cover"))));
        }
        return status(1, "ok").put("data", rows);
    }
}
