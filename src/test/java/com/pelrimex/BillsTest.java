/*
 * Pays bills and buys airtime end to end, checking both the Result text and the customer's gateway
 * balance, which starts at 50000.00. billScreen registers a fresh customer and opens a
 * bill-payment form. pick selects spinner rows by their text, and assertPaid turns the running
 * total paid into the expected balance. The saved-billers list is checked through
 * payAgainAndDelete, which pays a saved entry again on a screen rebuilt from saved state and then
 * deletes it.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 16-17: bill payment and airtime.
 */
public class BillsTest extends AppTest {

	/** Home row 3, Bill payment, then the given row of its menu. */
	private static Activity billScreen(int row) {
		return open(open(registerAndActivate(), 3), row);
	}

	/** Picks the spinner row showing text. */
	private static void pick(Activity activity, int id, String text) {
		Spinner spinner = (Spinner) activity.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Items are matched with equals, so the spinner's rows must be strings exactly as
			// shown.
			if (text.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				// Idling lets the selection listener run, for example showing the network field
				// that OTHERS needs.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(text + " not in the spinner");
	}

	/** The opening balance less what the customer has paid. */
	private static void assertPaid(String total) {
		// BigDecimal.equals also compares scale. 50000.00 less 1000 gives 49000.00 with scale 2,
		// which must match the balance exactly.
		assertEquals(lastResult, new BigDecimal("50000.00").subtract(new BigDecimal(total)),
				gateway.balance(account));
	}

	@Test
	public void postpaidAirtimePaysTheChosenNetwork() {
		Activity form = billScreen(0);
		type(form, R.id.editMobileNum, "08031234567");
		pick(form, R.id.spinnerMobNetOp, "GLO");
		submit(form, "700", pin);
		Activity home = send(form);
		assertTrue(home instanceof MainMenuActivity);
		assertTrue(lastResult, lastResult.contains("GLOPOST for 08031234567"));
		// OTHERS pays the network typed in the field it shows.
		form = open(open(home, 3), 0);
		type(form, R.id.editMobileNum, "08031234567");
		pick(form, R.id.spinnerMobNetOp, "OTHERS");
		type(form, R.id.edittopupNetwork, "NTEL");
		submit(form, "300", pin);
		send(form);
		assertTrue(lastResult, lastResult.contains("NTELPOST for 08031234567"));
		assertPaid("1000");
	}

	@Test
	public void cableTvPaysTheSmartCard() {
		Activity form = billScreen(1);
		pick(form, R.id.spinnerProvider, "GOTV");
		type(form, R.id.editSmartCardNum, "1234567890");
		submit(form, "2500", pin);
		send(form);
		assertTrue(lastResult, lastResult.contains("GOTV for 1234567890"));
		assertPaid("2500");
	}

	@Test
	public void electricitySendsOneRequestForTheZone() {
		Activity form = billScreen(2);
		pick(form, R.id.spinnerZone, "IKEJA");
		type(form, R.id.editMeterNum, "4501234");
		submit(form, "3000", pin);
		// one confirmation dialog, so one request
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
		send(form);
		assertTrue(lastResult, lastResult.contains("PHCNIKJ for 4501234"));
		assertPaid("3000");
	}

	@Test
	public void utilityBillPaysTheCompany() {
		Activity form = billScreen(4);
		type(form, R.id.editCompanyName, "LAWMA");
		type(form, R.id.editServiceID, "SV77");
		submit(form, "1200", pin);
		send(form);
		assertTrue(lastResult, lastResult.contains("LAWMA for SV77"));
		assertPaid("1200");
	}

	/** A merchant payment saves the biller; the saved list pays it again and deletes it. */
	@Test
	public void merchantIsSavedPaidAgainAndDeleted() {
		Activity form = billScreen(3);
		type(form, R.id.editMerchantAlias, "SHOPRITE");
		submit(form, "400", pin);
		Activity again = send(form);
		assertTrue(lastResult, lastResult.contains("merchant SHOPRITE"));
		// Home row 3, row 5 is the saved-billers list, with merchants in group 4. 400 now and 600
		// on the repeat give 1000.
		payAgainAndDelete(open(open(again, 3), 5), 4, "SHOPRITE");
		assertPaid("1000");
	}

	/** Each meter is saved once, under its meter type, and pays again through the electricity path. */
	@Test
	public void electricityBillersAreSavedPaidAgainAndDeleted() {
		Activity home = registerAndActivate();
		// The first meter is paid twice to check that it is saved only once.
		for (String[] meter : new String[][] { { "Prepaid", "4501234" }, { "Prepaid", "4501234" },
				{ "Postpaid", "7700001" } }) {
			Activity form = open(open(home, 3), 2);
			pick(form, R.id.spinnerMeterType, meter[0]);
			pick(form, R.id.spinnerZone, "IKEJA");
			type(form, R.id.editMeterNum, meter[1]);
			submit(form, "400", pin);
			send(form);
		}
		Activity saved = open(open(home, 3), 5);
		ExpandableListView list = (ExpandableListView) saved.findViewById(R.id.data_list);
		// Group 2 holds the prepaid meters: paying 4501234 twice still leaves a single child.
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(2));
		assertEquals("4501234", list.getExpandableListAdapter().getChild(2, 0));
		// Postpaid meters are group 3.
		payAgainAndDelete(saved, 3, "7700001");
		assertTrue(lastResult, lastResult.contains("PHCN for 7700001"));
		// Three payments of 400 plus the 600 repeat: 1200 + 600 = 1800.
		assertPaid("1800");
	}

	/**
	 * Taps the group's first saved biller, pays 600 to it on the pay screen rebuilt as after a
	 * rotation, then long-presses it and deletes it.
	 */
	private static void payAgainAndDelete(Activity saved, int group, String biller) {
		ExpandableListView list = (ExpandableListView) saved.findViewById(R.id.data_list);
		// Children get flat list positions only once their group is expanded, and idling applies
		// the expansion.
		list.expandGroup(group);
		shadowOf(Looper.getMainLooper()).idle();
		// The flat position counts the group and child rows above, which is the position the click
		// listeners receive.
		int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		assertEquals(biller, list.getExpandableListAdapter().getChild(group, 0));
		// No row view is passed, so the click handler has only the position to go on.
		list.performItemClick(null, row, 0);
		confirm();
		// The pay screen is rebuilt from saved state before it is filled, so the chosen biller
		// must survive that round trip.
		Activity replay = nextRotated(saved);
		submit(replay, "600", pin);
		send(replay);

		// The listener is called directly with the same flat position, and yes() answers its
		// delete prompt.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		yes();
		// The view is looked up again after the delete. The emptied group shows a single No
		// records found child.
		list = (ExpandableListView) saved.findViewById(R.id.data_list);
		assertEquals("No records found", list.getExpandableListAdapter().getChild(group, 0));
	}

	@Test
	public void buyAirtimeFromHome() {
		Activity form = open(registerAndActivate(), 2);
		type(form, R.id.editMobileNum, "08037654321");
		pick(form, R.id.spinnerMobNetOp, "MTN");
		// The top-up value comes from a spinner, so no amount is typed and submit gets null.
		pick(form, R.id.spinnerTopupValue, "1500");
		submit(form, null, pin);
		send(form);
		assertTrue(lastResult, lastResult.contains("Airtime (MTN) for 08037654321"));
		assertPaid("1500");
	}

	/** Settings, More services (password first), Topup wizard, then account and PIN. */
	@Test
	public void topupWizardBuysAirtime() {
		Activity wizard = open(moreServices(registerAndActivate()), 0);
		click(wizard, R.id.tglbtnPIN);
		// Two cards at 500 each give 1000 paid. Self sends to the customer's own phone, which the
		// reply shows in international form.
		type(wizard, R.id.editQuantity, "2");
		click(wizard, R.id.tglbtnSelf);
		pick(wizard, R.id.spinnerNetwork, "AIRTEL");
		pick(wizard, R.id.spinnerTopupValue, "500");
		click(wizard, R.id.btnNext);
		Activity card = next(wizard);
		submit(card, null, pin);
		send(card);
		assertTrue(lastResult, lastResult.contains("Airtime (AIRTEL) for " + intPhone()));
		assertPaid("1000");
	}

	/** The forms stop with an alert before anything is sent. */
	@Test
	public void formsCheckMobileNumberPinAndSmartCard() {
		Activity bills = open(registerAndActivate(), 3);
		Activity postpaid = open(bills, 0);
		submit(postpaid, "100", pin);
		assertEquals("Please enter Mobile number.", alert());
		type(postpaid, R.id.editMobileNum, "08031234567");
		submit(postpaid, "100", "12");
		assertEquals("Please specify a valid pin.\nPin must be 4 digits", alert());

		Activity cable = open(bills, 1);
		type(cable, R.id.editSmartCardNum, "123456789");
		submit(cable, "100", pin);
		// Nine digits are refused as a smart card number.
		assertTrue(alert(), alert().startsWith("Please specify a valid Smart card number."));
		// The latest dialog must still be the alert, so no confirmation opened after the refusal.
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}

	@Test
	public void lowBalanceIsRefused() {
		Activity form = billScreen(4);
		type(form, R.id.editCompanyName, "LAWMA");
		type(form, R.id.editServiceID, "SV77");
		submit(form, "60000", pin);
		Activity after = send(form);
		assertTrue(lastResult, lastResult.contains("Insufficient funds"));
		// A refused payment lands on the same form type rather than going home.
		assertEquals(form.getClass(), after.getClass());
		// 60000 exceeds the 50000.00 balance, so nothing is debited: the expected balance is
		// 50000.00 - 0.
		assertPaid("0");
	}
}
