/*
 * Shows one coupon: reads its row by the id in the arguments and copies each column's text into
 * the matching view of the coupon_item layout.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.alrobex.categorycoupons.fragments.BaseFragment;
import ru.alrobex.common.db.DB;

/**
 * One coupon, whose id is in the arguments.
 */
public class CouponItemFragment extends BaseFragment
{
	public static final String ARG_COUPON_ID = "coupon_id";

	/**
	 * COLUMNS and VIEWS pair by index, so both must keep the same length and order; exp_date
	 * arrives already formatted as a date string by DB's coupon query.
	 */
	private static final String[] COLUMNS = {"title", "description", "code", "exp_date", "link", "good_count", "bad_count"};
	private static final int[] VIEWS = {R.id.coupon_title, R.id.coupon_description, R.id.coupon_code,
			R.id.coupon_exp_date, R.id.coupon_link, R.id.coupon_good_count, R.id.coupon_bad_count};

	@Override
	public String getTitle(Context context)
	{
		return "Coupon";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.coupon_item, container, false);

		Cursor cursor = DB.getInstance().getCoupon(getArguments().getLong(ARG_COUPON_ID));
		// With no row for that id, the views keep their layout text.
		if (cursor.moveToFirst()) {
			for (int i = 0; i < COLUMNS.length; i++) {
				((TextView) rootView.findViewById(VIEWS[i])).setText(cursor.getString(cursor.getColumnIndex(COLUMNS[i])));
			}
		}
		cursor.close();

		return rootView;
	}
}
