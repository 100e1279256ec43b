/*
 * Subclasses supply only a title and the store cursor. This class builds a three-column grid over
 * that cursor. A tap pushes the store's coupon list, and a long press flips the store's favourite
 * mark, then queries again.
 */
package ru.alrobex.categorycoupons;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import ru.alrobex.categorycoupons.fragments.BaseFragment;
import ru.alrobex.categorycoupons.fragments.FragmentItemsFactory;
import ru.alrobex.common.db.DB;

/**
 * A grid of store logos. A tap opens the store's coupons; a long press toggles its favourite mark.
 */
public abstract class StoresGridFragment extends BaseFragment
{
	/** Rows with _id, logo, is_active and is_favorite, as DB's store queries return them. */
	protected abstract Cursor getStores();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		// getStores runs here and again after each toggle.
		grid.setAdapter(new StoresAdapter(getActivity(), getStores()));

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle args = new Bundle();
				// id is the store row's _id, which CouponsListFragment reads.
				args.putLong(CouponsListFragment.ARG_STORE_ID, id);
				push(FragmentItemsFactory.FragmentItem.COUPONS_LIST, args);
			}
		});

		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				// A stored 0 means not yet a favourite, so favorite holds the new state: 0 gives
				// true and marks the store, 1 gives false and clears the mark.
				boolean favorite = cursor.getInt(cursor.getColumnIndex("is_favorite")) == 0;
				DB.getInstance().setFavorite(id, favorite);
				Toast.makeText(getActivity(), favorite ? R.string.favorite_added : R.string.favorite_removed,
						Toast.LENGTH_SHORT).show();
				// A new cursor, as StoresAdapter does no requery.
				((StoresAdapter) grid.getAdapter()).changeCursor(getStores());
				// Returning true consumes the press, so no click follows it.
				return true;
			}
		});

		return grid;
	}
}
