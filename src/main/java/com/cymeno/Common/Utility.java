package com.cymeno.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cymeno.R;

/**
 * Shared helpers: settings kept as Strings in the app's SharedPreferences, and a plain message
 * dialog.
 */
public class Utility {

	private static final String PREFS_NAME = "com.cymeno.settings";

	/**
	 * Returns "" when nothing is stored under key, so callers can compare the result directly.
	 */
	public static String getSharedKey(String key, Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setSharedKey(String key, String value, Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}

	public static void showDialogwithTitle(Context context, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
