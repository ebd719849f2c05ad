/*
 * Holds the choices for one topup order, looks up topup amounts in the local database, and turns
 * the order into the request string kept in the app's shared payLoad field. Callers fill the
 * fields through one of the four value-setting methods: PINless or with PIN, for the caller's own
 * line or a third party. After that, processTopup combines those fields with card, token and OTP
 * data held on the application object. processTopup reads category, rechargeType and lineType, so
 * the fields it uses must be set before it is called.
 */
package com.pelrimex.models;

import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.app.helper.DBHelper;

import java.util.List;
import java.util.Vector;

/**
 * This class will contain the topup details
 * 
 */
public final class Topup {
	private String rechargeType;
	private String lineType;
	private String category;
	private String network;
	private String topupValue;
	/**
	 * Defaults to empty so that self topups, which never set a number, still have a value here.
	 */
	private String mobileNum = "";
	/**
	 * Defaults to empty so that a PINless order leaves the quantity unset, since that path never
	 * reads it.
	 */
	private String quantity = "";
	private int _id;
	private String _value;
	private Context context;
	private PelriMexApp app;
	private String network_id;
	
	public Topup() {
		
	}
	/**
	 * Builds a plain id/value pair that has no context or application reference.
	 */
	public Topup (int id, String value)
	{
		this._id = id;
		this._value = value;
	}
	/**
	 * The cast throws ClassCastException unless the application object is a PelriMexApp.
	 */
	public Topup(Context context)
	{
		this.context = context;
		this.app = ((PelriMexApp) context.getApplicationContext());
	}
	public int getId()
	{
		return this._id;
	}
	public String getValue()
	{
		return this._value;
	}
	public String getNetwork_id() {
		return network_id;
	}
	public void setNetwork_id(String network_id) {
		this.network_id = network_id;
	}
	
	/**
	 * sets the input 5 values
	 * @param rechargeType
	 * @param lineType
	 * @param category
	 * @param network
	 * @param topupValue
	 */
	public void setPinlessSelfValues(String rechargeType, String lineType, String category,
			String network, String topupValue) {
		this.rechargeType = rechargeType;
		this.lineType = lineType;
		this.category = category;
		this.network = network;
		this.topupValue = topupValue;
	}
	
	/**
	 * sets the input 6 values
	 * @param rechargeType
	 * @param lineType
	 * @param category
	 * @param network
	 * @param topupValue
	 * @param mobileNum
	 */
	public void setPinlessTrdPrtyValues(String rechargeType, String lineType, String category,
			String network, String topupValue, String mobileNum) {
		this.rechargeType = rechargeType;
		this.lineType = lineType;
		this.category = category;
		this.network = network;
		this.topupValue = topupValue;
		this.mobileNum = mobileNum;
	}
	
	/**
	 * sets the input 5 values
	 * @param rechargeType
	 * @param quantity
	 * @param category
	 * @param network
	 * @param topupValue
	 */
	public void setPinSelfValues(String rechargeType, String quantity, String category,
			String network, String topupValue) {
		this.rechargeType = rechargeType;
		this.quantity = quantity;
		this.category = category;
		this.network = network;
		this.topupValue = topupValue;
	}
	/**
	 * sets the input 6 values
	 * @param rechargeType
	 * @param quantity
	 * @param category
	 * @param network
	 * @param topupValue
	 * @param mobileNum
	 */
	public void setPinTrdPrtyValues(String rechargeType, String quantity, String category,
			String network, String topupValue, String mobileNum) {
		this.rechargeType = rechargeType;
		this.quantity = quantity;
		this.category = category;
		this.network = network;
		this.topupValue = topupValue;
		this.mobileNum = mobileNum;
	}
	
	/**
	 * Reads topup_value from the topup table row whose topup_id matches and returns the first
	 * column of the first row; for example id 5 is bound as the argument "5".
	 */
	public String getTopupValueById(int topupId, Context cntx) {
		List<String[]> lst = null;
		if (cntx != null) {
			String[] colmn = { "topup_value" };
			String whereClause = "topup_id=?";
			String[] whereArg = { topupId + "" };
			DBHelper db = new DBHelper(cntx);
			lst = db.select("topup", colmn, whereClause,
					whereArg, null, null, null);
			db.close();
		}
		
		Log.d("ABMFBMobile", "topup_value :"+ lst.get(0)[0]);
		// Concatenating with "" turns a null column value into the text "null".
		return lst.get(0)[0]+"";
	}
	
	/**
	 * The first matching country_network row stores a comma-separated list of topup ids, for
	 * example "3,7,12", which becomes three lookups and a vector of three values in the same
	 * order. A null context returns an empty vector.
	 */
	public Vector getTopupByCountryNetwork(int countryId, int networkId, Context cntx) throws ModelException {
		 Vector<String> TopupValues= new Vector<String>() ;
		
		if (cntx != null ) {
			String[] colmn = { "country_network_topup_iD" };
			String whereClause = "country_network_country_id = ? AND country_network_network_id=?";
			String[] whereArg = { countryId +"", networkId+""  };
			DBHelper db = new DBHelper(cntx);
			List<String[]> lst = db.select("country_network", colmn, whereClause,
					whereArg, null, null, null);
			db.close();
		
			String topups = lst.get(0)[0];
			String[] strArray = topups.split(",");
			for(int i = 0; i < strArray.length; i++) {
			    // An entry that is not a plain integer, including one padded with spaces, makes
			    // parseInt throw NumberFormatException rather than ModelException.
			    int topupId = Integer.parseInt(strArray[i]);
			    // Each id opens and closes its own database connection through getTopupValueById.
			    TopupValues.add(getTopupValueById(topupId, cntx));
			}		
		} 
		    
		return TopupValues;
	}
	
	public String getRechargeType() {
		return rechargeType;
	}
	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}
	public String getLineType() {
		return lineType;
	}
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public String getTopupValue() {
		return topupValue;
	}
	public void setTopupValue(String topupValue) {
		this.topupValue = topupValue;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	
	public void processTopup(String tokenName, Context cntx) {
		String AccountCode ;
		String scrambledPIN ;
		String linetypeCode;
		// Starts as a single space so the network is always separated from the next token.
		String toMobNum = " ";
		this.app = ((PelriMexApp) cntx.getApplicationContext());
		try {
			// Runs before the payload is built, which reads app.TokenCode.
			app.getTokenCode(cntx, tokenName);
			
			AccountCode = app.account.getAccountCode(app.cardInfo.getCardAccount());
			scrambledPIN = app.encryption.scramblePin(app.cardInfo.getCardPIN(),app.OTP);
			
			
			// get the SMS Number to send to the server
			try {
				// If this lookup fails, the error is only logged and the payload is still built.
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "TOPUP");
			} catch (ModelException e) {
				Log.e("ABMFBMobile", "NumberToSend exception in process payment :"+e.toString());
				e.printStackTrace();
			}
			//payLoad will be sent to the server to get the response
			if (category.equalsIgnoreCase("Third Party")) {
				// For a third party with number 0801 the string becomes " 0801 ", so the network,
				// number and amount stay space-separated.
				toMobNum = toMobNum + mobileNum + " " ;
			}
			if (rechargeType.equalsIgnoreCase("PINless")) {
											  //Token  account AccountCode network amount 1 linetype PIN
				if (lineType.equalsIgnoreCase("PREPAID")) {
					// PREPAID maps to "0"; every other line type maps to "1".
					linetypeCode  ="0";
				} else {
					linetypeCode  ="1";
				}
				// With token T, card name N, account A, network NW and amount 500 on a prepaid
				// line, this gives "?=TL N A NW 500 1 0 " followed by the scrambled PIN. The L is
				// appended directly to the token, and the quantity is fixed at 1.
				app.payLoad = "?="+app.TokenCode+"L "+ app.cardInfo.getCardName()+" "+AccountCode+" "+network+toMobNum+app.cardInfo.getCardAmount()+" 1 "
								   +linetypeCode+" "+scrambledPIN;
			} else {//with Pin
											  //Token  account AccountCode network amount quantity PIN
				app.payLoad =   "?="+app.TokenCode+" "+ app.cardInfo.getCardName()+" "+AccountCode+" "+ network+toMobNum+app.cardInfo.getCardAmount()+" "+quantity+" "+scrambledPIN;
				
			}
		} catch (Exception ex) {
			// payLoad is assigned last, so any earlier exception leaves it at its previous value.
			Log.e("ABMFBMobile", "process Topup exception "+ex.toString());
			ex.printStackTrace();
		}
	}
}
