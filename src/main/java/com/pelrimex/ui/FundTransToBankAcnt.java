/*
 * Sends money to an account at another bank, or first checks that beneficiary account. Rows from
 * the local "bank" table fill the spinner in the same order, so spinner position i is banklist row
 * i, read as [0] id, [1] name, [2] code. Send validates the fields, prepares a
 * "fundTransferBankAccount" request through FundTransferToBankHelper and records the beneficiary
 * in app state. It also flags a new beneficiary for saving when no stored row matches. Verify
 * builds a "verifyQuery" payload and request params, sets the bank-verify flag and starts
 * transmission in mode "BB". The two image buttons open the beneficiary list or pick a phone
 * contact.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.FundTransferHelper;
import com.pelrimex.helper.FundTransferToBankHelper;
import com.pelrimex.helper.TransmissionMode;
import com.pelrimex.models.FBL;
import com.pelrimex.models.FtBenificiaries;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.net.URLEncoder;
import java.util.List;

public class FundTransToBankAcnt extends BaseActivity implements
		View.OnClickListener {

	private EditText editBeneficiaryAcnt, editBeneficiaryNum, editNarration;
	private ImageView imgAddBtn, imgContactBtn;
	private Button btnSend, btnVerify;
	private Spinner spnrBank;
	private String[] bankName;
	private DBHelper dbhelper;
	private List<String[]> banklist;
	private ArrayAdapter<String> dataAdapter;
	/**
	 * Request code for the contact picker; onActivityResult handles only this code.
	 */
	private final int PICK = 1;
	private PelriMexApp app;

	private String beneCategory;
	private FundTransferHelper fundTransHelp;
	/**
	 * These values are refreshed from the widgets on each Send or Verify click before validation.
	 */
	private String cardPin, accountTypeSelected, accountNameSelected,
			amountEntered, benAccount, benNumber, strNarration, selectedbank;
	private AccountComponent acntComponent;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_transfer_to_bank_account);

		app = (PelriMexApp) getApplicationContext();
		fundTransHelp = new FundTransferHelper(this);
		// This category is sent to DisplayFBLActivity when the add button is tapped.
		beneCategory = "Account";
		initWidgets();
		// Order matters: rows must be loaded before names are built, names before the adapter
		// exists, and the adapter must be set before getIntentData selects a position.
		getBankDataFromDB();
		getBankNameFromList();
		addItemsOnSpinnerBank();
		getIntentData();
		imgAddBtn.setOnClickListener(this);
		imgContactBtn.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnVerify.setOnClickListener(this);

		Utility.initTabContent(this, null);

	}

	public void initWidgets() {
		spnrBank = ((Spinner) (findViewById(R.id.spinnerBank)));
		editBeneficiaryAcnt = (EditText) findViewById(R.id.editBeneficiaryAcnt);
		editBeneficiaryAcnt.setText(getIntent().getStringExtra(
				"numberSelected"));
		editBeneficiaryNum = (EditText) findViewById(R.id.editBeneficiaryNum);
		editNarration = (EditText) findViewById(R.id.editTransactionDescription);
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(true);
		imgAddBtn = (ImageView) findViewById(R.id.imgVwAddButton);
		imgContactBtn = (ImageView) findViewById(R.id.imgVwAddContactButton);
		btnSend = acntComponent.getButtonSend();
		btnVerify = (Button) findViewById(R.id.btnVerify);
	}

	public void getBankDataFromDB() {
		dbhelper = new DBHelper(this);
		// The helper is closed right after the read; only the returned row list is kept.
		banklist = dbhelper.select("bank");
		dbhelper.close();
	}

	public void getBankNameFromList() {
		if (banklist != null) {
			bankName = new String[banklist.size()];
			Log.e("hghg", String.valueOf(banklist.size()));
			int i = 0;
			// Names are taken from column 1 in list order, which keeps spinner positions aligned
			// with banklist indexes.
			for (Object[] objArray : banklist) {
				bankName[i] = String.valueOf(objArray[1]);
				Log.e("bankname" + i, bankName[i]);
				i++;
			}
		} else {
			// With no bank rows, the spinner shows a single "-" entry.
			bankName = new String[1];
			bankName[0] = "-";
		}
	}

	public void addItemsOnSpinnerBank() {
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, bankName);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrBank.setAdapter(dataAdapter);
	}

	public boolean checkFieldConstraints() {

		boolean flag = true;

		// The checks run in order and stop at the first failure, so one click shows at most one
		// alert.
		if ((benAccount == null) || (benAccount.equals(""))) {
			AlertHelper
					.Alert("Please specify a valid Beneficiary Account",
							FundTransToBankAcnt.this);
			flag = false;
		} else if ((benNumber == null) || (benNumber.equals(""))) {
			AlertHelper
					.Alert("Please enter Beneficiary number", FundTransToBankAcnt.this);
			flag = false;
		}

		else if ((amountEntered == null) || (amountEntered.equals(""))) {
			AlertHelper.Alert("Please enter Amount", FundTransToBankAcnt.this);
			flag = false;
		}

		else if ((cardPin.length() != 4) || (cardPin == null)
				|| (cardPin.equals(""))) {
			AlertHelper
					.Alert("Please specify a valid pin.\nPin must be 4 digits",
							FundTransToBankAcnt.this);
			flag = false;
		}

		return flag;
	}

	@Override
	public void onClick(View v) {

		if (v.equals(imgAddBtn)) {
			Intent intent = new Intent(FundTransToBankAcnt.this,
					DisplayFBLActivity.class);
			intent.putExtra("category", beneCategory);
			startActivity(intent);
		} else if (v.equals(imgContactBtn)) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, PICK);
		} else if (v.equals(btnSend)) {

			// This local variable hides the field of the same name; the field is set only by the
			// Verify branch.
			String selectedbank = (String) spnrBank.getSelectedItem();
			benAccount = editBeneficiaryAcnt.getText().toString();
			benNumber = editBeneficiaryNum.getText().toString();
			amountEntered = acntComponent.getSelectedAmount();
			strNarration = editNarration.getText().toString();
			accountNameSelected = acntComponent.getSelectedAccountName();
			accountTypeSelected = acntComponent.getSelectedAccountType();
			cardPin = acntComponent.getEnteredPin();

			if (checkFieldConstraints()) {
				// The spinner position indexes banklist directly because the names were built from
				// it in the same order.
				Object[] obj = banklist.get(spnrBank.getSelectedItemPosition());
				String selectedBankCode = String.valueOf(obj[2]);
				// Column 0 holds the bank id as text; it is parsed to an int for the beneficiary
				// record.
				int selectedBankID = Integer.parseInt((String
						.valueOf(obj[0])));

				try {
					// Spaces become "+" before encoding, so the encoder then writes each one as
					// "%2B"; "rent may" becomes "rent+may" and then "rent%2Bmay". If encoding
					// throws, only the "+" replacement is kept.
					strNarration = URLEncoder.encode(strNarration.replace(
							" ", "+"), "UTF-8");
				} catch (Exception e) {
					strNarration = strNarration.replace(" ", "+");
				}

				FundTransferToBankHelper helper = new FundTransferToBankHelper(
						selectedbank, selectedBankCode, benAccount, benNumber,
						strNarration, accountNameSelected, accountTypeSelected,
						amountEntered, cardPin);
				helper.preparetransferRequest("fundTransferBankAccount", app,
						this);
				// The same transaction id is used for the beneficiary record and for the
				// stored-beneficiary count below.
				int transactionId = 501;

				app.ftbenificiaries = new FtBenificiaries(transactionId,
						benNumber, benAccount, selectedbank, selectedBankCode,
						"", accountNameSelected, strNarration);

				// mark the beneficiary to be saved when it is not stored yet
				app.beneficiary = new FBL("", benAccount, selectedBankID, "");
				// Single quotes in the account are doubled to keep the SQL literal intact, so O'K
				// is written as O''K; a count of 0 marks the beneficiary to be saved.
				if (app.ftbenificiaries.getrequestedBenificiaryCount(
						transactionId, "acc_no = '" + benAccount.replace("'", "''")
								+ "' AND bank_code = '" + selectedBankCode
								+ "'", FundTransToBankAcnt.this) == 0) {
					app.ftbenificiaries.setBeficiaryFlag(true);
					app.ftbenificiaries.setAddFBLStatus(true);
				}
			}
		} else if (v.equals(btnVerify)) {

			selectedbank = (String) spnrBank.getSelectedItem();
			benAccount = editBeneficiaryAcnt.getText().toString();
			accountNameSelected = acntComponent.getSelectedAccountName();
			// Verify always uses the account code of the "Current" type, whatever the component
			// shows.
			accountTypeSelected = "Current";

			if (checkVerifyFieldConstraints()) {
				String AccountCode;
				Object[] obj = banklist.get(spnrBank.getSelectedItemPosition());
				String selectedBankCode = String.valueOf(obj[2]);
				app.getTokenCode(this, "verifyQuery");
				AccountCode = app.account.getAccountCode(accountTypeSelected);
				// The current time in milliseconds ends the payload, so two verify requests for
				// the same account still differ.
				app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected
						+ " " + AccountCode + " " + selectedBankCode + " "
						+ benAccount + " "
						+ System.currentTimeMillis();
				app.menurequest_params = new MenuRequestParams();

				app.menurequest_params.setCmd(app.TokenCode);
				app.menurequest_params.setAct_type(AccountCode);
				app.menurequest_params.setAcn_no(accountNameSelected);
				app.menurequest_params.setBk_code(selectedBankCode);
				app.menurequest_params.setBen_acc(benAccount);
				try {
					// If the lookup throws ModelException, NumberToSend keeps its earlier value
					// and verification still goes ahead.
					app.NumberToSend = app.countryNw.getNumToSendFromDB(
							app.selectedCountryId, app.selectedNwId, "other");
				} catch (ModelException e) {
					Log.d("ABMFBMobile", "Verify exception :"+e.toString());
					e.printStackTrace();
				}
				// The verify flag is set before the transmission mode is chosen.
				app.setBankVerifyReq(true);
				TransmissionMode ts = new TransmissionMode(
						FundTransToBankAcnt.this);
				ts.selectMode("BB");
			}

		}
	}

	public boolean checkVerifyFieldConstraints() {
		boolean flag = true;
		// Rejects the placeholder entry when it is the selected bank.
		if (selectedbank.equals("--Select a Bank--")) {
			AlertHelper.Alert("Please select the bank.", this);
			flag = false;
		}

		else if ((benAccount == null) || (benAccount.length() != 10)) {
			AlertHelper
					.Alert(getResources()
							.getString(
									R.string.fundTransferBankVerifyValidationMsg),
							FundTransToBankAcnt.this);
			flag = false;
		}

		return flag;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				ContentResolver cr = getContentResolver();
				// managedQuery ties this cursor to the activity's lifecycle, which is why only the
				// phone cursor is closed here.
				Cursor cur = managedQuery(contactData, null, null, null, null);
				if (cur.getCount() > 0) {
					while (cur.moveToNext()) {
						String id = cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts._ID));
						// Phone rows are queried only for contacts that report at least one
						// number.
						if (Integer
								.parseInt(cur
										.getString(cur
												.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

							Cursor pCur = cr.query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
							while (pCur.moveToNext()) {
								String number = pCur
										.getString(pCur
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								// Only mobile numbers are written, so when a contact has several,
								// the last mobile one read stays in the field.
								if (pCur
										.getInt(pCur
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)) == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
									editBeneficiaryNum.setText(number);
								}
							}
							pCur.close();
						}
					}
				}
			}
			break;

		}
	}

	/**
	 * Matches against the id column, not the name; with ids "3" and "7", "7" gives 1 and an
	 * unknown id gives 0, the first row.
	 */
	private int getIndex(String myString) {
		int index = 0;
		int j = 0;
		for (Object[] os : banklist) {
			if (os[0].toString().equals(myString)) {
				System.out.println("reached.");
				index = j;
				break;
			}
			// Resetting to 0 on each miss keeps 0 as the result when nothing matches.
			index = 0;
			j++;
		}

		return index;
	}

	private void getIntentData() {
		String bankSelected = "";
		// If reading the extra throws, bankSelected stays "". An empty or missing value keeps the spinner's
		// default selection.
		try {
			bankSelected = getIntent().getStringExtra("bankSelected");
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(bankSelected)) {
			// The extra is compared with the bank id column, so it must carry an id rather than a
			// bank name.
			spnrBank.setSelection(getIndex(bankSelected));
		}
	}

}
