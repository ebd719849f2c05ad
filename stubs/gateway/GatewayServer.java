package gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's servers the app calls: the mobile gateway, the SMS activation service,
 * the account query and the push messaging service. One HTTP server on 127.0.0.1 answers at the
 * paths the app names; the app finds it through the JVM property pelrimex.gateway
 * (e.g. http://127.0.0.1:8080). Run: java gateway.GatewayServer PORT OPENING_BALANCE
 */
public final class GatewayServer {

	private final HttpServer http;
	private final Bank bank;

	private GatewayServer(HttpServer http, Bank bank) {
		this.http = http;
		this.bank = bank;
	}

	/** Starts a server on 127.0.0.1 (port 0: any free port); new accounts open with the balance. */
	public static GatewayServer start(int port, long openingBalance) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		GatewayServer server = new GatewayServer(http, new Bank(openingBalance));
		http.createContext("/", server::serve);
		http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java gateway.GatewayServer PORT OPENING_BALANCE");
			System.exit(2);
		}
		GatewayServer server = start(Integer.parseInt(args[0]), Long.parseLong(args[1]));
		System.out.println("[gateway] listening on http://127.0.0.1:" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last activation code "sent" to the phone (international form), or null. */
	public String activationCode(String phone) {
		return bank.activationCode(phone);
	}

	/** The balance of an account, or null if the gateway does not know it. */
	public BigDecimal balance(String account) {
		return bank.balanceOf(account);
	}

	/** Opens an account with no phone: a transfer target, or taken over by a registration. */
	public void openAccount(String account, String holderName) {
		bank.openAccount(account, holderName);
	}

	/** Opens an account with the holder's phone (international form) on the bank's file. */
	public void openAccount(String account, String holderName, String phone) {
		bank.openAccount(account, holderName, phone);
	}

	/** Push messages kept for the phone: {sender name, sender phone, text}. */
	public List<String[]> messages(String phone) {
		return bank.messages(phone);
	}

	/** The phone whose app registered the push id, or null. */
	public String pushPhone(String regId) {
		return bank.pushPhone(regId);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = exchange.getRequestURI().getPath();
		String reply;
		String type = "text/plain";
		switch (path) {
		case "/MobileGate/MessageReceiver":
			reply = gate(params.get("json"));
			break;
		case "/MG136/MessageReceiver":
			reply = bank.activation(params.getOrDefault("id", ""), params.getOrDefault("msg", "").trim());
			break;
		case "/3DApp/invoke.jsp":
			reply = accountQuery(params.getOrDefault("xmlinfo", ""));
			type = "text/xml";
			break;
		case "/Push/reg":
		case "/Push/getUserDetails":
		case "/Push/send":
			reply = push(path, params.get("json"));
			type = "application/json";
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The gateway proper: opens the RSA-sealed JSON and answers its MG payload. */
	private String gate(String sealed) {
		try {
			JsonObject request = JsonParser.parseString(Crypto.openRequest(sealed)).getAsJsonObject();
			return command(text(request, "phone_no"), text(request, "MG"), text(request, "cheq_no"));
		} catch (GeneralSecurityException | RuntimeException e) {
			return "02~The request could not be read";
		}
	}

	/**
	 * Answers "?=CMD*appID field field ...". Fields follow the app's payload builders; a PIN or
	 * access code is last, free text (narration, biller names) sits in the middle. A stop cheque
	 * names its cheque in the request's cheq_no field.
	 */
	private String command(String phone, String payload, String cheque) {
		String[] f = payload.trim().split("\\s+");
		String cmd = f[0].replaceFirst("^\\?=?", "").replaceFirst("\\*.*$", "").toUpperCase(Locale.ENGLISH);
		int n = f.length;
		String pin = f[n - 1];
		try {
			switch (cmd) {
			case "ACCSYNCP":
				return bank.register(phone, open(f[1], phone), open(f[2], phone), Crypto.unscramblePin(f[3], phone),
						open(f[7], phone));
			case "BANKSYNC":
				// The payload carries no PIN, so PIN-checked requests are refused for this customer.
				return bank.register(phone, open(f[1], phone), open(f[4], phone), null, null);
			case "ACT":
				return bank.register(phone, open(f[3], phone), f[4], Crypto.unscramblePin(f[6], phone), null);
			case "B":
				return bank.balance(phone, f[1], pin);
			case "L":
				return bank.lastFive(phone, f[1], pin);
			case "T":
			case "TX":
				return bank.transfer(phone, f[1], pin, f[4], f[3], "");
			case "TA":
			case "TAM":
				int at = cmd.equals("TAM") ? 6 : 5;
				return bank.transfer(phone, f[1], pin, f[at], f[4], narration(join(f, at + 1, n - 1)));
			case "MT":
			case "CC":
				return bank.sendToPhone(phone, cmd.equals("CC"), f[1], pin, f[4], f[3], f[n - 2]);
			case "V":
				return bank.pay(phone, f[1], pin, times(f[n - 3], f[n - 2]), "Airtime (" + f[3] + ") for " + (n > 7 ? f[4] : phone));
			case "VL":
				return bank.pay(phone, f[1], pin, times(f[n - 4], f[n - 3]), "Airtime (" + f[3] + ") for " + (n > 8 ? f[4] : phone));
			case "BILL":
				return bank.payBill(phone, f[1], pin, f[n - 3], join(f, 3, n - 3), f[n - 2]);
			case "P":
				return bank.pay(phone, f[1], pin, f[n - 2], "Payment to merchant " + join(f, 3, n - 2));
			case "RBD":
				return bank.pay(phone, f[1], pin, f[3], "Bank draft");
			case "CBILL":
				return bank.checkBill(phone, join(f, 1, n - 1), f[n - 1]);
			case "QUERY":
				return bank.verify(phone, f[4]);
			case "RCB":
				return bank.request(phone, f[1], pin, "cheque book");
			case "SCB":
				return bank.stopCheque(phone, f[1], pin, cheque);
			case "HOT":
				return bank.hotList(phone, f[1], pin);
			case "CA":
				return bank.setting(phone, f[1], pin, "Credit alert", true);
			case "DA":
				return bank.setting(phone, f[1], pin, "Debit alert", true);
			case "EWEB":
			case "EAT":
				// The choice (Enable, Disable) or, for ESA for ATM, an amount sits before the PIN.
				return bank.setting(phone, f[1], pin, cmd.equals("EAT") ? "ESA for ATM" : "ESA for web",
						!f[n - 2].equalsIgnoreCase("Disable"));
			case "EK":
				return bank.setting(phone, "Default", pin, "ESA identity", true);
			case "AUTH":
				return bank.setting(phone, f[1], pin, "ESA authorization", true);
			case "CP":
				return bank.changePin(phone, f[1], f[3], f[4]);
			case "RESYNC":
				return bank.resync(phone, open(f[1], phone));
			case "ACCAD":
				return bank.addAccount(phone, f[1], f[2], pin);
			case "ACCDC":
				return bank.removeAccount(phone, f[1], pin);
			case "CCT":
				return bank.cancel(phone, f[1], f[2], f[3]);
			case "FW":
				return bank.forgotWord(phone, join(f, 3, n - 1));
			case "D":
				return bank.notice(phone, "A download link for the latest " + (n > 1 ? f[1] : "app") + " version");
			case "RBA":
				return bank.notice(phone, "Your bill payment aliases");
			default:
				return "02~Unknown request " + cmd;
			}
		} catch (Bank.Refusal r) {
			return r.getMessage();
		} catch (GeneralSecurityException | RuntimeException e) {
			return "02~The request could not be read";
		}
	}

	/** invoke.jsp: the account in the XML query, answered as <responseCode>name|...|balance|...</responseCode>. */
	private String accountQuery(String xml) {
		int start = xml.indexOf("<accountNumber>");
		int end = xml.indexOf("</accountNumber>");
		String info = start < 0 || end < start ? null : bank.holderInfo(xml.substring(start + 15, end).trim());
		return "<Response><responseCode>" + (info == null ? "07" : info) + "</responseCode>"
				+ (info == null ? "<responseMessage>Account not found</responseMessage>" : "") + "</Response>";
	}

	/** The push service: reg {"responseCode"}, getUserDetails {"name"}, send {"success"}. */
	private String push(String path, String json) {
		JsonObject request;
		try {
			request = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			request = new JsonObject();
		}
		String phone = text(request, "phone_no");
		JsonObject reply = new JsonObject();
		if (path.endsWith("reg")) {
			if (!phone.isEmpty()) {
				bank.pushRegister(phone, text(request, "name"), text(request, "reg_id"));
			}
			reply.addProperty("responseCode", phone.isEmpty() ? "1" : "0");
		} else if (path.endsWith("getUserDetails")) {
			reply.addProperty("name", bank.userName(phone));
		} else {
			boolean kept = bank.keepMessage(phone, text(request, "sender_name"), text(request, "dest_no"), text(request, "msg"));
			reply.addProperty("success", kept ? 1 : 0);
		}
		return reply.toString();
	}

	/** A field the app sealed with the phone number as key. */
	private static String open(String sealed, String phone) throws GeneralSecurityException {
		return Crypto.openField(sealed, phone);
	}

	/** Amount times quantity, for vouchers. */
	private static String times(String amount, String quantity) {
		return new BigDecimal(amount).multiply(new BigDecimal(quantity)).toPlainString();
	}

	/** The narration arrives URL-encoded with '+' for spaces. */
	private static String narration(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8).replace('+', ' ').trim();
	}

	private static String join(String[] f, int from, int to) {
		return from >= to ? "" : String.join(" ", Arrays.copyOfRange(f, from, to));
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}
