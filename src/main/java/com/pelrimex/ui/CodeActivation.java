/*
 * Account activation screen reached after setup. It sends either the entered activation code or a
 * resend request for the registered phone number over HTTP, then reacts to the text the server
 * returns. onClick sets isResend, which activateUser reads on its worker thread to pick the
 * message and again on the UI thread to decide what the OK button does. On a reply containing a
 * success word, the task either just closes the dialog or saves an activation flag in default
 * shared preferences and opens the main menu. Otherwise it clears the flag and shows the reply.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.MenuRequestParams;
import com.app.helper.AlertHelper;
import com.app.helper.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

// After setup wizard User need to enter the code to activate their account with the Bank for Mobile banking
public class CodeActivation extends Activity implements View.OnClickListener {

    private EditText activationCode;
    private Button submit;
    private TextView resend, signup;
    /**
     * A boxed Boolean that must be set in onClick before activateUser runs, since the task unboxes
     * it in both doInBackground and the success dialog.
     */
    private Boolean isResend;
    private PelriMexApp app;
    private static String base_url = "https://www.etranzact.net/MG136/MessageReceiver?";
    /**
     * The HTTP objects are fields reassigned on each request inside doInBackground; only the
     * client is shut down afterward.
     */
    private HttpClient client = null;
    private HttpPost httpPost = null;
    private HttpResponse response = null;
    private HttpEntity httpEntity = null;
    private InputStream is = null;
    private BufferedReader reader = null;
    private StringBuilder sb = null;
    private SharedPreferences prefs;
    /**
     * Holds the code message built in doInBackground for the current request.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_activation);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        app = (PelriMexApp)getApplicationContext();
        initWidgets();
        signup.setOnClickListener(this);
        resend.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initWidgets()
    {
        activationCode = (EditText) findViewById(R.id.et_code);
        resend = (TextView) findViewById(R.id.tx_reqActivation);
        signup = (TextView) findViewById(R.id.tx_sign_up);
        submit = (Button) findViewById(R.id.btn_activate);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.tx_reqActivation:
                // A resend needs no code, so the task starts without checking the input.
                isResend = true;
                new activateUser().execute();
                break;

            case R.id.tx_sign_up:
                Log.d("inf", "here yer");
                // Opens the setup form; this screen stays on the back stack beneath it.
                Intent intent = new Intent(this, ChangeSetupActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_activate:

                // EditText.length() counts the characters in the field, so any single character,
                // even a space, passes this check.
                if(activationCode.length() < 1)
                {
                    AlertHelper.Alert("Please enter the activation code", CodeActivation.this);

                }
                else
                {
                    isResend = false;
                    new activateUser().execute();
                }
                break;
        }
    }

    //AsyncTask to start user Activation threads
    private class activateUser extends AsyncTask<Void, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute; setCancelable(false) stops the
         * back button from closing it while the request runs.
         */
        private ProgressDialog prgrsDialg ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prgrsDialg = new ProgressDialog(CodeActivation.this);
            prgrsDialg.setMessage("Sending request...");
            prgrsDialg.setCancelable(false);
            prgrsDialg.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Replaces any earlier request params held on the app object.
            app.menurequest_params  = new MenuRequestParams();
            // %20 is the URL encoding of a space, needed because the message goes straight into
            // the query string. For example, code 4821 gives NPMP%204821.
            code =  "NPMP"+"%20"+ activationCode.getText().toString();
            String phoneNum = app.intNatPhoneNum;
            if(isResend)//mean user wants to resend the code
                app.payLoad = "id="+phoneNum+"&msg=RCODE"+ app.appID;
            else
                app.payLoad = "id="+phoneNum+"&msg="+ code;
            app.menurequest_params.setMG( app.payLoad);
            // The regexes match a literal backslash-u003d and backslash-u0026, the JSON-escaped
            // forms of = and &, and turn them back into plain characters. jsonReq is only logged;
            // the request sent below carries the payload in the URL.
            String jsonReq =  app.xmlReqResp.prepareGeneralServerRequest( app.menurequest_params).replaceAll("\\\\u003d","=").replaceAll("\\\\u0026","&");
            Log.d("ABMFBMobile", "jsonReq :"+jsonReq);
            // The payload becomes the query string of base_url, and the result is passed through
            // Utility.serverUrl before URI parsing.
            String finalURL = base_url + app.payLoad;
            Log.d("final_url",""+finalURL);
            // Reset so that a failure before any reading leaves sb null, and the task then returns
            // null.
            sb = null;
            try {
                client = new DefaultHttpClient();
                httpPost = new HttpPost();
                httpPost.setURI(new URI(Utility.serverUrl(finalURL)));
                // send request to servlet
                response = client.execute(httpPost);
                httpEntity = response.getEntity();
                is = httpEntity.getContent();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
                sb = new StringBuilder();
                // If the body is empty, the first readLine returns null, and string concatenation
                // appends it as the text "null".
                sb.append(reader.readLine() + "\n");
                String line;
                while (( line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the request succeeded, releasing the client's connections.
                if (client != null)
                    client.getConnectionManager().shutdown();
            }
            if (sb == null) {
                return null;
            }
            Log.d("ABMFBMobile", "gprs response :" + sb.toString());
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(prgrsDialg.isShowing())
                prgrsDialg.dismiss();

            // Success means the reply contains "congrats", "success" or "congratulations",
            // compared in lower case under the English locale. A null reply falls to the failure
            // branch.
            if(result!=null && (result.toLowerCase(Locale.ENGLISH).contains("congrats") || result.toLowerCase(Locale.ENGLISH).contains("success") || result.toLowerCase(Locale.ENGLISH).contains("congratulations"))){
                new AlertDialog.Builder(CodeActivation.this)
                        .setMessage(result)
                        .setCancelable(false)
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // On a resend the preference is left unchanged; only a successful
                                // code activation sets ActivationFlag and moves to the main menu.
                                if(isResend)
                                    dialog.dismiss();
                                else
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("ActivationFlag", true);
                                    editor.commit();
                                    Intent intent = new Intent(CodeActivation.this, MainMenuActivity.class);
                                    startActivity(intent);
                                }

                            }
                        })
                        .show();

                // Runs as soon as the dialog is shown, before OK is pressed, so the reply is
                // stored either way.
                app.insertinboxData(CodeActivation.this, app, result);
            }
            else{
                // Any non-matching or null reply, including one for a resend, sets ActivationFlag
                // to false.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ActivationFlag", false);
                editor.commit();

                new AlertDialog.Builder(CodeActivation.this)
                        .setMessage(result)
                        .setCancelable(false)
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // The listener does nothing, but the dialog still closes when OK is
                            // pressed.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }



        }
    }
}
