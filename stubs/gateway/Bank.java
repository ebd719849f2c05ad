package gateway;

import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the bank's core system behind the gateway: customers kept in memory by
 * international phone number, with accounts, balances, PIN, key, activation state, and the rules
 * each request follows. Replies are "code~text": 0~ means activation pending, 1~ done, and every
 * other code (02 to 09, 12 to 15) is a refusal.
 */
final class Bank {

	/** The app's own stand-in address when the user leaves the email blank. */
	private static final String PLACEHOLDER_EMAIL = "info@bank.example";

	private final BigDecimal openingBalance;
	private final Map<String, Customer> customers = new HashMap<>();
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Pending> cashOuts = new HashMap<>();
	private final Map<String, String> bills = new HashMap<>();
	private final Map<String, String> pushNames = new HashMap<>();
	private final Map<String, String> pushIds = new HashMap<>();
	private final Map<String, List<String[]>> inboxes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int serial;

	Bank(long openingBalance) {
		this.openingBalance = BigDecimal.valueOf(openingBalance).setScale(2);
	}

	/** A customer, known by the phone that registered. */
	private static final class Customer {
		final String phone;
		final List<Account> accounts = new ArrayList<>();
		final Map<String, Account> cards = new HashMap<>();
		String name, pin, key, email, code;
		boolean active;

		Customer(String phone) {
			this.phone = phone;
		}
	}

	/** An account; owner is null until a customer links it, phone is the one on the bank's file. */
	private static final class Account {
		final String number, holder;
		final LinkedList<String> log = new LinkedList<>();
		final Set<String> settings = new TreeSet<>();
		Customer owner;
		String phone = "";
		BigDecimal balance;
		boolean hot;

		Account(String number, String holder, BigDecimal balance) {
			this.number = number;
			this.holder = holder;
			this.balance = balance;
		}
	}

	/** Cash waiting for a phone that is no customer; the access code releases it. */
	private static final class Pending {
		final Account from;
		final BigDecimal amount;
		final String accessCode;

		Pending(Account from, BigDecimal amount, String accessCode) {
			this.from = from;
			this.amount = amount;
			this.accessCode = accessCode;
		}
	}

	/** A refused request; the message is the reply. */
	static final class Refusal extends Exception {
		Refusal(String code, String text) {
			super(code + "~" + text);
		}
	}

	/**
	 * Registration (ACCSYNCP, BANKSYNC, ACT). A new or pending phone gets an activation code and
	 * 0~; an activated phone with its PIN takes the new key and gets 1~.
	 */
	synchronized String register(String phone, String key, String number, String pin, String email) throws Refusal {
		Customer c = customers.get(phone);
		Account a = accounts.get(number);
		if (a != null && a.owner != null && a.owner != c) {
			throw new Refusal("14", "Account " + number + " is linked to another phone");
		}
		if (c != null && c.active) {
			if (pin == null || !pin.equals(c.pin)) {
				throw new Refusal("12", "Incorrect PIN");
			}
			c.key = key;
			link(c, number);
			return "1~Setup updated. Mobile banking is active on " + phone;
		}
		if (c == null) {
			c = new Customer(phone);
			customers.put(phone, c);
		}
		c.name = a != null ? a.holder : nameFrom(email, number);
		c.pin = pin;
		c.key = key;
		c.email = email;
		link(c, number);
		sendCode(c);
		return "0~Registration received. Enter the activation code sent to " + phone;
	}

	/** The activation URL: "NPMP code" activates, "RCODE..." sends a new code. */
	synchronized String activation(String phone, String msg) {
		Customer c = customers.get(phone);
		if (c == null) {
			return "This phone number is not registered for mobile banking.";
		}
		if (msg.startsWith("RCODE")) {
			if (c.active) {
				return "Mobile banking is already active on " + phone + ".";
			}
			sendCode(c);
			return "A new activation code has been sent successfully to " + phone + ".";
		}
		String code = msg.startsWith("NPMP") ? msg.substring(4).trim() : "";
		if (code.isEmpty() || !code.equals(c.code)) {
			return "Invalid activation code. Please check the code and try again.";
		}
		c.active = true;
		return "Congratulations! Your mobile banking is now active.";
	}

	/** B: the balance of the account the card name picks. */
	synchronized String balance(String phone, String card, String pin) throws Refusal {
		Account a = card(withPin(phone, pin), card);
		return "1~Balance on " + a.number + ": " + money(a.balance);
	}

	/** L: the last five entries of the account, newest first, joined by ';'. */
	synchronized String lastFive(String phone, String card, String pin) throws Refusal {
		Account a = card(withPin(phone, pin), card);
		if (a.log.isEmpty()) {
			return "1~No transactions on " + a.number + " yet";
		}
		return "1~" + String.join(";", a.log.subList(0, Math.min(5, a.log.size())));
	}

	/** Transfers (T, TX, TA, TAM): to an account of this bank or, for T, a customer's phone. */
	synchronized String transfer(String phone, String card, String pin, String amount, String to, String note) throws Refusal {
		Account from = card(withPin(phone, pin), card);
		BigDecimal sum = amount(amount);
		Customer payee = byPhone(to);
		Account dest = accounts.containsKey(to) || payee == null ? accounts.get(to) : payee.accounts.get(0);
		if (dest == null) {
			throw new Refusal("07", "Beneficiary account " + to + " not found");
		}
		String ref = nextRef();
		debit(from, sum, "Transfer to " + dest.number + (note.isEmpty() ? "" : " " + note), ref);
		credit(dest, sum, "Transfer from " + from.number, ref);
		return "1~Transfer of " + money(sum) + " to " + dest.number + " (" + dest.holder + ") successful. Ref: " + ref;
	}

	/**
	 * Any-mobile transfer (MT) and cardless cash (CC). A customer's phone is credited at once;
	 * otherwise the cash waits for the access code, and CCT can return it.
	 */
	synchronized String sendToPhone(String phone, boolean cardless, String card, String pin, String amount, String to,
			String accessCode) throws Refusal {
		Customer c = withPin(phone, pin);
		Account from = card(c, card);
		BigDecimal sum = amount(amount);
		if (cardless && sum.remainder(BigDecimal.valueOf(1000)).signum() != 0) {
			throw new Refusal("13", "Cardless cash must be a multiple of 1000");
		}
		String code = open(accessCode, c.key, true);
		if (!code.matches("\\d{6}")) {
			throw new Refusal("13", "The access code must be 6 digits");
		}
		String ref = nextRef();
		Customer payee = cardless ? null : byPhone(to);
		debit(from, sum, (cardless ? "Cardless cash for " : "Transfer to mobile ") + to, ref);
		if (payee != null) {
			credit(payee.accounts.get(0), sum, "Transfer from " + phone, ref);
			return "1~Transfer of " + money(sum) + " to " + to + " (" + payee.name + ") successful. Ref: " + ref;
		}
		cashOuts.put(ref, new Pending(from, sum, code));
		sms(to, money(sum) + " is waiting for you. Collect it with the access code from the sender. Ref: " + ref);
		return "1~" + (cardless ? "Cardless cash of " : "Transfer of ") + money(sum) + " to " + to
				+ " successful. Withdraw with the access code. Ref: " + ref;
	}

	/** CCT: returns waiting cash when reference, amount and access code match. */
	synchronized String cancel(String phone, String ref, String amount, String accessCode) throws Refusal {
		Customer c = customer(phone);
		Pending p = cashOuts.get(ref);
		if (p == null || p.from.owner != c || p.amount.compareTo(amount(amount)) != 0 || !p.accessCode.equals(accessCode)) {
			throw new Refusal("08", "No pending transaction matches these details");
		}
		cashOuts.remove(ref);
		credit(p.from, p.amount, "Cancelled " + ref, nextRef());
		return "1~Transaction " + ref + " cancelled. " + money(p.amount) + " returned to " + p.from.number;
	}

	/** Airtime, bills, merchant and bank draft: a debit with no account to credit. */
	synchronized String pay(String phone, String card, String pin, String amount, String what) throws Refusal {
		return pay(phone, card, pin, amount, what, null);
	}

	/** BILL: a payment that CBILL can look up later by biller and number. */
	synchronized String payBill(String phone, String card, String pin, String amount, String biller, String number) throws Refusal {
		return pay(phone, card, pin, amount, "Payment to " + biller + " for " + number,
				(biller + " " + number).toUpperCase(Locale.ENGLISH));
	}

	private String pay(String phone, String card, String pin, String amount, String what, String bill) throws Refusal {
		Account from = card(withPin(phone, pin), card);
		BigDecimal sum = amount(amount);
		String ref = nextRef();
		debit(from, sum, what, ref);
		if (bill != null) {
			bills.put(bill, money(sum) + " on " + today() + ", Ref " + ref);
		}
		return "1~" + what + ": " + money(sum) + " paid successfully. Ref: " + ref;
	}

	/** CBILL: the last payment this gateway took for a biller and number. */
	synchronized String checkBill(String phone, String biller, String number) throws Refusal {
		customer(phone);
		String last = bills.get((biller + " " + number).toUpperCase(Locale.ENGLISH));
		return "1~" + biller + " " + number + ": " + (last == null ? "no payment on record" : "last paid " + last);
	}

	/** QUERY: the holder's name first, as the beneficiary screens read it. */
	synchronized String verify(String phone, String number) throws Refusal {
		customer(phone);
		Account a = accounts.get(number);
		if (a == null) {
			throw new Refusal("07", "Account " + number + " not found");
		}
		return a.holder + "~Account verified~" + number;
	}

	/** RCB: a request on the account, acknowledged with a reference. */
	synchronized String request(String phone, String card, String pin, String what) throws Refusal {
		Account a = card(withPin(phone, pin), card);
		return "1~Your " + what + " request on " + a.number + " has been received. Ref: " + nextRef();
	}

	/** SCB: records the stop on the cheque of the account. */
	synchronized String stopCheque(String phone, String card, String pin, String cheque) throws Refusal {
		Account a = card(withPin(phone, pin), card);
		if (!cheque.matches("\\d+")) {
			throw new Refusal("13", "Please give the number of the cheque to stop");
		}
		a.settings.add("Stopped cheque " + cheque);
		return "1~Cheque " + cheque + " on " + a.number + " has been stopped. Ref: " + nextRef();
	}

	/** HOT: blocks the card; its account takes no more debits. */
	synchronized String hotList(String phone, String card, String pin) throws Refusal {
		Account a = card(withPin(phone, pin), card);
		a.hot = true;
		return "1~Card " + card + " on " + a.number + " has been hot-listed. Ref: " + nextRef();
	}

	/** CA, DA and the ESA codes switch a setting of the account on or off. */
	synchronized String setting(String phone, String card, String pin, String name, boolean on) throws Refusal {
		Account a = card(withPin(phone, pin), card);
		if (on) {
			a.settings.add(name);
		} else {
			a.settings.remove(name);
		}
		return "1~" + name + (on ? " activated" : " deactivated") + " on " + a.number + ". Ref: " + nextRef();
	}

	/** CP: the old PIN must match; the new one replaces it. */
	synchronized String changePin(String phone, String card, String oldPin, String newPin) throws Refusal {
		Customer c = withPin(phone, oldPin);
		card(c, card);
		String pin = open(newPin, c.key, false);
		if (!pin.matches("\\d{4}")) {
			throw new Refusal("13", "The new PIN must be 4 digits");
		}
		c.pin = pin;
		return "1~Your PIN has been changed successfully. Ref: " + nextRef();
	}

	/** RESYNC: the customer's key becomes the new one. */
	synchronized String resync(String phone, String key) throws Refusal {
		customer(phone).key = key;
		return "1~Re-sync successful. Ref: " + nextRef();
	}

	/** ACCAD: links an account under the card name; the number comes sealed with the key. */
	synchronized String addAccount(String phone, String card, String sealedNumber, String pin) throws Refusal {
		Customer c = withPin(phone, pin);
		String number = open(sealedNumber, c.key);
		Account a = accounts.get(number);
		if (a != null && a.owner != null && a.owner != c) {
			throw new Refusal("14", "Account " + number + " is linked to another phone");
		}
		c.cards.put(card, link(c, number));
		return "1~Account " + number + " has been added. Ref: " + nextRef();
	}

	/** ACCDC: unlinks the account the card name picks, never the first one. */
	synchronized String removeAccount(String phone, String card, String pin) throws Refusal {
		Customer c = withPin(phone, pin);
		Account a = card(c, card);
		if (a == c.accounts.get(0)) {
			throw new Refusal("15", "The default account cannot be removed");
		}
		c.accounts.remove(a);
		c.cards.values().remove(a);
		a.owner = null;
		return "1~Account " + a.number + " has been removed. Ref: " + nextRef();
	}

	/** FW: mails the memorable word the app sends to the registered email. */
	synchronized String forgotWord(String phone, String word) throws Refusal {
		Customer c = customer(phone);
		if (c.email == null) {
			throw new Refusal("05", "No email address is registered for " + phone);
		}
		System.out.println("[gateway] EMAIL to " + c.email + ": your memorable word is " + word);
		return "1~Your memorable word has been sent to " + c.email.replaceAll("(?<=.).(?=[^@]*@)", "*");
	}

	/** D, RBA: an answer sent by SMS, acknowledged with a reference. */
	synchronized String notice(String phone, String text) throws Refusal {
		customer(phone);
		String ref = nextRef();
		sms(phone, text + ". Ref: " + ref);
		return "1~" + text + " has been sent to " + phone + ". Ref: " + ref;
	}

	/**
	 * The invoke.jsp account query, pipe-separated: name, account, type, currency, status,
	 * balance, available balance, bank, date, phone. Null for an unknown account.
	 */
	synchronized String holderInfo(String number) {
		Account a = accounts.get(number);
		if (a == null) {
			return null;
		}
		String bal = a.balance.toPlainString();
		return String.join("|", a.holder, a.number, "Current", "NGN", a.hot ? "HOTLISTED" : "ACTIVE", bal, bal,
				"PelriMex", today(), a.owner == null ? a.phone : a.owner.phone);
	}

	/** Push/reg: remembers the phone's name for the messaging screens and its push id. */
	synchronized void pushRegister(String phone, String name, String regId) {
		pushNames.put(phone, name == null || name.trim().isEmpty() ? userName(phone) : name.trim());
		pushIds.put(phone, regId);
	}

	/** The phone last registered with the push id, or null. */
	synchronized String pushPhone(String regId) {
		for (Map.Entry<String, String> e : pushIds.entrySet()) {
			if (e.getValue().equals(regId)) {
				return e.getKey();
			}
		}
		return null;
	}

	/** Push/getUserDetails: the name of a push-registered or activated phone, else "-". */
	synchronized String userName(String phone) {
		Customer c = customers.get(phone);
		String name = pushNames.get(phone);
		return name != null && !name.equals("-") ? name : c != null && c.active ? c.name : "-";
	}

	/** Push/send: keeps the message for a known phone, under the sender's known name if none came. */
	synchronized boolean keepMessage(String from, String senderName, String to, String text) {
		if (userName(to).equals("-")) {
			return false;
		}
		senderName = senderName.trim().isEmpty() ? userName(from) : senderName;
		inboxes.computeIfAbsent(to, k -> new ArrayList<>()).add(new String[] {senderName, from, text});
		System.out.println("[gateway] PUSH to " + to + " from " + senderName + " <" + from + ">: " + text);
		return true;
	}

	synchronized List<String[]> messages(String phone) {
		return new ArrayList<>(inboxes.getOrDefault(phone, new ArrayList<>()));
	}

	synchronized String activationCode(String phone) {
		Customer c = customers.get(phone);
		return c == null ? null : c.code;
	}

	synchronized BigDecimal balanceOf(String number) {
		Account a = accounts.get(number);
		return a == null ? null : a.balance;
	}

	/** An account of this bank with no phone yet: a transfer target, or adopted by a registration. */
	synchronized void openAccount(String number, String holder) {
		accounts.putIfAbsent(number, new Account(number, holder, openingBalance));
	}

	/** The same with the account holder's phone on the bank's file, as the account query gives it. */
	synchronized void openAccount(String number, String holder, String phone) {
		openAccount(number, holder);
		accounts.get(number).phone = phone;
	}

	private Customer customer(String phone) throws Refusal {
		Customer c = customers.get(phone);
		if (c == null) {
			throw new Refusal("03", "This phone is not registered for mobile banking");
		}
		if (!c.active) {
			throw new Refusal("04", "Please activate your mobile banking first");
		}
		return c;
	}

	private Customer withPin(String phone, String scrambledPin) throws Refusal {
		Customer c = customer(phone);
		if (c.pin == null || !c.pin.equals(open(scrambledPin, c.key, false))) {
			throw new Refusal("12", "Incorrect PIN");
		}
		return c;
	}

	/** "Default" is the first account; else an added card name, or a name ending in the number. */
	private Account card(Customer c, String name) throws Refusal {
		if (name.equalsIgnoreCase("Default")) {
			return c.accounts.get(0);
		}
		if (c.cards.containsKey(name)) {
			return c.cards.get(name);
		}
		for (Account a : c.accounts) {
			if (name.equals(a.number) || name.endsWith("-" + a.number)) {
				return a;
			}
		}
		throw new Refusal("05", "Unknown account " + name);
	}

	/** The customer whose phone this is, written international or local ("0" + national part). */
	private Customer byPhone(String number) {
		for (Customer c : customers.values()) {
			if (c.active && (c.phone.equals(number) || number.startsWith("0") && number.length() > 1
					&& c.phone.length() > number.length() && c.phone.endsWith(number.substring(1)))) {
				return c;
			}
		}
		return null;
	}

	private Account link(Customer c, String number) {
		Account a = accounts.computeIfAbsent(number, n -> new Account(n, c.name, openingBalance));
		if (a.owner != c) {
			a.owner = c;
			c.accounts.add(a);
		}
		return a;
	}

	private void debit(Account a, BigDecimal sum, String what, String ref) throws Refusal {
		if (a.hot) {
			throw new Refusal("09", "The card on " + a.number + " is hot-listed");
		}
		if (a.balance.compareTo(sum) < 0) {
			throw new Refusal("06", "Insufficient funds");
		}
		a.balance = a.balance.subtract(sum);
		log(a, "DR", sum, what, ref);
	}

	private void credit(Account a, BigDecimal sum, String what, String ref) {
		a.balance = a.balance.add(sum);
		log(a, "CR", sum, what, ref);
	}

	private void log(Account a, String side, BigDecimal sum, String what, String ref) {
		a.log.addFirst((today() + " " + side + " " + sum.toPlainString() + " " + what + " Ref " + ref).replaceAll("[~;]", " "));
	}

	private static BigDecimal amount(String text) throws Refusal {
		try {
			BigDecimal sum = new BigDecimal(text);
			if (sum.signum() > 0 && sum.scale() <= 2) {
				return sum.setScale(2);
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new Refusal("13", "Invalid amount " + text);
	}

	private static String open(String sealed, String key) throws Refusal {
		try {
			return Crypto.openField(sealed, key);
		} catch (GeneralSecurityException e) {
			throw new Refusal("02", "The request could not be read");
		}
	}

	/** Unscrambles a PIN, or with access true an access code. */
	private static String open(String scrambled, String key, boolean access) throws Refusal {
		try {
			return access ? Crypto.openAccessCode(scrambled, key) : Crypto.unscramblePin(scrambled, key);
		} catch (GeneralSecurityException e) {
			throw new Refusal("02", "The request could not be read");
		}
	}

	/** Words of the email's local part, or "Holder" and the account's last four digits. */
	private static String nameFrom(String email, String number) {
		StringBuilder name = new StringBuilder();
		if (email != null && !email.equalsIgnoreCase(PLACEHOLDER_EMAIL) && email.contains("@")) {
			for (String word : email.substring(0, email.indexOf('@')).split("[^A-Za-z]+")) {
				if (!word.isEmpty()) {
					name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0)))
							.append(word.substring(1).toLowerCase(Locale.ENGLISH));
				}
			}
		}
		return name.length() > 0 ? name.toString() : "Holder " + number.substring(Math.max(0, number.length() - 4));
	}

	private void sendCode(Customer c) {
		c.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		sms(c.phone, "Your mobile banking activation code is " + c.code);
	}

	/** "Sends" an SMS the way the SMS gateway would, by printing it. */
	private static void sms(String phone, String text) {
		System.out.println("[gateway] SMS to " + phone + ": " + text);
	}

	private String nextRef() {
		return new SimpleDateFormat("yyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%06d", ++serial);
	}

	private static String today() {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
	}

	private static String money(BigDecimal sum) {
		return String.format(Locale.US, "NGN %,.2f", sum);
	}
}
