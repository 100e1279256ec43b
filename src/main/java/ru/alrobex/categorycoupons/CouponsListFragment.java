/*
 * Lists a store's coupons from a DB cursor and, on a tap, pushes a coupon screen carrying the
 * tapped row's id.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ru.alrobex.categorycoupons.fragments.BaseFragment;
import ru.alrobex.categorycoupons.fragments.FragmentItemsFactory;
import ru.alrobex.common.db.DB;

/**
 * The coupons of the store whose id is in the arguments. A tap opens one coupon.
 */
public class CouponsListFragment extends BaseFragment
{
	public static final String ARG_STORE_ID = "store_id";

	@Override
	public String getTitle(Context context)
	{
		return "Coupons";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ListView list = new ListView(getActivity());
		// SimpleCursorAdapter needs the _id column, which the coupon query selects; the four
		// column names map by index to the four view ids, and flags 0 means the adapter neither
		// requeries nor watches the cursor for changes.
		list.setAdapter(new SimpleCursorAdapter(getActivity(), R.layout.coupon_list_item,
				DB.getInstance().getCoupons(getArguments().getLong(ARG_STORE_ID)),
				new String[] {"title", "exp_date", "good_count", "bad_count"},
				new int[] {R.id.coupon_title, R.id.coupon_exp_date, R.id.coupon_good_count, R.id.coupon_bad_count}, 0));

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle args = new Bundle();
				// The id is the row's _id, so it is the coupon id that CouponItemFragment looks
				// up.
				args.putLong(CouponItemFragment.ARG_COUPON_ID, id);
				push(FragmentItemsFactory.FragmentItem.COUPON_ITEM, args);
			}
		});

		return list;
	}
}
