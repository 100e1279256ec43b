/*
 * Shows the info_text string in a plain TextView built in code, with no layout file.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.alrobex.categorycoupons.fragments.BaseFragment;

public class InfoTabFragment extends BaseFragment
{
	@Override
	public String getTitle(Context context)
	{
		return "Info";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView text = new TextView(getActivity());
		// Padding is in pixels, not dp, so its visible size varies with screen density.
		text.setPadding(32, 32, 32, 32);
		text.setText(R.string.info_text);
		return text;
	}
}
