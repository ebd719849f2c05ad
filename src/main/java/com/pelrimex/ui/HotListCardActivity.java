/*
 * Hotlists a card. It reuses the check_balance layout, with the account component's amount and
 * account type fields hidden. On send it checks the PIN length and requests the "hotListCard"
 * token. It then builds app.payLoad from the token, account name, account code and scrambled PIN.
 * Next it looks up app.NumberToSend and shows the account name and type for confirmation. The
 * request data is carried in fields of the shared application object rather than returned.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * 
 * @ClassName: HotListCardActivity
 * @Description: Hotlist your card
 */
public class HotListCardActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnSend;
	private PelriMexApp app;
	/**
	 * AccountCode is looked up from the selected account type through app.account on each send.
	 */
	private String accountNameSelected, accountTypeSelected, pin, AccountCode;

	private AccountComponent acntComponent;
	private HeaderComponent head;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.hotlist_card_heading);
		app = (PelriMexApp) getApplicationContext();

		initWidgets();

		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(false);
		acntComponent.setAccountTypeVisibility(false);
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * @Description: check for boundary condition on pin number
	 * 
	 * @return boolean
	 */
	public boolean checkFieldConstraints() {
		// Only the PIN is checked, and it must be exactly 4 characters long.
		boolean flag = true;
		if (pin.length() != 4 || pin == null
				|| pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg),
					this);
			flag = false;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {

		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		pin = acntComponent.getEnteredPin();

		if (checkFieldConstraints()) {

			// Called before the payload is built, since the payload reads app.TokenCode.
			app.getTokenCode(this, "hotListCard");
			AccountCode = app.account.getAccountCode(accountTypeSelected);

			// The PIN is combined with app.OTP by scramblePin, and only the scrambled form goes
			// into the payload.
			String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);

			// The payload is "?=" followed by the token code, account name, account code and
			// scrambled PIN, each separated by one space.
			app.payLoad = "?" +"="+ app.TokenCode + " "
					+ accountNameSelected + " " + AccountCode + " "
					+ scrambledPIN;

			// If the lookup throws ModelException, it is only logged. app.NumberToSend keeps its
			// previous value, and the confirmation is still shown.
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");

			} catch (ModelException e) {
				Log.d("ABMFBMobile","checkbalance exception :" + e.toString());
				e.printStackTrace();
			}

			String[] selectedMenu = { "Account Name","Account type" };
			String[] selectedValue = { accountNameSelected, accountTypeSelected };

			ConfirmationHelper confirmHelp = new ConfirmationHelper(this);
			confirmHelp.ConfirmEntries(selectedMenu, selectedValue);
		}
	}

}
