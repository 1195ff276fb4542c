package com.zentevio.util;

import android.util.DisplayMetrics;

import java.io.File;

/**
 * Screen figures and the image cache folder, filled by BaseActivity.adjustLayout before a screen
 * builds its views.
 */
public class ScreenUtil {
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static float density = 1f;
	private static String cachePath = "";

	public static void measure(DisplayMetrics metrics, File cacheDir) {
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		File folder = new File(cacheDir, "images");
		folder.mkdirs();
		cachePath = folder.getAbsolutePath() + "/";
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getDensity() {
		return density;
	}

	/**
	 * The rightward travel that counts as a back swipe: a quarter of the screen width.
	 */
	public static int getSwipeThreshold() {
		return screenWidth / 4;
	}

	public static String getCachePath() {
		return cachePath;
	}
}
