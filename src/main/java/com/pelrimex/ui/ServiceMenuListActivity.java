/*
 * Shows the services menu, built from the ServicesMenus string array, and reacts to the tapped row
 * by position. Positions 0, 2 and 3 open other screens. Positions 1, 4 and 5 first fill the shared
 * app.payLoad and app.NumberToSend, then call TransmissionMode.selectMode, so those fields must be
 * set before that call. Resync also saves its new one-time code as app.OTP and hands it to
 * phoneSetup.reSyncUpdate.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.TransmissionMode;
import com.pelrimex.models.ModelException;
import com.pelrimex.security.OneTimeCode;
import com.pelrimex.ui.composite.HeaderComponent;
import com.etz.security.AccessEncoder;
import com.app.helper.Utility;

import java.util.Date;

public class ServiceMenuListActivity extends ListActivity {
	private ArrayAdapter<String> adapter;
    private String[] servicesMenu;
    private HeaderComponent head;
    private PelriMexApp app;
    private String reSyncOTP;
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
       
        app =(PelriMexApp) getApplicationContext();
        
        
        head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.service_heading);
        
        servicesMenu = getResources().getStringArray(R.array.ServicesMenus);
        adapter =  new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu,servicesMenu);
        setListAdapter(adapter);
        Utility.initTabContent(this, null);
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        switch (position) {
		case 0:
			Intent intent = new Intent(ServiceMenuListActivity.this, AccountManageMenuListActivity.class);
			startActivity(intent);
			break;
		case 1:
			// reSync must run first, because it sets reSyncOTP, which the next two lines use.
			reSync();
			app.phoneSetup.reSyncUpdate(reSyncOTP, this);
			// The saved key is the one later PINs are scrambled with in this session too.
			app.OTP = reSyncOTP;
			new TransmissionMode(ServiceMenuListActivity.this).selectMode();
			
			break;
		case 2:
			Intent intent1=new Intent(ServiceMenuListActivity.this,UtilitiesMenuListActivity.class);
			startActivity(intent1);
			break;
		case 3:
			Intent intent2 = new Intent(ServiceMenuListActivity.this, CancelTransactionActivity.class);
        	startActivity(intent2);
			break;
		case 4:
			// The token name chooses which token getTokenCode loads into app.TokenCode.
			reqBillPayAlias("reqBillAlias");
			new TransmissionMode(ServiceMenuListActivity.this).selectMode();
			break;
		case 5:
			downloadUpdate("dwnldUpdate");
			new TransmissionMode(ServiceMenuListActivity.this).selectMode();
			break;
		default:
			break;
		}
    }
    
    /* Builds the RESYNC payload from a freshly generated, encrypted OTP */
    public String reSync(){
        // The key is derived from app.intNatPhoneNum. The one-time code is made from that key and
        // the current time, then encrypted against the same phone number.
        String reSyncKey = app.encryption.getReSyncKey(app.intNatPhoneNum);
        reSyncOTP = new OneTimeCode().getOTP(reSyncKey, new Date());
    	String encryptedOTP = app.encryption.encrytData(reSyncOTP, app.intNatPhoneNum);

    	// The payload has the form "?=RESYNC", the encrypted code and the system date, each
    	// separated by one space.
    	app.payLoad = "?=RESYNC " + encryptedOTP + " " + (new AccessEncoder()).getSystemDate();
       
        try{
           	// The number to send to comes from the "RESYNC" entry for the selected country and
           	// network. On a ModelException, NumberToSend keeps its previous value.
           	app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "RESYNC");
        }catch (ModelException e) {
        	Log.d("ABMFBMobile", "reSync numtosend exception :"+e.toString()); 
        	e.printStackTrace();
		}
        return encryptedOTP;
     }
    
    /**
     * The payload is "?=", app.TokenCode (read after getTokenCode has run for tokenName), then
     * " EnterpriseMobile": GPRSManager needs a space after the command word.
     * The number comes from the "other" entry. Every exception is logged and not rethrown.
     */
    public void reqBillPayAlias(String tokenName){
        try{
        	 
       	    app.getTokenCode(ServiceMenuListActivity.this,tokenName);
       	    
       	    app.payLoad = "?="+ app.TokenCode +" EnterpriseMobile";

       	    try{
       	      app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
       	    }catch (ModelException e) {
       	    	Log.d("ABMFBMobile", "reqBillPayAlias numtosend exception :"+e.toString()); 
			    e.printStackTrace();
       	    }
       	}catch (Exception e) {
       		Log.d("ABMFBMobile", "Exception in reqBillPayAlias :"+e.toString()); 
		    e.printStackTrace();
	    }
    }
    
    /**
     * Follows the same steps as reqBillPayAlias. If getTokenCode throws, the outer catch skips the
     * payload assignment, so app.payLoad keeps its previous value.
     */
    public void downloadUpdate(String tokenName){
        try{
           	app.getTokenCode(ServiceMenuListActivity.this,tokenName);
           	
           	// Like reqBillPayAlias, this payload uses the "?=" prefix and adds "
           	// EnterpriseMobile" after the token.
           	app.payLoad = "?="+ app.TokenCode +" EnterpriseMobile";
           	 
            try{
               	app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
            }catch (ModelException e) {
            	Log.d("ABMFBMobile", "dwnld update numtosend exception :"+e.toString()); 
			    e.printStackTrace();
			}
       }catch (Exception e) {
        	Log.d("ABMFBMobile", "Exception in download update : "+e.toString());
    	    e.printStackTrace();
    	}
    }
    
}
