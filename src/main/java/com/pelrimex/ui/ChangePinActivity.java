/*
 * Screen for changing a card PIN for the account picked in the shared account component. A click
 * reads the chosen account and the three PIN fields into member strings, and pinValidation checks
 * them. Only if they pass is a Card put into app.cardInfo, its changePin result stored on it, and
 * the account shown for confirmation. initWidgets must run before the click listener is set,
 * because btnSend is taken from the component.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.Card;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class ChangePinActivity extends BaseActivity implements View.OnClickListener{

    private PelriMexApp app ;
    private AccountComponent accountComponent;
    private Button btnSend;
    private EditText editOldPin,editNewPin,editConfirmPin;
    private String accountNameSelected,accountTypeSelected;
    private String oldPin,newPin,confirmPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pin);
        app = (PelriMexApp)getApplicationContext();
        initWidgets();
        btnSend.setOnClickListener(this);
        Utility.initTabContent(this, null);

    }

    /**
     * The component's amount and PIN inputs are hidden because this screen collects old, new and
     * confirm PINs in its own fields. The send button is the component's button, not one from this
     * layout.
     */
    public void initWidgets(){
        accountComponent=(AccountComponent) findViewById(R.id.reusableComponent);
        accountComponent.setAmountVisibility(false);
        accountComponent.setPinVisibility(false);
        editOldPin=(EditText) findViewById(R.id.editOldPin);
        editNewPin=(EditText) findViewById(R.id.editNewPin);
        editConfirmPin=(EditText) findViewById(R.id.editConfirmNewPin);
        btnSend=accountComponent.getButtonSend();
    }

    /**
     * Both checks run even when the first one fails, so one click can raise two alerts. For
     * example, old 1234, new 5678 and confirm 5679 all pass the exactly-4-characters test but fail
     * the match test, so the method returns false.
     */
    public boolean pinValidation() {
        boolean isValid=true;

        if(oldPin.length()!=4 || oldPin==null || oldPin.equals("") ||newPin.length()!=4 || newPin==null || newPin.equals("") || confirmPin.length()!=4 || confirmPin==null || confirmPin.equals("")) {
            AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
            isValid = false;
        }
        if(!newPin.equals(confirmPin))
        {
            AlertHelper.Alert("Kindly Ensure that the New PIN matches the Confirmed New PIN.", this);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {

        accountNameSelected=accountComponent.getSelectedAccountName();
        accountTypeSelected=accountComponent.getSelectedAccountType();
        oldPin=editOldPin.getText().toString();
        newPin=editNewPin.getText().toString();
        confirmPin=editConfirmPin.getText().toString();

        if(pinValidation()){
            // Replaces whatever card the shared app object held with one for the selected account
            // name and type.
            app.cardInfo =new Card(accountNameSelected, accountTypeSelected);
            boolean result = app.cardInfo.changePin("changePIN", oldPin,newPin,confirmPin, this);
            // changePin's boolean result is kept on the card rather than checked here, so the
            // confirmation dialog is shown whether it returned true or false.
            app.cardInfo.setChangePinStatus(result);
            // Labels and values are paired by index in the confirmation dialog, so both arrays
            // must keep the same order and length.
            String[] selectedMenu= { "Account Name","Account Type"};
            String[] selectedValue= { accountNameSelected,accountTypeSelected};
            new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);

        }
    }
}
