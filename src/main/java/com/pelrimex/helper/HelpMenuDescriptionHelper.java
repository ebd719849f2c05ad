/*
 * Shows a dialog whose title is a help heading and whose message is a string resource chosen by
 * that heading. The three known headings are matched case-insensitively, and the OK button
 * dismisses the dialog. A Context is needed; the no-argument constructor leaves it null.
 */
package com.pelrimex.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelrimex.ui.R;

public class HelpMenuDescriptionHelper
{
    private Context context;
    private String heading;
    private String description;
    private Dialog menuDescriptionDialog;
    
    public HelpMenuDescriptionHelper()
    {
    	//default constructor
    }
    
    public HelpMenuDescriptionHelper(Context context)
	{
		this.context = context;
	}

    public void describeHelpMenu(String heading)
    {
        this.heading = heading;
        createDialogue();

    }
    
    /**
     * An unmatched heading keeps the previous description, which is null on first use, so the
     * dialog then shows earlier text or no message. A null heading throws.
     */
    public void createDialogue()
    {
    	if (heading.equalsIgnoreCase("About Topup")){
        	description = context.getString(R.string.about_topup_description);
        }
        else if (heading.equalsIgnoreCase("About Banking")){
        	description = context.getString(R.string.about_banking_description); 
        }
        else if (heading.equalsIgnoreCase("About Bill Payment")){
        	description = context.getString(R.string.about_bill_payment_description);
        }
    	
    	 menuDescriptionDialog = new AlertDialog.Builder(context)
    	.setMessage(description)
    	.setTitle(heading)
        .setCancelable(true)
        .setNeutralButton(android.R.string.ok,new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int whichButton) 
        	{
        		menuDescriptionDialog.dismiss();
        	}
        })
        .show();
    }
    
    public void dismissDialog()
    {
    	// Valid only after createDialogue has run; before that the dialog field is null.
    	menuDescriptionDialog.dismiss();
    }

}
