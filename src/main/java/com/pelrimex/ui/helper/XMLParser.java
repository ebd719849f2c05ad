/*
 * Turns XML text into a DOM tree with the JDK parser and pulls trimmed element text out of it. Bad
 * input gives an empty document instead of null, and getValue gives "" for a missing element, so
 * callers chain the two without null checks.
 */
package com.pelrimex.ui.helper;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an XML text into a DOM document and the text of its elements.
 */
public class XMLParser {

	/**
	 * Parses the XML text. Text that is not well-formed XML (e.g. "") is logged and gives an
	 * empty document, which has no elements.
	 */
	public Document getDomElement(String xml) {
		DocumentBuilder builder;
		try {
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// A configuration failure is not a parse error, so it is rethrown unchecked instead of
			// being turned into an empty document.
			throw new IllegalStateException(e);
		}
		try {
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (SAXException e) {
			Log.e("XMLParser", "Bad XML: " + e.getMessage());
		} catch (IOException e) {
			Log.e("XMLParser", "Cannot read XML: " + e.getMessage());
		}
		// Reached only after a logged failure. The fresh document from the same builder has no
		// root element.
		return builder.newDocument();
	}

	/**
	 * Returns the text of the first element named name inside item, without surrounding blanks,
	 * or "" when there is none. For example, item <row><SN> 1 </SN></row> and name "SN" give "1".
	 */
	public String getValue(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		if (nodes.getLength() == 0) {
			return "";
		}
		return nodes.item(0).getTextContent().trim();
	}
}
