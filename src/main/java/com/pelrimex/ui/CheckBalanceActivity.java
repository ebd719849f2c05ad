/*
 * Balance inquiry screen where the user picks an account and enters a PIN in the shared account
 * component. After a 4-character PIN check, onClick requests a token code, maps the account type
 * to a code and scrambles the PIN with app.OTP. It then stores a space-separated payload string
 * and a MenuRequestParams object on the application object. It also looks up the outgoing number
 * before showing account name and type for confirmation.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class CheckBalanceActivity extends BaseActivity implements View.OnClickListener {

    private PelriMexApp app ;
    private AccountComponent acntComponent;
    private Button btnSend;
    private String pin,accountNameSelected,accountTypeSelected,AccountCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_balance);
        app = (PelriMexApp)getApplicationContext();
        initWidgets();
        btnSend.setOnClickListener(this);
        Utility.initTabContent(this, null);
    }

    public void initWidgets(){
        acntComponent=(AccountComponent) findViewById(R.id.reusableComponent);
        // Only the amount input is hidden; the PIN input stays visible because onClick reads the
        // PIN from the component.
        acntComponent.setAmountVisibility(false);
        btnSend=acntComponent.getButtonSend();
    }

    public boolean checkFieldConstraints(){
        boolean isValid=true;

        // The PIN must be exactly 4 characters, so "123" and "12345" both raise the invalid-PIN
        // alert.
        if(pin.length()!=4 || pin==null || pin.equals("")) {
            AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onClick(View v) {
        accountNameSelected=acntComponent.getSelectedAccountName();
        accountTypeSelected=acntComponent.getSelectedAccountType();
        pin=acntComponent.getEnteredPin();

        if(checkFieldConstraints()){

            // TokenCode is read from app just below, so the token is requested before the payload
            // is built.
            app.getTokenCode(this,"checkBalance");
            AccountCode = app.account.getAccountCode(accountTypeSelected);
            // The scrambled PIN, not the entered one, is what goes into both the payload and the
            // request params.
            String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);

            // Fields are joined by single spaces after a "?=" prefix. For example, token T,
            // account name A, code C and scrambled PIN P give "?=T A C P".
            app.payLoad = "?="+ app.TokenCode + " " + accountNameSelected + " "+ AccountCode + " " + scrambledPIN;
            app.menurequest_params = new MenuRequestParams();
            app.menurequest_params.setPin(scrambledPIN);
            app.menurequest_params.setCmd(app.TokenCode);
            app.menurequest_params.setAcn_no(accountNameSelected);
            app.menurequest_params.setAct_type(AccountCode);

            // A lookup failure is only logged; the previous NumberToSend stays and the
            // confirmation still appears.
            try {
                app.NumberToSend = app.countryNw.getNumToSendFromDB(
                        app.selectedCountryId, app.selectedNwId, "other");
            } catch (ModelException e) {
                Log.d("ABMFBMobile", "checkbalance exception :"
                        + e.toString());
                e.printStackTrace();
            }
            String[] selectedMenu= { "Account Name","Account type"};
            String[] selectedValue= { accountNameSelected,accountTypeSelected};
            new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
        }
    }
}
