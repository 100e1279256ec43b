/*
 * Fills the drawer list with the drawer_items string array, one row per entry, using the given row
 * layout.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The drawer's rows, in the order that MainCategoryActivity.selectItem maps them.
 */
public class DrawerListAdapter extends ArrayAdapter<String> {
	public DrawerListAdapter(Context context, int resource) {
		super(context, resource, context.getResources().getStringArray(R.array.drawer_items));
	}
}
