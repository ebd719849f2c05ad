/*
 * Shows the messaging submenu from a string-array resource and opens a screen for each tapped
 * position: the first entry goes to push messages, the second to sending a message. The list is
 * found by the platform list id, and its adapter and click listener are set here directly.
 */
package com.pelrimex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class MessagingMenuListActivity extends BaseActivity
{
	private String[] messagesMenu;
	private ArrayAdapter<String> adapter;
	private ListView list; 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		messagesMenu = getResources().getStringArray(R.array.MessagingMenus);
		adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu, messagesMenu);
		list = (ListView)findViewById(android.R.id.list);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
   		{
   			@Override
   			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   			{
   				Intent intent;
   				// Positions follow the order of the MessagingMenus array; any entry past the
   				// second does nothing.
   				switch(position)
   				{
   					case (0):
   						intent = new Intent(MessagingMenuListActivity.this, PushMsgInboxActivity.class);
   				        startActivity(intent);
   						break;
   					case (1):
   						intent = new Intent(MessagingMenuListActivity.this, SendMessageActivity.class);
   				        startActivity(intent);
   						break;
   				}
   			}
   		});
		
		// Initialise Tab functions for this activity.
		Utility.initTabContent(this, "history_located");
	}
}
