/*
 * Lists the utilities menu entries from R.array.UtilitiesMenus under a utilities heading and, on a
 * tap, starts the screen that matches the tapped row's position.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.Utility;

public class UtilitiesMenuListActivity extends ListActivity {

	private ArrayAdapter<String> adapter;
	private String[] utilitiesMenu;
	private PelriMexApp app;
	private HeaderComponent head;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		app=(PelriMexApp)getApplication();
		// The array's order fixes which position opens which screen in onListItemClick.
		utilitiesMenu=getResources().getStringArray(R.array.UtilitiesMenus);
		head=(HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.utilities_heading);

		// Each row inflates R.layout.list_item, and the adapter writes the entry text into its
		// txtMenu view.
		adapter=new ArrayAdapter<String>(this, R.layout.list_item,R.id.txtMenu,utilitiesMenu);
		setListAdapter(adapter);
		Utility.initTabContent(this, null);
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Intent i = null;

		// Positions follow the order of R.array.UtilitiesMenus. Any position past 4 leaves i null,
		// so the tap starts nothing.
		switch(position) {
		case 0: 
			i=new Intent(this, ChangeSetupActivity.class);

			// Only the first entry writes app.StartStatus, and it is set before startActivity runs
			// below.
			app.StartStatus = "Normal";
			
			break;
			
		case 1:
			i=new Intent(this, AddIssueractivity.class);
			break;
			
		case 2:
			i=new Intent(this, CheckBillActivity.class);
			break;
			
		case 3:
			i=new Intent(this, CreditAlertActivity.class);
			break;
			
		case 4:
			i=new Intent(this, DebitAlertActivity.class);
			break;
		}
		if (i != null) {
			startActivity(i);
		}

	}
}
