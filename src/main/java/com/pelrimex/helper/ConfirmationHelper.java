package com.pelrimex.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;

/**
 * Shows a confirmation dialog built from parallel label and value arrays. If a beneficiary or issuer
 * add is pending, Confirm saves it; otherwise Confirm moves on to transmission mode selection.
 */
public class ConfirmationHelper {
	private Button btnConfirm,btnCancel;
	private LinearLayout lv;
	private LayoutInflater inflator;
	private RelativeLayout reltive;
	private Dialog confirmationDialog;
	private String[] selectedMenu;
 private String[] selectedValue;
 private int menuValueSize;
 private Context context;
 private PelriMexApp app;
 
 public ConfirmationHelper() {
	}
	/**
	 * The context's application must be an PelriMexApp, or this cast throws ClassCastException.
	 */
	public ConfirmationHelper(Context context) {
		this.context =context;
		this.app = ((PelriMexApp)context.getApplicationContext());
	}
	
	/**
	 * The length of menu sets the row count, so value needs at least as many entries. Both arrays
	 * are kept by reference.
	 */
	public void ConfirmEntries(final String [] menu,final String [] value) {
		selectedMenu = menu;
		selectedValue = value;
		menuValueSize = selectedMenu.length;
		createDialogue();
	}
	void createDialogue() {
		inflator =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		reltive = (RelativeLayout)inflator.inflate(R.layout.confirmation,null);
		
		for(int i = 0;i < menuValueSize;i++){
			addTextViews(reltive, selectedMenu[i] + " : ",selectedValue[i]);
			
		}
		confirmationDialog = new Dialog(context);
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		confirmationDialog.addContentView(reltive, rl);
		confirmationDialog.setTitle(R.string.confirmation_message);
		confirmationDialog.show();
		
		btnConfirm = (Button)reltive.findViewById(R.id.btnSure);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
				// The pending-add flags live on the shared app.beneficiary and app.bank, so they
				// apply whichever screen set them.
				if(app.beneficiary.isAddBeneficiaryStatus()|| app.bank.isAddIssuerBankStatus()){
					if(app.beneficiary.isAddBeneficiaryStatus()|| app.bank.isAddIssuerBankStatus()){
						// The issuer bank and fund-transfer entries are written before the
						// beneficiary itself; an issuer alone reports its own insert.
						boolean issuerSaved = true;
						if(app.bank.isAddIssuerBankStatus())
							issuerSaved = app.bank.insertIssuerBank(context);
						if(app.beneficiary.isAddFundTrsBankBeneficiaryStatus())
							app.ftbenificiaries.addToBenificiary(context, app.beneficiary.getBenName());
						String msg;
						if(app.beneficiary.isAddBeneficiaryStatus() ? app.beneficiary.insertBeneficiary(context) : issuerSaved){
							msg = "Beneficiary details added successfully!";
						}else{
							msg = "Beneficiary details NOT added successfully!"; 
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
		    			builder.setMessage(msg)
			    		       .setTitle("Alert !")
			    		       .setCancelable(true)
			    		       .setNeutralButton(android.R.string.ok,
			    		          new DialogInterface.OnClickListener() {
			    		          public void onClick(DialogInterface dialog, int whichButton){
			    		        	  Intent intent = new Intent()
			    							.setClass(context, MainMenuActivity.class);
			    						// CLEAR_TOP returns to an existing main menu and removes
			    						// the screens above it.
			    						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    						context.startActivity(intent);
			    		             }
			    		          })
			    		       .show();
						// The flags are cleared as soon as the alert is shown, before OK is pressed,
						// so the next Confirm goes to transmission mode.
						app.beneficiary.setAddBeneficiaryStatus(false);
						app.bank.setAddIssuerBankStatus(false);
					}
				}else{
					// Confirm with no pending beneficiary hands over to transmission mode
					// selection.
					TransmissionMode transmission = new TransmissionMode(context);
					transmission.selectMode();
				}
			}
		});
		btnCancel = (Button) reltive.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
	}
	
	/* Adds a "label : value" row to the dialog's vertical layout. */
	void addTextViews(RelativeLayout rel, String label, String data){ 
		lv = (LinearLayout) rel.findViewById(R.id.linearLayoutVertical);	

		LayoutParams lHParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lHParams.setMargins(0, 10, 0, 0);
		
		LinearLayout linearH = new LinearLayout(context);
		linearH.setOrientation(LinearLayout.HORIZONTAL); 
		
		LayoutParams txtlbelparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		TextView txtLabel = new TextView(context); 
		txtLabel.setText(label);
		txtLabel.setTextColor(Color.WHITE);
		txtLabel.setGravity(Gravity.RIGHT);
		linearH.addView(txtLabel, txtlbelparams );
		
		LayoutParams txtdataparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		TextView txtdata = new TextView(context);
		txtdata.setText(data);
		txtdata.setTextColor(Color.WHITE);
		txtdata.setGravity(Gravity.LEFT);
		txtdata.setPadding(5, 0, 0, 0);
		linearH.addView(txtdata, txtdataparams);
		lv.addView(linearH, lHParams);
		
	}

	public void dismissDialog()
	{
		confirmationDialog.dismiss();
	}
}
