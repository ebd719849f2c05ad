/*
 * Stateless static helpers used across the screens. Persisted values go through the default shared
 * preferences. The footer bar is driven by five parallel arrays read at the same index for each
 * tab. The logout tab and the idle timer both end in exit(), which brings the home menu back to
 * the top with an "Exit me" extra.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelrimex.ui.AboutActivity;
import com.pelrimex.ui.CustomerServiceMenuActivity;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.MessageMenuListActivity;
import com.pelrimex.ui.R;

/**
 * Small helpers shared by the screens: persisted values, the footer tab bar, spinner and resource
 * look-ups, and the server address setting.
 */
public class Utility {

	/**
	 * Footer tabs: view id, the tag that marks it active, its active and inactive images, and the
	 * screen it opens (null for logout).
	 */
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_history, R.id.tab_about,
			R.id.tab_customer_service, R.id.tab_logout };
	/**
	 * These arrays are read at the same index i for each entry of TAB_IDS, so all five must keep
	 * the same length and order, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] TAB_TAGS = { "home_located", "history_located", "about_located",
			"customer_service", "logout" };
	private static final int[] TAB_ACTIVE = { R.drawable.home_active, R.drawable.messaging_active,
			R.drawable.about_active, R.drawable.cust_service_active, R.drawable.logout_active };
	private static final int[] TAB_INACTIVE = { R.drawable.home_unactive, R.drawable.messaging_unactive,
			R.drawable.about_unactive, R.drawable.cust_service_unactive, R.drawable.logout_unactive };
	private static final Class<?>[] TAB_SCREENS = { MainMenuActivity.class, MessageMenuListActivity.class,
			AboutActivity.class, CustomerServiceMenuActivity.class, null };

	/**
	 * Returns the stored value, or "" when nothing is stored under key.
	 */
	public static String getPersistedData(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void savePersistedData(String key, String value, Context context) {
		// commit() writes synchronously, so a getPersistedData call right after it sees the new
		// value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Wires the footer tab bar of activity. tag names the tab shown as active; null marks none.
	 */
	public static void initTabContent(final Activity activity, String tag) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			TextView tab = (TextView) activity.findViewById(TAB_IDS[i]);
			// Layouts that lack a tab simply skip it, so a screen may show only some tabs.
			if (tab == null) {
				continue;
			}
			// With tag null, equals is false for every tab, so every tab shows its inactive image.
			tab.setCompoundDrawablesWithIntrinsicBounds(0,
					TAB_TAGS[i].equals(tag) ? TAB_ACTIVE[i] : TAB_INACTIVE[i], 0, 0);
			// Held in a final local so that each listener captures its own tab's screen.
			final Class<?> screen = TAB_SCREENS[i];
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (screen == null) {
						exit(activity);
					} else {
						Intent intent = new Intent(activity, screen);
						// CLEAR_TOP with SINGLE_TOP reuses an open instance of the screen and
						// closes the screens above it, instead of stacking a second copy.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Closes the home menu and every screen above it, the way the home menu's own exit does.
	 */
	public static void exit(Context context) {
		Intent intent = new Intent(context, MainMenuActivity.class);
		// NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP removes every screen
		// above an existing home menu.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Exit me", true);
		context.startActivity(intent);
	}

	/**
	 * Shows msg instead of opening spinner while it has nothing to choose from.
	 */
	public static void setEmptySpinnerListener(final Spinner spinner, final String msg, final Context context) {
		spinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				SpinnerAdapter adapter = spinner.getAdapter();
				// Only the finger-up event shows the message. Returning true consumes it, so an
				// empty spinner never opens its dropdown; other events and spinners with items
				// fall through to normal handling.
				if (event.getAction() == MotionEvent.ACTION_UP && (adapter == null || adapter.getCount() == 0)) {
					AlertHelper.Alert(msg, context);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Returns the ids of the resources of type resClass (e.g. R.drawable.class) named by names,
	 * in lower case; 0 where there is none.
	 */
	public static int[] getResId(String[] names, Context context, Class<?> resClass) {
		int[] ids = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			try {
				// Reads the static int field of that name by reflection; for example, names {"US"}
				// with R.drawable.class gives the value of R.drawable.us.
				ids[i] = resClass.getField(names[i].toLowerCase()).getInt(null);
			} catch (Exception e) {
				// Any failure, such as no field of that name, leaves 0, which EnhancedArrayAdapter
				// shows as no image.
				ids[i] = 0;
			}
		}
		return ids;
	}

	/**
	 * Returns the spinner position of value in items for a spinner whose first row is the
	 * "nothing selected" row (so items[i] stands at i + 1), or 0 when value is not there.
	 */
	public static int getdefaultSelection(String[] items, String value) {
		for (int i = 0; i < items.length; i++) {
			// Example: items {"Savings","Current"} with value "current" returns 2; a null value
			// never matches, so it gives 0.
			if (items[i].equalsIgnoreCase(value)) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * Points a server URL at the host that the system property "pelrimex.gateway" names (e.g.
	 * http://127.0.0.1:8080), keeping its path; without the property the URL stays as it is.
	 */
	public static String serverUrl(String url) {
		String gateway = System.getProperty("pelrimex.gateway");
		return gateway == null ? url : url.replaceFirst("^https?://[^/]+", gateway);
	}
}
