/*
 * Collects a beneficiary card number, then the source account, amount and PIN from the shared
 * AccountComponent, and passes them to FundTransferHelper. A confirmation dialog follows. onCreate
 * reads the transfer option and a preselected number from the launching Intent. The add button
 * opens DisplayFBLActivity and forwards the beneficiary category and that option. On send, the
 * fields are read fresh and checked by checkFieldConstraints, then stored as a Card in the
 * application object's cardInfo. The entries are listed for confirmation only if
 * processFundTransfer returns true.
 */
package com.pelrimex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 
 * @ClassName: FundTransToCardActivity
 * @Description: Fund transfer to own card or to other card
 * 
 */
public class FundTransToCardActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView imgAddBtn;
	private PelriMexApp app;
	private FundTransferHelper fundTransHelp;
	private Button btnSend;
	/**
	 * These are filled only in onClick, just before validation, so they hold what the views showed
	 * when send was pressed.
	 */
	private String cardNum, amountEntered, cardPin, accountNameSelected,
			accountTypeSelected;
	private EditText edtCardNum;
	/**
	 * FTTo_Option comes from the "FTtoOption" extra and picks the token name. beneCategory is
	 * fixed to "Card" in onCreate and goes to the picker.
	 */
	private String FTTo_Option, beneCategory;

	private AccountComponent acntComponent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_transfer_to_card);

		app = (PelriMexApp) getApplicationContext();

		fundTransHelp = new FundTransferHelper(this);

		beneCategory = "Card";

		// Must run before the lines below, which use edtCardNum, imgAddBtn and btnSend.
		initWidgets();

		FTTo_Option = getIntent().getStringExtra("FTtoOption");

		// Prefills the card number with the "numberSelected" extra, so a number chosen from the
		// beneficiary picker arrives ready to send.
		edtCardNum.setText(getIntent().getStringExtra(
				"numberSelected"));
		imgAddBtn.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);

		acntComponent.setAmountVisibility(true);

		edtCardNum = (EditText) findViewById(R.id.editCardNum);
		imgAddBtn = (ImageView) findViewById(R.id.imgVwAddButton);
		// The send button belongs to the account component rather than this layout, so its click
		// listener is attached here through getButtonSend.
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * @Description: check for boundary condition on card number, amount and pin number
	 * 
	 * @return true if all fields are valid
	 */
	public boolean checkFieldConstraints() {
		// Checks run in order and stop at the first failure, so only one alert shows. For example,
		// a 15-character card number with an empty amount reports only the card number.
		boolean flag = true;
		if (cardNum.length() != 16 || cardNum == null
				|| cardNum.equals("")) {
			AlertHelper
					.Alert("Please enter a valid Card number.\nCard number must be 16 digits", this);
			flag = false;
		} else if (amountEntered == null || amountEntered.equals("")) {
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
			cardNum = edtCardNum.getText().toString();
			amountEntered = acntComponent.getSelectedAmount();
			accountNameSelected = acntComponent.getSelectedAccountName();
			accountTypeSelected = acntComponent.getSelectedAccountType();
			cardPin = acntComponent.getEnteredPin();

			if (checkFieldConstraints()) {

				app.cardInfo = new Card(accountNameSelected,
						accountTypeSelected, cardPin, amountEntered);
				fundTransHelp.setBenCardAcntNum(cardNum);
				String tokenName;
				// A case-insensitive "toCard" selects "fundTransferCardMobile". Any other option
				// value selects "fundTransferOtherCard".
				if (FTTo_Option.equalsIgnoreCase("toCard")) {
					tokenName = "fundTransferCardMobile";
				} else {
					tokenName = "fundTransferOtherCard";
				}
				// If processFundTransfer returns false, the method returns without showing the
				// confirmation.
				if (!fundTransHelp.processFundTransfer(tokenName, app.cardInfo,
						FundTransToCardActivity.this)) {
					return;
				}

				// Labels and values are parallel arrays matched by index, so an edit to one must
				// keep the other in the same order.
				String[] selectedMenu = { 
						"Card Number", "Amount",
						"Account name", "Account type" };
				String[] selectedValue = { cardNum, amountEntered,
						accountNameSelected, accountTypeSelected };

				ConfirmationHelper confirmHelp = new ConfirmationHelper(this);
				confirmHelp.ConfirmEntries(selectedMenu, selectedValue);

			}
		}
	}
}
