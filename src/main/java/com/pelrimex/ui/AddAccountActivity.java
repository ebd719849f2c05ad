package com.pelrimex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.R;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.helper.GPRSManager;
import com.pelrimex.models.Card;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * This class will list down the option to create a user mobile account in order
 * to use the AMFB Mobile
 * 
 */
public class AddAccountActivity extends BaseActivity implements View.OnClickListener {

	private String[] accountType;
	private Spinner spnrAcntType;

	private Button btnSend;
	private EditText editAccountNumber;
	private EditText editAccountPin;
	private String selectedAccountType;
	private DBHelper dbhelper;
	private List<String[]> accountTypeList;
	private ArrayAdapter<String> dataAdapter;
	private String accountName;
	private String accountNum;
	private PelriMexApp app;

	/**
	 * To create current activity
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_account);
		
		this.app = (PelriMexApp) this.getApplication(); 
		
		initWidgets();
		
		dbhelper = new DBHelper(this);
		// Each row's second column (index 1) holds the account type name shown in the spinner.
		accountTypeList = dbhelper.select("account");
		dbhelper.close();
		
		getAccountTypeFromList();
		addItemsOnSpinnerAccountType();
		
		btnSend.setOnClickListener(this);
		
		// To handle the tab click action and btn bck action
		Utility.initTabContent(this, null);
	}
	
	/**
	 * To capture the widget
	 */
	public void initWidgets() {
		
		editAccountNumber = (EditText) findViewById(R.id.editAccountNum);
		spnrAcntType = (Spinner) findViewById(R.id.spinnerAccountType);
		editAccountPin = (EditText) findViewById(R.id.editPin);
		btnSend = (Button) findViewById(R.id.btnSend);
	}
	
	/**
	 * To get the ACcount type from list
	 */
	public void getAccountTypeFromList() {
		int i = 0;
		// A null list becomes a single "-" entry, so the spinner is never empty and
		// getSelectedItem() in onClick has an item.
		if (accountTypeList != null) {
			accountType = new String[accountTypeList.size()];
			for (Object[] objArray : accountTypeList) {
				accountType[i] = String.valueOf(objArray[1]);
				i++;
			}
		} else {
			accountType = new String[1];
			accountType[0] = "-";
		}
		
	}
	
	/**
	 * To populate the spinner with the fetched account types
	 */
	public void addItemsOnSpinnerAccountType() {
		
		dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accountType);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrAcntType.setAdapter(dataAdapter);
	}
	
	/**
	 * To check for the constraints of the field validation
	 * @return true if the entered account number is valid
	 */
	public boolean checkFieldConstraints() {
		// Stops at the first failing rule and shows only that alert. The number must be non-empty
		// and exactly 10 characters.
		boolean isOK = true;
		
		// Check for the account number
		if (accountNum == null || accountNum.equals("")) {
			AlertHelper.Alert("Please enter account number.", this);
			return !isOK;
		} else {
			if (accountNum.length() != 10) {
				AlertHelper.Alert(getString(R.string.changeSetupValidationMsgAccount), this);
				return !isOK;
			}
		}
		
		return isOK;
	}

	@Override
	public void onClick(View v) {
		// Both values are read at click time, so they match what is on screen.
		accountNum = editAccountNumber.getText().toString();
		selectedAccountType = spnrAcntType.getSelectedItem().toString();
		
		if (checkFieldConstraints()) {
			// The bank's account query comes first; its reply decides whether the account is added.
			try {
				app.payLoad = MainMenuActivity.accountQueryUrl(accountNum);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			new SendDirectWebRequestTask(this, 100).execute((Void) null);
		}
	}
	/**
	 * check for the valid entry of user & mobile
	 */
	public boolean checkDataValidity(String server_mob_no) {
		// Validation of input data to database values
		String selectedCountryCode = app.country
				.getCountryCodeByCountryId(app.selectedCountryId, this);
		if (app.intNatPhoneNum.trim().equals(getInterNationalizedPhoneNumber(
				server_mob_no.trim(), selectedCountryCode))) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * get the mobile number with intenationalised 
	 */
	public String getInterNationalizedPhoneNumber(String phoneNo,
			String countryCode) {
		String intNatPhoneNum = "";
		if (!phoneNo.startsWith(countryCode)) {
			if (phoneNo.startsWith("0")) {
				intNatPhoneNum = countryCode + phoneNo.substring(1);
			} else {
				intNatPhoneNum = countryCode + phoneNo;
			}

		} else {
			intNatPhoneNum = phoneNo;
		}
		return intNatPhoneNum;
	}
	
	// To handle the GPRS request and response
	private class SendDirectWebRequestTask extends
			AsyncTask<Void, Void, Boolean> {

		private boolean flag = false;
		private ProgressDialog prgrsDialg;
		private Context ctx;
		private int requestFrom;
		private String GPRSResult = "";

		public SendDirectWebRequestTask(Context context, int requestFrom) {
			ctx = context;
			this.requestFrom = requestFrom;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			prgrsDialg = new ProgressDialog(ctx);

			prgrsDialg.setMessage("Sending request...");
			// Not cancelable, so the user cannot dismiss the dialog while the request runs.
			prgrsDialg.setCancelable(false);
			prgrsDialg.show();

		}

		// Send request without message
		protected Boolean doInBackground(Void... args) {
			try {
				GPRSResult = new GPRSManager(ctx).postDirectWebRequest(app.payLoad);
				// Reached only when the post did not throw; otherwise GPRSResult stays empty.
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		protected void onPostExecute(Boolean result) {

			String server_mob_no = "";
			String responseCode = "";

			prgrsDialg.dismiss();
			switch (requestFrom) {
			// Only request code 100 has handling; other codes just dismiss the dialog.
			case 100:
				try {
					// Here after parsing the string(mobile number) between the
					// tags have to take for comparing with the inputmobile
					// number.
					if (!TextUtils.isEmpty(GPRSResult)) {
						// To find the mobile number from response
						if (GPRSResult.indexOf("<responseCode>") != -1) {
							// Takes the text between <responseCode> and </responseCode>.
							responseCode = GPRSResult.substring(
									GPRSResult.indexOf("<responseCode>")
											+ "<responseCode>".length(),
									GPRSResult.indexOf("</responseCode>"));
						}
						// split the string based on '|' seperator
						if (responseCode.contains("|")) {
							String[] data = responseCode.split("\\|");
							// The reply is pipe-separated and the mobile number is the tenth field
							// (index 9). Fewer fields leave it empty, which is reported as server
							// down.
							if (data.length > 9) {
								server_mob_no = data[9];
							}
						}

						if (!TextUtils.isEmpty(server_mob_no)) {

							// To Check the response mobile number is user
							// mobile number

							if (checkDataValidity(server_mob_no)) {
								// The account is added only after the server's mobile number
								// matches the user's own number.
								accountName = "ABMFB-" + accountNum;

								app.cardInfo = new Card(accountName);
								app.cardInfo.setCardNumber(accountNum);
								app.cardInfo.setCardName(accountName);
								app.cardInfo.setCardPIN(editAccountPin.getText().toString());
								app.cardInfo.setAddCardStatus(true);
								app.cardInfo.processAddAccount("addAccount",
										accountName, accountNum, AddAccountActivity.this);
								String[] selectedMenu = { "Account number" };
								String[] selectedValue = { accountNum };

								ConfirmationHelper cfrmHelper = new ConfirmationHelper(
										AddAccountActivity.this);
								cfrmHelper.ConfirmEntries(selectedMenu,
										selectedValue);
							} else {
								AlertHelper
										.Alert(getResources().getString(
												R.string.account_not_user_owner),
												AddAccountActivity.this);
							}

						} else {
							AlertHelper.Alert(getResources().getString(
									R.string.server_down),
									AddAccountActivity.this);
						}
					} else {
						// An empty reply, including one from a failed post, is reported as no
						// Internet connection.
						AlertHelper
								.Alert("No Internet connection found !",
										AddAccountActivity.this);
					}

				} catch (Exception e) {

				}

				break;
			}
		}

	}
}
