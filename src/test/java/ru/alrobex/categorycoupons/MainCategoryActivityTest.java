/*
 * Drives MainCategoryActivity under Robolectric and checks the start screen, the drawer, every
 * drawer screen, the notification intent, preferences, the rate dialog, the store grids,
 * favourites, and the store-to-coupon flow with back navigation and the interstitial. Helpers find
 * the current fragment in content_frame and fire adapter listeners directly. The expected counts
 * and texts rest on the asset data: four stores, two of them popular, and store 1 with two
 * coupons.
 */
package ru.alrobex.categorycoupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ru.alrobex.common.network.VotingXmlParser;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainCategoryActivityTest {
	/**
	 * Set by start or by a test's own controller; every helper reads it.
	 */
	private MainCategoryActivity activity;

	private MainCategoryActivity start(Intent intent) {
		// setup moves the activity through create, start, resume and visible.
		activity = Robolectric.buildActivity(MainCategoryActivity.class, intent).setup().get();
		return activity;
	}

	private Fragment current() {
		// Idling first runs any pending fragment transactions, so the lookup sees the latest
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private String title() {
		// The asserted titles are the getTitle strings in upper case, e.g. Popular stores shows as
		// POPULAR STORES.
		return activity.getSupportActionBar().getTitle().toString();
	}

	/** The drawer only slides while it is drawn. */
	private void settle() {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Forty frames of 16 ms give the drawer animation about 640 ms of clock time.
		for (int i = 0; i < 40; i++) {
			decor.draw(new Canvas(bitmap));
			shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
		}
	}

	private void selectRow(int position) {
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		// The id passed is the position, since the drawer's ArrayAdapter uses positions as ids; no
		// row view is needed.
		list.getOnItemClickListener().onItemClick(list, null, position, position);
	}

	private AdapterView<?> shown() {
		return (AdapterView<?>) current().getView();
	}

	private View item(AdapterView<?> view, int position) {
		// Builds a fresh row view from the adapter, so this works without the list being laid out.
		return view.getAdapter().getView(position, null, view);
	}

	private void tap(int position) {
		AdapterView<?> view = shown();
		// Passes the adapter's real row id, which for the cursor adapters is the _id column.
		view.getOnItemClickListener().onItemClick(view, null, position, view.getItemIdAtPosition(position));
	}

	private void longPress(int position) {
		AdapterView<?> grid = shown();
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, grid.getItemIdAtPosition(position));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsMainScreenDrawerAndRateDialog() throws Exception {
		ActivityController<MainCategoryActivity> controller = Robolectric.buildActivity(MainCategoryActivity.class).setup();
		activity = controller.get();

		assertTrue(current() instanceof MainTabFragment);
		assertEquals("POPULAR STORES", title());
		// The asset data has two popular stores.
		assertEquals(2, ((GridView) current().getView()).getCount());
		// Five rows, one per drawer_items entry, matching the five screens checked in
		// drawerRowsOpenTheirScreens.
		assertEquals(5, ((ListView) activity.findViewById(R.id.left_drawer)).getCount());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The Flurry session is open after setup and must close once the activity stops.
		assertTrue(FlurryAgent.isSessionActive());

		// The README's start command: a picture of the screen under target/.
		ru.alrobex.common.utils.ScreenshotUtils.saveScrinshot(activity, "start");
		Files.copy(new File(activity.getExternalFilesDir(null), "start.png").toPath(),
				new File("target/main-screen.png").toPath(), StandardCopyOption.REPLACE_EXISTING);

		controller.pause().stop();
		assertFalse(FlurryAgent.isSessionActive());
	}

	@Test
	public void homeButtonOpensAndClosesDrawer() {
		start(null);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		current();

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle();
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// While the drawer is open, the bar shows COUPONS instead of the screen title; closing the
		// drawer restores the title.
		assertEquals("COUPONS", title());

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals("POPULAR STORES", title());
	}

	@Test
	public void drawerRowsOpenTheirScreens() {
		start(null);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		Class<?>[] screens = {MainTabFragment.class, StoresListFragment.class, FavoriteStoresListFragment.class,
				PrefTabFragment.class, InfoTabFragment.class};
		String[] titles = {"POPULAR STORES", "STORES", "FAVORITE STORES", "PREFERENCES", "INFO"};

		// Counting down from 4 makes each row replace a different screen and ends the loop on the
		// start screen.
		for (int row = 4; row >= 0; row--) {
			drawer.openDrawer(GravityCompat.START);
			settle();
			selectRow(row);
			settle();
			assertEquals(screens[row], current().getClass());
			assertEquals(titles[row], title());
			assertEquals(row, list.getCheckedItemPosition());
			assertFalse(drawer.isDrawerOpen(GravityCompat.START));
			// By the time Info shows, menu.png must exist and hold data.
			if (row == 4) {
				assertTrue(new File(activity.getExternalFilesDir(null), "menu.png").length() > 0);
				assertEquals(activity.getString(R.string.info_text), ((TextView) current().getView()).getText().toString());
			}
		}
	}

	@Test
	public void notificationIntentOpensStoresList() {
		// A non-empty new_coupons_keys list opens the full store list instead of the popular grid.
		Intent intent = new Intent().putStringArrayListExtra("new_coupons_keys", new ArrayList<>(Arrays.asList("2")));
		ActivityController<MainCategoryActivity> controller = Robolectric.buildActivity(MainCategoryActivity.class, intent).setup();
		activity = controller.get();
		assertTrue(current() instanceof StoresListFragment);
		selectRow(2);
		// The chosen Favorites screen survives stop and restart, so the intent is not applied
		// again.
		controller.pause().stop().restart().start().resume();
		assertTrue(current() instanceof FavoriteStoresListFragment);

		// An empty key list counts as no notification and opens the popular grid.
		start(new Intent().putStringArrayListExtra("new_coupons_keys", new ArrayList<String>()));
		assertTrue(current() instanceof MainTabFragment);
	}

	@Test
	public void preferencesSaveAndShowNotificationChoice() {
		start(null);
		selectRow(3);
		RadioGroup group = (RadioGroup) current().getView().findViewById(R.id.radio_group_notif_prefs);
		// With nothing saved, the all-notifications button is checked.
		assertEquals(R.id.radio_natif_all, group.getCheckedRadioButtonId());

		group.check(R.id.radio_natif_fav);
		SharedPreferences settings = activity.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);
		// Checking a button saves at once; the saved value is ENABLE_FAVORITE's ordinal, 1.
		assertEquals(AppSettings.NotificationState.ENABLE_FAVORITE.ordinal(), settings.getInt("NOTIF_KEY", -1));

		selectRow(0);
		// Leaving and reopening the screen builds a new view, which reads the saved choice back.
		selectRow(3);
		group = (RadioGroup) current().getView().findViewById(R.id.radio_group_notif_prefs);
		assertEquals(R.id.radio_natif_fav, group.getCheckedRadioButtonId());
	}

	@Test
	public void rateDialogOpensStorePageOrCloses() {
		start(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=ru.alrobex.categorycoupons", started.getDataString());

		start(null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void storeGridsShowStoresAndGreyLogoWithoutCoupons() {
		start(null);
		selectRow(1);
		assertEquals(4, shown().getCount());
		// By name: Blue Books, Gold Toys (no coupons), Green Grocer, Red Shoes.
		int[] colours = new int[2];
		for (int i = 0; i < 2; i++) {
			// Positions 1 and 2 are Gold Toys, whose logo is expected grey, and Green Grocer,
			// whose logo keeps its colour.
			Bitmap logo = ((BitmapDrawable) ((ImageView) item(shown(), i + 1)).getDrawable()).getBitmap();
			colours[i] = logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2);
		}
		// A grey pixel has equal red, green and blue; the centre of the coloured logo must differ.
		assertEquals(Color.red(colours[0]), Color.green(colours[0]));
		assertEquals(Color.green(colours[0]), Color.blue(colours[0]));
		assertNotEquals(Color.red(colours[1]), Color.green(colours[1]));
	}

	@Test
	public void longPressTogglesFavourite() {
		start(null);
		selectRow(1);
		// Position 0 of the name-ordered full list is store 2, which becomes a favourite.
		longPress(0);
		assertEquals(activity.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());

		selectRow(2);
		assertEquals(1, shown().getCount());
		assertEquals(2, shown().getItemIdAtPosition(0));
		longPress(0);
		assertEquals(activity.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
		// The toggle swaps in a new cursor, so the grid empties without leaving the screen.
		assertEquals(0, shown().getCount());
	}

	@Test
	public void storeOpensCouponsThenCouponWithBackAdAndScreenshots() {
		// Starting the counter at 0 makes the third push in this test the one that shows the
		// interstitial.
		AppSettings.pagesVisited = 0;
		start(null);
		File files = activity.getExternalFilesDir(null);
		// Push 1: position 0 of the popular grid is store 1, which has two coupons.
		tap(0);
		assertTrue(current() instanceof CouponsListFragment);
		assertEquals(2, shown().getCount());
		assertEquals("10% off fruit", text(item(shown(), 0), R.id.coupon_title));
		// The expiry comes back from the coupon query already formatted as a date.
		assertEquals("2027-03-31", text(item(shown(), 0), R.id.coupon_exp_date));
		// Leaving a screen is expected to save a capture named after its title.
		assertTrue(new File(files, "Popular stores.png").length() > 0);

		// Push 2 opens coupon 1, the first coupon by _id.
		tap(0);
		View coupon = current().getView();
		assertEquals("FRUIT10", text(coupon, R.id.coupon_code));
		assertEquals("http://example.com/fruit", text(coupon, R.id.coupon_link));
		assertEquals("5", text(coupon, R.id.coupon_good_count));
		assertEquals("1", text(coupon, R.id.coupon_bad_count));
		assertTrue(new File(files, "Coupons.png").length() > 0);

		activity.onBackPressed();
		Fragment list = current();
		assertTrue(list instanceof CouponsListFragment);
		// Changes coupon 1's vote counts in the database while its list is shown.
		VotingXmlParser.updateCoupons("<coupons><coupon><id>1</id><good>9</good><bad>3</bad></coupon></coupons>");
		tap(0); // the third push shows the loaded interstitial instead
		assertSame(list, current());
		// Push 4 opens the coupon again, and the new view shows the updated counts read from the
		// database.
		tap(0);
		assertEquals("9", text(current().getView(), R.id.coupon_good_count));
		assertEquals("3", text(current().getView(), R.id.coupon_bad_count));

		activity.onBackPressed();
		// Two backs reach the start screen, so the interstitial push added no back-stack entry.
		activity.onBackPressed();
		assertTrue(current() instanceof MainTabFragment);
	}
}
