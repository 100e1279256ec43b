/*
 * A store grid over every store in the database, ordered by name.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.database.Cursor;

import ru.alrobex.common.db.DB;

public class StoresListFragment extends StoresGridFragment
{
	@Override
	public String getTitle(Context context)
	{
		return "Stores";
	}

	@Override
	protected Cursor getStores()
	{
		return DB.getInstance().getAllStores();
	}
}
