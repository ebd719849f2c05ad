/*
 * Builds the security menu on the shared main layout; the seven screens follow the order of the
 * SecuritiesMenus rows.
 */
package com.pelrimex.ui;

/**
 * Menu Listview representing the Security Menu.
 */
public class SecurityMenuListActivity extends MenuListActivity {

	public SecurityMenuListActivity() {
		super(R.layout.main, R.string.security_heading, R.array.SecuritiesMenus,
				ChangePinActivity.class,
				ChangeMemWordActivity.class,
				HotListCardActivity.class,
				EnableDisableActivity.class,
				ESA4atmActivity.class,
				ESAIdentifyActivity.class,
				ESAAuthorizeActivity.class);
	}
}
