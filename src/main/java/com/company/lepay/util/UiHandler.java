/*
 * Posts work to the main thread after a delay through one shared Handler, returning false if the
 * post is refused.
 */
package com.company.lepay.util;

import android.os.Handler;
import android.os.Looper;

public final class UiHandler {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static boolean postDelayed(Runnable r, long delayMillis) {
		return mainHandler.postDelayed(r, delayMillis);
	}
}
