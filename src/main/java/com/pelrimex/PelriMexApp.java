/*
 * Holds process-wide state for the app: onCreate builds one shared instance of each model and
 * helper, and screens reach them through these public fields or through the static getMyapp. It
 * also writes messages into the local inbox table. insertinboxData titles a transaction message
 * with the type of the token named by an earlier getTokenCode call, while insertGCMinboxData
 * stores a push message under the title it is given. Token lookups read the messege_token table
 * through DBHelper, opening and closing a connection on each call.
 */
package com.pelrimex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.helper.ForgotPwdHelper;
import com.pelrimex.models.Account;
import com.pelrimex.models.Bank;
import com.pelrimex.models.Card;
import com.pelrimex.models.Country;
import com.pelrimex.models.CountryNetwork;
import com.pelrimex.models.FBL;
import com.pelrimex.models.FtBenificiaries;
import com.pelrimex.models.GcmReqParams;
import com.pelrimex.models.GcmRespParams;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.models.MessageResponseParams;
import com.pelrimex.models.Network;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.models.PhoneSetup;
import com.pelrimex.models.Topup;
import com.pelrimex.models.UserDetailsResponseParams;
import com.pelrimex.security.Encryption;
import com.app.helper.CloseAppWhenIdle;
import com.app.helper.DBHelper;
import com.app.helper.XMLRequestResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PelriMexApp extends Application{
	public static final String TAG = "ABMFBMobile";
	public static final String APP_ID = "ABMFB";
	public static final String DeviceID = "4";
	public String DeviceCode;
	public String DefaultPin;
	public String DefaultmemWord;
	public PhoneSetup phoneSetup;
	public Country country;
	public Encryption encryption;
	public Topup topup;
	public Network network;
	public PbBenificiaries pbbenificiaries;
	public String defaultBankName = APP_ID;
	public int selectedNwId;
	public String selectedNwName;
	public Account account;
	public String intNatPhoneNum;
	public Card cardInfo;
	public Bank bank;
	public FBL beneficiary;
	public FtBenificiaries ftbenificiaries;
	public String NumberToSend;
	public XMLRequestResponse xmlReqResp;
	public String OTP;
	public String StartStatus = "";
	public int selectedCountryId = 1;
	public CountryNetwork countryNw;
	public MenuRequestParams menurequest_params;
	/**
	 * Starts true, and stays so until some screen changes it.
	 */
	public boolean loginStatus = true;
	public String payLoad;
	public String appID = "ABMFBMobileIP";
	public ConfirmationHelper confirmHelp;
	public String TokenCode;
	public String TokenName;
	public ForgotPwdHelper forgotpwdhelper; 
	public MessageResponseParams messageresponse_params;
	public UserDetailsResponseParams userdetailsresponse_params;
	public GcmReqParams gcm_req_params;
	public GcmRespParams gcm_resp_params;
	public boolean gcmMessageCheck = false;
	public boolean bankVerifyReq;
	public boolean connectionStatus = false;
	public CloseAppWhenIdle closeAppWhenIdle;
	public boolean last5TranxChecker;

	/**
	 * Assigned only in onCreate, so getMyapp returns null until the Application object has been
	 * created.
	 */
	static PelriMexApp myapp;

    @Override
    public void onCreate() {

        super.onCreate();
        // Set before the models below are built, so getMyapp already returns this instance while
        // their constructors run.
        myapp = this;
		phoneSetup = new PhoneSetup(this);
		country = new Country(this);
		encryption = new Encryption(this);
		topup = new Topup(this);
		network = new Network(this);
		account = new Account(this);
		cardInfo = new Card(this);
		bank = new Bank(this);
		beneficiary = new FBL(this);
		ftbenificiaries = new FtBenificiaries();
		countryNw = new CountryNetwork(this);
		menurequest_params = new MenuRequestParams();
		xmlReqResp = new XMLRequestResponse(this);
		forgotpwdhelper = new ForgotPwdHelper();
		pbbenificiaries = new PbBenificiaries();
		messageresponse_params = new MessageResponseParams();
		userdetailsresponse_params = new UserDetailsResponseParams();
		gcm_req_params = new GcmReqParams();
		gcm_resp_params = new GcmRespParams();
		// The first argument works out to 1000 × 60 × 3 = 180000, which is three minutes in
		// milliseconds.
		closeAppWhenIdle = new CloseAppWhenIdle(1000L * 60 * 3, this, new Activity());
    }
    
    /**
     * Forwards to the helper built in onCreate, so it must not be called before onCreate has run.
     */
    public void touch(){
    	closeAppWhenIdle.touch();
    }
    
    public boolean isBankVerifyReq() {
		return bankVerifyReq;
	}

	public void setBankVerifyReq(boolean bankVerifyReq) {
		this.bankVerifyReq = bankVerifyReq;
	}

	/**
	 * Records tokenName, then stores that token's code from messege_token in TokenCode. Only the
	 * first column of the first row is used; a null context or no matching row gives null.
	 */
	public void getTokenCode(final Context cntx, String tokenName){
		List<String [] > lst = null;
		this.TokenName = tokenName;
		if(cntx != null){
			String []colmn = {"messege_token_code"};
			String []whereArg = {tokenName};
			// A new helper is opened for this one query and closed right after it, so no
			// connection is held between calls.
			DBHelper db = new DBHelper(cntx);
			lst = db.select("messege_token", colmn, "messege_token_name=?", whereArg, null, null, null);
			db.close();
		}
			
		// The +"" concatenation turns a stored null cell into the four-character text "null"
		// rather than null.
		this.TokenCode = lst == null || lst.isEmpty() ? null : lst.get(0)[0]+"";
	}
	
	/**
	 * Same lookup as getTokenCode, but reads the token type. insertinboxData uses it as the
	 * message title, so a null context or no matching row gives an empty title.
	 */
	private String getTokenType(final Context cntx, String tokenName){
		List<String [] > lst = null;
			
		if(cntx != null){
			String []colmn = {"messege_token_type"};
			String []whereArg = {tokenName};
			DBHelper db = new DBHelper(cntx);
			lst = db.select("messege_token", colmn, "messege_token_name=?", whereArg, null, null, null);
			db.close();
		}
			
		return lst == null || lst.isEmpty() ? "" : lst.get(0)[0];
	}
	
	public void insertinboxData(final Context context, PelriMexApp app, String msg){
		// A null, empty or whitespace-only message is ignored and nothing is written.
		if(msg != null && msg.trim().length() != 0){
			// The title comes from app.TokenName, so getTokenCode must have been called on that
			// app beforehand; if no token name has been recorded, no row is inserted.
			if(app != null && app.TokenName != null){
				DBHelper db = new DBHelper(context);
				// Runs before every insert, in both this method and insertGCMinboxData.
				db.refreashInboxTable();
				String tokenType = getTokenType(context, app.TokenName);
				Calendar c = Calendar.getInstance();
				// Hours and minutes are joined without padding, so a time of 9:05 is stored as
				// "9:5" and 14:30 as "14:30".
				int hours = c.get(Calendar.HOUR_OF_DAY);
				int mins = c.get(Calendar.MINUTE);
				// Transaction rows are stored as type TRANSACTION and already READ, and the date
				// uses the English-locale pattern of two-digit day, two-digit month and four-digit
				// year, joined by hyphens.
				db.insert("INSERT INTO inbox (msg_title ,msg ,msgdate ,msgtime ,inbox_type ,read_status ) VALUES(?, ?, ?,? ,?,?)", 
							   new String[] {tokenType, 
										     msg, 
										     new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()),
										     hours+":"+mins, 
										     "TRANSACTION",
										     "READ"});
				db.close();
			}
		}
	}
	
	public void insertGCMinboxData(final Context context, String title, String msg){
		// Unlike insertinboxData, this needs no token name: the caller supplies the title
		// directly.
		if(msg != null && msg.trim().length() != 0){
			DBHelper db = new DBHelper(context);
			db.refreashInboxTable();
			Calendar c = Calendar.getInstance();
			int hours = c.get(Calendar.HOUR_OF_DAY);
			int mins = c.get(Calendar.MINUTE);
			// Push rows are stored as type PUSH and UNREAD, which separates them from the
			// transaction rows written by insertinboxData.
			db.insert("INSERT INTO inbox (msg_title ,msg ,msgdate ,msgtime ,inbox_type ,read_status ) VALUES(?, ?, ?,?,?,?)", 
						   new String[] {title,msg, 
									     new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()),
									     hours+":"+mins, 
									     "PUSH", "UNREAD"});
			db.close();
		}
	}

	public boolean isLast5TranxChecker() {
		return last5TranxChecker;
	}

	public void setLast5TranxChecker(boolean last5TranxChecker) {
		this.last5TranxChecker = last5TranxChecker;
	}
	/**
	 * Gives static access to the instance recorded in onCreate.
	 */
	public static PelriMexApp getMyapp() {
		return myapp;
	}
}
