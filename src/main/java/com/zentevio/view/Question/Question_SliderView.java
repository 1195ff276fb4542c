/*
 * Hosts a drag slider: a ball view inside a track, with left and right images whose alpha
 * crossfades as the ball moves. SliderTouchListener does all the tracking. It reads and writes
 * this view's package-private fields, and reports edge hits through the SliderListener set by
 * setListener.
 */
package com.zentevio.view.Question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentevio.weread.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Question_SliderView extends LinearLayout {
	private LayoutInflater inflater = null;
	SliderListener listener = null;
	View ballView;
	View insideView;
	ImageView leftImage = null;
	ImageView rightImage = null;
	float ratio = 0.5f;
	boolean callbackEnabled = true;
	private Context context;
	/**
	 * Built during field initialization, before initView assigns the views; it reads them only
	 * once a touch arrives.
	 */
	View.OnTouchListener touchListener = new SliderTouchListener(this);

	/**
	 * Rounds hasMoved/width to one decimal, half up, then clamps to 0..1; e.g. 130/400 = 0.325
	 * gives 0.3, and -20/400 gives 0. Width must be non-zero, since BigDecimal rejects an infinite
	 * or NaN quotient.
	 */
	final float computeRatio(int width, int hasMoved) {
		float rounded = new BigDecimal((double) hasMoved / width).setScale(1, RoundingMode.HALF_UP).floatValue();
		if (rounded < 0) {
			rounded = 0f;
		} else if (rounded > 1) {
			rounded = 1f;
		}
		return rounded;
	}

	public Question_SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public void initView() {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_question_slider, this);
		ballView = findViewById(R.id.view_ball);
		insideView = findViewById(R.id.view_inside);
		insideView.setOnTouchListener(touchListener);
		
		leftImage = (ImageView) findViewById(R.id.iv_left);
		rightImage = (ImageView) findViewById(R.id.iv_right);
	}

	/**
	 * Re-arms the edge callbacks only; ball position and image alpha are restored by the touch
	 * listener on release.
	 */
	public void reset() {
		callbackEnabled = true;
	}

	public void setListener(SliderListener listener) {
		this.listener = listener;
	}

}
