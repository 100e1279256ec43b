/*
 * The starting store grid, limited to stores that DB marks popular, ordered by name.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.database.Cursor;

import ru.alrobex.common.db.DB;

public class MainTabFragment extends StoresGridFragment
{
	@Override
	public String getTitle(Context context)
	{
		return "Popular stores";
	}

	@Override
	protected Cursor getStores()
	{
		return DB.getInstance().getPopularStores();
	}
}
