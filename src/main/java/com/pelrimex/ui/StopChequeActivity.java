/*
 * Requests a stop on a cheque for a chosen account. The cheque_pages layout adds a cheque-number
 * field to the reusable AccountComponent, whose amount field is hidden. On Send, a four-character
 * PIN leads to getTokenCode with "stopCheque", then the payload is built from token, account name,
 * account code and the PIN scrambled with app.OTP. The cheque number goes into
 * app.menurequest_params, the destination number is looked up, and ConfirmationHelper shows the
 * account for confirmation. Everything is passed through fields of the shared app object, not
 * through return values.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class StopChequeActivity extends BaseActivity implements View.OnClickListener {

	private EditText editCheque;
	private AccountComponent acntComponent;
	private Button btnSend;
	private String accountNameSelected;
	private String accountTypeSelected;
	private String pin;
	private String AccountCode;
	private PelriMexApp app;
	private HeaderComponent head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheque_pages);

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.stop_cheque_heading);
		
		app = (PelriMexApp) getApplicationContext();
		initWidgets();
		btnSend.setOnClickListener(this);

		Utility.initTabContent(this, null);
	}

	public void initWidgets() {

		editCheque = (EditText) findViewById(R.id.editChequeNum);
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(false);
		btnSend = acntComponent.getButtonSend();

	}

	public boolean checkFieldConstraints() {
		boolean flag = true;
       // Only the PIN is validated; the cheque number is passed on as typed, including when it is
       // empty.
       if (pin.length() != 4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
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
		
		// Called before the payload is built, because the payload reads app.TokenCode.
		app.getTokenCode(this, "stopCheque");

				AccountCode = 
						app.account.getAccountCode(
								accountTypeSelected);
				String scrambledPIN = app.encryption
						.scramblePin(pin, app.OTP);
				// Same layout as the statements request: "?=T N C S" for token T, name N, code C
				// and scrambled PIN S.
				app.payLoad = "?=" + app.TokenCode + " "
						+ accountNameSelected + " " + AccountCode + " "
						+ scrambledPIN;
				// The cheque number travels in the request's cheq_no field, not in the payload.
				app.menurequest_params.setCheq_no(editCheque.getText().toString());
				try {
					// A ModelException is only logged; app.NumberToSend keeps its previous value,
					// and the confirmation step still runs.
					app.NumberToSend = app.countryNw
							.getNumToSendFromDB(app.selectedCountryId,
									app.selectedNwId, "other");
				} catch (ModelException e) {
					Log.d("ABMFBMobile", "stop cheque exception :" +e.toString());
					e.printStackTrace();
				}
				// The cheque number is not among the confirmed entries; only account name and type
				// are shown.
				String[] selectedMenu = { "Account Name", "Account type" };
				String[] selectedValue = { accountNameSelected,
						accountTypeSelected };

				ConfirmationHelper confirmHelper = new ConfirmationHelper(this);
				confirmHelper.ConfirmEntries(selectedMenu, selectedValue);
			
		
	}
	
	}

}
