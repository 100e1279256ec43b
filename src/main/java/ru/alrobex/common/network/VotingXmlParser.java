/*
 * Applies vote counts from an XML response to stored coupons. Each "coupon" element goes to
 * updateCoupon, which parses its id and its "bad" and "good" values as ints and passes them to
 * DB.updateCoupon. Only these three fields are read.
 */
package ru.alrobex.common.network;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.alrobex.common.db.DB;

public class VotingXmlParser {

    // XML node keys

    static final String KEY_COUPON = "coupon";
    public static String KEY_ID = "id";
    public static String KEY_BAD_COUNT = "bad";
    public static String KEY_GOOD_COUNT = "good";

    public static void updateCoupons(String xmlResponse) {
        Document doc = XMLParser.getDomElement(xmlResponse); // getting DOM element
        if (doc != null) {
            NodeList nl = doc.getElementsByTagName(KEY_COUPON);

            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // update
                updateCoupon(e);
            }
        }
    }

    public static void updateCoupon (Element e) {

        long couponId = Integer.parseInt(XMLParser.getValue(e, KEY_ID));
        int couponBadCount = Integer.parseInt(XMLParser.getValue(e, KEY_BAD_COUNT));
        int couponGoodCount = Integer.parseInt(XMLParser.getValue(e, KEY_GOOD_COUNT));
        // update coupon in db
        DB.getInstance().updateCoupon(couponId, couponGoodCount, couponBadCount);
    }

}
