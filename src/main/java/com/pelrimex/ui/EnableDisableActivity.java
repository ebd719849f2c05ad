/*
 * Shows a two-row list of ESA options and opens the shared enable/disable screen for the tapped
 * row. Row 0 passes "code" in the "esaType" extra and row 1 passes "atm".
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

public class EnableDisableActivity extends ListActivity {
	
	/**
	 * The array order fixes the row positions that onListItemClick switches on: index 0 leads to
	 * "code" and index 1 leads to "atm".
	 */
	private String[] ESAMenu={"ESA Code","ESA4ATM "};
	private ArrayAdapter<String> adapter;
	private HeaderComponent head;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.enable_disable_esa_heading);
        
       adapter=new ArrayAdapter<String>(this,R.layout.list_item,R.id.txtMenu,ESAMenu);        
       setListAdapter(adapter);
       Utility.initTabContent(this, null);
        
	}

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    
         // The adapter holds only two rows, so only positions 0 and 1 start anything; any other
         // position falls to the empty default.
         switch(position)
         {
         case(0):
        	 Intent intent = new Intent(EnableDisableActivity.this, EnableDisableESACode.class);
        	 intent.putExtra("esaType", "code");
		     startActivity(intent);
         break;
         case(1):
        	 Intent intent1 = new Intent(EnableDisableActivity.this, EnableDisableESACode.class);
        	 intent1.putExtra("esaType", "atm");
		     startActivity(intent1);
         break;
         default:
         
         }
         
 }
    
}
