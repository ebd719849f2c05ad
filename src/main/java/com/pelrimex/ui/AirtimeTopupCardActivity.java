/*
 * Final step of the airtime topup. It reads account, account type and PIN from an AccountComponent
 * whose amount is preset from the "topupvalue" extra and hidden. On send, it stores a Card on
 * app.cardInfo and calls app.topup.processTopup. It then builds a confirmation from the recharge
 * details stored on app.topup by AirTimeTopupActivity.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.Card;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class AirtimeTopupCardActivity extends BaseActivity implements View.OnClickListener
{
	private PelriMexApp app;

	//Component Object
	private HeaderComponent head;
	private AccountComponent accountComponent;
	private Button btnSend;

	//Variable Declarations
	private String amountEntered,accountTypeSelected,accountNameSelected,Pin;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);

		app = (PelriMexApp)getApplicationContext();

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
        head.setHeadingText(R.string.topup_card_details);

		accountComponent = (AccountComponent)findViewById(R.id.reusableComponent);
		// The amount is fixed by the earlier topup choice, so the entry is hidden and only set
		// from the intent extra.
		accountComponent.setAmountVisibility(false);
		accountComponent.setAmount(getIntent().getStringExtra("topupvalue"));
		btnSend=accountComponent.getButtonSend();
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	

	public boolean checkFieldConstraints()
	{
		boolean status=true;
		// The PIN must be exactly four characters. For example, "12345" shows the invalid PIN
		// message.
		if(Pin.length()!=4 || Pin==null || Pin.equals(""))
		{
			AlertHelper.Alert(getString(R.string.invalidPinMsg),this);
			status= false;
		}
		return status;
	}

	public void onClick(View v)
	{
		//All user entered data
		amountEntered = accountComponent.getSelectedAmount();
		accountTypeSelected = accountComponent.getSelectedAccountType();
		accountNameSelected = accountComponent.getSelectedAccountName();
		Pin = accountComponent.getEnteredPin();

		//Check user entered data all constraints
		if(checkFieldConstraints())
		{
			//Prepare card info
			app.cardInfo = new Card(accountNameSelected, accountTypeSelected,Pin, amountEntered);

			// Process topup request
			app.topup.processTopup("topup", this);

			//Show the confirmation details
			String firstOptn="",secondOptn="";
			// PINless orders confirm their line type, and PIN orders confirm their quantity in the
			// same second row.
			if(app.topup.getRechargeType().equalsIgnoreCase("PINless"))
			{
				firstOptn="Line Type";
				secondOptn=app.topup.getLineType();
			}
			else
			{
				firstOptn="Quantity";
				secondOptn=app.topup.getQuantity();
			}

			String[] tempMenu,tempVal;
			// Third-party orders add a "Mobile No" row. Labels and values are paired by index, so
			// both arrays have 8 entries here and 7 otherwise.
			if(app.topup.getCategory().equalsIgnoreCase("Third Party"))
			{
				tempMenu=new String[]{"Recharge Type",firstOptn,"Category","Mobile No","Network","Topup Value","Account Name","Account Type"};
				tempVal=new String[]{app.topup.getRechargeType(),secondOptn,app.topup.getCategory(),app.topup.getMobileNum(),app.topup.getNetwork(),amountEntered,accountNameSelected,accountTypeSelected};
			}
			else
			{
				tempMenu=new String[]{"Recharge Type",firstOptn,"Category","Network","Topup Value","Account Name","Account Type"};
				tempVal=new String[]{app.topup.getRechargeType(),secondOptn, app.topup.getCategory(),app.topup.getNetwork(),amountEntered,accountNameSelected,accountTypeSelected}; 
			}

			ConfirmationHelper confirmHelp = new ConfirmationHelper(this);
			confirmHelp.ConfirmEntries(tempMenu,tempVal);
		}
	}
}
