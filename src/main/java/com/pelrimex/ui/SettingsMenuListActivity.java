/*
 * Uses its own settings_menu layout, which must still hold the heading view; its rows open three
 * screens in array order.
 */
package com.pelrimex.ui;

/**
 * Menu Listview representing the Settings Menu.
 */
public class SettingsMenuListActivity extends MenuListActivity {

	public SettingsMenuListActivity() {
		super(R.layout.settings_menu, R.string.settings_heading, R.array.SettingsMenus,
				SettingsActivity.class,
				EnableDisableBalanceActivity.class,
				SkyeMobileActivity.class);
	}
}
