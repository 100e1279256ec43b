/*
 * Parses an XML response listing stores and writes each store to the database as it is read.
 * addDataToDB builds a DOM through XMLParser, collects every "store" element and hands each one to
 * saveCompany. saveCompany reads six child values and passes them to DB.insertStore. Nothing is
 * written when the DOM comes back null, and a bad id stops the loop after earlier stores have
 * already gone to insertStore.
 */
package ru.alrobex.common.network;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.alrobex.common.db.DB;

public class CompanyXMLParser {

    // XML node keys

    static final String KEY_CATEGORY = "category";
    static final String KEY_CATEGORY_ID = "id";
    static final String KEY_CATEGORY_NAME = "name";

    static final String KEY_COMPANIES = "stores";
    static final String KEY_COMPANY = "store";

    static final String KEY_COMPANY_ID = "id";
    static final String KEY_COMPANY_NAME = "name";
    static final String KEY_COMPANY_DESCRIPTION = "description";
    static final String KEY_COMPANY_KEYWORDS = "keywords";
    static final String KEY_COMPANY_LOGO = "logo";
    static final String KEY_COMPANY_FILENAME = "export_filename";


	public static void addDataToDB (String xmlResponse) {

        Document doc = XMLParser.getDomElement(xmlResponse); // getting DOM element
        if (doc != null) {

            // getElementsByTagName searches the whole document in document order, so store
            // elements nested at any depth are included.
            NodeList nl = doc.getElementsByTagName(KEY_COMPANY);

            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // save company to db
                saveCompany(e);

            }
        }
    }

    private static void saveCompany (Element e) {
        // A non-numeric id throws NumberFormatException before insertStore is reached for this
        // store.
        int companyId = Integer.parseInt(XMLParser.getValue(e, KEY_COMPANY_ID));
        String companyName = XMLParser.getValue(e, KEY_COMPANY_NAME);
        String companyFilename = XMLParser.getValue(e, KEY_COMPANY_FILENAME);
        String companyDescription = XMLParser.getValue(e, KEY_COMPANY_DESCRIPTION);
        String companyKeywords = XMLParser.getValue(e, KEY_COMPANY_KEYWORDS);
        String companyLogo = XMLParser.getValue(e, KEY_COMPANY_LOGO);

        // save company to db
        DB.getInstance()
                .insertStore(companyId, companyName, companyFilename, companyDescription, companyKeywords, companyLogo);
    }

}
