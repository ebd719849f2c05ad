/*
 * Shows the fund-transfer menu, built from the SendMoneyMenus string array, and opens a screen for
 * the tapped row. Rows are matched by position, so reordering the array changes which screen each
 * label opens.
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

public class SendMoneyMenuListActivity extends ListActivity {
	private ArrayAdapter<String> adapter;
    private String[] sendMoneyMenu;
    private HeaderComponent head;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.fund_transfer_heading);
        sendMoneyMenu = getResources().getStringArray(R.array.SendMoneyMenus);
        adapter =  new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu,sendMoneyMenu);
        setListAdapter(adapter);
        Utility.initTabContent(SendMoneyMenuListActivity.this, null);
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        switch (position) {
		case 0:
			Intent intent = new Intent(SendMoneyMenuListActivity.this, FundTransToBankAcnt.class);
			// The empty "numberSelected" extra tells FundTransToBankAcnt that no number is
			// preselected.
			intent.putExtra("numberSelected", "");
			startActivity(intent);
			break;
		case 1:
        	// Positions 1 and 2 show only a "coming soon" alert and open nothing.
        	AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_working_on),SendMoneyMenuListActivity.this);
			break;
		case 2:
        	AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_working_on),SendMoneyMenuListActivity.this);
			break;

		case 3:
			Intent intent1 = new Intent(SendMoneyMenuListActivity.this, FundTransferSavedBenficiariesActivity.class);
        	startActivity(intent1);
			break;

		case 4:
			Intent intent2 = new Intent(SendMoneyMenuListActivity.this, FundTransToCardActivity.class);
			// The FTtoOption extra tells the target screen which transfer option was chosen.
			intent2.putExtra("FTtoOption", "toCard");
			startActivity(intent2);
			break;

		case 5:
			Intent intent3 = new Intent(SendMoneyMenuListActivity.this, FundTransToMobilePhone.class);
			intent3.putExtra("FTtoOption", "anyMobile");
			startActivity(intent3);
			break;

		// Positions beyond 5 do nothing.
		default:
			break;
		}
    }
}
