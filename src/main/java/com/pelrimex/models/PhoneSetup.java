/*
 * Holds one user's device setup (phone number, PIN, memorable word, network, country and card
 * details) and turns it into sync requests and rows of the phone_setup table. Each sync method
 * first builds the international phone number, derives a sync key and one-time code from PIN and
 * number, encrypts fields with that number, and leaves the request in the shared PelriMexApp
 * fields payLoad and NumberToSend. insertSetupData and updateSetupData store these values along
 * with app.DeviceCode, so app must already be set, either by a Context constructor or by a sync
 * method. retrieveUserData copies the first stored row back into the app object. toString yields
 * the table name that DBHelper queries use.
 */
package com.pelrimex.models;

import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.pelrimex.security.OneTimeCode;
import com.app.helper.DBHelper;
import com.etz.security.AccessEncoder;

import java.util.Date;
import java.util.List;

/**
 * Maps the phone_setup table in the database.
 */

public final class PhoneSetup {

	/**
	 * Defaults to 1, so updateSetupData and reSyncUpdate target phone_setup_id 1 unless a
	 * constructor sets another id.
	 */
	private int id = 1;
	private String OTP;
	private String memWord;
	private String intNatPhoneNum;
	private String phoneNo = null;
	private String countryCode; 
	private String accountNo = null;
	private String acntOfcrMobileNumber = "";
	private String PIN;
	private int nwId;
	private int countryId;
	private String syncDate;
	private Context context;
	/**
	 * Set by the Context constructors or by any sync method. insertSetupData, updateSetupData and
	 * retrieveUserData read it, so it must be set before they run.
	 */
	private PelriMexApp app;
 	private String TAG="PhoneSetup";
	private String selectedChannel;
	private String emailId;
	private String birthDate;
	private String clientId;//Prepaid card use
	private String first6Digits;//Debit card use
	/**
	 * Starts as an empty string, so the debit and prepaid payloads get an empty segment instead of
	 * failing if it is never set.
	 */
	private String last4digitsCardNum = "";
	/**
	 * formatDate dereferences this in syncWithDebitCard, so it must be set before that call or the
	 * outer catch swallows the failure.
	 */
	private String expiryDate = null;

	public String getFirst6Digits() {
		return first6Digits;
	}

	public void setFirst6Digits(String first6digits) {
		first6Digits = first6digits;
	}

	public String getLast4digitsCardNum() {
		return last4digitsCardNum;
	}

	public void setLast4digitsCardNum(String last4digitsCardNum) {
		this.last4digitsCardNum = last4digitsCardNum;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public int getCountryId() {
		return countryId;
	}

	public PhoneSetup(){
		
	}
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	//Parameterized CTOR for account setup
	public PhoneSetup(int countryId,String CountryCode,String phoneNo,String accountNo,String memWord,int	netwrkProviderId,String selectedChannel,String pin){
		this.countryId=countryId;
		this.countryCode=CountryCode;
		this.phoneNo=phoneNo;
		this.accountNo=accountNo;
		this.PIN=pin;
		this.memWord=memWord;
		this.nwId	=netwrkProviderId;
		this.selectedChannel=selectedChannel;
	}

	//Parameterized CTOR for card setup
	public PhoneSetup(int countryId,String CountryCode,String phoneNo,String cardNo,String cardPin,String memWord,String expiryDate,int	netwrkProviderId){
		this.countryId=countryId;
		this.countryCode=CountryCode;
		this.phoneNo=phoneNo;
		this.accountNo=cardNo;
		this.PIN=cardPin;
		this.memWord=memWord;
		this.expiryDate=expiryDate;
		this.nwId	=netwrkProviderId;
	}
	
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * Resolves the shared application object once, for later reads and writes of the app fields.
	 */
	public PhoneSetup(Context context) {
		super();
		this.context=context;
		this.app=(PelriMexApp)context.getApplicationContext();
		
	}

	public PhoneSetup(Context context,int id, String OTP, String intNatPhoneNum, int countryId, int nwId) {
		this(context);
		this.id = id;
		this.OTP = OTP;
		this.intNatPhoneNum = intNatPhoneNum;
		this.countryId = countryId;
		this.nwId = nwId;
	}

	

	public PhoneSetup(Context context,int id, String OTP, String memWord, String intNatPhoneNum, int countryId, int nwId) {
		this(context);
		this.id = id;
		this.OTP = OTP;
		this.memWord = memWord;
		this.intNatPhoneNum = intNatPhoneNum;
		this.countryId = countryId;
		this.nwId = nwId;
	}	

	public PhoneSetup(Context context,int id, String oTP, String intNatPhoneNum, String pIN, int nwId,
			String syncDate, String memWord, int countryId) {
		this(context);
		this.id = id;
		this.OTP = oTP;
		this.intNatPhoneNum = intNatPhoneNum;
		this.PIN = pIN;
		this.nwId = nwId;
		this.syncDate = syncDate;
		this.memWord = memWord;
		this.countryId = countryId;
	}

	/**
	 * Adds the country code when the number does not already start with it, dropping the leading
	 * character. For example, code "234" and number "08031234567" give "2348031234567". The result
	 * is also stored in intNatPhoneNum, which the sync methods then use as the encryption input.
	 * phoneNo and countryCode must be non-null.
	 */
	public String getInterNationalizedPhoneNumber() {
		if (!phoneNo.startsWith(countryCode)) {
			intNatPhoneNum = countryCode + phoneNo.substring(1);
		} else {
			intNatPhoneNum = phoneNo;
		}
		return intNatPhoneNum;
	}
	//Strips the dashes from the date.
	public String formatDate(String date){
			String tempdate=date;
			int pos;
	    	while(true){
	    		 pos=tempdate.indexOf("-");
	    	
				if(pos==-1){
					tempdate=tempdate.trim();
					break;
				}
				tempdate=tempdate.substring(0,pos).concat(tempdate.substring(pos+1, tempdate.length()));
			}
			return tempdate;
	}

	/**
	 * The international number must be computed first, because the sync key, the one-time code,
	 * the PIN scrambling and every encryption below are keyed by it. Any exception is logged and
	 * swallowed, which can leave the app fields only partly updated.
	 */
	public void syncWithAccount(Context context) {
		// getting the App instance 
		try {
				
			this.app=(PelriMexApp) context.getApplicationContext();
			app.intNatPhoneNum = getInterNationalizedPhoneNumber();

		String userSyncKey = app.encryption.getUserSyncKey(PIN, 	intNatPhoneNum); 

		
		OTP = new OneTimeCode().getOTP(userSyncKey, new Date());
		Log.d(TAG,"1");
		
		String scramble_pin = app.encryption.scramblePin(PIN, intNatPhoneNum);
		Log.d(TAG,"2");
		
		// In Activation mode the device code is the ESA code plus a trailing space; otherwise it
		// is cleared, and insertSetupData later stores whichever value is set.
		if (app.StartStatus.equalsIgnoreCase("Activation")) {
			app.DeviceCode = new AccessEncoder().getESACode(intNatPhoneNum, PIN) + " ";
		}
		else
		{
			app.DeviceCode = "";
		}
		
		String encryptKey = app.encryption.encrytData(OTP,
				intNatPhoneNum);
		String encryptAcntNum = app.encryption.encrytData(accountNo,
				intNatPhoneNum);
		
		System.out.println("email address is >>" + app.phoneSetup.getEmailId());
		
		// The email is read from app.phoneSetup, not from this object's emailId.
		String encryptEmail = app.encryption.encrytData(app.phoneSetup.getEmailId(), intNatPhoneNum);

		// Must run before payLoad is built, since the payload starts with app.TokenCode.
		app.getTokenCode(context,"registerPIN");
		
		// Space-separated fields in this order: token, encrypted one-time code, encrypted account,
		// scrambled PIN, the literal 000000, app id, system date and encrypted email.
		app.payLoad = "?=" + app.TokenCode + " " + encryptKey + " "
				+ encryptAcntNum + " " + scramble_pin +" 000000 " + app.appID
				+ " " + new AccessEncoder().getSystemDate() + " " + encryptEmail;
		//Initializing the MenuRequest params
		app.menurequest_params = new MenuRequestParams();
		app.menurequest_params.setPin(scramble_pin);
		app.menurequest_params.setCmd(app.TokenCode);
		app.menurequest_params.setAcn_no(encryptAcntNum);
		app.menurequest_params.setNetwork(""+nwId);
		// A failed number lookup is only logged, so payLoad stays set while NumberToSend keeps its
		// previous value.
		try {

			app.NumberToSend = new CountryNetwork(context).getNumToSendFromDB(
					countryId, nwId, "SYNC");
		} catch (ModelException e) {
			Log.e("ABMFBMobile","Exception in syncUser num to send:" + e.toString());
			e.printStackTrace();
		}
		} catch (Exception e) {
			Log.e("ABMFBMobile","Exception in syncUser :" + e.toString());
			e.printStackTrace();
		}

		
	}
	
	/**
	 * Follows the same key and code steps as syncWithAccount, but sends a BANKSYNC payload built
	 * from the card digits, the account, the expiry date and the birth date.
	 */
	public void syncWithDebitCard(Context context) {
		   // getting the App instance 
		try {
								
			this.app=(PelriMexApp) context.getApplicationContext();
			app.intNatPhoneNum = getInterNationalizedPhoneNumber();

		String userSyncKey = app.encryption.getUserSyncKey(PIN, 	intNatPhoneNum); 
		
		OTP = new OneTimeCode().getOTP(userSyncKey, new Date());
		
		app.encryption.scramblePin(PIN, intNatPhoneNum);
		
		if (app.StartStatus.equalsIgnoreCase("Activation")) {
			app.DeviceCode = new AccessEncoder().getESACode(intNatPhoneNum, PIN) + " ";
		}
		else
		{
			app.DeviceCode = "";
		}
		
		String encryptKey = app.encryption.encrytData(OTP,intNatPhoneNum);
		
		String encryptedFirst6Digits = app.encryption.encrytData(first6Digits,intNatPhoneNum);
		
		String encryptedLast4Digits = app.encryption.encrytData(last4digitsCardNum,intNatPhoneNum);
		String encryptAcntNum = app.encryption.encrytData(accountNo,intNatPhoneNum);
		
		String encryptExpdat = app.encryption.encrytData(formatDate(expiryDate),intNatPhoneNum);
		Log.d("encryptExpdat ", encryptExpdat);
		
		// The birth date only has its dashes stripped; the payload then joins it directly after
		// the encrypted expiry date, with no space between them.
		String encryptBirthDate = formatDate(birthDate);

		app.payLoad = "?=BANKSYNC " + encryptKey + " " + encryptedFirst6Digits + " " +
				encryptedLast4Digits + " " + encryptAcntNum + " " + encryptExpdat + encryptBirthDate + " " + app.appID;
		
		try {

			app.NumberToSend = new CountryNetwork(context).getNumToSendFromDB(
					countryId, nwId, "SYNC");
			
		} catch (ModelException e) {
			e.printStackTrace();
		}
		
		} catch (Exception e) {
			Log.e("ABMFBMobile","Exception in syncUser :" + e.toString());
			e.printStackTrace();
			
		}

		
	}	
	/**
	 * Fixes PIN to "0000" before deriving the key, so the code and the scrambled PIN come from
	 * that fixed value. The PAN segment joins clientId and the last four card digits with "#".
	 */
	public void syncWithPrepaidCard(Context context) {
		   // getting the App instance 
		
		try {
			this.app=(PelriMexApp) context.getApplicationContext();
			PIN = "0000";
	String PAN = clientId + "#" + last4digitsCardNum;
		app.intNatPhoneNum = getInterNationalizedPhoneNumber();

		String userSyncKey = app.encryption.getUserSyncKey(PIN, 	intNatPhoneNum); 

		
		OTP = new OneTimeCode().getOTP(userSyncKey, new Date());
		
		String scramble_pin = app.encryption.scramblePin(PIN, intNatPhoneNum);
		
		if (app.StartStatus.equalsIgnoreCase("Activation")) {
			app.DeviceCode = new AccessEncoder().getESACode(intNatPhoneNum, PIN) + " ";
		}
		else
		{
			app.DeviceCode = "";
		}
		
		String encryptKey = app.encryption.encrytData(OTP,intNatPhoneNum);
		app.encryption.encrytData(accountNo,intNatPhoneNum);
		
		// The card name comes from app.cardInfo, and the PAN is placed as built.
		app.payLoad = "?=ACT " + app.cardInfo.getCardName() + " CA " + encryptKey + " " + PAN + " 000000 "  + scramble_pin + " " + app.appID;
		
		try {

			app.NumberToSend = new CountryNetwork(context).getNumToSendFromDB(
					countryId, nwId, "SYNC");
			
		} catch (ModelException e) {
			e.printStackTrace();
		}
		
		} catch (Exception e) {
			Log.e("ABMFBMobile","Exception in syncUser :" + e.toString());
			e.printStackTrace();
		}

		
	}

	/**
	 * Uses the context field, which only the Context constructors set, and passes the table name
	 * from toString.
	 */
	public boolean isSet() {
		// check if the setup is done
		DBHelper db = new DBHelper(context);
		boolean set = db.isNotEmpty(this.toString());
		db.close();
		return set;
	}

	/**
	 * The placeholder values follow the column list one to one; the sync date is the current epoch
	 * milliseconds as text. The result reflects phone_setup alone, since it is taken before the
	 * memorable word row, with both flags "0", is added.
	 */
	public boolean insertSetupData(Context context) {
		// insert the record in the setup
		
		DBHelper db = new DBHelper(context);
		db.insert(
				"INSERT INTO  phone_setup (phone_setup_key, phone_setup_mob_no, phone_setup_pin, phone_setup_network_id, phone_setup_syncdate, phone_setup_mem_word,phone_setup_country_id,phone_setup_device_code) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
				new String[] {
						OTP,
						intNatPhoneNum,
						PIN,
						nwId + "",
						new Long(new Date().getTime()).toString(),memWord,
						countryId+"",app.DeviceCode }
				);
		  
		boolean set = db.isNotEmpty(this.toString());
	
		db.insert("INSERT into memorable_word (memorable_word_wordtxt,memorable_word_for_login,memorable_word_for_ESA) VALUES(?,?,?)", new String[] {memWord,"0","0"});
		
		db.close();
		return set;
	}
	
	
	/**
	 * Reads the first row by position: 1 key, 2 phone number, 3 PIN, 4 network id, 6 memorable
	 * word, 7 country id, 8 device code; column 5 is not read. With no rows, get(0) throws, the
	 * error is logged, and the app fields stay as they were.
	 */
	public void retrieveUserData(Context context) {
		try {
			DBHelper dbhelper = new DBHelper(context);
			List<String[]> phoneUserlist = dbhelper.select(this.toString());
			dbhelper.close();
			//The first row holds the setup data.
			Object[] objArray = phoneUserlist.get(0);
			app.OTP = String.valueOf(objArray[1]);
			app.intNatPhoneNum = String.valueOf(objArray[2]);
			app.DefaultPin = String.valueOf(objArray[3]);
			app.selectedNwId = Integer.parseInt(String.valueOf(objArray[4]));
			app.selectedCountryId = Integer.parseInt(String.valueOf(objArray[7]));
			app.selectedNwName = new Network(context).networkName(app.selectedNwId,context);
			
			app.DefaultmemWord = String.valueOf(objArray[6]);
			app.DeviceCode = String.valueOf(objArray[8]);
			app.loginStatus = app.cardInfo.getLoginStatus(context);
		} catch (Exception e) {
			Log.d("ABMFBMobile","Database error in retrieveUserData :" + e.toString());
			e.printStackTrace();
		}

	}
	//updation of phoneSetup table
	public boolean updateSetupData(Context context) {
		
		// update the record in the setup
		
		DBHelper db = new DBHelper(context);
		
		// Column names and update_values pair up by index, so both arrays must change together.
		String[] columnNames={"phone_setup_key","phone_setup_mob_no","phone_setup_pin","phone_setup_network_id","phone_setup_syncdate","phone_setup_mem_word","phone_setup_country_id","phone_setup_device_code"};
		String[] update_values={OTP,intNatPhoneNum,PIN,String.valueOf(nwId),new Long(new Date().getTime()).toString(),memWord,String.valueOf(countryId),app.DeviceCode};
		String whereClause="phone_setup_id=?";
		String[] where_args={String.valueOf(id)};
		
		boolean set = db.upadate("phone_setup",columnNames, update_values, whereClause, where_args);
		  
		db.close();

		return set;
	}
	
	/**
	 * Changes only the key and the sync date of the row matched by id, leaving every other setup
	 * column as it is.
	 */
	public boolean reSyncUpdate(String reSyncOTP,Context context) {
		
		// update the key and sync date in the setup
		
		DBHelper db = new DBHelper(context);
		
		String[] columnNames={"phone_setup_key","phone_setup_syncdate"};
		String[] update_values={reSyncOTP,new Long(new Date().getTime()).toString().trim()};
		String whereClause="phone_setup_id=?";
		String[] where_args={String.valueOf(id)};
		
		 boolean resyncupdate = db.upadate("phone_setup",columnNames, update_values, whereClause, where_args);
		 db.close();
		 return resyncupdate;
		 
	}	

	/**
	 * Used as the table name by isSet and retrieveUserData, so changing it changes the table they
	 * query.
	 */
	@Override
	public String toString() {
		return "phone_setup";
	}

}
