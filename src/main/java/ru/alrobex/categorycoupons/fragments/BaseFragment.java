package ru.alrobex.categorycoupons.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ru.alrobex.categorycoupons.AppSettings;
import ru.alrobex.categorycoupons.R;
import ru.alrobex.common.utils.ScreenshotUtils;

/**
 * Base for every content fragment. Each subclass supplies its title, and each instance loads its
 * own interstitial in onCreate.
 */
public abstract class BaseFragment extends Fragment
{
	protected String title = "";
	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String interstitialId = getActivity().getString(R.string.adUnitIntersId);
		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(interstitialId);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	/**
	 * This refers to the first of the two "stages" we go through to start up a Fragment.  the second is onCreate.
	 * Stores the title provided by the subclass.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	    // onAttach runs before onCreate, so title is ready for onActivityCreated and for the
	    // screenshot tag in push.
	    title = getTitle(activity);
	}

	/**
	 * Sets the activity title once the activity has been created.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	    Activity activity = getActivity();
	    if (activity != null)
	    {
			activity.setTitle(title);
	    }
	}
	
	public abstract String getTitle(Context caller);
	
	/*
	 * The next 2 methods push and pop the fragments from the stack
	 */
	/**
	 * This creates a new child-Fragment (replaces the current one) appropriate for the current Fragment in view.
	 * Every third call shows the interstitial instead, if it is loaded.
	 */
	public void push(FragmentItemsFactory.FragmentItem itemUid, Bundle basicFragArgs)
	{
		try {
			ScreenshotUtils.saveScrinshot(getActivity(), title);
			// pagesVisited is shared by all fragments and counts every push, including pushes that
			// show the ad or fail.
			AppSettings.pagesVisited += 1;
			// When pagesVisited reaches 3, 6, 9 and the ad is loaded, the ad is shown and the
			// requested fragment is not opened on that call. If the ad is not loaded, navigation
			// goes ahead.
			if (interstitial.isLoaded() && AppSettings.pagesVisited % 3 == 0) {
				interstitial.show();
			} else {
				BaseFragment nextFragment = FragmentItemsFactory.create(itemUid);

				if (basicFragArgs == null) {
					basicFragArgs = new Bundle();
				}

				Bundle nextArgs = nextFragment.getArguments();

				if (nextArgs != null) {
					// The factory's default arguments are copied over the caller's, so on a key
					// clash the factory value wins.
					basicFragArgs.putAll(nextFragment.getArguments());
				}

				nextFragment.setArguments(basicFragArgs);

				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// itemUid.name() is used both as the fragment tag and as the back-stack entry
				// name.
				transaction.replace(R.id.content_frame, nextFragment, itemUid.name()); // take the view of whatever is in the frame into that next fragment and replace it
				// Please remember: "If you remove a Fragment without adding it to the back stack, then it is destroyed."
				transaction.addToBackStack(itemUid.name());// add the transaction to the back stack, so the user can navigate back using the back button
				transaction.commit();//tell the FragmentManager that we're done
			}
		} catch (FragmentItemsFactory.UnsupportedFragmentException e) {
			// Reached only for an item the factory rejects. The counter has already been
			// incremented.
			Toast.makeText(getActivity(), "FragmentItem doesn't supported", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This empties the content frame of a persisted child-Fragment
	 * 
	 */
	public void pop()
	{
		//once the FragmentManager Method popBackStack() is called, The Fragment’s onStop() and onDestroy methods are called (once this falls off the stack its destroyed)
	    FragmentManager fragmentManager = getFragmentManager();
        // Undoes the most recent push. popBackStack is asynchronous, so the previous fragment
        // returns after this call returns.
        fragmentManager.popBackStack();
	}
}
