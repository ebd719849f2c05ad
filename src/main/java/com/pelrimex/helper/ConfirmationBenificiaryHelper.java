/*
 * Shows a confirmation dialog for a saved pay-bills or fund-transfer beneficiary, listing only its
 * non-empty fields as "label : value" rows. Each ConfirmEntries overload fills the parallel
 * selectedMenu and selectedValue lists, stores the beneficiary and its transaction id, and then
 * calls createDialogue, which inflates the layout, adds one row per entry and wires up the
 * buttons. Confirm closes the dialog and opens the matching saved-beneficiary screen with the id
 * as an extra, and Cancel only closes it. The context comes from the one-argument constructor and
 * is used for every view, the dialog and the started activity.
 */
package com.pelrimex.helper;

import android.app.Dialog;
import android.content.Context;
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

import com.pelrimex.models.FtBenificiaries;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.R;
import com.pelrimex.ui.TransferToFT_SavedBenificiriesActivity;
import com.pelrimex.ui.TransferToSavedBillersActivity;

import java.util.ArrayList;

public class ConfirmationBenificiaryHelper {
	
	private Button btnConfirm,btnCancel;
	private LinearLayout lv;
	private LayoutInflater inflator;
	private RelativeLayout reltive;
	private Dialog confirmationDialog;
	/**
	 * Parallel lists: the label at index i describes the value at the same index, and each
	 * ConfirmEntries call rebuilds both.
	 */
	private ArrayList<String> selectedMenu;
 private ArrayList<String> selectedValue;
 private int menuValueSize;
 /**
  * Keeps the last non-zero transaction id. A zero id leaves it unchanged, so on a fresh instance
  * it stays 0.
  */
 private int id;
 /***Benificiaries*******/
 PbBenificiaries pay_bills_benificiary_helper;
 FtBenificiaries ft_benificiaries_helper;
 private Context context; 
 /**
  * Leaves context null, so this instance cannot build a dialog; ConfirmEntries needs the Context
  * constructor.
  */
 public ConfirmationBenificiaryHelper() {
	}
 public ConfirmationBenificiaryHelper(Context context) {
		this.context =context; 
	}
 
 /*****Confirmation For paybills **/
 public void ConfirmEntries(PbBenificiaries pay_bills_benificiary_helper) {
	 
	 // Fresh lists on each call, so rows from an earlier confirmation never carry over.
	 selectedMenu = new ArrayList<String>(); 	
		selectedValue = new ArrayList<String>();
		if(pay_bills_benificiary_helper.getTransaction_id() != 0){
			id = pay_bills_benificiary_helper.getTransaction_id();
		}
		// A field is listed only when it is non-null and non-empty, in this fixed order. For
		// example, a biller with only a mobile number and a network shows exactly two rows.
		if(pay_bills_benificiary_helper.getMobileNo() != null &&  pay_bills_benificiary_helper.getMobileNo().length() != 0) {
			selectedMenu.add("Mobile no");
			selectedValue.add(pay_bills_benificiary_helper.getMobileNo());
			}
 if (pay_bills_benificiary_helper.getNetwork() != null &&  pay_bills_benificiary_helper.getNetwork().length() != 0) {
	 selectedMenu.add("Network");
		selectedValue.add(pay_bills_benificiary_helper.getNetwork());
		}
 if (pay_bills_benificiary_helper.getProvider() != null &&  pay_bills_benificiary_helper.getProvider().length() != 0) {
	 selectedMenu.add("Provider");
		selectedValue.add(pay_bills_benificiary_helper.getProvider());
		}
 if (pay_bills_benificiary_helper.getAccount_used() != null &&  pay_bills_benificiary_helper.getAccount_used().length() != 0) {
	 selectedMenu.add("Account Used");
		selectedValue.add(pay_bills_benificiary_helper.getAccount_used());

		}
 if(pay_bills_benificiary_helper.getCardNum() != null &&  pay_bills_benificiary_helper.getCardNum().length() != 0){
	 selectedMenu.add("Card No");
		selectedValue.add(pay_bills_benificiary_helper.getCardNum());

		}
 if ( pay_bills_benificiary_helper.getMeterType() != null &&  pay_bills_benificiary_helper.getMeterType().length() != 0) {
	 selectedMenu.add("Meter Type");
		selectedValue.add(pay_bills_benificiary_helper.getMeterType());

		}
 if (pay_bills_benificiary_helper.getMeterNo() != null &&  pay_bills_benificiary_helper.getMeterNo().length() != 0){
	 selectedMenu.add("Meter No");
		selectedValue.add(pay_bills_benificiary_helper.getMeterNo());

		}
 if ( pay_bills_benificiary_helper.getCompanyName() != null &&  pay_bills_benificiary_helper.getCompanyName().length() != 0) {
	 selectedMenu.add("Company Name");
		selectedValue.add(pay_bills_benificiary_helper.getCompanyName());

		}
 if (pay_bills_benificiary_helper.getDonorName() != null &&  pay_bills_benificiary_helper.getDonorName().length() != 0) {
	 selectedMenu.add("Donor Name");
		selectedValue.add(pay_bills_benificiary_helper.getDonorName());

		}
 if ( pay_bills_benificiary_helper.getOrganisation() != null &&  pay_bills_benificiary_helper.getOrganisation().length() != 0) {
	 selectedMenu.add("Organisation");
		selectedValue.add(pay_bills_benificiary_helper.getOrganisation());

		}
 if ( pay_bills_benificiary_helper.getPurpose() != null &&  pay_bills_benificiary_helper.getPurpose().length() != 0) {
	 selectedMenu.add("Purpose");
		selectedValue.add(pay_bills_benificiary_helper.getPurpose());

		}
 if (pay_bills_benificiary_helper.getServiceId() != null &&  pay_bills_benificiary_helper.getServiceId().length() != 0) {
	 selectedMenu.add("Service Id");
		selectedValue.add(pay_bills_benificiary_helper.getServiceId());
	}
		// Stored after the lists are built, so the Confirm handler can tell which screen to open.
		this.pay_bills_benificiary_helper = pay_bills_benificiary_helper;
		createDialogue();
	}
 
 /*****Confirmation For fund transfer **/
 public void ConfirmEntries(FtBenificiaries ft_benificiaries_helper) {
	 
	 selectedMenu = new ArrayList<String>(); 	
		selectedValue = new ArrayList<String>();

		// Same rule as the pay-bills overload: a zero id keeps the previously stored id.
		if(ft_benificiaries_helper.getTransaction_id() != 0){
			id = ft_benificiaries_helper.getTransaction_id();
		}
		if(ft_benificiaries_helper.getMobileNo() != null &&  ft_benificiaries_helper.getMobileNo().length() != 0) {
			selectedMenu.add("Mobile no");
			selectedValue.add(ft_benificiaries_helper.getMobileNo());
			}
 if (ft_benificiaries_helper.getBankName() != null &&  ft_benificiaries_helper.getBankName().length() != 0) {
	 selectedMenu.add("Bank");
		selectedValue.add(ft_benificiaries_helper.getBankName());
		}
 if (ft_benificiaries_helper.getAcc_number() != null &&  ft_benificiaries_helper.getAcc_number().length() != 0) {
	 selectedMenu.add("Account Number");
		selectedValue.add(ft_benificiaries_helper.getAcc_number());
		}
 if (ft_benificiaries_helper.getAccount_used() != null &&  ft_benificiaries_helper.getAccount_used().length() != 0) {
	 selectedMenu.add("Account Used");
		selectedValue.add(ft_benificiaries_helper.getAccount_used());

		}
 if(ft_benificiaries_helper.getAccess_code() != null &&  ft_benificiaries_helper.getAccess_code().length() != 0){
	 selectedMenu.add("Access Code");
		selectedValue.add(ft_benificiaries_helper.getAccess_code());
		}
 
		// Recorded so the Confirm handler routes to the fund-transfer screen, unless a pay-bills
		// beneficiary was also set on this instance.
		this.ft_benificiaries_helper = ft_benificiaries_helper;
		createDialogue();
	}
 void createDialogue() {
		inflator =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		reltive = (RelativeLayout)inflator.inflate(R.layout.confirmation,null);
		// The row count comes from the label list, which always grows in step with the value list.
		menuValueSize = selectedMenu.size();
		
		// Each label gets " : " appended, so "Bank" is shown as "Bank : " beside its value.
		for(int i = 0;i < menuValueSize;i++){
			addTextViews(reltive, selectedMenu.get(i) + " : ",selectedValue.get(i));
		}
		
		// A new dialog is made on each call, and confirmationDialog then points at the latest one,
		// which is the one dismissDialog closes.
		confirmationDialog = new Dialog(context);
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		confirmationDialog.addContentView(reltive, rl);
		confirmationDialog.setTitle(R.string.confirmation_message);
		confirmationDialog.show();
		
		// The buttons are looked up in the inflated layout that was added to the dialog, so their
		// listeners act on this dialog.
		btnConfirm = (Button)reltive.findViewById(R.id.btnSure);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
				if(pay_bills_benificiary_helper != null){
					Intent intent = new Intent(context, TransferToSavedBillersActivity.class);
					// The int extra "id" carries the stored transaction id, which is 0 when none
					// was set.
					intent.putExtra("id", id);
					context.startActivity(intent);
				} else if(ft_benificiaries_helper != null){
					Intent intent = new Intent(context,TransferToFT_SavedBenificiriesActivity.class);
					intent.putExtra("id", id);
					context.startActivity(intent);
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
		// Each row is pushed 10 pixels below the previous one.
		lHParams.setMargins(0, 10, 0, 0);
		
		LinearLayout linearH = new LinearLayout(context);
		linearH.setOrientation(LinearLayout.HORIZONTAL); 
		
		// Label and value each get weight 1, so they split the row width equally. The label is
		// right-aligned and the value is left-aligned with 5 pixels of padding, so the two meet in
		// the middle.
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

	/**
	 * Only valid after createDialogue has run, because that is where confirmationDialog is
	 * assigned.
	 */
	public void dismissDialog()
	{
		confirmationDialog.dismiss();
	}
}
