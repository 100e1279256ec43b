package ru.alrobex.categorycoupons;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

import java.util.List;

import ru.alrobex.categorycoupons.fragments.BaseFragment;
import ru.alrobex.categorycoupons.fragments.FragmentItemsFactory;
import ru.alrobex.common.RateDialogBuilder;
import ru.alrobex.common.db.DB;
import ru.alrobex.common.utils.ScreenshotUtils;

/**
 * Drawer-based host for the top-level fragments. The shared DB is opened in onCreate and closed in
 * onDestroy, so it is open for the whole life of this activity.
 */
public class MainCategoryActivity extends ActionBarActivity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private String mDrawerTitle;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any fragment is created, so fragments built further down in onCreate can
		// already query the DB.
		DB.getInstance().init(this);

		setContentView(R.layout.main_activity);

		// Both titles start as the activity label. Only mTitle is changed later (by setTitle), so
		// mDrawerTitle always stays the label shown while the drawer is open.
		mTitle = mDrawerTitle = (String) getTitle();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		//Insert the newly created adapter in order to fill the drawerList
		DrawerListAdapter adapter = new DrawerListAdapter(this, R.layout.drawer_list_item);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(android.R.color.transparent);

		/*
		 * Initialisation of the next anonymous/inner class ActionBarDrawerToggle, overriding the onDrawerOpened and onDrawerClosed methods.
		 * Inside, just some of the actions we want for these most common methods
		 */
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.menu_button, R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {
				// Closing the drawer restores the current fragment's title, which setTitle keeps
				// in mTitle.
				getSupportActionBar().setTitle(mTitle.toUpperCase());
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle.toUpperCase());
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}
		};

		//Assign of the next ActionBarDrawerToggle anonymous/inner class created into the DrawerLayout
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Only on first creation. After recreation the FragmentManager restores the previous
		// fragment, and selecting 0 here would replace it.
		if (savedInstanceState == null) {
			try {
				selectItem(0);
			} catch (FragmentItemsFactory.UnsupportedFragmentException e) {
				Log.e("AllCoupons", "UnsupportedFragmentException", e);
			}
		}

		if (AppSettings.showRateDialog) {
			RateDialogBuilder rateDialogBuilder = new RateDialogBuilder(this);
			rateDialogBuilder.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period is one session.
		FlurryAgent.onStartSession(this, AppSettings.flurryId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Extras carry the updated store ids when opened from a notification.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// The extra is removed once read, so only the first resume reselects the stores list.
		if (extras != null) {
			List<String> value = extras.getStringArrayList("new_coupons_keys");
			intent.removeExtra("new_coupons_keys");
			if (value != null && value.size() > 0) {
				try {
					for (String storeId : value) {
						Log.d("couponService", "Updated store id: " + storeId);
					}

					selectItem(getItemPosition(FragmentItemsFactory.FragmentItem.STORES_LIST));

				} catch (FragmentItemsFactory.UnsupportedFragmentException e) {
					Log.e("AllCoupons", "UnsupportedFragmentException", e);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, mirroring the init in onCreate.
		DB.getInstance().close();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		// Handle action buttons
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inverse of the switch in selectItem, and both must match the drawer row order. COUPONS_LIST
	 * and COUPON_ITEM have no row and map to -1, which selectItem rejects with
	 * UnsupportedFragmentException.
	 */
	private int getItemPosition(FragmentItemsFactory.FragmentItem item) {
		int result = -1;

		switch (item) {
			case MAIN_ITEM:
				result = 0;
				break;
			case STORES_LIST:
				result = 1;
				break;
			case FAVORITE_STORES_LIST:
				result = 2;
				break;
			case PREF_ITEM:
				result = 3;
				break;
			case INFO_ITEM:
				result = 4;
				break;
		}

		return result;
	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				selectItem(position);
			} catch (FragmentItemsFactory.UnsupportedFragmentException e) {
				Log.e("AllCoupons", "UnsupportedFragmentException", e);
			}
		}
	}

	/** Swaps fragments in the main content view */
	private void selectItem(int position) throws FragmentItemsFactory.UnsupportedFragmentException {
		// Drawer row positions 0..4 map to items here. This is not enum order: position 3 is
		// PREF_ITEM, which is declared after INFO_ITEM.
		FragmentItemsFactory.FragmentItem nextItem;
		
		// Pick the fragment to show based on position
		switch (position) {
		case 0:
			nextItem = FragmentItemsFactory.FragmentItem.MAIN_ITEM;
			break;
		case 1:
			nextItem = FragmentItemsFactory.FragmentItem.STORES_LIST;
			break;
		case 2:
			nextItem = FragmentItemsFactory.FragmentItem.FAVORITE_STORES_LIST;
			break;
		case 3:
			nextItem = FragmentItemsFactory.FragmentItem.PREF_ITEM;
			break;
		case 4:
			nextItem = FragmentItemsFactory.FragmentItem.INFO_ITEM;
			// Opening the info row also saves a screenshot tagged "menu", before the fragment is
			// swapped.
			ScreenshotUtils.saveScrinshot(this, "menu");
			break;
		default:
			// Positions outside 0..4 throw. Callers only log it, so the current fragment and
			// drawer state stay unchanged.
			throw new FragmentItemsFactory.UnsupportedFragmentException();
		}

		BaseFragment nextFragment = FragmentItemsFactory.create(nextItem);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Replaced without addToBackStack, so drawer choices do not stack and Back does not return
		// to the previous drawer item.
		fragmentManager.beginTransaction().replace(R.id.content_frame, nextFragment).commit();

		// Highlight the selected item and close the drawer
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() Synchronise the state of the drawer indicator/affordance
	 * with the linked DrawerLayout.
	 * 
	 * This is especially important for applications that are locked to an
	 * orientation.
	 * 
	 * The state of the indicator/affordance may be out of sync after a
	 * configuration change if phone isn't showing the indicator properly,
	 * because DrawerToggle can't figure out the indicator display state on its
	 * own
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onConfigurationChanged().This method gets called whenever the device
	 * configuration changes. Such as from portrait to landscape, or vice versa.
	 * So Drawer Toggle is issued to toggle between the indicator and
	 * affordance.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Kept so onDrawerClosed can restore it. BaseFragment.onActivityCreated calls this with
		// each fragment's title.
		mTitle = title.toString();
		getSupportActionBar().setTitle(mTitle.toUpperCase());
	}
}
