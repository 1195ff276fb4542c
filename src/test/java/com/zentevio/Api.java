package com.zentevio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentevio.net.ImageCache;
import com.zentevio.stubs.AppStart;
import com.zentevio.stubs.ContentApiStub;

import com.zentevio.weread.R;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Test helpers: the content API stub with the sample data, waiting, and touch input. */
public final class Api {
    private static ContentApiStub stub;

    /**
     * Points the app at the stub, started once with stubs/sample.json, and drops the image
     * downloads that earlier tests left queued, so that this test's images are not kept waiting.
     */
    public static synchronized void useSample() throws Exception {
        ImageCache.downloadQueue.clear();
        if (stub == null) {
            stub = ContentApiStub.start(Paths.get("stubs/sample.json"));
        }
        System.setProperty("api.base.url", stub.baseUrl());
    }

    /** Points the app at a port where nothing listens. */
    public static void useNoServer() {
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        if (!AppStart.idleUntil(done)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the delayed tasks, such as closing the progress one second after a response. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A quick horizontal swipe from fromX to toX, dispatched to the activity. */
    public static void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /** The back button, and a long rightward swipe but not a short one, each leave a fresh screen. */
    public static void assertGoesBack(Supplier<Activity> open) {
        Activity byButton = open.get();
        byButton.findViewById(R.id.btn_back).performClick();
        assertTrue(byButton.getClass().getSimpleName(), byButton.isFinishing());

        Activity bySwipe = open.get();
        swipe(bySwipe, 20, 40);
        assertFalse(bySwipe.getClass().getSimpleName(), bySwipe.isFinishing());
        swipe(bySwipe, 20, 300);
        assertTrue(bySwipe.getClass().getSimpleName(), bySwipe.isFinishing());
    }
}
