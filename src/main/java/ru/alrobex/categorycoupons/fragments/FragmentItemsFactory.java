/*
 * Turns a FragmentItem value into a new fragment instance for the activity's drawer and for
 * BaseFragment.push. Each call builds a fresh object; nothing is cached or shared between calls.
 * All seven enum constants have a case, so the default throw is reached only if a constant is
 * added without one.
 */
package ru.alrobex.categorycoupons.fragments;

import android.os.Bundle;

import ru.alrobex.categorycoupons.CouponItemFragment;
import ru.alrobex.categorycoupons.CouponsListFragment;
import ru.alrobex.categorycoupons.FavoriteStoresListFragment;
import ru.alrobex.categorycoupons.InfoTabFragment;
import ru.alrobex.categorycoupons.MainTabFragment;
import ru.alrobex.categorycoupons.PrefTabFragment;
import ru.alrobex.categorycoupons.StoresListFragment;

public class FragmentItemsFactory {
    /**
     * Checked, so every caller of create must catch or declare it; the activity and BaseFragment
     * catch it and log it or show a toast.
     */
    public static class UnsupportedFragmentException extends Exception {

        private static final long serialVersionUID = 1L;

        /**
         * Constructs a new {@code Exception} that includes the current stack
         * trace.
         */
        public UnsupportedFragmentException() {
        }

        /**
         * Constructs a new {@code Exception} with the current stack trace and
         * the specified detail message.
         *
         * @param detailMessage the detail message for this exception.
         */
        public UnsupportedFragmentException(String detailMessage){
            super(detailMessage);
        }
    }

    /**
     * push uses name() as both the fragment tag and the back-stack entry name, so renaming a
     * constant changes those tags.
     */
    public enum FragmentItem {
        MAIN_ITEM,
        STORES_LIST,
        FAVORITE_STORES_LIST,
        COUPONS_LIST,
        COUPON_ITEM,
        INFO_ITEM,
        PREF_ITEM
    }

    /**
     * Never returns null: every case assigns a fragment and the default throws.
     */
    public static BaseFragment create(FragmentItem tag) throws UnsupportedFragmentException {
        BaseFragment result = null;

        switch (tag) {
            case MAIN_ITEM:
                result = new MainTabFragment();
                break;

            case STORES_LIST:
                result = new StoresListFragment();
                break;

            case FAVORITE_STORES_LIST:
                result = new FavoriteStoresListFragment();
                break;

            case COUPONS_LIST:
                result = new CouponsListFragment();
                // COUPONS_LIST is the only item given a preset argument bundle; push copies it
                // into the caller's bundle before setting that bundle on the fragment.
                Bundle args = new Bundle();
                result.setArguments(args); // inject bundle into the newly-created CouponsListFragment

                break;

            case COUPON_ITEM:
                result = new CouponItemFragment();
                break;

            case INFO_ITEM:
                result = new InfoTabFragment();
                break;

            case PREF_ITEM:
                result = new PrefTabFragment();
                break;

            default:
                throw new UnsupportedFragmentException();
        }

        return result;
    }
}
