/*
 * Replaces the popular-store list from an XML response. The text of each store_id element is
 * parsed to a long and collected in document order. The whole list then goes to DB.setPopular in
 * one call. A null DOM skips the update, and a bad id throws before setPopular runs.
 */
package ru.alrobex.common.network;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import ru.alrobex.common.db.DB;

public class PopularStoresXMLParser {

    static final String KEY_POPULAR_STORES_LIST = "popular_stores";
    static final String KEY_POPULAR_STORE_ID = "store_id";

    public static void updatePopularStoresData (String xmlResponse) {

        Document doc = XMLParser.getDomElement(xmlResponse); // getting DOM element

        if (doc != null) {

            // collect new popular stores list
            ArrayList<Long> popularList = new ArrayList<Long>();

            NodeList nl = doc.getElementsByTagName(KEY_POPULAR_STORE_ID);
            for (int i = 0; i < nl.getLength(); i++) {
                Long id = Long.parseLong(XMLParser.getElementValue(nl.item(i)));
                popularList.add(id);
            }

            // save popular stores to db
            DB.getInstance().setPopular(popularList);
        }

    }

}
