/*
 * Builds the rate prompt; the caller still has to create and show the dialog.
 */
package ru.alrobex.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app. The rate button opens the app's page in the store.
 */
public class RateDialogBuilder extends AlertDialog.Builder {
    public RateDialogBuilder(final Context context) {
        super(context);
        setTitle(R.string.rate_title);
        setMessage(R.string.rate_message);
        setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
        // A null listener means the button only dismisses the dialog.
        setNegativeButton(R.string.rate_no, null);
    }
}
