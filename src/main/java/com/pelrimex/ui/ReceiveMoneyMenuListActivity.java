/*
 * Shows a heading and a list of receive-money options taken from the ReceiveMoneyMenus string
 * array. Each row is drawn with the list_item layout into its txtMenu text view. Tapping the first
 * or the second row shows the same coming-soon alert, and no other row has any action.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.Utility;

public class ReceiveMoneyMenuListActivity extends ListActivity {
	private String[] receiveMoneyMenu;
	private ArrayAdapter<String> adapter;
	private HeaderComponent head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.receive_money_via_heading);
		receiveMoneyMenu = getResources()
				.getStringArray(R.array.ReceiveMoneyMenus);
		/* new list item using my custom menu file. */
		adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, R.id.txtMenu, receiveMoneyMenu);
		setListAdapter(adapter);
		Utility.initTabContent(this, null);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow the order of the string array, so reordering that resource changes
		// which rows raise the alert.
		switch (position) {
		case 0:
			AlertHelper.Alert(
					getResources().getString(R.string.coming_soon),
					getResources().getString(R.string.in_future_release_working_on),
					ReceiveMoneyMenuListActivity.this);
			break;
		case 1:
			AlertHelper.Alert(
					getResources().getString(R.string.coming_soon),
					getResources().getString(R.string.in_future_release_working_on),
					ReceiveMoneyMenuListActivity.this);
			break;
		}
	}
}
