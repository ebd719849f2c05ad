/*
 * Sends a command to a fixed gateway by HTTP POST and returns the response body as text.
 * postRequest first tags the first word of the payload with the app id. Then, because requestType
 * is 10002, it adds device and version details to app.menurequest_params, serializes them,
 * RSA-encrypts and URL-encodes the result into a json parameter. postDirectWebRequest instead
 * posts a URL the caller supplies. Both pass the URL through Utility.serverUrl, read the whole
 * body, and return null after logging any exception.
 */
package com.pelrimex.helper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.security.Encryptor;
import com.app.helper.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class GPRSManager {

	 
	    /**
	     * These fields hold the state of the latest request, and each call overwrites them.
	     */
	    private HttpClient client   =  null;
	    private HttpPost httpPost   =  null;
	    private HttpGet httpGet =  null;
	    private HttpResponse response   =  null;
	    private HttpEntity httpEntity  =  null;
	    private  InputStream is = null;
	    private BufferedReader reader   = null;
	    private StringBuilder sb    = null;
	    private String payload  = null;
	    private String msg  = null; 
	    private String finalURL = null;
	    private static String baseURL = "https://gateway.example/MobileGate/MessageReceiver?";
	    
	    /**
	     * Nothing shown changes this value, so postRequest always takes the 10002 branch.
	     */
	    private int requestType = 10002;
	    private PelriMexApp app;
	    Context context;

	    public   GPRSManager()
	    {
	    	client  =   new DefaultHttpClient();
	    	httpPost    =   new HttpPost();
	    	httpGet =  new HttpGet();
	    }
	    /**
	     * postRequest reads app and context, so it needs an instance built with this constructor.
	     */
	    public GPRSManager(Context context)
	    {
	    	this();
	    	app  = (PelriMexApp) context.getApplicationContext();
	    	this.context = context;
	    }

	    public String postRequest(String payLoad) throws Exception
	    {
		try
		{
	    		// tag the command word with the app id, e.g. "?=FW" -> "?=FW*<appID>"
	    		payload    =   payLoad.trim();
		    	// A payload with no space gives -1 here; substring(0,-1) then throws and the call
		    	// returns null.
		    	int firstspace = payload.indexOf(" ");
		    	String start = payload.substring(0,firstspace);
		    	String replacer = start.concat("*"+app.appID+" ");
		    	// Only the first space is replaced; the rest of the payload is kept as it was.
		    	payload = replacer+payload.substring(firstspace+1, payload.length());
		    	
		    	switch(requestType)
		    	{
		    		case 10001:
		    		{
		    			try 
				    	{
							// UTF-8 is a charset every Java platform must support, so this catch
							// is not expected to run.
							msg = "&msg="+URLEncoder.encode(payload, "UTF-8");
						} 
				    	catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
				    	
				    	finalURL = baseURL+"id="+app.intNatPhoneNum+msg;
		    			break;
		    		}
		    		case 10002:
		    		{
		    			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
		    			int sdkVersion = Build.VERSION.SDK_INT;
		    			
		    			// These fields are added to the params a helper filled earlier, such as
		    			// processFundTransferWithDescription, so that call must come first. A null
		    			// params object throws and the call returns null.
		    			app.menurequest_params.setBver(versionName);
		    			app.menurequest_params.setPhone_no(app.intNatPhoneNum);
		    			app.menurequest_params.setD_id(PelriMexApp.DeviceID);
		    			app.menurequest_params.setAppid(PelriMexApp.APP_ID);
		    			app.menurequest_params.setMG(payload);
		    			app.menurequest_params.setOSV(""+sdkVersion);
		    			
		    			String jsonReq = (app.xmlReqResp.prepareGeneralServerRequest(app.menurequest_params)).replaceAll("\\\\u003d","=");
		    			
		    			String finalRSAPayload = encryptData(jsonReq);
		    			
		    			finalURL = baseURL+"json="+finalRSAPayload;
		    			// Resets the params so the next request starts empty. This is reached only
		    			// if the steps above did not throw.
		    			app.menurequest_params = new MenuRequestParams();
		    			break;
		    		}
		    	}
		    	
	    	Log.d("ABMFBMobile","GPRS final url :"+finalURL);
					httpPost.setURI(new URI(Utility.serverUrl(finalURL)));
					response = client.execute(httpPost);
					httpEntity = response.getEntity();
					is = httpEntity.getContent();
					reader = new BufferedReader(new InputStreamReader(is,
							"UTF-8"), 8);
					sb = new StringBuilder();
					String first = reader.readLine();
					// Each line read is stored with "\n" after it, so a non-empty body always ends
					// with a newline.
					sb.append(first == null ? "" : first + "\n");
					String line = "0";

					while ((line = reader.readLine()) != null)
					{
						sb.append(line + "\n");
					}
					Log.d("ABMFBMobile","gprs response :"+  sb.toString());
		   return sb.toString();

		}
		catch(Exception e) 
		{
			Log.e("ABMFBMobile","Exception in GPRS postRequest method. :"+ e.toString());
			e.printStackTrace();

		}
		finally
		{
			// Only the input stream is closed here; an exception from close propagates to the
			// caller.
			if (is != null)
				is.close();
		}

	 // Reached only after an exception; callers must handle null.
	 return null;
	    }
	    
	    public String postDirectWebRequest(String payLoad) throws Exception
	    {
		try
		{
	    		payload    =   payLoad.trim();
		    	// The payload is used as the URL itself, with no app-id tag and no encryption.
		    	finalURL = payload;
		    	Log.d("ABMFBMobile","GPRS finalURL: "+finalURL);
		    	
					httpPost.setURI(new URI(Utility.serverUrl(finalURL)));
					response = client.execute(httpPost);
					httpEntity = response.getEntity();
					is = httpEntity.getContent();
					reader = new BufferedReader(new InputStreamReader(is,
							"UTF-8"), 8);
					sb = new StringBuilder();
					String first = reader.readLine();
					sb.append(first == null ? "" : first + "\n");
					String line = "0";

					while ((line = reader.readLine()) != null)
					{
						sb.append(line + "\n");
					}
					Log.d("ABMFBMobile","GPRS response: "+  sb);
		   return sb.toString();

		}catch(Exception e) 
		{
			Log.e("ABMFBMobile","Exception in GPRS postRequest method. :"+ e.toString());
			e.printStackTrace();

		}
		finally
		{
			if (is != null)
				is.close();
		}

	 return null;
	    }
	    
	    private String encryptData(String originalData)
	    {
	    	String encryptedData = "";
	    	
	    	try 
	    	{
				Encryptor encrypt = new Encryptor();
				encryptedData = URLEncoder.encode(encrypt.encryptRSA(originalData),"UTF-8");
			} 
	    	catch (Exception e)
			{
				e.printStackTrace();
			}
	    	
	    	// Returns "" if encryption or encoding fails, which leaves the URL ending in "json=".
	    	return encryptedData;
	    }
}
