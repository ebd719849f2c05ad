/*
 * Collects an account, a PIN and an enable/disable choice, then builds the request payload for the
 * selected ESA type. onClick reads the account component and checks the PIN. It then fetches a
 * token for "esaAtm" or "esaWeb" and joins the token, account name, account code, choice and
 * scrambled PIN into app.payLoad. Finally it passes a label/value summary to ConfirmationHelper.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

/**
 * Shared screen for both ESA types. The "esaType" extra from the launching intent picks the
 * description text and the ESA row whose code is sent.
 */
public class EnableDisableESACode  extends BaseActivity implements View.OnClickListener
{
	private PelriMexApp app;
	private AccountComponent acntComponent;
	private TextView txtESAdescription;
	private RadioGroup radGrpEnableDisable;
	private Button btnSend;
	private String accountNameSelected,accountTypeSelected,AccountCode,pin;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enable_disable_esa_code_atm);
		
		app=(PelriMexApp)getApplicationContext();
		initWidgets();
		
	    // Only "atm" swaps in the ATM description; for "code" the layout's own text stays.
	    if(getIntent().getStringExtra("esaType").equalsIgnoreCase("atm"))
	    	txtESAdescription.setText(R.string.enable_disable_esa_atm_content);
				
	    btnSend.setOnClickListener(this);
	    }
	
	public void initWidgets()
	{
	    acntComponent=(AccountComponent)findViewById(R.id.reusableComponent);
	    acntComponent.setAmountVisibility(false);
	    txtESAdescription=(TextView)findViewById(R.id.txtESA);
	    radGrpEnableDisable=(RadioGroup)findViewById(R.id.radGrpEnableDisable);
	    // The send button belongs to the shared account component, not to this layout, so the
	    // listener is attached to that component's button.
	    btnSend=acntComponent.getButtonSend();
	}
	
	public boolean checkFieldConstraints(){
		
		boolean flag = true;
		
		// A PIN passes only when it is exactly four characters long; otherwise the invalid-PIN
		// alert is shown and false is returned.
		if ((pin.length() != 4)||(pin==null)||(pin.equals(""))) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), EnableDisableESACode.this);
			flag = false; 
		}
		return flag;
	}
	
	@Override
	public void onClick(View v) 
	{
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();	
		pin=acntComponent.getEnteredPin();
		
		if(checkFieldConstraints()){
			// The ESA row of the type leads the payload; the radio choice goes before the PIN.
			app.getTokenCode(this, getIntent().getStringExtra("esaType").equalsIgnoreCase("atm") ? "esaAtm" : "esaWeb");
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			// Any checked id other than the disable button yields "Enable", including the
			// no-selection id -1.
			String choice = radGrpEnableDisable.getCheckedRadioButtonId() == R.id.radBtnDisable ? "Disable" : "Enable";
			// The fields are joined with single spaces after "?="; for example, token T, account
			// name N, account code C and choice Enable give "?=T N C Enable " followed by the
			// scrambled PIN.
			app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected + " " + AccountCode + " " + choice + " " + app.encryption.scramblePin(pin, app.OTP);
			// Labels and values are matched by index, so both arrays must keep the same order and
			// length.
			String[] selectedMenu = {"Account Name", "Account type", "ESA"};
			String[] selectedValue = {accountNameSelected, accountTypeSelected, choice};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}
	
	
}
