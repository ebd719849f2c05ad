package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.R;
import com.pelrimex.ui.composite.HeaderComponent;

/**
 * This class will contain the Activation options to fill the AMFB Mobile Activation form
 * To register a user for AMFB Mobile
 *
 */
public class ActivationOptionMenuListActivity extends ListActivity {
	private String[] activationMenu;
	private ArrayAdapter<String> adapter;
	private PelriMexApp app;
	private HeaderComponent head;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activation_option_menu);
	    
	    // Kept so the click handler can set StartStatus.
	    this.app = (PelriMexApp) this.getApplicationContext(); 
	    
	    // Display the header of the screen.
	 	head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
	 	head.setHeadingText(R.string.activation_option_heading);
	    
		//To access the texts of a string-array resource in the form of String array resource from array.xml
		activationMenu = getResources().getStringArray(R.array.ActivationMenus);
						
		//To populate the data from ActivationType Menu Array to ListView using ArrayAdapter
		adapter = new ArrayAdapter<String>(this, R.layout.list_item,R.id.txtMenu, activationMenu);
		
		// List positions follow the order of R.array.ActivationMenus, so reordering that array
		// changes which entry onListItemClick maps to a screen.
		setListAdapter(adapter);	
	}
	
	protected void onListItemClick(ListView l,View v, int position, long id) {
		Intent intent = null;
	    switch (position) {
	    
	    // Opens the Change Setup sceen in activation mode
    	case 0:
    		// Set before the screen starts, so StartStatus is already "Activation" when
    		// ChangeSetupActivity opens.
    		app.StartStatus = "Activation";
    		intent = new Intent(this, ChangeSetupActivity.class);
            break;
    	}
	    startActivity(intent);
    }
}
