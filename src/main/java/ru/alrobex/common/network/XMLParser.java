/*
 * Wraps DOM parsing of XML strings and text lookups by tag; a missing element becomes an empty
 * string.
 */
package ru.alrobex.common.network;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLParser {
    /** Returns the parsed document, or null when the text does not parse. */
    public static Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("XMLParser", "Cannot parse: " + e.getMessage());
            // The error is logged, and callers get null for any parse or configuration failure.
            return null;
        }
    }

    /** The text of the element's first descendant with that tag, or "" when there is none. */
    public static String getValue(Element item, String tag) {
        // getElementsByTagName searches all descendants, not only children, and item(0) is null
        // when none match.
        return getElementValue(item.getElementsByTagName(tag).item(0));
    }

    public static String getElementValue(Node elem) {
        return elem == null ? "" : elem.getTextContent();
    }
}
