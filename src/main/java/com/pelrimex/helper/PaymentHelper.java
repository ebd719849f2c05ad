/*
 * Builds the payment payload string on the shared application object from a Card plus the short
 * name and number set beforehand. Those setters must be called before processPayment, which picks
 * the payload pieces by token. postPaid puts the network with a POST suffix in place of the short
 * name, payMerchant drops the number, and checkBill drops the amount, account and PIN. It also
 * refreshes the number to send to.
 */
package com.pelrimex.helper;

import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;

public class PaymentHelper {
	private String selNetwork;
	private String shortName;
	private String number;
	private PelriMexApp app;
	
	
	public PaymentHelper() {
	}
	
	public PaymentHelper(Context mContext){
		// The no-argument constructor leaves app unset, so processPayment then fails inside its
		// try block and returns false.
		app = (PelriMexApp) mContext.getApplicationContext();
	}
	
	
	public void setShortNameAndNumber(String ShortName,String Number){
		shortName=ShortName;
		number=Number;
	}
	
	public void setNumber(String Number){
		number=Number;
	}
	public void setShortName(String ShortName){
		shortName=ShortName;
	}
	public String getSelNetwork() {
		return selNetwork;
	}

	public void setSelNetwork(String selNetwork) {
		this.selNetwork = selNetwork;
	}

	/**
	 * Token checks ignore case. Any exception is logged and returns false, so the caller opens no
	 * confirmation for the earlier payLoad or NumberToSend values left in place.
	 */
	public boolean processPayment(String token, Card cd, Context cntx){
		try{
			String short_name=" ";
			String post="";
			String id=" ";
			String amount="";
			
			
			if(token.equalsIgnoreCase("postPaid")){
				post = " "+selNetwork + "POST";
			}else{
				short_name = " "+shortName+" ";
			}
			
			if(!token.equalsIgnoreCase("payMerchant"))
				id = id + number+" ";
			
			if(!token.equalsIgnoreCase("checkBill"))
				amount = cd.getCardAmount();
			
			app.getTokenCode(cntx, token);
			String AccountCode = app.account.getAccountCode(cd.getCardAccount());
			if(!token.equalsIgnoreCase("checkBill")){
				String scPin = app.encryption.scramblePin(cd.getCardPIN(), app.OTP);
				
				app.payLoad="?="+app.TokenCode+" "+cd.getCardName()+" "+AccountCode+post+short_name+amount+id+scPin;
			}else{
				// For checkBill the payload holds only the token code, short name and number, with
				// doubled spaces from the padding, e.g. "?=<code>  Gas  42".
				app.payLoad="?="+app.TokenCode+" "+short_name + " "+number;
			}
			
			app.NumberToSend=app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
			
		}catch (Exception e) {
			Log.d("ABMFBMobile","Exception in process payment :"+e.toString());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
}
