/*
 * A store grid limited to stores marked favourite; after a long press unmarks one, the new cursor
 * no longer holds it.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.database.Cursor;

import ru.alrobex.common.db.DB;

public class FavoriteStoresListFragment extends StoresGridFragment
{
	@Override
	public String getTitle(Context context)
	{
		return "Favorite stores";
	}

	@Override
	protected Cursor getStores()
	{
		return DB.getInstance().getFavoriteStores();
	}
}
