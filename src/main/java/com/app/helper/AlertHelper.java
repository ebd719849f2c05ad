/*
 * Builds and shows a one-button dialog at once; the short form passes a null title, and OK only
 * dismisses, as its listener is null.
 */
package com.app.helper;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button.
 */
public class AlertHelper {

	public static void Alert(String msg, Context context) {
		Alert(null, msg, context);
	}

	public static void Alert(String title, String msg, Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
