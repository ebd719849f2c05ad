/*
 * Lists help topics from the HelpMenus string array and reacts when one is tapped. The tapped
 * row's text is matched case-insensitively against fixed titles. Three of those titles are passed
 * to HelpMenuDescriptionHelper.describeHelpMenu. "Pay DsTV/Electricity", "About Services Menu" and
 * any unmatched text do nothing.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.helper.HelpMenuDescriptionHelper;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.Utility;

public class HelpMenuListActivity extends ListActivity{
	private String[] helpMenu;
	private HeaderComponent head;
	private ArrayAdapter<String> adapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);					
		setContentView(R.layout.main);	
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.get_help_heading);
		helpMenu=getResources().getStringArray(R.array.HelpMenus); 	
		// Each row is inflated from list_item, and the topic text is placed in its txtMenu view.
		adapter= new ArrayAdapter<String> (this,R.layout.list_item, R.id.txtMenu,helpMenu) ;
		setListAdapter(adapter);
		Utility.initTabContent(this, null);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Matching uses the displayed text, so the resource strings must equal these literals,
		// ignoring case, for a tap to do anything.
		String item = (String) getListAdapter().getItem(position);

		if (item.equalsIgnoreCase("About Topup")) 
		{	
			String helpMenu="About Topup";
			new HelpMenuDescriptionHelper(this).describeHelpMenu(helpMenu);		
		}

		else if (item.equalsIgnoreCase("About Banking")) 
		{			
			String helpMenu="About Banking";
			new HelpMenuDescriptionHelper(this).describeHelpMenu(helpMenu);		
		}

		else if (item.equalsIgnoreCase("About Bill Payment")) 
		{			
			String helpMenu="About Bill Payment";
			new HelpMenuDescriptionHelper(this).describeHelpMenu(helpMenu);		
		}

		else if (item.equalsIgnoreCase("Pay DsTV/Electricity")) 
		{			
		}

		else if (item.equalsIgnoreCase("About Services Menu")) 
		{
		}		
	}
}
