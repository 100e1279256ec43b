/*
 * Reads coupon XML and inserts each "coupon" element through saveCoupon; the entry points differ
 * only in where the owning store id comes from. One addOneCompanyDataToDB takes the id from the
 * caller. The other reads it from the id attribute of the first "coupons" element and returns how
 * many coupons it saved. addCouponsDataToDB reads it from each coupon's own store child.
 * saveCoupon pulls ten values from the element and calls DB.insertCoupon.
 */
package ru.alrobex.common.network;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.alrobex.common.db.DB;

public class CouponsXMLParser {

    // XML node keys

    static final String KEY_ROOT = "coupons";
    static final String KEY_ROOT_ATTR_ID = "id";

    static final String KEY_COUPON = "coupon";

    public static String KEY_ID = "id";
    public static String KEY_TYPE = "type";
    public static String KEY_STORE = "store";
    public static String KEY_TITLE = "title";
    public static String KEY_CODE = "code";
    public static String KEY_PRINTABLE_URL = "printable_url";
    public static String KEY_BAD_COUNT = "bad_count";
    public static String KEY_GOOD_COUNT = "good_count";
    public static String KEY_LINK = "link";
    public static String KEY_DESCRIPTION = "description";
    public static String KEY_EXP_DATE = "exp_date_unix";


    public static void addOneCompanyDataToDB (String xmlResponse, long companyId) {

        Document doc = XMLParser.getDomElement(xmlResponse); // getting DOM element

        if (doc != null) {

            NodeList nl = doc.getElementsByTagName(KEY_COUPON);

            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // save coupon to db
                saveCoupon(e, companyId);
            }
        }
    }

    public static int addOneCompanyDataToDB (String xmlResponse) {

        int coupons = 0;

        Document doc = XMLParser.getDomElement(xmlResponse); // getting DOM element

        if (doc != null) {
            // The first "coupons" element must exist and carry an id attribute; otherwise item(0)
            // or getNamedItem yields null and the chain throws NullPointerException before any
            // coupon is saved.
            long companyId = Long.parseLong(doc.getElementsByTagName(KEY_ROOT).item(0).getAttributes()
                    .getNamedItem(KEY_ROOT_ATTR_ID).getNodeValue());

            NodeList nl = doc.getElementsByTagName(KEY_COUPON);

            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // save coupon to db
                saveCoupon(e, companyId);

                // The count rises only after saveCoupon returns, so three coupon elements give 3
                // and a null DOM gives 0.
                coupons++;
            }
        }
        return coupons;
    }

    public static void addCouponsDataToDB (String xmlResponse) {

        Document doc = XMLParser.getDomElement(xmlResponse); // getting DOM element

        if (doc != null) {

            NodeList nl = doc.getElementsByTagName(KEY_COUPON);
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // Each coupon names its own store here, so one response can hold coupons for
                // several stores.
                long companyId = Integer.parseInt(XMLParser.getValue(e, KEY_STORE));

                // save coupon to db
                saveCoupon(e, companyId);
            }
        }
    }

    public static void saveCoupon (Element e, long companyId) {
        // The id and numeric fields go through Integer.parseInt, so each must be a decimal within
        // int range; otherwise NumberFormatException aborts the caller's loop.
        long couponId = Integer.parseInt(XMLParser.getValue(e, KEY_ID));
        int couponType = Integer.parseInt(XMLParser.getValue(e, KEY_TYPE));
        String couponTitle = XMLParser.getValue(e, KEY_TITLE);
        String couponDescription = XMLParser.getValue(e, KEY_DESCRIPTION);
        int couponBadCount = Integer.parseInt(XMLParser.getValue(e, KEY_BAD_COUNT));
        int couponGoodCount = Integer.parseInt(XMLParser.getValue(e, KEY_GOOD_COUNT));
        // The expiry is kept as the string read from exp_date_unix and passed on without
        // conversion.
        String couponExpDate = XMLParser.getValue(e, KEY_EXP_DATE);
        String couponLink = XMLParser.getValue(e, KEY_LINK);
        String couponPrintableUrl = XMLParser.getValue(e, KEY_PRINTABLE_URL);
        String couponCode = XMLParser.getValue(e, KEY_CODE);

        // save coupon to db
        DB.getInstance()
                .insertCoupon(couponId, couponTitle, companyId, couponDescription, couponLink, couponPrintableUrl,
                        couponCode, couponExpDate, couponGoodCount, couponBadCount, couponType);
    }

}
