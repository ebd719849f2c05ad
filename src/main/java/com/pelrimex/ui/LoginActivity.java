/*
 * Lets a user into the app by checking a typed memorable word against the one held on the
 * application object. A successful check replaces the idle-close thread and opens the main menu.
 * Every tappable widget reports to one onClick, which reads the typed word first and then branches
 * on the view id. The other branches start the forgot-password request, open the new-user and FAQ
 * screens, or open the browser.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ForgotPwdHelper;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.CloseAppWhenIdle;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText editMemWord;
	private Button btnSubmit;
	private String memWord;
	private PelriMexApp app;
	private TextView tv_forgot_pwd, tv_new_users, tv_faq;
	TextView hyperlink;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		app = (PelriMexApp) getApplication();

		// The widget fields are null until initWidgets runs, so it has to come before any listener
		// is attached below.
		initWidgets();
		tv_forgot_pwd.setOnClickListener(this);
		tv_new_users.setOnClickListener(this);
		tv_faq.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);	
		hyperlink.setClickable(true);
		hyperlink.setOnClickListener(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	public void initWidgets() {
		
		hyperlink= (TextView) findViewById(R.id.hyperlink);
		editMemWord = (EditText) findViewById(R.id.editMemWord);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		tv_forgot_pwd = (TextView) findViewById(R.id.tv_forgot_pwd);
		tv_new_users = (TextView) findViewById(R.id.tv_new_users);
		tv_faq = (TextView) findViewById(R.id.tv_faq);

		

	}

	/**
	 * Reads memWord, which onClick fills just before calling this. The match with
	 * app.DefaultmemWord is exact and case-sensitive. On a mismatch the user sees an alert, the
	 * field is cleared and false is returned.
	 */
	public boolean checkFieldConstraints() {
		boolean flag = true;

		if (!memWord.equals(app.DefaultmemWord)) {
			AlertHelper.Alert(getString(R.string.invalidEnteredMemorableWordMsg),

			this);
			flag = false;
			clearText();
		}

		return flag;
	}

	@Override
	public void onClick(View v) {

		// The text is read on every tap, not only on submit, so memWord always holds the current
		// field contents when checkFieldConstraints runs.
		memWord = editMemWord.getText().toString();
		switch (v.getId()) {

		case R.id.btnSubmit:
			if (checkFieldConstraints()) {
				Intent intent = new Intent().setClass(this,
						MainMenuActivity.class);
				// With CLEAR_TOP, a main menu already on the back stack is reused, and everything
				// above it, including this screen, is removed.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startTheThreadsAfterLogin();
				startActivity(intent);
			} else {
				clearText();
			}
			break;

		case R.id.tv_forgot_pwd:
		{
			// An empty stored word is taken to mean the user has not registered, so there is
			// nothing to recover and only an alert is shown.
			if(TextUtils.isEmpty(app.DefaultmemWord))
			{
					AlertHelper.Alert(getResources().getString(R.string.register_first), this);
			}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(R.string.lbl_pwd_send_to_email))
				       .setCancelable(true)
				       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int whichButton) {
				        	   // Each confirmation stores a fresh helper on the shared application
				        	   // object. Both check flags are set on it before
				        	   // preparetransferRequest is called.
				        	   app.forgotpwdhelper = new ForgotPwdHelper(app.DefaultmemWord);
				        	   app.forgotpwdhelper.setForgotPwdCheck(true);
								app.forgotpwdhelper.setLogCheck(true);
								app.forgotpwdhelper.preparetransferRequest("forgotPwd", app,	LoginActivity.this);
				           }
				       }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int whichButton) {
				           }
				       })
				       .show();
			}
			
		}
		break;

		case R.id.tv_new_users:
		{
			Intent intent=new Intent(LoginActivity.this,DisclaimerActivity.class);
			startActivity(intent);			
		}
		break;

		case R.id.tv_faq:
			Intent intent=new Intent(LoginActivity.this,LoginFAQActivity.class);
			startActivity(intent);
			break;
			
		case R.id.hyperlink:
			Uri uri = Uri.parse("https://www.mobile-banking.example/freemobile.php");
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(browserIntent);
			break;
		default:
			break;

		}

	}

	@Override
	public void onBackPressed() {
		// MainMenuActivity finishes itself at once when it sees the "Exit me" extra. Together with
		// CLEAR_TOP, this back press therefore closes the app's screens instead of showing the
		// menu.
		finish();

		Intent intent = new Intent(this, MainMenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Exit me", true);
		startActivity(intent);
	}

	/**
	 * Stopping the old idle thread sits in its own try, so any failure there is only printed and
	 * does not prevent the replacement below. A new thread is created and started only when the
	 * card reports a logged-in status.
	 */
	public void startTheThreadsAfterLogin() {
		try {
			app.closeAppWhenIdle.stopThread();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (app.cardInfo.getLoginStatus(this)) {
			app.closeAppWhenIdle = new CloseAppWhenIdle(
					180000L, this, new Activity());
			app.closeAppWhenIdle.start();
		}
	}

	public void clearText() {
		editMemWord.setText("");
	}
	
	
}
