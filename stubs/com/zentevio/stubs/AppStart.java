package com.zentevio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevio.activity.home.Home_Activity;
import com.zentevio.weread.R;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine, where Robolectric is its host: starts ContentApiStub on
 * 127.0.0.1 with stubs/sample.json, or with the data file named by -Dapi.data, opens the launcher
 * activity, Home_Activity, pointed at it, lets the home feed and the category page load, and
 * prints what the home screen shows. The stub runs until the JVM ends, so that image downloads
 * still in flight finish. Run: mvn -B -q test -Dtest=AppStart [-Dapi.data=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentApiStub stub = ContentApiStub.start(Paths.get(System.getProperty("api.data", "stubs/sample.json")));
        System.setProperty("api.base.url", stub.baseUrl());
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        TextView lastTile = home.findViewById(R.id.tv_pansci);
        idleUntil(() -> feed.getChildCount() > 0 && lastTile.getText().length() > 0);

        StringBuilder out = new StringBuilder("Tabs: ");
        out.append(((TextView) home.findViewById(R.id.tv_home)).getText()).append(" | ")
                .append(((TextView) home.findViewById(R.id.tv_menu)).getText()).append("\nHome feed:\n");
        for (int i = 0; i < feed.getChildCount(); i++) {
            View card = feed.getChildAt(i);
            out.append("  ").append(card.getClass().getSimpleName()).append(": ")
                    .append(((TextView) card.findViewById(R.id.tv_title)).getText()).append('\n');
        }
        out.append("Categories:");
        for (int id : new int[] {R.id.tv_know, R.id.tv_flash, R.id.tv_issue, R.id.tv_pansci}) {
            out.append(' ').append(((TextView) home.findViewById(id)).getText()).append(" |");
        }
        System.out.println(out.substring(0, out.length() - 2));
    }

    /**
     * Runs the main looper's due work, where request and image results arrive, until done holds
     * or twenty seconds pass.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
