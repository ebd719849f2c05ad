/*
 * Collects a beneficiary number and an access code, then the source account, amount and PIN from
 * the shared AccountComponent. It hands them to FundTransferHelper and then shows a confirmation
 * dialog. The transfer option from the launching Intent chooses between a cardless-cash token and
 * an any-mobile token. The add button forwards the "Mobile" category and the option to
 * DisplayFBLActivity. On send the fields are re-read and validated, and the values are stored in
 * the application object's cardInfo and in the helper. Confirmation appears only if
 * processFundTransfer returns true.
 */
package com.pelrimex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.helper.FundTransferHelper;
import com.pelrimex.models.Card;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * 
 * @ClassName: FundTransToMobilePhone
 * @Description: Fund transfer to any mobile or ATM cardless cash
 * 
 */
public class FundTransToMobilePhone extends BaseActivity implements
		View.OnClickListener {
	private ImageView imgAddBtn;
	private PelriMexApp app;
	private FundTransferHelper fundTransHelp;
	private Button btnSend;
	/**
	 * The input values are assigned only in onClick, right before checkFieldConstraints reads
	 * them.
	 */
	private String benNumber, accessCode, amountEntered, accountNameSelected,
			accountTypeSelected, cardPin, FTTo_Option, beneCategory;
	private EditText editBeneficiaryNum, editAccessCode;
	private ArrayAdapter<String> dataAdapter;
	private AccountComponent acntComponent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_transfer_to_mobile);

		app = (PelriMexApp) getApplicationContext();

		fundTransHelp = new FundTransferHelper(this);

		beneCategory = "Mobile";

		FTTo_Option = getIntent().getStringExtra("FTtoOption");

		initWidgets();

		// Prefills the beneficiary number with the "numberSelected" extra, which can be set when
		// returning from the beneficiary picker.
		editBeneficiaryNum.setText(getIntent().getStringExtra("numberSelected"));
		imgAddBtn.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);

		acntComponent.setAmountVisibility(true);

		editBeneficiaryNum = (EditText) findViewById(R.id.editBeneficiaryNum);
		editAccessCode = (EditText) findViewById(R.id.editAccessCode);

		imgAddBtn = (ImageView) findViewById(R.id.imgVwAddButton);
		// The send button lives inside the account component, so it is fetched from there rather
		// than from this layout.
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * @Description: check for boundary condition on beneficiary number, access code, amount entered and pin
	 * 
	 * @return true if all fields are valid
	 */
	public boolean checkFieldConstraints() {
		// Checks run in this order and stop at the first failure: beneficiary number present,
		// access code exactly 6 characters, amount present, PIN exactly 4 characters. Lengths
		// count characters, so any 6-character access code passes the length check.
		boolean flag = true;
		if (benNumber == null || benNumber.equals("")) {
			AlertHelper.Alert("Please enter Beneficiary number",
					this);
			flag = false;
		} 
		else if (accessCode.length() != 6 || accessCode == null
				|| accessCode.equals("")) {
			AlertHelper.Alert("Please specify a valid Access code. \n Access code must be 6 digits",
					this);
			flag = false;
		} 
		else if (amountEntered == null || amountEntered.equals("")) {
			AlertHelper.Alert("Please enter Amount", this);
			flag = false;
		} else if (cardPin.length() != 4 || cardPin == null
				|| cardPin.equals("")) {
			AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",
					this);
			flag = false;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(imgAddBtn)) {
			Intent intent = new Intent(this, DisplayFBLActivity.class);
			intent.putExtra("category", beneCategory);
			intent.putExtra("FTtoOption", FTTo_Option);
			startActivity(intent);
		} else if (v.equals(btnSend)) {
			benNumber = editBeneficiaryNum.getText().toString();
			accessCode = editAccessCode.getText().toString();
			amountEntered = acntComponent.getSelectedAmount();
			accountNameSelected = acntComponent.getSelectedAccountName();
			accountTypeSelected = acntComponent.getSelectedAccountType();
			cardPin = acntComponent.getEnteredPin();

			if (checkFieldConstraints()) {
				String tokenName;
				// A case-insensitive "ATMcardlessCash" selects "cardlessCash". Every other option
				// value, including the plain mobile transfer, selects "fundTransferAnyMobile".
				if (FTTo_Option.equalsIgnoreCase("ATMcardlessCash")) {
					tokenName = "cardlessCash";
				} else {
					tokenName = "fundTransferAnyMobile";
				}

				app.cardInfo = new Card(accountNameSelected,
						accountTypeSelected, cardPin, amountEntered);

				// The beneficiary number and access code are given to the helper before
				// processFundTransfer is called with the Card.
				fundTransHelp.setFTAnyMobValues(benNumber, accessCode);
				if (!fundTransHelp.processFundTransfer(tokenName, app.cardInfo,
						FundTransToMobilePhone.this)) {
					// A false result from processFundTransfer ends the click here, and no
					// confirmation dialog is shown.
					return;
				}

				// These labels pair by index with selectedValue: "Card" shows the account name and
				// "Account" shows the account type.
				String[] selectedMenu = {
						"Beneficiary Number", "Access Code",
						"Amount", 
						"Card", "Account" };
				String[] selectedValue = { benNumber, 
						accessCode, amountEntered,
						accountNameSelected, accountTypeSelected };

				ConfirmationHelper confirmHelp = new ConfirmationHelper(this);
				confirmHelp.ConfirmEntries(selectedMenu, selectedValue);

			}
		}
	}
}
