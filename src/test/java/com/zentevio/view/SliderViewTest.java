/*
 * Checks how Question_SliderView handles a drag once laid out at 400 by 40: moving the ball inside
 * view_inside shifts the alpha of the left and right images in opposite directions, the ball stops
 * at the track's edges, each edge is reported through SliderListener once per drag, and release
 * puts the ball back and sets both alphas to 0.5.
 */
package com.zentevio.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zentevio.view.Question.Question_SliderView;
import com.zentevio.view.Question.SliderListener;
import com.zentevio.weread.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SliderViewTest {

    private static void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; y is fixed at 10 and no meta state is
        // set.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    @Test
    public void draggingFadesTheImagesAndReportsEachEdgeOnceADrag() {
        // Built with a null AttributeSet, as for a view made in code.
        Question_SliderView slider = new Question_SliderView(RuntimeEnvironment.getApplication(), null);
        List<String> edges = new ArrayList<>();
        slider.setListener(new SliderListener() {
            @Override
            public void onReachRight() {
                edges.add("right");
            }

            @Override
            public void onReachLeft() {
                edges.add("left");
            }
        });
        // Measure and layout must run first so the children have positions; the track's right edge
        // then serves as the drag limit.
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 40);
        View inside = slider.findViewById(R.id.view_inside);
        View ball = slider.findViewById(R.id.view_ball);
        View left = slider.findViewById(R.id.iv_left);
        View right = slider.findViewById(R.id.iv_right);
        int restLeft = ball.getLeft();
        int limit = inside.getRight();

        touch(inside, MotionEvent.ACTION_DOWN, limit / 2f);
        // At 0.62 of the limit the right image is at 0.6 and the left at 0.4, the two alphas
        // summing to 1.
        touch(inside, MotionEvent.ACTION_MOVE, limit * 0.62f);
        assertEquals(0.6f, right.getAlpha(), 0.001f);
        assertEquals(0.4f, left.getAlpha(), 0.001f);
        // Two moves at the edge report right only once, and the ball's right edge is held at the
        // limit.
        touch(inside, MotionEvent.ACTION_MOVE, limit - 2);
        touch(inside, MotionEvent.ACTION_MOVE, limit - 1);
        assertEquals(limit, ball.getRight());
        assertEquals(List.of("right"), edges);

        // Release returns the ball to its resting left edge and both alphas to 0.5.
        touch(inside, MotionEvent.ACTION_UP, limit - 1);
        assertEquals(restLeft, ball.getLeft());
        assertEquals(0.5f, right.getAlpha(), 0.001f);
        assertEquals(0.5f, left.getAlpha(), 0.001f);

        touch(inside, MotionEvent.ACTION_DOWN, limit / 2f);
        // A new drag can report again: moving to x = 1 holds the ball's left at 0 and adds left
        // once.
        touch(inside, MotionEvent.ACTION_MOVE, 1);
        assertEquals(0, ball.getLeft());
        assertEquals(List.of("right", "left"), edges);
    }
}
