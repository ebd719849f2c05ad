/*
 * Lets the user switch one setting on or off with two toggle buttons that behave as a pair.
 * onCreate restores the pair from the persisted key "ENDISBALANCE", where "1" means on. After the
 * user confirms, the choice is saved as "1" or "0" and the main menu is reopened. Choosing on also
 * writes a "Login" security setting through the app's card info and refreshes the app's login
 * status.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.pelrimex.PelriMexApp;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class EnableDisableBalanceActivity extends BaseActivity implements View.OnClickListener{
    
	private ToggleButton tglbtnOn=null;
    private ToggleButton tglbtnOff=null;
    private Button btnSend;
    private PelriMexApp app;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        setContentView(R.layout.enable_dis_balance);	
        
        app=(PelriMexApp)getApplicationContext();
        initWidgets();
        // Only the exact value "1", ignoring case, counts as on; "0" or any other stored text
        // shows the off state.
        String bal=Utility.getPersistedData("ENDISBALANCE", this);
        if(bal.equalsIgnoreCase("1"))
        {
        	// The checked button is made unclickable so tapping it cannot uncheck it; only tapping
        	// the other button changes the state.
        	tglbtnOn.setChecked(true);
        	tglbtnOn.setClickable(false);
        	tglbtnOff.setChecked(false);
        	tglbtnOff.setClickable(true);
        } else {
        	tglbtnOff.setChecked(true);
        	tglbtnOff.setClickable(false);
        	tglbtnOn.setChecked(false);
        	tglbtnOn.setClickable(true);
        }
		
       
        tglbtnOn.setOnClickListener(this);
        tglbtnOff.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        
        Utility.initTabContent(this, null);	        
    }
	
	public void initWidgets(){
	     tglbtnOn   = (ToggleButton)(findViewById(R.id.tglbtnLogin));
	     tglbtnOff   = (ToggleButton)(findViewById(R.id.tglbtnESA));
	     btnSend  =(Button)findViewById(R.id.btnSend); 
	}

@Override
public void onClick(View v) {
	// Each branch sets the checked and clickable state of both buttons, so after any toggle tap
	// exactly one button is checked and only the unchecked one can be tapped.
	if (v.equals(tglbtnOn)) 
	{
		tglbtnOff.setChecked(false);
		tglbtnOff.setClickable(true);
		
		tglbtnOn.setClickable(false);
		tglbtnOn.setChecked(true);
		
	}
	else if (v.equals(tglbtnOff)) 
	{
		tglbtnOn.setChecked(false);
		tglbtnOn.setClickable(true);
		tglbtnOff.setClickable(false);
		tglbtnOff.setChecked(true);
	}
	else if (v.equals(btnSend)) 
		confirmAlert();
	}

/**
 * The dialog is not cancelable, so the back key cannot dismiss it; only Yes, which saves, or No,
 * which just closes, ends it.
 */
public void confirmAlert(){
	AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	builder.setMessage("Are you sure you want to save the changes ?") 
	   .setCancelable(false) 
	   .setPositiveButton("Yes", new DialogInterface.OnClickListener() { 
	       public void onClick(DialogInterface dialog, int id) { 
	    	   
	    	   String flag;
	    	   // The saved flag comes only from the on button; because the pair is kept exclusive,
	    	   // an unchecked on button means off.
	    	   if (tglbtnOn.isChecked())
					flag = "1";
				else
					flag = "0";
			   
	    	   Utility.savePersistedData("ENDISBALANCE", flag, EnableDisableBalanceActivity.this);
			   
	    	   Intent intent = new Intent(EnableDisableBalanceActivity.this, MainMenuActivity.class);
			   // With CLEAR_TOP, a main menu already in the task is brought forward and the
			   // screens above it are closed.
			   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    	            
			   // Only turning the setting on adds "force_start" and updates the security settings;
			   // turning it off just saves "0" and navigates.
			   if (flag.equalsIgnoreCase("1")) {
					intent.putExtra("force_start", true);
					
					app.cardInfo.updateSecuritySettings (app.DefaultmemWord, "Login", "1", EnableDisableBalanceActivity.this);
			        app.loginStatus = app.cardInfo.getLoginStatus(EnableDisableBalanceActivity.this);
			        Log.d( "loginstatus in Settings" , String.valueOf(app.loginStatus));
				}
			      
			   startActivity(intent); 
				 
	           }
	       }) 
	   .setNegativeButton("No", new DialogInterface.OnClickListener() { 
	       public void onClick(DialogInterface dialog, int id) { 
	            dialog.cancel(); 
	       }
	   }); 
	AlertDialog alert = builder.create(); 
	alert.show(); 
}

}
