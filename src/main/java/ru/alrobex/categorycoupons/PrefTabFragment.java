/*
 * Shows a radio group of notification choices and keeps the choice in the app's private shared
 * preferences. When the view is created, the stored int under "NOTIF_KEY" goes through
 * NotificationState.fromInteger and the matching button is checked. Each later change writes the
 * new state's ordinal back under the same key, so the saved value is always an enum ordinal.
 */
package ru.alrobex.categorycoupons;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import ru.alrobex.categorycoupons.fragments.BaseFragment;

public class PrefTabFragment extends BaseFragment
{
	@Override
	public String getTitle(Context context)
	{
		return "Preferences";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = null;
		
		// Inflate the layout for the detail view
		if (container == null)
		{
			// We have a problem with our container, so we can't inflate this UI!
			return null;
		}

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = (ViewGroup) inflater.inflate(R.layout.pref_tab, container, false);
		RadioGroup radiogroup = (RadioGroup) rootView.findViewById(R.id.radio_group_notif_prefs);

		// When "NOTIF_KEY" is absent the saved choice defaults to ENABLE.
		SharedPreferences settings = getActivity().getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);
		AppSettings.NotificationState selectedOptionIndex =
				AppSettings.NotificationState.fromInteger(settings.getInt("NOTIF_KEY", AppSettings.NotificationState.ENABLE.ordinal()));

		switch (selectedOptionIndex) {
			case ENABLE:
				radiogroup.check(R.id.radio_natif_all);
				break;
			case ENABLE_FAVORITE:
				radiogroup.check(R.id.radio_natif_fav);
				break;
			case DISABLE:
				radiogroup.check(R.id.radio_natif_no);
				break;
		}

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// find which radio button is selected
				AppSettings.NotificationState value = AppSettings.NotificationState.ENABLE;
				// Any id other than the "no" and "favorite" buttons falls through to ENABLE.
				if (checkedId == R.id.radio_natif_no) {
					value = AppSettings.NotificationState.DISABLE;
				} else if (checkedId == R.id.radio_natif_fav) {
					value = AppSettings.NotificationState.ENABLE_FAVORITE;
				}

				SharedPreferences settings = PrefTabFragment.this.getActivity().getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("NOTIF_KEY", value.ordinal());
				// commit() writes to storage before returning, so the new choice is saved before
				// the listener ends.
				editor.commit();
			}

		});

		return rootView;
	}
}
