/*
 * Collects an airtime topup order and passes it to the card screen. The order is the recharge type
 * (PIN or PINless), line type or quantity, category (self or third party), network and topup
 * value. The network spinner is filled from app.network for the selected country. Each network
 * selection refills the topup spinner by running populateTopup, getTopupValueFromList and
 * addItemsOnSpinnerTopup, in that order, through the shared topuplist and topupValues fields. The
 * toggle pairs act as either-or choices that record their label text and show or hide dependent
 * inputs. On Next, values are collected, validated, stored on app.topup, and
 * AirtimeTopupCardActivity is started.
 */
package com.pelrimex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.ModelException;
import com.pelrimex.models.Topup;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

import java.util.List;
import java.util.Vector;

public class AirTimeTopupActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener
{
	private PelriMexApp app;

	//View Declarations
	private ToggleButton tglbtnPinless=null,tglbtnPin=null;
	private TextView txtLineType=null,txtMobileNo=null,txtNetworkName,txtOtherTopupValue;
	private EditText editQntty,editMobileNo,editNetworkName,editOtherTopupValue;
	private ToggleButton tglbtnPrepaid,tglbtnPostPaid,tglbtnSelf,tglbtnThirdParty;
	private Spinner spnrNetwork,spnrTopup;
	/**
	 * Labels shown in the topup spinner, rebuilt from topuplist by getTopupValueFromList each time
	 * a network is chosen.
	 */
	private String[] topupValues;
	/**
	 * Names shown in the network spinner. A spinner position is used directly as an index into
	 * networklist, so this array must keep networklist's order.
	 */
	private String[] networkName;
	private LinearLayout linlayLineType=null,linlayQuantity=null;
	private Button btnNext;

	//Variable Declarations
	private String rechargeType="",lineType="",category="",topupValue="",network="",mobileNum="",qnty="";

	//Network list
	private List<String[]> networklist;

	// Topup list configured for selected network
	private Vector topuplist;

	//Data Adapter 
	private ArrayAdapter<String> dataAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topup);

		app = (PelriMexApp)getApplication();

		// Views must be looked up before processToggleButtonClick attaches listeners to them.
		initComponents();
		processToggleButtonClick();

		// Each entry is a String array whose element 0 populateTopup parses as the numeric network
		// id.
		networklist = app.network.populateNetwork(app.selectedCountryId);
		
		networkName=app.network.getNetworkNameFromList(networklist);
		
		addItemsOnSpinnerNetwork();

		spnrNetwork.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
            {
                //Set Custom network name to be visible if Others option is selected in spinner : network list
                if(((String)spnrNetwork.getSelectedItem()).equalsIgnoreCase("OTHERS"))
                {
                	txtNetworkName.setVisibility(View.VISIBLE);
                	editNetworkName.setVisibility(View.VISIBLE);
                }
        		else
        		{
        			txtNetworkName.setVisibility(View.GONE);
        			editNetworkName.setVisibility(View.GONE);
        		}
                //Populate Topup list corresponding to the network selected.
        		populateTopup(app.selectedCountryId,position);
        		// populateTopup must run first, because this step reads the topuplist it assigns;
        		// addItemsOnSpinnerTopup then reads the array built here.
        		getTopupValueFromList();
        		addItemsOnSpinnerTopup();

            }
            public void onNothingSelected(AdapterView<?> arg0) 
            {
            } 
		});

		//Default Topup value as per the network list first element
		populateTopup(app.selectedCountryId,0);

		// Fills the topup spinner before any network selection event arrives. Android also reports
		// the spinner's initial selection to the listener, which rebuilds the list for position 0
		// again.
		getTopupValueFromList();
		addItemsOnSpinnerTopup();

		spnrTopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
            {
                //Set Custom topup value  to be visible if Others option is selected in spinner : topup list
                if(((String)spnrTopup.getSelectedItem()).equalsIgnoreCase("OTHERS"))
                {
                	txtOtherTopupValue.setVisibility(View.VISIBLE);
                	editOtherTopupValue.setVisibility(View.VISIBLE);
                }
                else
                {
        			txtOtherTopupValue.setVisibility(View.GONE);
        			editOtherTopupValue.setVisibility(View.GONE);
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) 
            {
            } 
		});

		// Next is handled by this activity's onClick, which collects, validates and forwards the
		// order.
		btnNext.setOnClickListener(this);
	}

	public void initComponents()
	{
		tglbtnPinless=(ToggleButton)findViewById(R.id.tglbtnPINless);
		tglbtnPin=(ToggleButton)findViewById(R.id.tglbtnPIN);
		txtLineType=(TextView)findViewById(R.id.txtLineType);
		linlayLineType=(LinearLayout)findViewById(R.id.linlayLineType);
		tglbtnPrepaid=(ToggleButton)findViewById(R.id.tglbtnPrepaid);
		tglbtnPostPaid=(ToggleButton)findViewById(R.id.tglbtnPostpaid);
		linlayQuantity=(LinearLayout)findViewById(R.id.linlayQuantity);
		editQntty=(EditText)findViewById(R.id.editQuantity);
		tglbtnSelf=(ToggleButton)findViewById(R.id.tglbtnSelf);
		tglbtnThirdParty=(ToggleButton)findViewById(R.id.tglbtnThirdParty);
		txtMobileNo=(TextView)findViewById(R.id.txtMobileNum);
		editMobileNo=(EditText)findViewById(R.id.editMobileNum);
		spnrNetwork=(Spinner)findViewById(R.id.spinnerNetwork);
		txtNetworkName=(TextView)findViewById(R.id.txttopupNetwork);
		editNetworkName=(EditText)findViewById(R.id.edittopupNetwork);
		spnrTopup=(Spinner)findViewById(R.id.spinnerTopupValue);
		txtOtherTopupValue=(TextView)findViewById(R.id.txtOtherTopupValue);
		editOtherTopupValue=(EditText)findViewById(R.id.editOtherTopupValue);
		btnNext=(Button)findViewById(R.id.btnNext);
	}


	/**
	 * Each handler stores the clicked button's current text in rechargeType, lineType or category
	 * and unchecks its partner. Later checks compare these strings, ignoring case, against "PIN",
	 * "PINless", "Self" and "Third Party", so the button labels must match those words.
	 */
	public void processToggleButtonClick()
	{
		tglbtnPinless.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				rechargeType=tglbtnPinless.getText().toString();
				tglbtnPin.setChecked(false);
				// PIN orders take a quantity and PINless orders take a line type, so only one of
				// the two input groups is shown.
				linlayQuantity.setVisibility(View.GONE);
				txtLineType.setVisibility(View.VISIBLE);
				linlayLineType.setVisibility(View.VISIBLE);
			}
		});

		tglbtnPin.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				rechargeType=tglbtnPin.getText().toString();
				tglbtnPinless.setChecked(false);
				txtLineType.setVisibility(View.GONE);
				linlayLineType.setVisibility(View.GONE);
				linlayQuantity.setVisibility(View.VISIBLE);
			}
		});

		tglbtnPrepaid.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				lineType=tglbtnPrepaid.getText().toString();
				tglbtnPostPaid.setChecked(false);
			}
		});

		tglbtnPostPaid.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				lineType=tglbtnPostPaid.getText().toString();
				tglbtnPrepaid.setChecked(false);
			}
		});

		tglbtnSelf.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				category=tglbtnSelf.getText().toString();
				tglbtnThirdParty.setChecked(false);
				// A self topup needs no mobile number, so the number input is hidden. Third Party
				// shows it again.
				txtMobileNo.setVisibility(View.GONE);
				editMobileNo.setVisibility(View.GONE);
			}
		});

		tglbtnThirdParty.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				category=tglbtnThirdParty.getText().toString();
				tglbtnSelf.setChecked(false);
				txtMobileNo.setVisibility(View.VISIBLE);
				editMobileNo.setVisibility(View.VISIBLE);
			}
		});
	}

	/*
	 * Method to Set the network name  entries into Network spinner :
	 * 
	 * */
	public void addItemsOnSpinnerNetwork() 
	{
		// The same dataAdapter field is reassigned by addItemsOnSpinnerTopup. Each spinner keeps
		// the adapter it was given, not the field.
		dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, networkName);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrNetwork.setAdapter(dataAdapter);
	}

	
	/*
	 * Method to Prepare topup array from Topup list configured for selected network
	 * 
	 * */
	public void getTopupValueFromList()
	{
		// topuplist is null until a lookup has assigned it, or when the lookup failed. The
		// single "-" entry keeps the topup spinner from being empty.
		if(topuplist!=null)
		{
			// Copies the Vector in iteration order. Every element must be a String, or the cast
			// throws ClassCastException.
			topupValues=new String[topuplist.size()];	
			int i=0;
			for(Object obj:topuplist)
			{
				topupValues[i]=(String)obj;
				i++;
			}
		}
		else
		{
			topupValues=new String[1];	
			// Keeps the topup spinner non-empty when no list was loaded, so getSelectedItem still
			// returns a value.
			topupValues[0]="-";
		}
	}

	/*
	 * Method to set the topup value entries into Topup spinner :
	 * 
	 * */
	public void addItemsOnSpinnerTopup() 
	{
		// A new adapter replaces the old one on every call, so the spinner shows exactly the
		// current topupValues.
		dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, topupValues);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrTopup.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();
	}

	/**
	 * Neither spinner uses these methods. Each one gets its own anonymous listener in onCreate.
	 */
	public void onItemSelected(AdapterView<?> parent,View view, int position, long id) 
	{
	}

	public void onNothingSelected(AdapterView<?> parent) 
	{
	}

	public void populateTopup(int countryId,int networkPosition)
	{
		// networkPosition is the spinner position and indexes networklist directly, e.g. position
		// 2 reads networklist.get(2).
		Object[]obj = networklist.get(networkPosition);
		// A failed lookup leaves no list, so the previous network's values are not offered.
		topuplist=null;

		try
		{
			//Fetch Topup list corresponding to selected country and network
			Topup topup = new Topup(this);
			// Element 0 must be numeric text. For example, "15" becomes 15, while "abc" throws
			// NumberFormatException and leaves topuplist null.
			topuplist=topup.getTopupByCountryNetwork(countryId,Integer.parseInt((String)obj[0]),this);
		} 
		catch (NumberFormatException e) 
		{
			// On either failure topuplist stays null, so the spinner shows "-".
			e.printStackTrace();
		} 
		catch (ModelException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Must run before checkFieldConstraints, which reads the fields filled here. mobileNum and
	 * qnty change only when their inputs apply, so otherwise they keep their earlier value, which
	 * starts as "".
	 */
	public void collectValuesEnteredByUser()
	{
		//Collect network name value if Others option is selected....i.e network name typed by user !!!!
		if(((String)spnrNetwork.getSelectedItem()).equalsIgnoreCase("OTHERS"))
			network=editNetworkName.getText().toString();
		else
			network=(String)spnrNetwork.getSelectedItem();

		//Collect topup value if Others option is selected....i.e topup typed by user !!!!
		if(((String)spnrTopup.getSelectedItem()).equalsIgnoreCase("OTHERS"))
			topupValue=editOtherTopupValue.getText().toString();
		else
			topupValue=(String)spnrTopup.getSelectedItem();

		//Collect mobileno value if Self option is not selected !!!!
		if(!category.equalsIgnoreCase("Self"))
			mobileNum=editMobileNo.getText().toString();

		//Collect quantity value if PIN option is selected !!!!
		if(rechargeType.equalsIgnoreCase("PIN"))
			qnty=editQntty.getText().toString();
	}

	/**
	 * Rules are tried in order, and only the first failing one shows an alert. For example, with
	 * neither PIN nor PINless checked, only the recharge type message appears, even if the
	 * category is also missing.
	 */
	public boolean checkFieldConstraints()
	{
		boolean status=true;

		// Reads the toggles' checked state, not rechargeType, so unchecking a button by clicking
		// it again counts as no selection.
		if(tglbtnPinless.isChecked()==false && tglbtnPin.isChecked()==false)
		{
			AlertHelper.Alert(getString(R.string.selectRechargeTypeMsg),this);
			status=false;
		}
		else if(rechargeType.equalsIgnoreCase("PINless") && (tglbtnPrepaid.isChecked()==false && tglbtnPostPaid.isChecked()==false))
		{
			AlertHelper.Alert(getString(R.string.selectLineTypeMsg),this);
			status= false;
		}
		else if(rechargeType.equalsIgnoreCase("PIN") && qnty.equalsIgnoreCase(""))
		{
			AlertHelper.Alert(getString(R.string.enterQuantityMsg),this);
			status= false;
		}
		else if(tglbtnSelf.isChecked()==false && tglbtnThirdParty.isChecked()==false)
		{
			AlertHelper.Alert(getString(R.string.selectCategoryMsg),this);
			status= false;
		}
		else if(!category.equalsIgnoreCase("Self") && mobileNum.equalsIgnoreCase(""))
		{
			AlertHelper.Alert(getString(R.string.enterMobileNumberMsg),this);
			status= false;
		}
		return status;
	}

	public void onClick(View v)
	{
		// Capture all user entered info
		collectValuesEnteredByUser();

		//Validate all user entered info
		if(checkFieldConstraints())
		{
			// The setter depends on both rechargeType and category. PINless variants take
			// lineType, PIN variants take qnty, and third-party variants also take mobileNum.
			if(rechargeType.equalsIgnoreCase("PINless") && category.equalsIgnoreCase("Self"))
				app.topup.setPinlessSelfValues(rechargeType, lineType, category, network, topupValue);
			else if(rechargeType.equalsIgnoreCase("PINless") && category.equalsIgnoreCase("Third Party"))
				app.topup.setPinlessTrdPrtyValues(rechargeType, lineType, category, network, topupValue,mobileNum);

			if(rechargeType.equalsIgnoreCase("PIN") && category.equalsIgnoreCase("Self"))
				app.topup.setPinSelfValues(rechargeType, qnty, category, network, topupValue);
			else if(rechargeType.equalsIgnoreCase("PIN") && category.equalsIgnoreCase("Third Party"))
				app.topup.setPinTrdPrtyValues(rechargeType, qnty, category, network, topupValue, mobileNum);

			// The "topupvalue" extra is read by AirtimeTopupCardActivity to preset its amount.
			Intent intent=new Intent(AirTimeTopupActivity.this,AirtimeTopupCardActivity.class);
			intent.putExtra("topupvalue",topupValue);
			startActivity(intent);
		}
	}
}
