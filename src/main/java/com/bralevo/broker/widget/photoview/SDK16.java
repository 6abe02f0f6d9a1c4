/*
 * Gives one entry point to View.postOnAnimation, which exists from API 16 (Jelly Bean) on.
 */
package com.bralevo.broker.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 兼容android sdk17 版本以下相关API
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	/**
	 * Runs the runnable on the view's next animation frame rather than straight away.
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
