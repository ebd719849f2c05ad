/*
 * Builds a forgot-password request and hands it off for sending. preparetransferRequest writes a
 * space-separated payload, a fresh MenuRequestParams and the number to send into the shared app
 * object, then calls TransmissionMode.selectMode. The password comes from the constructor or
 * setPwd and must be set before the call. The two check flags are only stored and returned here.
 */
package com.pelrimex.helper;

import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.models.ModelException;

public class ForgotPwdHelper
{
	boolean forgotPwdCheck;
	boolean logCheck;
	String pwd;
	
	public ForgotPwdHelper(String pwd)
	{
		this.pwd=pwd;
	}
	
	public ForgotPwdHelper()
	{
		//default constructor
	}
	
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	public boolean isForgotPwdCheck() {
		return forgotPwdCheck;
	}

	public void setForgotPwdCheck(boolean forgotPwdCheck) {
		this.forgotPwdCheck = forgotPwdCheck;
	}

	public void preparetransferRequest(String tokenName,PelriMexApp app,Context context)
	{
					String AccountCode=app.account.getAccountCode("Current");
					// Current time in milliseconds as decimal text; it is the last payload field.
					String timestamp=""+System.currentTimeMillis();
					
			    	// Fields are joined by single spaces: command, "Default", account code,
			    	// password, timestamp. A null pwd is written as the text "null" by string
			    	// concatenation.
			    	app.payLoad="?=FW Default "+AccountCode+" "+pwd+" "+timestamp;
			    	app.menurequest_params = new MenuRequestParams();
					app.menurequest_params.setCmd(app.TokenCode);
					app.menurequest_params.setAct_type(AccountCode);
					try {
						// If the lookup throws ModelException, it is logged and NumberToSend keeps
						// its earlier value. The hand-off below still runs.
						app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId,"other");
					} catch (ModelException e) {
						Log.d("ABMFBMobile", "Forgot Pwd :" +e.toString());
						e.printStackTrace();
					}
			    	// Runs only after payLoad, menurequest_params and NumberToSend have all been
			    	// set.
			    	TransmissionMode tranmode = new TransmissionMode(context);
			    	tranmode.selectMode();
	}
	
	public boolean isLogCheck() {
		return logCheck;
	}

	public void setLogCheck(boolean logCheck) {
		this.logCheck = logCheck;
	}
}
