/*
 * Holds a card's name, number, account, PIN and amount, plus a meter number. It ties these to two
 * stores: the local card, meter, phone_setup and memorable_word tables, and the shared PelriMexApp
 * state. The process methods do not send anything themselves. They fill app.payLoad with a
 * space-separated request that starts with "?=" and the token code, and fill app.NumberToSend with
 * the network number for non-top-up messages. changePin records the old and new PIN in fields that
 * updatePin later uses, so updatePin must run after it.
 */
package com.pelrimex.models;

import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.app.helper.DBHelper;

import java.util.List;

public class Card {

	private int cardID;
	private String cardName;
	private String cardNumber;
	private String meterNumber;
	private String cardAmount;
	private String cardAccount;
	/**
	 * Plain PIN set by a constructor or setter; the process methods scramble it with app.OTP
	 * before it enters a payload.
	 */
	private String cardPIN;
	private boolean addCardStatus = false;
	private boolean addMeterStatus = false;
	private boolean deleteCardStatus = false;
	private boolean changePinStatus = false;
	/**
	 * Set only by Card(Context). getCardNumberForCard depends on it, while the other database
	 * methods take their own Context.
	 */
	private Context context;
	private PelriMexApp app;
	/**
	 * Filled by changePin and read by updatePin, together with newPIN, as the match value and the
	 * replacement for phone_setup_pin.
	 */
	private String oldPIN;
	private String newPIN;

	public Card() {
	}

	public Card(int id, String name) {
		cardID = id;
		cardName = name;
	}

	public Card(Context context) {
		super();
		this.context = context;
	}

	public Card(String cardName) {
		super();
		this.cardName = cardName;
	}

	public Card(String cardName, String accountName) {
		super();
		this.cardName = cardName;
		this.cardAccount = accountName;
	}

	public Card(String cardName, String accountName, String cardPIN) {
		this(cardName, accountName);
		this.cardPIN = cardPIN;
	}

	public Card(String cardName, String accountName, String cardPIN,
			String amount) {
		this(cardName, accountName, cardPIN);
		this.cardAmount = amount;
	}

	public int getId() {
		return cardID;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardAmount() {
		return cardAmount;
	}

	public String getCardAccount() {
		return cardAccount;
	}

	public String getCardPIN() {
		return cardPIN;
	}

	public int getCardID() {
		return cardID;
	}

	public void setCardID(int cardID) {
		this.cardID = cardID;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardAmount(String cardAmount) {
		this.cardAmount = cardAmount;
	}

	public void setCardAccount(String cardAccount) {
		this.cardAccount = cardAccount;
	}

	public void setCardPIN(String cardPIN) {
		this.cardPIN = cardPIN;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public boolean isAddCardStatus() {
		return addCardStatus;
	}

	public boolean isAddMeterStatus() {
		return addMeterStatus;
	}

	public void setAddMeterStatus(boolean addMeterStatus) {
		this.addMeterStatus = addMeterStatus;
	}

	public void setAddCardStatus(boolean addCardStatus) {
		this.addCardStatus = addCardStatus;
	}

	public boolean isDeleteCardStatus() {
		return deleteCardStatus;
	}

	public void setDeleteCardStatus(boolean deleteCardStatus) {
		this.deleteCardStatus = deleteCardStatus;
	}

	public boolean isChangePinStatus() {
		return changePinStatus;
	}

	public void setChangePinStatus(boolean changePinStatus) {
		this.changePinStatus = changePinStatus;
	}

	/**
	 * Stores cardName and cardNumber as a new card row and returns the helper's insert result. No
	 * constructor takes a number, so call setCardNumber first.
	 */
	public boolean insertCard(Context context) {
		DBHelper db = new DBHelper(context);
		boolean set = db.insert(
				"INSERT INTO card (card_name,card_number) VALUES(?,?)",
				new String[] { this.cardName, this.cardNumber });
		db.close();
		return set;
	}

	/**
	 * Stores only meterNumber, which only setMeterNumber assigns.
	 */
	public boolean insertMeter(Context context) {
		DBHelper db = new DBHelper(context);
		boolean set = db.insert(
				"INSERT INTO  meter (meter_number) VALUES(?)",
				new String[] { this.meterNumber });

		db.close();
		return set;
	}

	/**
	 * Needs the Card(Context) constructor. It returns the first card_number for the exact name, as
	 * text.
	 */
	public String getCardNumberForCard(String cardName) {
		List<String[]> lst = null;
		if (this.context != null) {
			String[] colmn = { "card_number" };
			String[] whereArg = { cardName };

			DBHelper db = new DBHelper(context);
			lst = db.select("card", colmn, "card_name=?", whereArg, null, null,
					null);
			db.close();

		}
		return lst.get(0)[0] + "";
	}

	/**
	 * Deletes every card row with this object's cardName. An exception is logged and gives false
	 * when it happens before delete returns.
	 */
	public boolean deleteCardFromDB(Context context) {
		boolean set = false;
		try {
			DBHelper db = new DBHelper(context);
			String whereClause = "card_name =?";
			String[] whereArgs = { cardName };
			set = db.delete("card", whereClause, whereArgs);
			db.close();
		} catch (Exception dbe) {
			Log.e("ABMFBMobile",
					"Exception while deleting Card. :" + dbe.toString());
			dbe.printStackTrace();
		}
		return set;

	}

	/**
	 * Fills app.payLoad and app.NumberToSend for an add request. Fields follow "?=" and are joined
	 * by single spaces: token, name, encrypted number, expiry, this card's scrambled PIN.
	 */
	public void processAddAccount(String tokenValue, String cardName,
			String cardNum, Context cntx) {
		// The application object must be PelriMexApp. This cast sits outside the try, so a wrong
		// type throws to the caller.
		this.app = ((PelriMexApp) cntx.getApplicationContext());

		try {
			// The expiry field is always six zeros in the add payload.
			String cardExpDate = "000000";
			// Called before the payload is built, which then reads app.TokenCode and app.OTP.
			this.app.getTokenCode(cntx, tokenValue);
			// Fields are separated by single spaces, so a name like "My Card" is sent as "My_Card"
			// to stay one field.
			String payloadCardName = cardName.replace(' ', '_');
			String encryptedCardNum = this.app.encryption.encrytData(cardNum,
					this.app.OTP);
			String scrambledPIN = this.app.encryption.scramblePin(cardPIN,
					this.app.OTP);

			this.app.payLoad = "?=" + this.app.TokenCode + " "
					+ payloadCardName + " " + encryptedCardNum + " "
					+ cardExpDate + " " + scrambledPIN;

			// A lookup failure is caught here on its own, so payLoad stays set even when
			// NumberToSend is not updated.
			try {
				this.app.NumberToSend = this.app.countryNw
						.getNumToSendFromDB(this.app.selectedCountryId,
								this.app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("ABMFBMobile",
						"NumberToSend exception in add account :"
								+ e.toString());
				e.printStackTrace();
			}

		} catch (Exception ce) {
			// Any other failure is logged and swallowed. The void return gives callers no signal,
			// and payLoad may keep an earlier value.
			Log.e("ABMFBMobile", "Exception in add account :" + ce.toString());
			ce.printStackTrace();
		}
	}

	/**
	 * Same layout as the add request with fewer fields: token, card name (spaces as underscores,
	 * as at add time) and scrambled PIN.
	 */
	public void processDeleteAccount(String tokenValue, Context cntx) {
		try {
			// Unlike processAddAccount, the cast is inside the try, so a wrong application type is
			// logged rather than thrown.
			this.app = ((PelriMexApp) cntx.getApplicationContext());
			this.app.getTokenCode(cntx, tokenValue);
			String scrambledPIN = this.app.encryption.scramblePin(cardPIN,
					this.app.OTP);

			// Example: token T, card "Work Card" and scrambled PIN S give "?=T Work_Card S".
			this.app.payLoad = "?=" + this.app.TokenCode + " "
					+ cardName.replace(' ', '_') + " " + scrambledPIN;

			try {
				this.app.NumberToSend = this.app.countryNw
						.getNumToSendFromDB(this.app.selectedCountryId,
								this.app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("ABMFBMobile",
						"NumberToSend exception in delete card :"
								+ e.toString());
				e.printStackTrace();
			}

		} catch (Exception e) {
			Log.e("ABMFBMobile",
					"Exception in delete card :" + e.toString());
			e.printStackTrace();
		}
	}

	public boolean changePin(String tokenValue, String oldPin, String newPin,
			String vPin, Context cntx) {
		// Starts true and becomes false only when the outer catch runs. A NumberToSend failure
		// alone still returns true.
		boolean retValue = true;
		try {
			// These are saved before any other step, so updatePin sees them even if building the
			// payload fails.
			newPIN = newPin;
			oldPIN = oldPin;
			this.app = ((PelriMexApp) cntx.getApplicationContext());
			this.app.getTokenCode(cntx, tokenValue);
			// Looks up the code through app.account using this card's cardAccount. That Account
			// must have been built with a Context for the lookup to run.
			String AccountCode = this.app.account
					.getAccountCode(this.cardAccount);
			// Fields in order are token, card name as stored (spaces are not replaced here),
			// account code, scrambled old PIN and scrambled new PIN.
			this.app.payLoad = "?="
					+ this.app.TokenCode
					+ " "
					+ this.cardName
					+ " "
					+ AccountCode
					+ " "
					+ this.app.encryption.scramblePin(oldPin, this.app.OTP)
					+ " " + this.app.encryption.scramblePin(newPin, this.app.OTP);

			try {
				this.app.NumberToSend = this.app.countryNw
						.getNumToSendFromDB(this.app.selectedCountryId,
								this.app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.e("ABMFBMobile",
						"NumberToSend exception in change pin :"
								+ e.toString());
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("ABMFBMobile",
					"Exception in change pin. :" + e.toString());
			e.printStackTrace();
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Rewrites phone_setup_pin in every phone_setup row equal to oldPIN, using the values
	 * changePin saved. Run it only after changePin.
	 */
	public boolean updatePin(Context cntx) {
		DBHelper db = new DBHelper(cntx);
		String[] columnNames = { "phone_setup_pin" };
		String[] updateValues = { this.newPIN };
		String whereClause = "phone_setup_pin=?";
		String[] whereArgs = { oldPIN };
		boolean update = db.upadate("phone_setup", columnNames, updateValues,
				whereClause, whereArgs);
		db.close();
		return update;
	}

	/**
	 * Changes the memorable word in phone_setup and then in memorable_word, each where the old
	 * word matches. The returned flag comes from the phone_setup update only.
	 */
	public boolean changeMemWord(String oldPwd, String newPwd, Context cntx) {

		boolean update = false;
		DBHelper db = new DBHelper(cntx);
		// phone_setup table
		String[] columnNames = { "phone_setup_mem_word" };
		String[] updateValues = { newPwd };
		String whereClause = "phone_setup_mem_word=?";
		String[] whereArgs = { oldPwd };
		update = db.upadate("phone_setup", columnNames, updateValues,
				whereClause, whereArgs);

		// memorable_word table
		columnNames = new String[] { "memorable_word_wordtxt" };
		whereClause = "memorable_word_wordtxt=?";
		db.upadate("memorable_word", columnNames, updateValues,
				whereClause, whereArgs);

		db.close();
		return update;
	}

	/**
	 * @param memWord
	 *            Memorable word selected by user
	 * @param category
	 *            Login or ESA or other
	 */
	public boolean updateSecuritySettings(String memWord, String category,
			Context cntx) {
		boolean update = false;
		try {
			DBHelper db = new DBHelper(cntx);
			String[] columnNames;
			// The category match ignores case. Any value other than "Login", including "ESA",
			// targets the ESA column. A null category throws inside the try, and the method
			// returns false.
			if (category.equalsIgnoreCase("Login")) {
				columnNames = new String[] { "memorable_word_for_login" };
			} else {
				columnNames = new String[] { "memorable_word_for_ESA" };
			}

			// Marks the chosen column with "1" on the rows whose word matches memWord.
			String[] updateValues = { "1" };
			String whereClause = "memorable_word_wordtxt=?";
			String[] whereArgs = { memWord };
			update = db.upadate("memorable_word", columnNames, updateValues,
					whereClause, whereArgs);
			db.close();
		} catch (Exception e) {
			Log.e("ABMFBMobile", "Exception while updating Security settings : "
					+ e.toString());
			e.printStackTrace();
		}
		return update;
	}

	/**
	 * Reads memorable_word_for_login with no filter, so the first row the query returns decides
	 * the status.
	 */
	public boolean getLoginStatus(Context context) {

		boolean status = true;
		int temp;
		List<String[]> lst = null;

		try {
			if (context != null) {
				String[] colmn = { "memorable_word_for_login" };

				DBHelper db = new DBHelper(context);
				lst = db.select("memorable_word", colmn, null, null, null,
						null, null);
				db.close();
			}
			temp = Integer.parseInt(lst.get(0)[0]);
			Log.e("ABMFBMobile", "Temp value :" + temp);
			// Only a stored 11 yields false. A stored 1, 0 or other number returns true. A
			// non-number, no rows or a null Context also return true, through the catch.
			if (temp == 1) {
				status = true;
			} else if (temp == 0) {
				status = true;
			} else if (temp == 11) {
				status = false;
			}

		} catch (Exception e) {
			status = true;
			Log.e("ABMFBMobile",
					"Exception in getLoginStatus :" + e.toString());
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * @param memWord
	 *            Memorable word selected by user
	 * @param category
	 *            Login or ESA or other
	 * @param value
	 *            value to store for the category
	 */
	public boolean updateSecuritySettings(String memWord, String category,
			String value, Context cntx) {
		boolean update = false;
		try {
			DBHelper db = new DBHelper(cntx);
			String[] columnNames;
			if (category.equalsIgnoreCase("Login")) {
				columnNames = new String[] { "memorable_word_for_login" };
			} else {
				columnNames = new String[] { "memorable_word_for_ESA" };
			}

			// Same column choice as the three-argument form, but it stores the caller's value.
			// Storing 11 for "Login" makes getLoginStatus return false.
			String[] updateValues = { value };
			String whereClause = "memorable_word_wordtxt=?";
			String[] whereArgs = { memWord };
			update = db.upadate("memorable_word", columnNames, updateValues,
					whereClause, whereArgs);
			db.close();
		} catch (Exception e) {
			Log.e("ABMFBMobile", "Exception while updating Security settings : "
					+ e.toString());
			e.printStackTrace();
		}
		return update;
	}

}
