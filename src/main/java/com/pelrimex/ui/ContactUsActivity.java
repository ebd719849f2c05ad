/*
 * Builds a contact list screen from a bundled XML asset. onCreate opens contacts.xml, readTextFile
 * drains it into one string, and XMLParser turns that string into a DOM. Each row element then
 * becomes one map keyed by the four column constants. The resulting list of maps feeds a
 * LazyAdapter bound to the ListView. All of this runs once, inside onCreate.
 */
package com.pelrimex.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.pelrimex.ui.helper.LazyAdapter;
import com.pelrimex.ui.helper.XMLParser;
import com.app.helper.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContactUsActivity extends BaseActivity {
	// XML node keys
	public static final String KEY_ROW = "row"; // parent node
	/**
	 * These constants are both the child tag names passed to parser.getValue and the keys of each
	 * row map, so renaming one changes what is read and what is stored.
	 */
	public static final String KEY_ID = "SN";
	public static final String KEY_BRANCHES = "BRANCHES";
	public static final String KEY_LOCATION = "LOCATION";
	public static final String KEY_CONTACT = "CONTACT";

	ListView list;
	LazyAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();

		AssetManager assetManager = getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open("contacts.xml");
		} catch (IOException e1) {
			Log.d("tag", e1.getMessage());
		}
		String xmlContent = readTextFile(inputStream);

		XMLParser parser = new XMLParser();

		Document doc = parser.getDomElement(xmlContent); // getting DOM element

		// Each <row> element yields one map; a document with no row elements leaves contactList
		// empty and the list shows no entries.
		NodeList nl = doc.getElementsByTagName(KEY_ROW);
		// looping through all row nodes <row>
		for (int i = 0; i < nl.getLength(); i++) {
			// creating new HashMap
			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element) nl.item(i);
			// adding each child node to HashMap key => value
			map.put(KEY_ID, parser.getValue(e, KEY_ID));
			map.put(KEY_BRANCHES, parser.getValue(e, KEY_BRANCHES));
			map.put(KEY_LOCATION, parser.getValue(e, KEY_LOCATION));
			map.put(KEY_CONTACT, parser.getValue(e, KEY_CONTACT));

			// adding HashList to ArrayList
			contactList.add(map);
		}

		// The lookup only works after setContentView has inflated contact_us; the parsed data is
		// ready before the adapter is built.
		list = (ListView) findViewById(R.id.listView);

		// Getting adapter by passing xml data ArrayList
		adapter = new LazyAdapter(this, contactList);

		list.setAdapter(adapter);
	}

	/**
	 * Copies the whole stream into memory in 1024-byte chunks until read returns -1, then decodes
	 * it with the platform default charset. For example, a 2500-byte asset is read as 1024, 1024
	 * and 452 bytes.
	 */
	private String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {

		}
		// If a read throws part way, the bytes already copied are still decoded and returned.
		return outputStream.toString();
	}
}
