/*
 * Drags the slider's ball horizontally under the finger and crossfades the two images by the touch
 * position. It pins the ball at either edge with a once-per-drag callback, and snaps everything
 * back on release.
 */
package com.zentevio.view.Question;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {
	SliderTouchListener(Question_SliderView slider) {
		this.slider = slider;
		// -1 marks the ball's resting bounds as not yet captured; onTouch reads them on the first
		// event it sees.
		this.startLeft = -1;
		this.startRight = -1;
		this.centerX = -1;
		this.width = -1;
		this.offset = 0;
		this.rightLimit = -1;
	}

	final Question_SliderView slider;
	int startLeft;
	int startRight;
	int centerX;
	int width;
	int offset;
	int rightLimit;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventAction = event.getAction();
		if (startLeft == -1) {
			startLeft = slider.ballView.getLeft();
			startRight = slider.ballView.getRight();
			rightLimit = slider.insideView.getRight();
			width = startRight - startLeft;
			centerX = (startRight + startLeft) / 2;
		}
		switch (eventAction) {
		case MotionEvent.ACTION_MOVE: {
			// Offset is measured from the ball's resting centre, so the ball's centre follows the
			// finger; e.g. centre 50 and a touch at 120 give offset 70.
			offset = (int) event.getX() - centerX;
			// The fade ratio is the touch x divided by the track's right edge, not the ball
			// offset.
			float newRatio = slider.computeRatio(rightLimit, (int) event.getX());
			Log.d("Alpha", "" + newRatio);

			// The ratio moves in steps of 0.1, so alpha is set only when it crosses a step.
			if (newRatio != slider.ratio) {
				slider.ratio = newRatio;
				slider.rightImage.setAlpha(slider.ratio);
				slider.leftImage.setAlpha(1f - slider.ratio);
			}

			// update view when the ball reaches the right edge
			if (startRight + offset >= rightLimit) {
				slider.ballView.setLeft(rightLimit - width);
				slider.ballView.setRight(rightLimit);
				// Cleared before calling, so one drag fires at most one edge callback, left or
				// right; reset on release re-arms it.
				if (slider.listener != null && slider.callbackEnabled) {
					slider.callbackEnabled = false;
					slider.listener.onReachRight();
				}
			} else if (startLeft + offset <= 0) {
				// update view when the ball reaches the left edge
				slider.ballView.setLeft(0);
				slider.ballView.setRight(width);
				if (slider.listener != null && slider.callbackEnabled) {

					slider.callbackEnabled = false;
					slider.listener.onReachLeft();
				}
			} else {
				slider.ballView.setLeft(startLeft + offset);
				slider.ballView.setRight(startRight + offset);
			}

			break;
		}
		// update view when drag up/cancel
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			slider.ballView.setLeft(startLeft);
			slider.ballView.setRight(startRight);
			slider.ratio = 0.5f;
			slider.rightImage.setAlpha(slider.ratio);
			slider.leftImage.setAlpha(1f - slider.ratio);
			slider.reset();
			break;
		}
		default:
			break;
		}

		// Returning true consumes the gesture so Android keeps delivering the following move and
		// up events.
		return true;
	}
}
