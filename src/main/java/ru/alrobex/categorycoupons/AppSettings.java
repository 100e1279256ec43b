/*
 * Static settings shared by the app's screens, plus the notification choice, which is stored as an
 * enum ordinal.
 */
package ru.alrobex.categorycoupons;

public class AppSettings {
	public static boolean showRateDialog = true;
	public static String flurryId = "FLURRY_API_KEY";
	public static final String PREFS_NAME = "CouponsPrefs";

	// Counts BaseFragment.push calls for every third one to show the interstitial.
	public static int pagesVisited = 0;

	/** Saved by PrefTabFragment as its ordinal under "NOTIF_KEY". */
	public enum NotificationState {
		ENABLE,
		ENABLE_FAVORITE,
		DISABLE;

		public static NotificationState fromInteger(int x) {
			// The constant order fixes the saved numbers; an out-of-range value throws
			// ArrayIndexOutOfBoundsException.
			return values()[x];
		}
	}
}
