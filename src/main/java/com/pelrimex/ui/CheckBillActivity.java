/*
 * Bill inquiry screen that reads a company name and service id, plus the account chosen in the
 * shared component. onClick checks that both text fields are filled and stores a new Card for the
 * account on the app object. It then hands company and service id to the PaymentHelper created in
 * onCreate and asks it to process a "checkBill" request. The confirmation dialog appears only when
 * that call returns true.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.helper.PaymentHelper;
import com.pelrimex.models.Card;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

public class CheckBillActivity extends BaseActivity implements View.OnClickListener {

    private PelriMexApp app;
    private AccountComponent acntComponent;
    private Button btnSend;
    private EditText editCompanyName, editServiceId;
    private String accountNameSelected, accountTypeSelected, companyName,serviceId;
    private PaymentHelper payHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_bill);
        app = (PelriMexApp)getApplicationContext();
        payHelp=new PaymentHelper(this);
        initWidgets();
        btnSend.setOnClickListener(this);
    }

    /**
     * Amount and PIN inputs are hidden since a bill check collects neither, and the send button
     * comes from the component.
     */
    public void initWidgets(){
        acntComponent=(AccountComponent) findViewById(R.id.reusableComponent);
        acntComponent.setAmountVisibility(false);
        acntComponent.setPinVisibility(false);
        editCompanyName=(EditText) findViewById(R.id.editCompanyName);
        editServiceId=(EditText) findViewById(R.id.editServiceID);
        btnSend=acntComponent.getButtonSend();
    }

    /**
     * The check stops at the first empty field, so when both are blank only the company name alert
     * shows. Values come from getText().toString(), so in practice the empty-string test is the
     * one that triggers.
     */
    public boolean checkFieldConstraints(){
        boolean isValid=true;

        if(companyName==null || companyName.equals("")) {
            AlertHelper.Alert("Please specify Company name", this);
            isValid = false;
        }
        else if(serviceId==null || serviceId.equals("")) {
            AlertHelper.Alert("Please enter Service ID", this);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        companyName=editCompanyName.getText().toString();
        serviceId=editServiceId.getText().toString();
        accountNameSelected=acntComponent.getSelectedAccountName();
        accountTypeSelected=acntComponent.getSelectedAccountType();

        if(checkFieldConstraints()){
            // Replaces any card the app object held, so processPayment receives the account
            // selected on this click.
            app.cardInfo=new Card(accountNameSelected, accountTypeSelected);
            // Set before processPayment so the helper holds this click's company and service id
            // when the request is processed.
            payHelp.setShortNameAndNumber(companyName, serviceId);
            // A false result ends the click here and no confirmation dialog is shown.
            if(!payHelp.processPayment("checkBill", app.cardInfo, this))
                return;
            // Labels and values pair by index in the confirmation dialog.
            String[] selectedMenu= { "Company Name","Service Id","Account name","Account type"};
            String[] selectedValue= { companyName,serviceId,accountNameSelected,accountTypeSelected};
            new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);

        }
    }
}
