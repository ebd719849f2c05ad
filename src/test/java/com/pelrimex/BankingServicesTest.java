/*
 * Checks the security, services and utilities menus end to end. Each test registers and activates
 * a fresh customer, walks the menus by row number and sends through the shared helpers. It then
 * asserts on the Result text in lastResult, on the screen the reply opens, or on state held by the
 * gateway, the local database or the application object. A refused request is expected to reopen
 * the form it came from, so a test can retry on the same screen.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.helper.DBHelper;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;
import com.pelrimex.ui.RequestBankDraftActivity;
import com.pelrimex.ui.UtilitiesMenuListActivity;

import org.junit.Test;

/**
 * Jobs 13-15: the security menu (home row 6), and the services and utilities menus.
 */
public class BankingServicesTest extends AppTest {

	/** The services menu: More services (SkyeMobileActivity), row 4. */
	private static Activity services(Activity home) {
		// moreServices has already passed the password dialog, so row 4 opens directly.
		return open(moreServices(home), 4);
	}

	/** Taps a services row that sends at once; returns the screen the reply opens. */
	private static Activity request(Activity services, int row) {
		clickRow(services, row);
		// These rows send without a form, so the click leads straight to the transmission chooser.
		return transmit(services);
	}

	/** Fills the change PIN form and sends it; returns the screen the reply opens. */
	private static Activity changePin(Activity form, String oldPin, String newPin) {
		type(form, R.id.editOldPin, oldPin);
		type(form, R.id.editNewPin, newPin);
		type(form, R.id.editConfirmNewPin, newPin);
		click(form, R.id.btnSend);
		return send(form);
	}

	@Test
	public void changedPinIsTheOneLaterRequestsNeed() {
		// Home row 6 is the security menu and its row 0 the change PIN form. The wrong old PIN
		// 9999 is refused, and the screen returned is the form again, which is reused below.
		Activity form = changePin(open(open(registerAndActivate(), 6), 0), "9999", "4321");
		assertTrue(lastResult, lastResult.contains("Incorrect PIN"));
		// With the real old PIN the reply leads home, and the balance request that follows must
		// succeed with 4321.
		Activity home = changePin(form, pin, "4321");
		assertTrue(lastResult, lastResult.contains("Your PIN has been changed"));
		// Banking row 1 is the balance form.
		sendWithPin(open(open(home, 0), 1), "4321");
		assertTrue(lastResult, lastResult.contains("Balance on " + account));
	}

	@Test
	public void changedPasswordIsTheOneLoginNeeds() {
		Activity form = open(open(registerAndActivate(), 6), 1);
		type(form, R.id.editCurrentMemWord, word);
		type(form, R.id.editNewMemWord, "renewed");
		type(form, R.id.editConfirmNewMemWord, "renewed");
		click(form, R.id.btnSend);
		// The password change answers with a plain alert, not the chooser and Result dialog, so
		// alert() and ok() are used instead of send().
		assertEquals("Password changed successfully.", alert());
		ok();
		assertTrue(next(form) instanceof MainMenuActivity);
		// Relaunching goes through the splash screen to login, where only the new word is typed.
		Activity login = launch();
		type(login, R.id.editMemWord, "renewed");
		click(login, R.id.btnSubmit);
		assertTrue(next(login) instanceof MainMenuActivity);
	}

	@Test
	public void hotListedCardTakesNoMoreDebits() {
		// Security row 2 hot-lists the card.
		Activity home = sendWithPin(open(open(registerAndActivate(), 6), 2), pin);
		assertTrue(lastResult, lastResult.contains("on " + account + " has been hot-listed"));
		Activity draft = open(open(open(home, 0), 0), 3);
		type(draft, R.id.editAmount, "100");
		// The refused draft returns to the draft form, not to home.
		assertTrue(sendWithPin(draft, pin) instanceof RequestBankDraftActivity);
		assertTrue(lastResult, lastResult.contains("is hot-listed"));
	}

	@Test
	public void esaScreensSendTheirRequests() {
		Activity home = sendWithPin(open(open(open(registerAndActivate(), 6), 3), 0), pin);
		assertTrue(lastResult, lastResult.contains("ESA for web activated on " + account));
		Activity atm = open(open(open(home, 6), 3), 1);
		// With the disable option selected, the ESA ATM form sends a deactivation. Row 4 then
		// activates it again with an amount.
		click(atm, R.id.radBtnDisable);
		home = sendWithPin(atm, pin);
		assertTrue(lastResult, lastResult.contains("ESA for ATM deactivated"));
		atm = open(open(home, 6), 4);
		type(atm, R.id.editAmount, "2000");
		home = sendWithPin(atm, pin);
		assertTrue(lastResult, lastResult.contains("ESA for ATM activated"));
		home = sendWithPin(open(open(home, 6), 5), pin);
		assertTrue(lastResult, lastResult.contains("ESA identity activated"));
		sendWithPin(open(open(home, 6), 6), pin);
		assertTrue(lastResult, lastResult.contains("ESA authorization activated"));
	}

	@Test
	public void servicesMenuSendsItsRequests() {
		Activity services = services(registerAndActivate());
		// Row 2 opens the utilities screen. next() inside open consumed its intent, so services
		// stays usable for the rows below.
		assertTrue(open(services, 2) instanceof UtilitiesMenuListActivity);
		request(services, 1);
		assertTrue(lastResult, lastResult.contains("Re-sync successful"));
		// Services row 0 opens a menu whose row 2 is the stop-cheque form, sent here with a PIN.
		Activity stop = open(open(services, 0), 2);
		type(stop, R.id.editChequeNum, "7");
		sendWithPin(stop, pin);
		assertTrue(lastResult, lastResult.contains("Cheque 7 on " + account));
		request(services, 4);
		assertTrue(lastResult, lastResult.contains("Your bill payment aliases has been sent"));
		request(services, 5);
		assertTrue(lastResult, lastResult.contains("latest EnterpriseMobile version"));
		// Cancel takes a reference, amount and access code but no PIN, so it is sent with click
		// and send instead of sendWithPin. Reference 123 matches nothing pending.
		Activity cancel = open(services, 3);
		type(cancel, R.id.editReferenceNum, "123");
		type(cancel, R.id.editAmount, "1000");
		type(cancel, R.id.editAccessCode, "123456");
		click(cancel, R.id.btnSend);
		send(cancel);
		assertTrue(lastResult, lastResult.contains("No pending transaction matches"));
	}

	@Test
	public void changeSetupUpdatesTheSetupHereAndAtTheBank() {
		Activity services = services(registerAndActivate());
		String other = accountNumber();
		// Utilities row 0 is the setup form again. It replaces the default account and memorable
		// word while keeping the phone and PIN.
		Activity setup = open(open(services, 2), 0);
		type(setup, R.id.editPhone, phone);
		type(setup, R.id.editDefaultAcntNum, other);
		type(setup, R.id.editMemWord, "updated");
		type(setup, R.id.editConMemWord, "updated");
		type(setup, R.id.editCreatePin, pin);
		type(setup, R.id.editConCreatePin, pin);
		click(setup, R.id.btnSend);
		Activity home = send(setup);
		assertTrue(lastResult, lastResult.contains("Setup updated"));
		// A non-null balance shows the gateway now knows the new default account.
		assertNotNull(gateway.balance(other));
		// The new word must reach the application object as well as the gateway.
		assertEquals("updated", ((PelriMexApp) home.getApplication()).DefaultmemWord);
	}

	@Test
	public void utilitiesMenuSavesAnIssuerAndSendsItsRequests() {
		Activity utilities = open(services(registerAndActivate()), 2);
		Activity issuer = open(utilities, 1);
		type(issuer, R.id.editIssuerName, "Union Bank");
		type(issuer, R.id.editIssuerCode, "032");
		click(issuer, R.id.btnSend);
		confirm();
		// Saving an issuer answers with a plain alert after the confirmation, with no chooser or
		// Result dialog.
		assertEquals("Beneficiary details added successfully!", alert());
		DBHelper db = new DBHelper(issuer);
		// Column 1 of a bank row holds the issuer name.
		assertTrue(db.select("bank").stream().anyMatch(row -> "Union Bank".equals(row[1])));
		db.close();
		Activity credit = open(utilities, 3);
		type(credit, R.id.editAmount, "5000");
		sendWithPin(credit, pin);
		assertTrue(lastResult, lastResult.contains("Credit alert activated on " + account));
		Activity debit = open(utilities, 4);
		type(debit, R.id.editAmount, "5000");
		sendWithPin(debit, pin);
		assertTrue(lastResult, lastResult.contains("Debit alert activated on " + account));
		Activity bill = open(utilities, 2);
		type(bill, R.id.editCompanyName, "DSTV");
		type(bill, R.id.editServiceID, "12345");
		click(bill, R.id.btnSend);
		send(bill);
		assertTrue(lastResult, lastResult.contains("DSTV 12345: no payment on record"));
	}
}
