/*
 * Collects an account, amount and PIN for a credit alert and prepares the request for sending. The
 * shared AccountComponent supplies the inputs and the send button. onClick copies its values into
 * fields, and checkFieldConstraints validates them. Only on success does it fetch a token,
 * scramble the PIN with the app's OTP, store the payload and destination number on the application
 * object, and hand a summary to ConfirmationHelper. The fields must be filled before
 * checkFieldConstraints runs, since it reads them directly.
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
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

public class CreditAlertActivity extends BaseActivity implements
        View.OnClickListener {

    private Button btnSend;
    private PelriMexApp app;
    private AccountComponent accountComponent;
    private String Pin, accountNameSelected, amountEntered,
            accountTypeSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_debit_alert);
        app = (PelriMexApp) getApplicationContext();
        initWidgets();

        btnSend.setOnClickListener(this);
    }

    public void initWidgets() {
        accountComponent = (AccountComponent) findViewById(R.id.reusableComponent);
        accountComponent.setAmountVisibility(true);
        btnSend = accountComponent.getButtonSend();
    }

    /**
     * The amount is checked first and the PIN only when the amount passed, so at most one alert
     * shows per click. A PIN passes only at exactly four characters, so "123" and "12345" both
     * fail.
     */
    public boolean checkFieldConstraints() {
        boolean isValid = true;
        if (amountEntered == null || amountEntered.equals("")) {
            AlertHelper.Alert("Please enter amount.", this);
            isValid = false;
        }

        // Validate PIN
        else if (Pin.length() != 4 || Pin == null
                || Pin.equals("")) { // if less or greater than 4
            AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        amountEntered = accountComponent.getSelectedAmount();
        accountNameSelected = accountComponent.getSelectedAccountName();
        accountTypeSelected = accountComponent.getSelectedAccountType();
        Pin = accountComponent.getEnteredPin();
        if (checkFieldConstraints()) {
            // The payload built just below reads app.TokenCode, so this call has to come first.
            app.getTokenCode(this, "creditAlert");
            String cipherPIN = app.encryption.scramblePin(Pin, app.OTP);
            // The payload is the "?=" prefix, token, account name and scrambled PIN, separated by
            // single spaces; the amount and account type only appear in the confirmation rows.
            app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected
                    + " " + cipherPIN;
            try {
                // A failed lookup is only logged; NumberToSend keeps whatever it held before, and
                // the confirmation still opens.
                app.NumberToSend = app.countryNw.getNumToSendFromDB(
                        app.selectedCountryId, app.selectedNwId, "other");
            } catch (ModelException e) {
                Log.d("ABMFBMobile", "creditalert exception :" + e.toString());
                e.printStackTrace();
            }
            // Labels and values are parallel arrays: index i of one describes index i of the
            // other.
            String selectedMenu[] = { "Account name", "Account Type", "Amount" };
            String selectedValue[] = { accountNameSelected, accountTypeSelected,
                    amountEntered };
            new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
                    selectedValue);
        }

    }

}
