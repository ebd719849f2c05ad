/*
 * Lets the user write a message to the user verified on the previous screen and send it through
 * the push service. The recipient's name and number arrive as intent extras; the name is
 * displayed, and the number goes into the request. On send, a MessageRequestParams is built with
 * the message, the app ids, the recipient number, the sender's saved full name and
 * app.intNatPhoneNum. That request is serialised to JSON and URL-encoded into app.payLoad for
 * SendDirectWebRequestTask to post. Whatever the result, the final dialog's OK button returns to
 * MainMenuActivity.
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

public class SendMessageFinalActivity  extends BaseActivity implements View.OnClickListener{

	private AccountComponent acntComponent;
	private Button btnSend;
	private PelriMexApp app;
	private final int PICK = 1;
	private EditText editMessage;
	boolean isUser=false,isAnyMobile=false;
	private String pin,accountTypeSelected,accountNameSelected,AccountCode;
	/**
	 * These keep "" when there are no extras. extras.getString returns null if a key is missing
	 * from the bundle.
	 */
	private String userName="";
	private String mobNo="";
	private String msg="";
	private TextView txtUserName;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message_final);
		app = (PelriMexApp)this.getApplicationContext();

		// Extras are read on every creation: the intent still carries them when the activity is
		// recreated, and this class puts nothing into the saved state.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			userName = extras.getString("userName");
			mobNo = extras.getString("mobNo");
		}
		
		// initWidgets writes userName into the TextView, so the extras must be read before this
		// call.
		initWidgets();
		btnSend.setOnClickListener(this);
		
		/*Initialize TAB Content title*/
		Utility.initTabContent(SendMessageFinalActivity.this, "history_located");
	}



	public void initWidgets(){

		editMessage = (EditText) findViewById(R.id.editMessage);
		txtUserName = (TextView) findViewById(R.id.txtUserName);
		txtUserName.setText(userName);
		btnSend = (Button) findViewById(R.id.btnSubmit);
	}

	public boolean checkFieldConstraints(){
		boolean flag=true;
		// Only a null or empty message is rejected. Text made only of spaces is sent.
		if(TextUtils.isEmpty(msg)){
			AlertHelper.Alert(getResources().getString(R.string.valid_msg), SendMessageFinalActivity.this);
			flag = false;
		}
		return flag;
	}


	@Override
	public void onClick(View v) {

		if(v.equals(btnSend)){
			msg = editMessage.getText().toString();

			if(checkFieldConstraints()){
				// The sender's name is read from the persisted "HEADER_FULL_USERNAME" value, and
				// the sender's number is app.intNatPhoneNum.
				MessageRequestParams msp = new MessageRequestParams(msg,app.appID,PelriMexApp.DeviceID,mobNo,"1",Utility.getPersistedData("HEADER_FULL_USERNAME",SendMessageFinalActivity.this),app.intNatPhoneNum);
				String jsonString=app.xmlReqResp.prepareSendMessageRequest(msp);

				try {
					app.payLoad = "https://demo.push-gateway.example/Push/send?json="+URLEncoder.encode(jsonString, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Request code 102 selects the matching branch in onPostExecute.
				new SendDirectWebRequestTask(SendMessageFinalActivity.this, 102).execute((Void)null);
			}
		}
	}


	/**
	 * Works the same way as the look-up task on the previous screen. It posts app.payLoad on a
	 * worker thread, and only the 102 branch handles the reply.
	 */
	private class SendDirectWebRequestTask extends
	AsyncTask<Void, Void, Boolean> {
		private boolean flag = false; 
		private Context ctx;
		private String GPRSResult = "";
		private int requestFrom;
		private ProgressDialog prgrsDialg;

		/**
		 * GPRS Request
		 * @param context
		 * @param requestFrom
		 */
		public SendDirectWebRequestTask(Context context,
				int requestFrom) {
			this.ctx = context;   		
			this.requestFrom=requestFrom;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgrsDialg= new ProgressDialog(ctx);
			prgrsDialg.setMessage("Sending request...");
			prgrsDialg.setCancelable(false);
			prgrsDialg.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				GPRSManager gprs_mngr = new GPRSManager(ctx);
				GPRSResult = gprs_mngr.postDirectWebRequest(app.payLoad);
				flag = true;

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			prgrsDialg.dismiss();
			switch (requestFrom) {
				case 102:
					try {
						
						// A failed request (null), an empty or whitespace-only response is not parsed,
						// and the reply of an earlier send no longer counts.
						app.messageresponse_params = null;
						if(GPRSResult != null && !TextUtils.isEmpty(GPRSResult.trim())){
							app.xmlReqResp.processSendMessageResponse(GPRSResult);
						}
						
						String mText="";

						// The send counts as successful only if a reply was parsed and its success
						// value is 1. A value of 0 or a missing value shows the failure text.
						if(app.messageresponse_params!= null&& 
						   app.messageresponse_params.getSuccess() != null && 
						   app.messageresponse_params.getSuccess().intValue()==1)
							mText = getResources().getString(R.string.msg_sent_success);
						else
							mText = getResources().getString(R.string.msg_sent_failure);

						AlertDialog.Builder builder = new AlertDialog.Builder(SendMessageFinalActivity.this);
						builder.setMessage(mText)
						.setTitle(getResources().getString(R.string.alert_app_name))
						.setCancelable(true)
						.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton){
								Intent intent = new Intent(SendMessageFinalActivity.this,MainMenuActivity.class);
								// With CLEAR_TOP, if MainMenuActivity is already in the task, the
								// activities above it are finished instead of a new copy being
								// stacked.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						})
						.show();

					}catch (Exception e) {
					}
					break;

			}
		}
	}

}
