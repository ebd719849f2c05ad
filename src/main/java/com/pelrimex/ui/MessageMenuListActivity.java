/*
 * Shows the message menu from a string-array resource in a list under a shared header, and routes
 * each tap by position. The first entry opens the transaction inbox, the second opens the
 * messaging submenu and the third shows a coming-soon alert.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.Utility;

public class MessageMenuListActivity extends ListActivity
{
	private String[] messagesMenu;
	private ArrayAdapter<String> adapter;
	private HeaderComponent head;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Get reusable header and set header text
				head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
				// The header view comes from the layout set just above, so this must follow
				// setContentView.
				head.setHeadingText(R.string.message_heading);
		
		messagesMenu = getResources().getStringArray(R.array.MessagesMenus);
		
		// Each entry is inflated from list_item and its text is placed in the txtMenu view.
		adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu, messagesMenu);
		setListAdapter(adapter);
		
		// Initialise Tab functions for this activity.
		Utility.initTabContent(this, null);
	}
	
	/*************************************************************************************
	 * @name onListItemClick()
	 * 
	 * @ Event handler for menu item selection
	 *************************************************************************************/
	
		@Override
		protected void onListItemClick(ListView l, View v, int position, long id)
		{
			// Positions follow the order of the MessagesMenus array; taps past the third entry do
			// nothing.
			switch(position)
			{
			case (0):
				Intent intent;
		        intent = new Intent(MessageMenuListActivity.this, MessageInboxActivity.class);
		        startActivity(intent);
				break;
			
			case (1):
				
				// The switch body is one scope, so this assigns the intent variable declared under
				// case 0.
				intent = new Intent(MessageMenuListActivity.this, MessagingMenuListActivity.class);
		        startActivity(intent);
				break;
			
			case (2):
				AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_chat), this);
				break;
			}
		}
}
