/*
 * Checks DB and the XML parsers together: the asset import on first open, what each parser writes
 * for well-formed XML, and that text which does not parse changes nothing. The expected counts
 * build on the asset data: four stores, two popular, and coupons spread over stores 1, 2 and 3.
 */
package ru.alrobex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.alrobex.categorycoupons.R;
import ru.alrobex.common.db.DB;
import ru.alrobex.common.network.CompanyXMLParser;
import ru.alrobex.common.network.CouponsXMLParser;
import ru.alrobex.common.network.PopularStoresXMLParser;
import ru.alrobex.common.network.VotingXmlParser;
import ru.alrobex.common.utils.AssetsUtils;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final DB db = DB.getInstance();

	@Before
	public void open() {
		// init runs before every test; the counts below assume a database just filled from the
		// assets.
		db.init(context);
	}

	/** The first row's column, or the row count when column is null. */
	private String read(Cursor cursor, String column) {
		cursor.moveToFirst();
		// On an empty cursor, only the count form is usable, since getString needs a row.
		String value = column == null ? String.valueOf(cursor.getCount()) : cursor.getString(cursor.getColumnIndex(column));
		cursor.close();
		return value;
	}

	/**
	 * Builds one coupon element. store is a ready-made store element, or "" to leave the store
	 * out, and the expiry is left empty.
	 */
	private String coupon(int id, String store, int good, int bad) {
		return "<coupon><id>" + id + "</id><type>1</type>" + store + "<title>T" + id + "</title><good_count>" + good
				+ "</good_count><bad_count>" + bad + "</bad_count><exp_date_unix></exp_date_unix></coupon>";
	}

	@Test
	public void firstStartFillsFromAssets() {
		assertEquals("4", read(db.getAllStores(), null));
		// The first store by name has _id 2.
		assertEquals("2", read(db.getAllStores(), "_id"));
		assertEquals("0", read(db.getFavoriteStores(), null));
		// The first popular store by name is store 1.
		assertEquals("1", read(db.getPopularStores(), "_id"));
		assertEquals("2", read(db.getPopularStores(), null));
		assertEquals("2", read(db.getCoupons(1), null));
		assertEquals("0", read(db.getCoupons(4), null));
	}

	@Test
	public void storeAndPopularParsersWriteWhatTheXmlSays() {
		CompanyXMLParser.addDataToDB("<stores><store><id>5</id><name>Zoo Store</name></store>"
				+ "<store><id>1</id><name>Acorn</name></store></stores>");
		PopularStoresXMLParser.updatePopularStoresData("<popular_stores><store_id>5</store_id></popular_stores>");
		CompanyXMLParser.addDataToDB("not xml");
		PopularStoresXMLParser.updatePopularStoresData("not xml");

		// Store 5 is new, and store 1 is replaced and renamed Acorn, so it now sorts first; the
		// unparsable calls change neither result.
		assertEquals("5", read(db.getAllStores(), null));
		assertEquals("1", read(db.getAllStores(), "_id"));
		// The popular set is replaced, not extended, so only store 5 remains.
		assertEquals("1", read(db.getPopularStores(), null));
		assertEquals("5", read(db.getPopularStores(), "_id"));
		// Store 5 has no coupons, so is_active is 0.
		assertEquals("0", read(db.getPopularStores(), "is_active"));
	}

	@Test
	public void couponParsersWriteWhatTheXmlSays() {
		CouponsXMLParser.addOneCompanyDataToDB("<coupons>" + coupon(10, "<store>1</store>", 1, 2) + "</coupons>", 4);
		// The explicit store id 4 wins over the store 1 element in the XML.
		assertEquals("1", read(db.getCoupons(4), null));
		assertEquals("1", read(db.getCoupon(10), "good_count"));
		assertEquals("2", read(db.getCoupon(10), "bad_count"));

		// With no store argument, the root's id attribute gives store 2 to coupons that lack a
		// store element; the return value counts the two coupons written.
		assertEquals(2, CouponsXMLParser.addOneCompanyDataToDB("<coupons id=\"2\">" + coupon(11, "", 0, 0)
				+ coupon(12, "", 0, 0) + "</coupons>"));
		// Store 2 had one coupon from the assets and now has three.
		assertEquals("3", read(db.getCoupons(2), null));

		// Coupon 1 moves from store 1 to store 3.
		CouponsXMLParser.addCouponsDataToDB("<coupons>" + coupon(13, "<store>3</store>", 0, 0)
				+ coupon(1, "<store>3</store>", 0, 0) + "</coupons>");
		// Store 3 now holds its asset coupon plus coupons 13 and 1.
		assertEquals("3", read(db.getCoupons(3), null));
		assertEquals("1", read(db.getCoupons(1), null));

		VotingXmlParser.updateCoupons("<coupons><coupon><id>10</id><good>7</good><bad>8</bad></coupon></coupons>");
		assertEquals("7", read(db.getCoupon(10), "good_count"));
		assertEquals("8", read(db.getCoupon(10), "bad_count"));

		// None of these unparsable inputs changes the data, and the counting form returns 0.
		CouponsXMLParser.addOneCompanyDataToDB("not xml", 4);
		assertEquals(0, CouponsXMLParser.addOneCompanyDataToDB("not xml"));
		CouponsXMLParser.addCouponsDataToDB("not xml");
		VotingXmlParser.updateCoupons("not xml");
		assertEquals("1", read(db.getCoupons(4), null));
		assertEquals("3", read(db.getCoupons(3), null));
		assertEquals("7", read(db.getCoupon(10), "good_count"));
	}

	@Test
	public void assetsUtilsReadAssetsAndDrawables() {
		assertTrue(AssetsUtils.getFile(context, "popular_stores.xml").contains("<store_id>3</store_id>"));
		assertNull(AssetsUtils.getFile(context, "missing.xml"));
		assertTrue(AssetsUtils.checkIfFileExists(context, "stores.xml"));
		assertFalse(AssetsUtils.checkIfFileExists(context, "missing.xml"));
		// A missing asset falls back to the default logo, which is 48 pixels wide.
		assertEquals(48, AssetsUtils.getBitmap(context, "missing.png", "default_logo.png").getWidth());
		assertNull(AssetsUtils.getBitmap(context, "missing.png", "missing_too.png"));
		// Drawable lookup accepts the name with or without .png; unknown or empty names give 0.
		assertEquals(R.drawable.logo_red, AssetsUtils.getDrawableResourceId(context, "logo_red.png"));
		assertEquals(0, AssetsUtils.getDrawableResourceId(context, "missing.png"));
		assertEquals(0, AssetsUtils.getDrawableResourceId(context, ""));
		assertEquals(R.drawable.logo_red, AssetsUtils.getDrawableResourceId(context, "logo_red"));
	}
}
