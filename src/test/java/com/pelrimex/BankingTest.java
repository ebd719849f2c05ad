package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Spinner;

import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 11-12: the banking menu and account management, from the home screen's Banking row.
 */
public class BankingTest extends AppTest {

	/**
	 * Registers and activates a new customer; returns the home screen. Unlike
	 * registerAndActivate, it waits for the activation reply itself, not for any alert: the
	 * registration's Result alert is still the latest one when the code is sent, and the
	 * progress dialog is an alert too.
	 */
	static Activity home() {
		Activity activation = register();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		type(activation, R.id.et_code, gateway.activationCode(intPhone()));
		click(activation, R.id.btn_activate);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ok();
		return next(activation);
	}

	/** Taps row of the list screen from and returns the screen it opens. */
	static Activity open(Activity from, int row) {
		clickRow(from, row);
		return next(from);
	}

	/** Types the PIN into the account form, presses Send and sends; returns the next screen. */
	static Activity sendWithPin(Activity form, String pin) {
		type(form, R.id.editPin, pin);
		click(form, R.id.btnSend);
		return send(form);
	}

	/** Account management menu, from home: Banking, row 0. */
	static Activity accounts(Activity home) {
		return open(open(home, 0), 0);
	}

	@Test
	public void bankingMenuChecksBalanceStatementAndChequeBook() {
		Activity home = sendWithPin(open(open(home(), 0), 1), pin);
		assertTrue(lastResult, lastResult.contains("Balance on " + account + ": NGN 50,000.00"));
		Activity statement = open(open(home, 0), 3);
		assertEquals(1, ((Spinner) statement.findViewById(R.id.spinnerAccountName)).getCount());
		home = sendWithPin(statement, pin);
		assertTrue(lastResult, lastResult.contains("No transactions on " + account));
		sendWithPin(open(open(home, 0), 4), pin);
		assertTrue(lastResult, lastResult.contains("cheque book request on " + account + " has been received"));
	}

	@Test
	public void bankDraftsDebitAndMiniStatementListsThemOneALine() {
		Activity draft = open(accounts(home()), 3);
		type(draft, R.id.editAmount, "1000");
		Activity home = sendWithPin(draft, pin);
		assertTrue(lastResult, lastResult.contains("Bank draft: NGN 1,000.00 paid successfully"));
		draft = open(accounts(home), 3);
		type(draft, R.id.editAmount, "500");
		home = sendWithPin(draft, pin);
		assertEquals(new BigDecimal("48500.00"), gateway.balance(account));
		sendWithPin(open(open(home, 0), 3), pin);
		String[] lines = lastResult.split("\n");
		assertEquals(lastResult, 2, lines.length);
		assertTrue(lines[0], lines[0].contains("DR 500.00 Bank draft"));
		assertTrue(lines[1], lines[1].contains("DR 1000.00 Bank draft"));
	}

	@Test
	public void addedAccountGetsACardRowAndDeleteRemovesIt() {
		String other = String.format("%010d", System.nanoTime() % 10000000000L);
		Activity add = open(accounts(home()), 0);
		type(add, R.id.editAccountNum, other);
		click(add, R.id.btnSend);
		Activity home = send(add);
		assertTrue(lastResult, lastResult.contains("Account " + other + " has been added"));
		Activity delete = open(accounts(home), 1);
		Spinner cards = (Spinner) delete.findViewById(R.id.spinnerAccountName);
		assertEquals(2, cards.getCount());
		assertEquals("ABMFB-" + other, cards.getItemAtPosition(1));
		cards.setSelection(1);
		home = sendWithPin(delete, pin);
		assertTrue(lastResult, lastResult.contains("Account " + other + " has been removed"));
		cards = (Spinner) open(accounts(home), 1).findViewById(R.id.spinnerAccountName);
		assertEquals(1, cards.getCount());
	}

	@Test
	public void stopChequeNamesTheCheque() {
		Activity stop = open(accounts(home()), 2);
		type(stop, R.id.editChequeNum, "000123");
		assertTrue(sendWithPin(stop, pin) instanceof MainMenuActivity);
		assertTrue(lastResult, lastResult.contains("Cheque 000123 on " + account + " has been stopped"));
	}

	@Test
	public void formsRefuseAShortPinOrNoAmount() {
		Activity home = home();
		Activity balance = open(open(home, 0), 1);
		type(balance, R.id.editPin, "12");
		click(balance, R.id.btnSend);
		assertEquals(balance.getString(R.string.invalidPinMsg), alert());
		Activity draft = open(accounts(home), 3);
		type(draft, R.id.editPin, pin);
		click(draft, R.id.btnSend);
		assertEquals("Please enter Amount", alert());
	}
}
