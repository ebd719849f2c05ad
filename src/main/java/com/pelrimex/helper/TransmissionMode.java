/*
 * Sends the app's pending request payload over a chosen channel and acts on the reply. selectMode
 * either picks the first channel at once on the "BB" platform or shows a channel list, and both
 * paths start SendRequestTask, which posts app.payLoad off the UI thread through GPRSManager and
 * keeps the reply in GPRSResult. onPostExecute shows the reply and calls updateAfterTransmission
 * to apply or drop the pending card, PIN and setup changes held on the application object. Its OK
 * button then picks the next screen from the app's pending flags and the reply's leading code.
 * selectedItem and GPRSResult are shared by the dialogs, the task and these handlers.
 */
package com.pelrimex.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.CodeActivation;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;
import com.app.helper.AlertHelper;
import com.app.helper.SendSmsHelper;

import java.util.Locale;

public class TransmissionMode {
    private AlertDialog.Builder builder = null;
    private AlertDialog alert;
    private Context context;
    private SharedPreferences prefs;
    private PelriMexApp app;
    /**
     * Index into txChannel, set by the user's pick or to 0; the task and updateAfterTransmission
     * read the channel through it, so it must be set before the task starts.
     */
    private int selectedItem;
    /**
     * Last server reply; starts empty, then holds whatever postRequest returned, null included.
     */
    private String GPRSResult = "";
    /**
     * Labels shown in the selection list; the code tests the chosen entry by comparing against
     * these exact strings.
     */
    private CharSequence[] txChannel = { "GPRS", "Cancel" };
    /**
     * Handed the raw reply when a bank verification result is confirmed; stays null unless the
     * three-argument constructor supplies it.
     */
    AddFBLVerifyListener addfbl_listener;

    public TransmissionMode() {
	app = (PelriMexApp) context.getApplicationContext();
    }

    public TransmissionMode(Context ctx) {
	this.context = ctx;
	this.app = (PelriMexApp) ctx.getApplicationContext();
    }

    public TransmissionMode(Context ctx, AddFBLVerifyListener addfbl_obj) {
	this.context = ctx;
	this.addfbl_listener = addfbl_obj;
	this.app = (PelriMexApp) ctx.getApplicationContext();
    }

    /**
     * Reads the platform from a string resource; on "BB" it sends at once on the first channel,
     * otherwise the user's pick sets selectedItem before the task starts and "Cancel" only
     * dismisses the list.
     */
    public void selectMode() {
	if (this.context.getString(R.string.platform_type).equals("BB")) {
	    this.selectedItem = 0;
	    new SendRequestTask(this.context).execute();
	} else {
	    builder = new AlertDialog.Builder(this.context);
	    builder.setTitle("Please Select a transmission mode.");
	    builder.setItems(txChannel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {
		    selectedItem = item;
		    if ((txChannel[item]).equals("Cancel")) {
			close();
		    } else {
			new SendRequestTask(context).execute();
		    }
		}
	    });
	    alert = builder.create();
	    alert.show();
	}
    }

    /**
     * Same flow as selectMode(), but with the platform passed in instead of read from resources.
     */
    public void selectMode(String platform) {
	if (platform.equals("BB")) {
	    this.selectedItem = 0;
	    new SendRequestTask(this.context).execute();
	} else {
	    builder = new AlertDialog.Builder(this.context);
	    builder.setTitle("Please Select a transmission mode.");
	    builder.setItems(txChannel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {
		    selectedItem = item;
		    if ((txChannel[item]).equals("Cancel")) {
			close();
		    } else {
			new SendRequestTask(context).execute();
		    }
		}
	    });
	    alert = builder.create();
	    alert.show();
	}
    }

    /**
     * Dismisses the channel list; alert is assigned only on the non-"BB" path of selectMode.
     */
    public void close() {
	this.alert.dismiss();
    }
    
    /**
     * This applies pending local changes once a non-empty reply or an SMS send has succeeded.
     * A refusal (a reply with neither "0~" nor "1~") applies none, but still clears them.
     * StartStatus is cleared here for "Normal", so the activation check below then inserts the
     * card.
     */
    public void updateAfterTransmission(){
		// Non-GPRS channels count as accepted; a GPRS reply counts only with a "0~" or "1~" code,
		// so "1~Card added" is accepted and "Invalid PIN" is not.
		boolean accepted = !txChannel[selectedItem].equals("GPRS")
			|| GPRSResult.contains("0~") || GPRSResult.contains("1~");
		if (app.StartStatus.equalsIgnoreCase("Normal")) {
		    if (accepted) {
		    app.phoneSetup.updateSetupData(context);
		    app.phoneSetup.retrieveUserData(context);
		    }
		    app.StartStatus = "";
		}

		// Add to Card Info

		if (app.cardInfo.isAddCardStatus()) {
		    // In Activation the card is not inserted here; the OK handler inserts it, together
		    // with the setup data, when the reply carries "0~" or "1~".
		    if (app.StartStatus.equalsIgnoreCase("Activation")) {

		    } else if (accepted) {
			app.cardInfo.insertCard(context);
		    }
		    // Cleared like the other pending flags, so a later transmission does not add the
		    // card again.
		    app.cardInfo.setAddCardStatus(false);
		}

		// Delete Card Info
		if (app.cardInfo.isDeleteCardStatus()) {
		    if (accepted)
			app.cardInfo.deleteCardFromDB(context);
		    app.cardInfo.setDeleteCardStatus(false);

		}

		// Change Pin

		if (app.cardInfo.isChangePinStatus()) {
		    if (accepted) {
		    app.cardInfo.updatePin(context);
		    app.phoneSetup.retrieveUserData(context);
		    }
		    app.cardInfo.setChangePinStatus(false);

		}

		// The reply goes to the inbox whether or not it was accepted.
		app.insertinboxData(context, app, GPRSResult);
    }

    /**
     * Runs one send: shows a progress dialog, posts on a worker thread, then on the UI thread
     * builds the message, applies pending changes and shows the result dialog.
     */
    private class SendRequestTask extends AsyncTask<Void, Void, Boolean> {
	private ProgressDialog prgrsDialg;
	private Context ctx;
	/**
	 * Stays false unless a send branch completes, so any exception is reported as a failed
	 * request.
	 */
	private boolean flag = false;

	public SendRequestTask(Context context) {
	    this.ctx = context;
	}

	protected void onPreExecute() {
	    super.onPreExecute();
	    prgrsDialg = new ProgressDialog(this.ctx);
	    prgrsDialg.setMessage("Sending request...");
	    prgrsDialg.show();
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
	    try {
		// The app ID is set on the shared application object before the payload is posted.
		app.appID = "ABMFBMobileIP";
		
		if (txChannel[selectedItem].equals("GPRS")) {
		    try {

			// The reply is kept in a field because both onPostExecute and the OK handler read it.
			// A failed send gives null, which counts as not sent.
			GPRSResult = new GPRSManager(context)
				.postRequest(app.payLoad);
			flag = GPRSResult != null;
		    } catch (Exception e) {
			Log.e("ABMFBMobile", "GPRS exception in Transmission mode :" + e.toString());
			e.printStackTrace();
		    }
		} else if (txChannel[selectedItem].equals("SMS")) {
		    SendSmsHelper ssHelper = new SendSmsHelper(context);
		    ssHelper.sendSMS("20220", app.payLoad);
		    flag = true;
		} else if (txChannel[selectedItem].equals("Cancel")) {
		    close();
		    flag = true;
		}
	    } catch (Exception e) {
		Log.e("ABMFBMobile", "Transmission mode exception :" + e.toString());
		e.printStackTrace();
	    }
	    return this.flag;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	    final Intent i = new Intent(context, MainMenuActivity.class);
	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    String msg = "";
	    prgrsDialg.dismiss();
	    // This alert comes in addition to the result dialog below, which is still shown.
	    if (txChannel[selectedItem].equals("GPRS")
		    && !app.connectionStatus) {
	    	AlertHelper.Alert("No Internet connection found !", context);
	    }
	    
	    if (result) {

		if (txChannel[selectedItem].equals("GPRS")
			&& GPRSResult != null) {
		    // An empty reply is reported as a time-out, and no pending changes are applied.
		    if (GPRSResult.length() != 0) {
			if (app.isLast5TranxChecker()) {
			    // For last-five-transactions replies, entries split by ';' are shown one per line,
			    // so "A;B" becomes two lines.
			    if(GPRSResult.contains(";")){
				msg = GPRSResult.replace(";", "\n");
			    }else{
				msg = GPRSResult;
			    }
			    
			} else {
			    msg = GPRSResult;
			}

			updateAfterTransmission();
		    } else
			msg = "Connection time-out. Please try again.";
		} else if (txChannel[selectedItem].equals("SMS")) {
		    msg = "SMS sent successfully.";
		    updateAfterTransmission();
		}
	    } else
		msg = "Request send failed. Please try again.";

	     // Responses come as "code~message"; only the message is shown unless verifying a bank
	     if(msg.contains("~")){
	     // Only the first two pieces are used: "0~Done~x" shows "Done", or "0 Done" during bank
	     // verification.
	     String[] splitstr = msg.split("~");
	     msg = splitstr[1];
	     if(app.isBankVerifyReq()){
	     msg = splitstr[0]+" "+splitstr[1];	   	
	     }
	     }

	    new AlertDialog.Builder(context).setMessage(msg).setTitle("Result")
		    .setCancelable(true)
		    .setNeutralButton(android.R.string.ok,
			    new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
					int whichButton) {

				    // Bank verification and forgotten password are handled first and end there;
				    // otherwise the beneficiary flags and then the reply code pick the next
				    // screen. The listener gets the raw reply, not the trimmed message.
				    if (app.isBankVerifyReq()) {
					app.setBankVerifyReq(false);
					if (addfbl_listener != null) {
					    addfbl_listener.onResponse(GPRSResult);
					}
				    } else if (app.forgotpwdhelper
					    .isForgotPwdCheck()) {

					app.forgotpwdhelper.setForgotPwdCheck(false);
				    } else {
					// This pending beneficiary is added without checking the reply.
					if (app.pbbenificiaries.isBeficiaryFlag()) {
					    app.pbbenificiaries.setBeficiaryFlag(false);
					    app.pbbenificiaries
						    .addToBenificiary(context);
					}
					if (app.ftbenificiaries.isBeficiaryFlag()) {
					    app.ftbenificiaries
						    .setBeficiaryFlag(false);
					    // A reply containing "success" or "received", in any letter case, asks
					    // whether to save the beneficiary; Yes opens the name dialog with
					    // identifier 1 and No returns to the main menu.
					    if((GPRSResult != null) && (GPRSResult.toLowerCase(Locale.ENGLISH).contains("success") || GPRSResult.toLowerCase(Locale.ENGLISH).contains("received"))){
						Log.e("INFO", "hey just got here");
						builder = new AlertDialog.Builder(
							context);
						builder.setMessage(
						context.getResources()
							.getString(
								R.string.lbl_save_benif_confirm))
							.setTitle("")
							.setCancelable(true)
							.setNeutralButton(
									android.R.string.yes,
									new DialogInterface.OnClickListener() {
									    public void onClick(
										    DialogInterface dialog,
										    int whichButton) {
										enterBenifNameDialog(
											context,
											1);
									    }
									})
							.setNegativeButton(
									android.R.string.no,
									new DialogInterface.OnClickListener() {
									    public void onClick(
										    DialogInterface dialog,
										    int whichButton) {

										i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(i);															    	
									    }
									}).show();
					    }else if(app.isBankVerifyReq()){
						Log.d("LOG","This is the result i got:::" + GPRSResult);
					    	app.setBankVerifyReq(false);
						if (addfbl_listener != null) {
						    addfbl_listener.onResponse(GPRSResult);
						}
					    } 
					    else {
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Log.e("INFO", "got here");
						context.startActivity(i);
					    }
					} else if ((GPRSResult != null)
						&& GPRSResult
							.toLowerCase(Locale.ENGLISH).contains(
								"0~")) {
					    // A "0~" reply clears ActivationFlag and opens CodeActivation; it is
					    // tested before "1~", so a reply holding both codes is taken as "0~".
					    SharedPreferences.Editor editor = prefs
						    .edit();
					    editor.putBoolean(
						    "ActivationFlag", false);
					    editor.commit();
					    // During activation the setup data and card are saved here, because
					    // updateAfterTransmission skips the card insert in that state.
					    if (app.StartStatus
						    .equalsIgnoreCase("Activation")) {
						app.phoneSetup
							.insertSetupData(context);
						app.phoneSetup
							.retrieveUserData(context);
						app.cardInfo
							.insertCard(context);
						app.StartStatus = "";
					    }
					    Intent i = new Intent(
						    context,
						    CodeActivation.class);
					    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    context.startActivity(i);
					} else if ((GPRSResult != null)
						&& GPRSResult
							.toLowerCase(Locale.ENGLISH).contains(
								"1~")) {
					    // A "1~" reply sets ActivationFlag and goes to the main menu, with the
					    // same activation saves.
					    SharedPreferences.Editor editor = prefs
						    .edit();
					    editor.putBoolean(
						    "ActivationFlag", true);
					    editor.commit();
					    if (app.StartStatus
						    .equalsIgnoreCase("Activation")) {
						app.phoneSetup
							.insertSetupData(context);
						app.phoneSetup
							.retrieveUserData(context);
						app.cardInfo
							.insertCard(context);
						app.StartStatus = "";
					    }
					    Intent i = new Intent(
						    context,
						    MainMenuActivity.class);
					    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    context.startActivity(i);
					} else {
					    // Any other reply restarts the current activity's own class with
					    // CLEAR_TOP.
					    Log.d("msg", "clearing u forcefully");
					    Intent i = new Intent(
						    context,
						    context
							    .getClass());
					    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    context.startActivity(i);
					}
				    }
				}
			    }).show();
	}
    }

    /**
     * Asks for a beneficiary name in a custom dialog with no title bar.
     */
    public void enterBenifNameDialog(final Context ctx, final int identifier) {

	final Dialog dialog = new Dialog(ctx);

	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.benif_holder_name_dialog);

	final EditText editBenifName = (EditText) dialog
		.findViewById(R.id.EnterBenifName);

	Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
	btnOkay.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		// Identifier 1 passes the typed name to ftbenificiaries.addToBenificiary and, if AddFBL
		// status is set, clears it and inserts a beneficiary record with the same name before
		// opening the main menu; any other identifier does nothing.
		switch (identifier) {
		case 1:
		    app.ftbenificiaries.addToBenificiary(ctx, editBenifName
			    .getText().toString());

		    if (app.ftbenificiaries.isAddFBLStatus()) {
			app.ftbenificiaries.setAddFBLStatus(false);
			app.beneficiary.setBenName(editBenifName.getText()
				.toString());
			app.beneficiary.insertBeneficiary(ctx);
		    }
		    Intent i = new Intent(ctx, MainMenuActivity.class);
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    ctx.startActivity(i);
		    break;
		default:
		    break;
		}

	    }
	});
	Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
	// Cancel clears a pending AddFBL status so it is not carried into a later request, then
	// returns to the main menu.
	btnCancel.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		dialog.dismiss();
		if (app.ftbenificiaries.isAddFBLStatus())
		    app.ftbenificiaries.setAddFBLStatus(false);
		Intent i = new Intent(ctx, MainMenuActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(i);
	    }
	});

	dialog.show();
    }
}
