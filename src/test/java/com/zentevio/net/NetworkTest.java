/*
 * Tests HttpRequest, the request and image helpers of ImageCache, and AsyncImageView against a
 * local HttpServer started before each test, whose /echo answers with the method, the cookie
 * header and the body and sets a cookie, and whose /empty answers with no body. Callback results
 * are gathered by Recorder, and each test waits for the number of entries it expects. Image tests
 * work under ScreenUtil.getCachePath, so ScreenUtil.measure has to run, with the cache directory,
 * before any cache path is read.
 */
package com.zentevio.net;

import static com.zentevio.Api.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.sun.net.httpserver.HttpServer;
import com.zentevio.Api;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Ends with a slash, so paths are appended as echoUrl + "echo".
     */
    private String echoUrl;

    /** Answers with the method, the request's cookie and its body, and sets a session cookie. */
    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives ScreenUtil the display metrics and cache directory, which the screen width and
        // cache path read later rest on.
        ScreenUtil.measure(app.getResources().getDisplayMetrics(), app.getCacheDir());
        // Port 0 lets the OS pick a free port, read back after start; backlog 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing Cookie header comes out as the word null in the concatenation, which is
            // why a cookieless GET echoes as "GET|null|".
            byte[] answer = (exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Cookie") + "|" + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/empty", exchange -> {
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        echoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void getReturnsTheBody() {
        assertEquals("GET|null|", new HttpRequest(echoUrl + "echo", "GET", true, null).get().body);
    }

    @Test
    public void executePostsTheJsonBodyWithTheCookieAndReadsTheNewCookie() throws Exception {
        HttpRequest request = new HttpRequest(echoUrl + "echo", "POST", true, "session=old");
        // The value is non-ASCII and the echo decodes the body as UTF-8, so the expected text only
        // matches if the JSON is sent as UTF-8 without escaping.
        request.setBody(new JSONObject().put("q", "雪"));
        Response response = request.execute();
        assertEquals("POST|session=old|{\"q\":\"雪\"}", response.body);
        // cookie holds the Set-Cookie value from the answer, not the one sent.
        assertEquals("session=abc", response.cookie);
    }

    /** Collects what the callback is handed on the main thread. */
    static class Recorder implements ResponseCallback {
        /**
         * Both lists grow together, one entry per callback, whichever of the two methods is
         * called.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> bodies = new ArrayList<>();

        @Override
        public void onResponse(int what, Response response) {
            codes.add(what);
            bodies.add(response.body);
        }

        @Override
        public void onMessage(int what, String data) {
            codes.add(what);
            bodies.add(data);
        }
    }

    @Test
    public void startRequestHandsTheResponseUnderItsCodeOr7000() throws Exception {
        Recorder recorder = new Recorder();
        ImageCache.startRequest(5002, recorder, echoUrl + "echo", "GET", null, null);
        await(() -> recorder.codes.size() == 1);
        // On success the callback gets the caller's own code, 5002, and the body.
        assertEquals(5002, (int) recorder.codes.get(0));
        assertEquals("GET|null|", recorder.bodies.get(0));
        ImageCache.startRequest(5003, recorder, echoUrl + "empty", "GET", null, null);
        await(() -> recorder.codes.size() == 2);
        ImageCache.startRequest(5004, recorder, "http://127.0.0.1:9/", "GET", null, null);
        await(() -> recorder.codes.size() == 3);
        // An empty answer from /empty and a request to port 9 that gets no answer are both
        // reported as 7000 rather than under their own codes.
        assertEquals(7000, (int) recorder.codes.get(1));
        assertEquals(7000, (int) recorder.codes.get(2));
    }

    @Test
    public void loadImageDownloadsDownscalesAndShows() throws Exception {
        Api.useSample();
        String url = System.getProperty("api.base.url") + "img/960x300.png";
        File cached = new File(ScreenUtil.getCachePath() + ImageCache.fileNameFromUrl(url));
        // Deleted first so the image has to be downloaded and not read from an earlier run.
        cached.delete();
        AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication());
        view.loadImage(url);
        await(() -> view.getDrawable() != null);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the stored file's size, without decoding its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cached.getPath(), bounds);
        // The stored image is downscaled: a 960-pixel-wide source is saved at 960 / 3 = 320
        // pixels, and no wider than the screen.
        assertEquals(960 / 3, bounds.outWidth);
        assertTrue(bounds.outWidth <= ScreenUtil.getScreenWidth());
    }

    @Test
    public void aFailedImageDownloadIsReportedAsFailed() throws Exception {
        // The download queue is shared across tests, so entries left behind are cleared before
        // this request joins it.
        ImageCache.downloadQueue.clear();
        Recorder recorder = new Recorder();
        ImageCache.loadImage(echoUrl + "missing.png", recorder);
        await(() -> recorder.codes.size() == 1);
        // A failed download is reported with code 0.
        assertEquals(0, (int) recorder.codes.get(0));
    }

    @Test
    public void aCachedImageIsShownWithNoDownload() throws Exception {
        // Nothing has to answer here, since the image is taken from the cache.
        String url = "http://127.0.0.1:9/cached.png";
        Recorder recorder = new Recorder();
        // A one-byte file under the name derived from the url is enough to count as a cache hit.
        try (FileOutputStream out = new FileOutputStream(ScreenUtil.getCachePath() + ImageCache.fileNameFromUrl(url))) {
            out.write(1);
        }
        ImageCache.loadImage(url, recorder);
        await(() -> recorder.codes.size() == 1);
        // A hit is reported with code 2 and the cache file name, not a full path.
        assertEquals(2, (int) recorder.codes.get(0));
        assertEquals("127_0_0_1_9_cached_png", recorder.bodies.get(0));
    }

    @Test
    public void fileNamesComeFromTheAddressOrTheVideosStill() {
        assertEquals("example_org_a_b_png", ImageCache.fileNameFromUrl(" http://example.org/a/b.png "));
        // A YouTube watch address is named after its still image, img.youtube.com/vi/abc123/0.jpg
        // with the same replacements; the t parameter plays no part.
        assertEquals("img_youtube_com_vi_abc123_0_jpg",
                ImageCache.fileNameFromUrl("https://www.youtube.com/watch?v=abc123&t=5"));
    }

    @Test
    public void deleteOldFilesRemovesOnlyFilesOlderThanTheDays() throws Exception {
        long day = 24L * 3600 * 1000;
        File old = new File(ScreenUtil.getCachePath(), "old.jpg");
        File recent = new File(ScreenUtil.getCachePath(), "recent.jpg");
        for (File file : new File[] {old, recent}) {
            new FileOutputStream(file).close();
        }
        // With a 30-day limit, the 40-day-old file goes and the 10-day-old one stays.
        old.setLastModified(System.currentTimeMillis() - 40 * day);
        recent.setLastModified(System.currentTimeMillis() - 10 * day);
        ImageCache.deleteOldFiles(30);
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
