/*
 * Lists the bill payment options under a custom header and starts the matching payment screen when
 * a row is tapped. onCreate fills the list from the BillPaymentMenus string array and sets up the
 * common footer. onListItemClick picks an activity class by row position, so the array order and
 * the switch cases have to stay aligned.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.Utility;

/**
 * Menu Listview representing Bill Payment Menu
 *
 */
public class BillPaymentMenuListActivity extends ListActivity {
	
	private HeaderComponent head;
	private String[] billPaymentMenu;
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		head = (HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
    	head.setHeadingText(R.string.bill_payment_heading);
    	
		billPaymentMenu=getResources().getStringArray(R.array.BillPaymentMenus);
    	adapter = new ArrayAdapter<String>(this,R.layout.list_item,R.id.txtMenu , billPaymentMenu);
    	setListAdapter(adapter);	
		 
    	//Initializing common footer component
		Utility.initTabContent(this, null);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Starts as null so a position with no case, such as 6 or higher, leaves nothing to
		// launch.
		Intent intent = null;
		switch(position){
		//Buy Airtime Movement
		case 0:		
			intent = new Intent(this, AirtimePostpaidActivity.class);
			break;
		//Pay Cable Movement
		case 1:		
			intent = new Intent(this, PayCableTVActivity.class);
			break;
		//Electricity Movement
		case 2:		
			intent = new Intent(this, PayElectricityActivity.class);
			break;
		//Pay Merchant Movement
		case 3:		
			intent = new Intent(this, PayMerchantActivity.class);
			break;
		//Utilities
		case 4:		
			intent = new Intent(this, UtilitiesBillActivity.class);
			break;
		//Pay Saved Beneficiaries
		case 5:		
			intent = new Intent(this, PaySavedBenficiariesActivity.class);
			break;
		
		}
		
		// Each case only chooses the intent, so one startActivity call serves them all; the null
		// check skips unmatched rows.
		if(intent!=null){
			startActivity(intent);
		}
		
	}
	
}
