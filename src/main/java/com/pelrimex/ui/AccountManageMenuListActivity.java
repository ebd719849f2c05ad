/*
 * Gives MenuListActivity its layout, heading and menu array, and, in row order, the four screens
 * those rows open.
 */
package com.pelrimex.ui;

/**
 * Menu Listview representing the Account Management Menu.
 */
public class AccountManageMenuListActivity extends MenuListActivity {

	public AccountManageMenuListActivity() {
		super(R.layout.main, R.string.account_management_heading, R.array.AccountManagementMenus,
				AddAccountActivity.class,
				DeleteAccountActivity.class,
				StopChequeActivity.class,
				RequestBankDraftActivity.class);
	}
}
