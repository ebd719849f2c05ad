/*
 * Builds the command payload for transfers to a bank account, to any mobile number, and for
 * cardless cash. Setters store the beneficiary values in fields first; a process call then
 * combines them with a Card holding name, account, PIN and amount. Both process methods do the
 * same steps in order: pick fields per token, reformat some account numbers, encrypt the access
 * code with app.OTP, check the cardless amount, fetch the token code, scramble the PIN, look up
 * the account code and the number to send, then write app.payLoad. The app comes from the Context
 * constructor; the no-argument constructor leaves it null, so processing on such an instance ends
 * in the catch and returns false.
 */
package com.pelrimex.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;
import com.pelrimex.models.MenuRequestParams;

public class FundTransferHelper
{
	/**
	 * Empty defaults mean unset beneficiary values add empty text to the payload, not "null".
	 */
	private String fundTransBenCardAcntNum = "";
	private String fundTransBenPhnNum = "";
	private String fundTransBankCode = "";
	private String fundTransAccessCode = "";
	/**
	 * Stays null unless setNarration is called; null means no narration segment is added.
	 */
	private String narration;
	private PelriMexApp app;
	
	public FundTransferHelper()
	{
		//default constructor
	}
	
	public FundTransferHelper(Context context)
	{
		app = (PelriMexApp) context.getApplicationContext();
	}
		
	public void setBenCardAcntNum(String cardAcntNum)
	{
		fundTransBenCardAcntNum = cardAcntNum;
	}
	
	public void setFTAnyMobValues(String benPhnNum, String accessCode)
	{
		fundTransBenPhnNum = benPhnNum;
		fundTransAccessCode = accessCode;
	}
	
	public void setFTBankAcntValues(String benAcntNum, String benPhnNum, String bankCode)
	{
		// Overwrites the same account field that setBenCardAcntNum sets, so whichever setter runs
		// last wins.
		fundTransBenCardAcntNum = benAcntNum;
		fundTransBenPhnNum = benPhnNum;
		fundTransBankCode = bankCode;
	}
	
	/**
	 * Builds app.payLoad. Returns false, with no payload built, when the amount is refused or
	 * building throws; the caller then opens no confirmation.
	 */
	public boolean processFundTransfer(String tokenName, Card cd,Context cntx)
	{
		// Both default to a single space, so they still separate neighbouring fields when unused.
		// With no bank code the payload reads AccountCode + " " + number, and the PIN still
		// follows the amount after a space.
		String bankCode = " ";
		String accessCode = " ";
		// Becomes "M" and is appended to the token code when a bank transfer carries a beneficiary
		// phone.
		String m = "";
		String benmobile = "";
		String benCardAccntNumber = fundTransBenCardAcntNum;
		
		try
		{
			if(tokenName.equalsIgnoreCase("fundTransferBankAccount"))
			{
				bankCode = " "+fundTransBankCode+" ";
				Log.d("ABMFBMobile", "bankCode :"+bankCode);
				benmobile = fundTransBenPhnNum;
				Log.d("ABMFBMobile", "benmobile :"+benmobile);
				// With an empty phone there is no trailing space and no "M", so the amount follows
				// the account number directly after its separator.
				if(!benmobile.equals(""))
				{
					benmobile=benmobile+" ";
					m="M";
				}
			}
					
			// The match includes the padding spaces, so it can only succeed in the bank-account
			// branch; elsewhere bankCode stays " ".
			if((bankCode.equals(" 058 ")) || (bankCode.equals(" 232 ")) || (bankCode.equals(" 215 ")))
			{
				int numlen = benCardAccntNumber.length();
				
				// Numbers of any other length are passed through unchanged.
				if ((numlen == 12) || (numlen == 13))
				{	String vary = "";
					
					if (numlen == 12)
					{
						vary = "000" + benCardAccntNumber.substring(10, 11) + "0";
					}
					else if (numlen == 13)
					{
						vary = "00" + benCardAccntNumber.substring(10, 12);
					}
					
					// Zeros are inserted between digit groups. Example: "123456789012" (12 digits)
					// gives vary "00010" and the result "1230456789000001020", 19 characters. A
					// 13-digit number gives 18 characters. Every input digit is kept.
					benCardAccntNumber = benCardAccntNumber.substring(0, 3) + "0"
							+ benCardAccntNumber.substring(3, 9) + "0"
							+ benCardAccntNumber.substring(9, 10) + vary
							+ benCardAccntNumber.substring(numlen - 1) + "0";
				}
			}
			if (tokenName.equalsIgnoreCase("fundTransferAnyMobile")
					|| tokenName.equalsIgnoreCase("cardlessCash"))
			{
				String tempAccesscode = fundTransAccessCode;
				// For these tokens the phone always gets a trailing space, even when it is empty.
				benmobile = fundTransBenPhnNum + " ";
				tempAccesscode = app.encryption.encryptAccessCode(tempAccesscode,app.OTP);
				// The result is " " + encrypted code + " ", so the code sits between the amount
				// and the PIN.
				accessCode = accessCode + tempAccesscode + " ";
			}

			if (tokenName.equalsIgnoreCase("cardlessCash"))
			{
				// A non-numeric amount throws NumberFormatException, which the catch turns into
				// false with no dialog. "2500" is refused with the alert; "3000" passes.
				long amount = Long.parseLong(cd.getCardAmount());
				if (amount % 1000 != 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(cntx);

					builder.setMessage("Invalid Amount. Must be a multiple of 1000");

					AlertDialog alert = builder.create();

					alert.show();
					return false;
				}

			}
			
			// Runs before app.TokenCode is read into the payload, which uses whatever value
			// TokenCode holds after this call.
			app.getTokenCode(cntx, tokenName);
	    	String scrambledPIN = app.encryption.scramblePin(cd.getCardPIN(),app.OTP);
	    	String AccountCode=app.account.getAccountCode(cd.getCardAccount());
	    	app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId,"other");
	    	
	    	// Layout: "?=" + token + m, then name, account code, bank code, number, phone, amount,
	    	// access code and PIN, with the padding described above.
	    	app.payLoad = "?="+app.TokenCode+m+" "+cd.getCardName()+" "+AccountCode+bankCode+benCardAccntNumber+" "+benmobile+cd.getCardAmount()+accessCode+scrambledPIN;
		}
		catch(Exception e)
		{
			Log.e("ABMFBMobile", "Exception in processFundTransfer :" +e.toString());
			e.printStackTrace();
			return false;
		}
		return true;
	}


/**
 * As processFundTransfer, with a narration; also fills app.menurequest_params.
 */
public boolean processFundTransferWithDescription(String tokenName, Card cd,
		 Context cntx)
{
	String bankCode = " ";
	String accessCode = " ";
	String m = "";
	String benmobile = "";

	String benCardAccntNumber = fundTransBenCardAcntNum;
	// This local shadows the field; the field is read only through getNarration.
	String narration = "";
	try
	{

		if (tokenName.equalsIgnoreCase("fundTransferBankAccount"))
		{
			bankCode = " " + fundTransBankCode + " ";
			benmobile = fundTransBenPhnNum;
			if (!benmobile.equals(""))
				{
				benmobile = benmobile + " ";
				m = "M";
				}

			// Here narration is set only for bank transfers; any-mobile sets it further down, and
			// cardless cash never gets one.
			if (getNarration() == null)
			{
				narration = "";
			}
			else
			{
				narration = " " + getNarration();
			}
		}
		
		if ((bankCode.equals(" 058 ")) || (bankCode.equals(" 232 ")) || (bankCode.equals(" 215 ")))
		{
			
						
			int numlen = benCardAccntNumber.length();

			if ((numlen == 12) || (numlen == 13))
			{
				String vary = "";
				
				if (numlen == 12)
				{
					vary = "000" + benCardAccntNumber.substring(10, 11) + "0";
				}
				else if (numlen == 13)
				{
					vary = "00" + benCardAccntNumber.substring(10, 12);
				}

				benCardAccntNumber = benCardAccntNumber.substring(0, 3) + "0"
						+ benCardAccntNumber.substring(3, 9) + "0"
						+ benCardAccntNumber.substring(9, 10) + vary
						+ benCardAccntNumber.substring(numlen - 1) + "0";
			}
		}
		if (tokenName.equalsIgnoreCase("fundTransferAnyMobile")
				|| tokenName.equalsIgnoreCase("cardlessCash"))
		{
			String tempAccesscode = fundTransAccessCode;
			benmobile = fundTransBenPhnNum + " ";			
			tempAccesscode = app.encryption.encryptAccessCode(tempAccesscode,app.OTP);
			accessCode = accessCode + tempAccesscode + " ";
		}

		if (tokenName.equalsIgnoreCase("cardlessCash"))
		{
			long amount = Long.parseLong(cd.getCardAmount());
			if (amount % 1000 != 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(cntx);

				builder.setMessage("Invalid Amount. Must be a multiple of 1000");

				AlertDialog alert = builder.create();

				alert.show();
				return false;
			}

		}

		app.getTokenCode(cntx, tokenName);
		String scrambledPIN = app.encryption.scramblePin(cd.getCardPIN(),app.OTP);
    	String AccountCode=app.account.getAccountCode(cd.getCardAccount());
    	app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId,"other");
    	// The "M" suffix is written back into app.TokenCode. It stays there after return and feeds
    	// both the payload and the cmd parameter.
    	app.TokenCode = app.TokenCode+m;

		
		
		
		if (tokenName.equalsIgnoreCase("cardlessCash"))
		{
			// The cardless payload leaves out the bank code and account number and puts an extra
			// space after the account code.
			app.payLoad = "?=" + app.TokenCode + " "
					+ cd.getCardName() + " " + AccountCode
					+" "+ benmobile
					+ cd.getCardAmount() + accessCode + scrambledPIN;
		}
		else if (tokenName.equalsIgnoreCase("fundTransferAnyMobile"))
		{
			if (getNarration() == null)
			{
				narration = "";
			}
			else
			{
				narration = " " + getNarration();
			}

			// Narration, with its leading space, goes between the amount and the access code.
			app.payLoad = "?=" + app.TokenCode + " "
					+ cd.getCardName() + " " + AccountCode
				+" "	+ benmobile
					+ cd.getCardAmount() + narration + accessCode + scrambledPIN;

		}
		else
		{
			// Same layout as processFundTransfer, plus the narration between the amount and the
			// access code.
			app.payLoad = "?=" + app.TokenCode + " " + cd.getCardName() + " "
					+ AccountCode + bankCode + benCardAccntNumber + " "
					+ benmobile + cd.getCardAmount() + narration + accessCode
					+ scrambledPIN;

		}
		
		// A fresh params object replaces any earlier one, so no fields from a previous request
		// remain. bk_code and access_code keep their padding spaces, and desc keeps its leading
		// space.
		app.menurequest_params = new MenuRequestParams();
    	app.menurequest_params.setPin(scrambledPIN);
		app.menurequest_params.setCmd(app.TokenCode);
		app.menurequest_params.setAcn_no(benCardAccntNumber);
		app.menurequest_params.setAct_type(AccountCode);
		app.menurequest_params.setDesc(narration);
		app.menurequest_params.setBk_code(bankCode);
		app.menurequest_params.setAmt(cd.getCardAmount());
		app.menurequest_params.setAccess_code(accessCode);

	}
	catch (Exception e)
	{
		Log.e("ABMFBMobile",
				"Exception in processFundTransfer :" + e.toString());
		e.printStackTrace();
		return false;
	}
	return true;
}
public String getNarration() {
	return narration;
}

public void setNarration(String narration) {
	this.narration = narration;
}
}
