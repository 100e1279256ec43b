package ru.alrobex.categorycoupons;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.alrobex.common.utils.AssetsUtils;
import ru.alrobex.common.utils.ImageUtils;

/**
 * Expects cursor columns "is_active" and "logo". Inactive stores get a greyscale copy of their
 * logo.
 */
public class StoresAdapter extends CursorAdapter {
	public StoresAdapter(Context context, Cursor c) {
		// Flags 0 registers no content observer and does no auto-requery, so a changed dataset
		// needs a new cursor.
		super(context, c, 0);
	}

	// The newView method is used to inflate a new view, bind the current
	// cursor row to it and return it.
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.store_grid_item, parent, false);

		// CursorAdapter also calls bindView after newView, so a fresh view is bound twice.
		bindView(v, context, cursor);
		return v;
	}

	// The bindView method is used to bind all data to a given view;
	// inactive stores get a greyscale logo.
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Find fields to populate in inflated template
		ImageView ivLogo = (ImageView) view.findViewById(R.id.store_logo);

		int isActive = cursor.getInt(cursor.getColumnIndex("is_active"));

		String logo = cursor.getString(cursor.getColumnIndex("logo"));
		int id = AssetsUtils.getDrawableResourceId(context, logo);

		// Only exactly 1 counts as active. Any other value takes the greyscale path.
		if (isActive == 1) {
			ivLogo.setImageResource(id);
		} else {
			Bitmap bMap = BitmapFactory.decodeResource(context.getResources(), id);
			// decodeResource returns null for an id it cannot decode. The ImageView is then left
			// as it was, so a recycled view keeps its previous logo.
			if (bMap == null) {
				Log.e("Stores", "missing: " + logo);
			} else {
				Bitmap greyBm = ImageUtils.toGrayscale(bMap);
				ivLogo.setImageBitmap(greyBm);
			}
		}
	}
}
