package com.zentevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentevio.stubs.AppStart;
import com.zentevio.stubs.ContentApiStub;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the content API stub with the sample data, waiting, and touch input. */
public final class Api {
    private static ContentApiStub stub;

    /** Points the app at the stub, started once with stubs/sample.json. */
    public static synchronized void useSample() throws Exception {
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
}
