/*
 * Keeps one Runnable on a main-thread handler. start() arms it, and touch() cancels and re-posts
 * it, so the delay always counts from the latest interaction. stopThread() disarms it. When it
 * fires, it clears running before calling Utility.exit, so later touch() calls do nothing until
 * start() runs again.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Ends the session after a time without user interaction: once started, it closes the home menu
 * and every screen above it, the way the app's own exit does, unless touch() is called in time.
 */
public class CloseAppWhenIdle {

	private final long idleMillis;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable close = new Runnable() {
		public void run() {
			running = false;
			Utility.exit(context);
		}
	};
	private boolean running;

	public CloseAppWhenIdle(long idleMillis, Context context, Activity activity) {
		this.idleMillis = idleMillis;
		this.context = context;
	}

	public void start() {
		running = true;
		touch();
	}

	/**
	 * Starts the countdown again. Does nothing before start() or after stopThread().
	 */
	public void touch() {
		if (running) {
			// Removing the pending close first keeps at most one queued.
			handler.removeCallbacks(close);
			handler.postDelayed(close, idleMillis);
		}
	}

	public void stopThread() {
		running = false;
		handler.removeCallbacks(close);
	}
}
