/*
 * Sends a text reply to the number passed in the launching intent's "mobNo" extra. On send,
 * onClick checks the text, packs it into MessageRequestParams with the app id, device id,
 * recipient, persisted full user name and the app's international number, has app.xmlReqResp build
 * JSON from it, and URL-encodes that into app.payLoad. SendDirectWebRequestTask posts app.payLoad
 * on a background thread, then parses the reply into app.messageresponse_params and shows a
 * success or failure dialog whose OK button returns to the main menu. The activity and the task
 * share state only through these app fields and the task's request code.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.GPRSManager;
import com.pelrimex.models.MessageRequestParams;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReplyToMessageFinalActivity extends BaseActivity implements View.OnClickListener {
	private PelriMexApp app;
	private final int PICK = 1;
	private EditText editMessage;
	private Button btnSend;
	private String AccountCode;
	private String accountNameSelected;
	private String accountTypeSelected;
	private String pin;
	private AccountComponent acntComponent;
	boolean isUser = false;
	boolean isAnyMobile = false;

	/**
	 * Empty defaults apply when the intent carries no extras.
	 */
	private  String userName = "";
	private  String mobNo = "";
	private  String msg = "";
	private TextView txtUserNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_to_message);
		app = (PelriMexApp) getApplicationContext();
		// Extras are read on every creation; the intent still carries them when the activity is
		// recreated.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			userName= extras.getString("userName");
			mobNo = extras.getString("mobNo");
		}


		initWidgets();
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, "history_located");
	}

	public void initWidgets() {

		editMessage = (EditText)findViewById(R.id.editMessage);
		txtUserNumber = (TextView)findViewById(R.id.txt_recepient_number);
		// initWidgets runs after the extras are read in onCreate, so the label shows the recipient
		// number.
		txtUserNumber.setText(mobNo);
		btnSend = (Button)findViewById(R.id.btnSubmit);

	}

	/**
	 * Reads the msg field, so onClick assigns it before calling this; null or zero-length text
	 * shows the alert and returns false, while whitespace-only text passes.
	 */
	public boolean checkFieldConstraints() {

		boolean flag = true;
		if(TextUtils.isEmpty(msg)) {
			AlertHelper.Alert(getResources().getString(R.string.valid_msg), this);
			flag = false;
		} 

		return flag;
	}

	@Override
	public void onClick(View v) {
		// Only the send button has this listener.
		if(v.equals(btnSend)) {
			msg = editMessage.getText().toString();
			if(checkFieldConstraints()) {
				//Proceed only if the message is valid
				//fill parameters object
				MessageRequestParams msp = new MessageRequestParams(
						msg,
						app.appID,
						PelriMexApp.DeviceID,
						mobNo,
						"1",
						Utility.getPersistedData("HEADER_FULL_USERNAME", this),
						app.intNatPhoneNum);
				//create request JSON
				String jsonString = app.xmlReqResp.prepareSendMessageRequest(msp);

				// UTF-8 is a charset every Java platform supports, so the catch is not expected to
				// run.
				try {
					app.payLoad = "https://push.demo.example/Push/send?json=" + URLEncoder.encode(jsonString, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Code 102 selects the reply-handling branch in onPostExecute; any other code only
				// dismisses the progress dialog.
				new SendDirectWebRequestTask(this,102).execute(new Void[]{null});
			}
		}
	}



	//this is a separate inner class which is invoked when web request is made for getting web data.
	private class SendDirectWebRequestTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Becomes true only when postDirectWebRequest returns without throwing.
		 */
		private boolean flag = false;
		private Context ctx;
		private int requestFrom;
		/**
		 * Starts empty, so a request that throws leaves a blank reply that onPostExecute skips.
		 */
		private String GPRSResult = "";
		private ProgressDialog prgrsDialg;

		public SendDirectWebRequestTask(Context ctx, int requestFrom) {
			this.ctx = ctx;
			this.requestFrom = requestFrom;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so it stays up for the whole request and is dismissed first thing in
			// onPostExecute.
			prgrsDialg = new ProgressDialog(ctx);
			prgrsDialg.setMessage("Sending request...");
			prgrsDialg.setCancelable(false);
			prgrsDialg.show();

		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				// Runs on the worker thread and reads app.payLoad, which onClick set before
				// execute.
				GPRSResult = new GPRSManager(ctx).postDirectWebRequest(app.payLoad);

				flag = true;
			} catch (Exception e){
				try {

					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return flag;

		}
		@Override
		protected void onPostExecute(Boolean result){
			prgrsDialg.dismiss();
			AlertDialog.Builder builder;
			switch (requestFrom){
			case 102 :
				try {
					// A failed request (null), a blank or whitespace-only reply is not parsed, and
					// the reply of an earlier send no longer counts.
					app.messageresponse_params = null;
					if(GPRSResult != null && !TextUtils.isEmpty(GPRSResult.trim())) {
						app.xmlReqResp.processSendMessageResponse(GPRSResult);
					}
					String msg = "";
					// Counts as sent only when the parsed Success is exactly 1; missing params, a
					// null Success or any other value such as 0 gives the failure message.
					if(app.messageresponse_params != null && app.messageresponse_params.getSuccess() != null
							&& app.messageresponse_params.getSuccess().intValue()==1) {
						msg = getResources().getString(R.string.msg_sent_success);
					} else {
						msg = getResources().getString(R.string.msg_sent_failure);
					}


					builder = new AlertDialog.Builder(ReplyToMessageFinalActivity.this);
					builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.alert_app_name))
					.setCancelable(true)
					.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton){

							Intent intent = new Intent(ReplyToMessageFinalActivity.this, MainMenuActivity.class);
							//Clear activities above the main menu
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

						}}).show();



				} catch (Exception e) {
				}
				break;



			default : break;
			}
		}
	}
	



}
