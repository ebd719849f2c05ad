/*
 * Shows the banking menu as a list under a custom header and opens a screen for the tapped row.
 * onCreate sets the heading and loads the BankingMenus string array into an ArrayAdapter that
 * fills the txtMenu view of list_item. It then sets up the shared footer. onListItemClick maps the
 * row position straight to a target, so the order of the array resource must match the switch
 * cases.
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

/**
 * Menu Listview representing Banking Menu
 *
 */
public class BankingMenuListActivity extends ListActivity {

	private HeaderComponent head;
	private String[] bankingMenu;
	private ArrayAdapter<String> adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// The header is looked up in the layout set just above; setContentView has to run first or
		// findViewById finds nothing.
		head = (HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
    	head.setHeadingText(R.string.banking_heading);
    	
		bankingMenu=getResources().getStringArray(R.array.BankingMenus);
    	adapter = new ArrayAdapter<String>(this,R.layout.list_item,R.id.txtMenu , bankingMenu);
    	setListAdapter(adapter);
		
    	//Initializing common footer component 
    	Utility.initTabContent(this, null);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {		

		// Rows 0 to 4 each start a different activity with a plain explicit intent.
		switch(position){
		//Account management
		case 0:
			Intent accountmanageView = new Intent(this, AccountManageMenuListActivity.class);
            startActivity(accountmanageView);
			break;
		//Check Balance
		case 1:		
			Intent checkbalance = new Intent(this, CheckBalanceActivity.class);
			startActivity(checkbalance);
			break;
		//Add FBL Number
		case 2:		
			Intent addFbl = new Intent(this, AddFblActivity.class);
			startActivity(addFbl);
			break;
		//Statement Request
		case 3:		
			Intent statementView = new Intent(this, StatementsActivity.class);
			startActivity(statementView);
			break;
		//ChequeBook Request
		case 4:		
			Intent chequeReq = new Intent(this, RequestChequeBookActivity.class);
			startActivity(chequeReq);
			break;
		// Positions 5 and 6 only show the same coming-soon alert and start nothing. Any position
		// above 6 matches no case and the tap has no effect.
		case 5:		
			 AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_working_on), this);
			break;
		case 6:		
			 AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_working_on), this);
			break;
	
		}
		
	}
}
